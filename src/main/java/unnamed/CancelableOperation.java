/*
 * An HTTP message that can be cancelled once and holds at most one canceller to run at that
 * moment. The request and response hooks install the canceller, and cancel() flips the shared flag
 * and runs whatever canceller is current.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class CancelableOperation extends HttpMessageBase implements Cancelable, RequestResponseHandler, Cloneable, ResponseWithBody {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final AtomicReference<Cancelable2> canceller = new AtomicReference<>(null);

    @Override
    public final boolean isCanceled() {
        return this.cancelled.get();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy's header group and params are swapped for what cloneObject returns, instead of
        // keeping the references copied by super.clone().
        CancelableOperation copy = (CancelableOperation) super.clone();
        copy.headerGroup = (HeaderGroup) CameraUpdates.cloneObject(this.headerGroup);
        copy.params = (HttpParams) CameraUpdates.cloneObject(this.params);
        return copy;
    }

    @Override
    public final void addListener(Cancelable2 canceller) {
        if (this.cancelled.get()) {
            return;
        }
        this.canceller.set(canceller);
    }

    @Override
    @Deprecated
    public final void handleRequest(ConnectionRequest request) {
        addListener(new AlwaysCancelable());
    }

    @Override
    @Deprecated
    public final void handleResponse(ConnectionReleaser releaser) {
        addListener(new SourceCanceller(releaser));
    }

    public final void cancel() {
        // compareAndSet lets only the first caller pass, so repeated or concurrent cancel calls
        // run the canceller at most once.
        if (!this.cancelled.compareAndSet(false, true)) {
            return;
        }
        // getAndSet(null) takes the canceller out so it cannot be invoked a second time, and a
        // missing canceller just ends the call.
        Cancelable2 oldCanceller = this.canceller.getAndSet(null);
        if (oldCanceller == null) {
            return;
        }
        oldCanceller.cancel();
    }
}
