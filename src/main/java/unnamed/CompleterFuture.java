/*
 * Pairs a weakly held completer with a local future so neither waits forever once this object is
 * garbage collected. When it is finalized, a completer's unfinished delegate is failed with the
 * tag in its message. The local future is completed with null unless attached is set.
 */
package unnamed;

public final class CompleterFuture<T> {
  public WeakCompleterFuture<T> completer;
  public SettableFuture<Void> future = new SettableFuture<>();
  public boolean attached;
  public Object tag;

  // Fails the pending future if this completer is collected without having completed it.
  @Override
  public final void finalize() {
    // A null completer skips the failure step, but the local future can still be completed below.
    WeakCompleterFuture<T> weakCompleterFuture = this.completer;
    if (weakCompleterFuture != null) {
      AbstractFutureBase abstractFutureBase = ((WeakCompleterFuture<?>) weakCompleterFuture).delegate;
      if (!abstractFutureBase.isDone()) {
        abstractFutureBase.setException(new CompleterGarbageCollectedException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + tag));
      }
    }
    // When attached is true, the local future is left as it is during finalization.
    if (!attached) {
      AbstractFutureBase abstractFutureBase2 = this.future;
      if (abstractFutureBase2 != null) {
        abstractFutureBase2.set(null);
      }
    }
  }
}
