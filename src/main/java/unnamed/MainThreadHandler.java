/*
 * getInstance lazily creates one shared instance. Its constructor builds a main-looper Handler
 * that accepts only message code 0, checks under lock that the message object is non-null, and
 * reports the message handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadHandler {

   public static MainThreadHandler instance;
   public final Object lock = new Object();


   public MainThreadHandler() {
      new Handler(Looper.getMainLooper(), new Handler.Callback() {
         @Override
         public final boolean handleMessage(Message message) {
            // Any other code returns false, so the Handler passes the message on to its own
            // handleMessage.
            if(message.what != 0) {
               return false;
            }

            MainThreadHandler handler = MainThreadHandler.this;
            PendingRequest request = (PendingRequest)message.obj;
            synchronized(handler.lock) {
               if(request == null) {
                  throw new NullPointerException();
               }
            }

            return true;
         }
      });
   }

   public static MainThreadHandler getInstance() {
      MainThreadHandler current = instance;
      if(current == null) {
         current = new MainThreadHandler();
         instance = current;
      }

      return current;
   }

   /**
    * Takes and releases lock, so it waits while a callback holds the lock.
    */
   public final void flush() {
      synchronized(this.lock) {
         return;
      }
   }

   public static final class PendingRequest {}
}
