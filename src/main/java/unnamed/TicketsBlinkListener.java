/*
 * Blinks ticket rows once the list stops scrolling. On idle, each ticket id in positions is mapped
 * to an adapter position. A TicketAnimHolder row found on screen has its animateView faded out and
 * back. Then the listener removes itself, so this runs only once.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class TicketsBlinkListener extends RecyclerView.OnScrollListener {
    public final ArrayList positions;
    public final TicketsFragment fragment;

    public TicketsBlinkListener(TicketsFragment fragment, ArrayList positions) {
        this.fragment = fragment;
        this.positions = positions;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Iterator itr = positions.iterator();
            while (itr.hasNext()) {
                Integer pos = (Integer) itr.next();
                int adapterPos = fragment.adapter.findTicketPosition(pos);
                // Rows not bound on screen give null and are skipped.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapterPos);
                if (holder instanceof TicketListAdapter2.TicketAnimHolder) {
                    TicketListAdapter2.TicketAnimHolder ticketHolder = (TicketListAdapter2.TicketAnimHolder) holder;
                    Animation alpha = new AlphaAnimation(1, 0);
                    alpha.setDuration(700);
                    alpha.setStartOffset(500);
                    alpha.setRepeatMode(Animation.REVERSE);
                    // With REVERSE, four repeats make five runs (out, in, out, in, out); fillAfter
                    // false restores full opacity afterwards.
                    alpha.setRepeatCount(4);
                    alpha.setFillAfter(false);
                    View animateView = ticketHolder.animateView;
                    // Stops a blink already running on this view.
                    animateView.clearAnimation();
                    animateView.startAnimation(alpha);
                }
            }
            fragment.binding.mRecyclerView.removeOnScrollListener(this);
        }
    }
}
