/*
 * Hands a managed connection back to its HttpConnectionManager at most once, through whichever of
 * releaseResource, flush, cancel or close runs first. Every path locks on the connection and sets
 * closed before releasing it, so later calls do nothing. releaseResource passes the stored value
 * and timeout when delayed is set; otherwise it closes the connection first. flush, cancel and
 * close shut the connection down and release it with no value and a zero timeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class ResourceReleaser implements Flushable, Cancelable2, Closeable {
   public final HttpConnectionManager callback;
   public final ManagedConnection resource;
   public volatile boolean closed;
   public volatile boolean delayed;
   public volatile Object value;
   public volatile TimeUnit timeUnit;
   public volatile long timeout;

   public ResourceReleaser(ThreadLocalSupplierAdapter adapter, HttpConnectionManager callback, ManagedConnection resource) {
      this.callback = callback;
      this.resource = resource;
   }

   @Override
   public final boolean cancel() {
      // closed is read before flushing, so the result is true only when this call found the
      // releaser still open.
      boolean wasClosed = this.closed;
      this.flush();
      return !wasClosed;
   }

   @Override
   public final void close() throws IOException {
      this.flush();
   }

   public final void releaseResource() {
      synchronized (this.resource) {
         if (!this.closed) {
            this.closed = true;
            if (this.delayed) {
               this.callback.release(this.resource, this.value, this.timeout, this.timeUnit);
            } else {
               // An IOException from close is ignored and the connection is still released. Any
               // other throwable releases the connection first and then propagates.
               try {
                  this.resource.close();
               } catch (IOException e) {
                  // the resource is handed back below either way
               } catch (Throwable t) {
                  this.callback.release(this.resource, null, 0L, TimeUnit.MILLISECONDS);
                  throw t;
               }

               this.callback.release(this.resource, null, 0L, TimeUnit.MILLISECONDS);
            }
         }
      }
   }

   public final void setTimeout(long timeout) {
      TimeUnit unit = TimeUnit.MILLISECONDS;
      synchronized (this.resource) {
         this.timeout = timeout;
         this.timeUnit = unit;
      }
   }

   @Override
   public final void flush() {
      synchronized (this.resource) {
         if (!this.closed) {
            this.closed = true;
            try {
               this.resource.shutdown();
            } catch (IOException e) {
               // the resource is handed back below either way
            } catch (Throwable t) {
               this.callback.release(this.resource, null, 0L, TimeUnit.MILLISECONDS);
               throw t;
            }

            this.callback.release(this.resource, null, 0L, TimeUnit.MILLISECONDS);
         }
      }
   }
}
