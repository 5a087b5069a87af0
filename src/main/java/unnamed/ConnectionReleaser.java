/*
 * Releases the owner's current listener, if there is one, while holding the owner's lock, so the
 * read and the release call happen under that same lock.
 */
package unnamed;

public final class ConnectionReleaser implements Runnable {

	public final DetachableListener owner;

	public ConnectionReleaser(DetachableListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		synchronized (owner.lock) {
			Callback3 service = owner.listener;
			if (service != null) {
				service.release();
			}
		}
	}
}
