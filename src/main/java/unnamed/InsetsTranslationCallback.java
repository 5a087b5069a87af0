package unnamed;

import android.view.View;

import java.util.List;

/** Translates a {@link View} along with a running IME insets animation.
 */
public final class InsetsTranslationCallback extends WindowInsetsAnimationCompat.Callback {

    public int translationY;
    public int startTranslationY;

    public final View targetView;
    public final int[] tempLocation = new int[2];

    /** Constructs this callback for the specified target view.
     */
    public InsetsTranslationCallback(final View view) {
        this.targetView = view;
    }

    @Override
    public WindowInsetsCompat onProgress(final WindowInsetsCompat insets, final List<WindowInsetsAnimationCompat> runningAnimations) {
        for (WindowInsetsAnimationCompat runningAnim : runningAnimations) {
            // 8 is the IME inset type
            if ((runningAnim.mImpl.getTypeMask() & 8) != 0) {
                final float newTranslation = AnimationMath.lerp(this.startTranslationY, 0, runningAnim.mImpl.getInterpolatedFraction());
                this.targetView.setTranslationY(newTranslation);
                break;
            }
        }
        return insets;
    }

}
