/*
 * Static helpers for expandable sections. expand measures the view against its parent's width to
 * learn the target height, and collapse starts from the current height. Both then go through
 * animateHeight, which drives the layout height with a ValueAnimator and restores WRAP_CONTENT at
 * the end. setIconExpanded rotates the arrow on its own.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The expandable sections' animations: the content grows from zero to its measured height or
 * shrinks to zero and is then gone, and the arrow icon turns to 180 degrees when expanded and back
 * to 0 when collapsed, both in 300 ms.
 */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    public static void expand(View view) {
        // The width is exact to the parent's current width and the height is unspecified, so the
        // measured height is the full content height at that width; an unlaid-out parent has width
        // 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animateHeight(view, 0, view.getMeasuredHeight(), true);
    }

    public static void collapse(View view) {
        // Starts from the laid-out height, so a view that was never laid out collapses from 0.
        animateHeight(view, view.getHeight(), 0, false);
    }

    public static void setIconExpanded(ImageView icon, boolean expanded) {
        // Resetting the view's rotation property leaves only the RotateAnimation turning the icon;
        // setFillAfter keeps the end angle after it finishes.
        icon.setRotation(0f);
        RotateAnimation rotate = new RotateAnimation(expanded ? 0f : 180f, expanded ? 180f : 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        icon.startAnimation(rotate);
    }

    private static void animateHeight(View view, int from, int to, boolean expanding) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The start height is applied and the view made visible before the animator runs, so an
        // expanding view begins at 0 instead of its earlier size.
        params.height = from;
        view.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            params.height = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the height goes back to WRAP_CONTENT, so later content changes resize
                // the view; a collapsed view becomes GONE, so it takes no space despite
                // WRAP_CONTENT.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
                view.setVisibility(expanding ? View.VISIBLE : View.GONE);
            }
        });
        animator.start();
    }
}
