package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.view.PlusMinusLayout;

/**
 * Starts auto-repeat stepping on a long press.
 */
public final class PlusMinusLongClickListener implements View.OnLongClickListener {
    public final float stepAmount;
    public final float maxValue;
    public final float minValue;
    public final PlusMinusLayout layout;
    public final FloatFormatter repeater;
    public final PlusMinusLayout.ValueChangeListener listener;

    public PlusMinusLongClickListener(PlusMinusLayout layout, float stepAmount, float maxValue, float minValue, FloatFormatter repeater, PlusMinusLayout.ValueChangeListener listener) {
        this.layout = layout;
        this.stepAmount = stepAmount;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.repeater = repeater;
        this.listener = listener;
    }

    @Override
    public final boolean onLongClick(View v) {
        TextView plusButton;
        Handler handler;
        int i = PlusMinusLayout.DEFAULT_VALUE;
        // Repeat starts only if one more step stays within max. With step 1 and max 5, value 4
        // starts it and value 5 does not.
        if (this.layout.value + this.stepAmount <= this.maxValue) {
            plusButton = this.layout.plusButton;
            handler = this.layout.handler;
            // The handler is created once on the main looper and kept on the layout for reuse.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
                this.layout.handler = handler;
            }
            layout.changeListener = new RepeatStepRunnable(this.layout, plusButton, this.stepAmount, this.minValue, this.maxValue, this.repeater, this.listener);
            // The first repeated step fires after 100 ms.
            handler.postDelayed(layout.changeListener, 100L);
        }
        // Returning true consumes the long press even when no repeat starts, so no ordinary click
        // follows.
        return true;
    }
}
