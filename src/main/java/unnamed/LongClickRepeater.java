/*
 * On a long press, starts a repeating decrement of a PlusMinusLayout's value by posting a
 * TickRepeater, built around the layout's minus button, to the layout's main-thread Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.view.PlusMinusLayout;

public final class LongClickRepeater implements View.OnLongClickListener {
    public final PlusMinusLayout layout;
    public final float step;
    public final float limit;
    public final float increment;
    public final FloatFormatter tickCallback;
    public final PlusMinusLayout.ValueChangeListener listener;

    public LongClickRepeater(PlusMinusLayout layout, float step, float limit, float increment, FloatFormatter tickCallback, PlusMinusLayout.ValueChangeListener listener) {
        this.layout = layout;
        this.step = step;
        this.limit = limit;
        this.increment = increment;
        this.tickCallback = tickCallback;
        this.listener = listener;
    }

    @Override
    public final boolean onLongClick(View view) {
        int defaultValue = PlusMinusLayout.DEFAULT_VALUE;
        PlusMinusLayout plusMinusLayout = layout;
        float value = layout.value;
        float step = this.step;
        float limit = this.limit;

        // Repeating starts only if one step down stays at or above the limit. Value 5, step 1 and
        // limit 0 give 4, which starts it; value 0.5 gives -0.5, which does not.
        if (value - step >= limit) {
            float decrement = step * -1.0f;
            TextView minusButton = plusMinusLayout.minusButton;
            // The Handler is created lazily on the main looper and kept on the layout, so later
            // presses reuse it.
            if (plusMinusLayout.handler == null) {
                plusMinusLayout.handler = new Handler(Looper.getMainLooper());
            }
            Handler handler = plusMinusLayout.handler;
            TickRepeater tickRepeater = new TickRepeater(plusMinusLayout, minusButton, decrement, limit, this.increment, this.tickCallback, this.listener);
            plusMinusLayout.changeListener = tickRepeater;
            handler.postDelayed(tickRepeater, 100L);
        }
        // Returns true even when no repeat starts, so the long press is always consumed.
        return true;
    }
}
