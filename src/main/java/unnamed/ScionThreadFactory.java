/*
 * Delegates thread creation to delegate and renames each new thread ScionFrontendApi; delegate
 * must be set before the first newThread call.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ScionThreadFactory implements ThreadFactory {
   public ThreadFactory delegate;

   @Override
   public final Thread newThread(Runnable runnable) {
      Thread thread = this.delegate.newThread(runnable);
      thread.setName("ScionFrontendApi");
      return thread;
   }
}
