package unnamed;

import android.view.View;
import android.view.animation.Animation;

/** The end of a view's fade-out (ClickActionHandler kind 3): the faded view goes away. */
public final class FadeOutListener implements Animation.AnimationListener {
    public final View view;

    public FadeOutListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
