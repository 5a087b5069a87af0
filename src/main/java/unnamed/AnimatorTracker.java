/*
 * Registers one shared end listener on each tracked animator and appends a new empty record per
 * call, so tracking the same animator twice adds two records.
 */
package unnamed;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimatorTracker {
    public final ArrayList<AnimatorRecord> records = new ArrayList<>();
    public final AnimatorEndListener listener = new AnimatorEndListener();

    public static final class AnimatorRecord {
    }

    public final void track(ValueAnimator valueAnimator) {
        AnimatorRecord record = new AnimatorRecord();
        valueAnimator.addListener(this.listener);
        this.records.add(record);
    }
}
