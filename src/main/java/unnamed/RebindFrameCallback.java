/*
 * Acts as a Choreographer frame callback that calls run() on the binding's field a each time it
 * fires.
 */
package unnamed;

import android.view.Choreographer;

import androidx.databinding.ViewDataBinding;

public final class RebindFrameCallback implements Choreographer.FrameCallback {
    public final ViewDataBinding binding;

    public RebindFrameCallback(ViewDataBinding viewDataBinding) {
        this.binding = viewDataBinding;
    }

    @Override
    public final void doFrame(long j) {
        // The frame time j is ignored.
        this.binding.a.run();
    }
}
