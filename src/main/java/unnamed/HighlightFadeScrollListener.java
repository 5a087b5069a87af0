package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-shot listener. When scrolling becomes idle it blinks the highlight view of the item at
 * position, then removes itself.
 */
public final class HighlightFadeScrollListener extends RecyclerView.OnScrollListener {
    private final int position;
    private final PassesFragment fragment;

    public HighlightFadeScrollListener(PassesFragment fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // When the user stops scrolling (e.g., animation ended and smooth
        // scroll finished), begin the highlight fade for the target item.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.ViewHolder viewHolder =
                    recyclerView.findViewHolderForAdapterPosition(position);
            // Any holder other than a PassViewHolder, including null, skips the animation.
            if (viewHolder instanceof ListPresenter.PassViewHolder) {
                ListPresenter.PassViewHolder holder =
                        (ListPresenter.PassViewHolder) viewHolder;
                // repeatCount 4 gives five 700 ms passes alternating 1→0 and 0→1, ending on a
                // fade-out. fillAfter false then restores the view's own alpha.
                Animation highlightAnimation = new AlphaAnimation(1.0f, 0.0f);
                highlightAnimation.setDuration(700);
                highlightAnimation.setStartOffset(500);
                highlightAnimation.setRepeatMode(Animation.REVERSE);
                highlightAnimation.setRepeatCount(4);
                highlightAnimation.setFillAfter(false);
                View highlightView = holder.animateView;
                // Stops any earlier run so a new highlight starts from the beginning.
                highlightView.clearAnimation();
                highlightView.startAnimation(highlightAnimation);
            }
            // one-shot: remove so we don't run again on subsequent scrolls
            // Removed even when no holder matched, so later idle states do nothing.
            recyclerView.removeOnScrollListener(this);
        }
    }
}
