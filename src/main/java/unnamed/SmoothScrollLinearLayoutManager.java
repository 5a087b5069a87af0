/*
 * Linear layout manager whose smoothScrollToPosition uses TopSmoothScroller, so programmatic
 * smooth scrolls run at that scroller's speed.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each request, because a smooth scroller holds the state of a
        // single scroll.
        TopSmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public SmoothScrollLinearLayoutManager(int orientation) {
        super(orientation);
    }

}
