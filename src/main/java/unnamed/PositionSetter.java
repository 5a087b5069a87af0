/*
 * Scrolls the tickets list to the ticket whose id is given as text, then arranges for the listed
 * tickets to blink. run parses the id, finds its adapter position, smooth-scrolls there and adds a
 * scroll listener that carries the ids. The nested ItemsCallback does the blinking for rows that
 * are on screen.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class PositionSetter implements Runnable {
    public final TicketsFragment presenter;
    public final String positionText;
    public final ArrayList<?> items;

    public PositionSetter(TicketsFragment presenter, String positionText, ArrayList<?> items) {
        this.presenter = presenter;
        this.positionText = positionText;
        this.items = items;
    }

    @Override
    public final void run() {
        TicketsFragment presenter = this.presenter;
        String positionText = this.positionText;
        ArrayList items = this.items;
        try {
            // Non-numeric text throws NumberFormatException here, which is reported, and nothing
            // scrolls.
            int pos = presenter.adapter.findTicketPosition(Integer.valueOf(positionText));
            // Any scroll in progress is stopped first, so the smooth scroll starts from rest.
            presenter.binding.mRecyclerView.stopScroll();
            presenter.binding.mRecyclerView.smoothScrollToPosition(pos);
            presenter.binding.mRecyclerView.addOnScrollListener(new TicketsBlinkListener(presenter, items));
        } catch (NumberFormatException e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Blinks the rows of the given ticket ids that are on screen, until the row is bound again.
     */
    public static final class ItemsCallback implements Runnable {
        public final TicketsFragment presenter;
        public final ArrayList<?> items;

        public ItemsCallback(TicketsFragment presenter, ArrayList<?> items) {
            this.presenter = presenter;
            this.items = items;
        }

        @Override
        public final void run() {
            // Off-screen positions have no view holder, so the instanceof test fails and those ids
            // are skipped.
            for (Object ticketId : items) {
                RecyclerView.ViewHolder holder = presenter.binding.mRecyclerView
                        .findViewHolderForAdapterPosition(presenter.adapter.findTicketPosition((Integer) ticketId));
                if (holder instanceof TicketListAdapter2.TicketAnimHolder) {
                    View view = ((TicketListAdapter2.TicketAnimHolder) holder).animateView;
                    // Five fades in and out, ending faded out.
                    Animation blink = new AlphaAnimation(0.0f, 1.0f);
                    blink.setDuration(700);
                    blink.setRepeatMode(Animation.REVERSE);
                    // Nine repeats give ten runs of 700 ms each, 7 seconds in all.
                    blink.setRepeatCount(9);
                    // Keeps the final alpha of 0 applied after the animation ends.
                    blink.setFillAfter(true);
                    // Made visible first, because a view that is gone would not show the
                    // animation.
                    view.setVisibility(View.VISIBLE);
                    view.startAnimation(blink);
                }
            }
        }
    }
}
