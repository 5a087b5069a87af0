/*
 * Thread factory whose threads are named "fonts-androidx" and set their own priority to 10 before
 * running the task.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
	@Override
	public final Thread newThread(Runnable runnable) {
		return new FontThread(runnable, "fonts-androidx");
	}

	public static final class FontThread extends Thread {
		@Override
		public final void run() {
			// Set inside run because setThreadPriority without a thread id applies to the calling
			// thread.
			android.os.Process.setThreadPriority(10);
			super.run();
		}

		public FontThread(Runnable runnable, String threadName) {
			super(runnable, threadName);
		}
	}
}
