/*
 * Builds the confirmation only from its arguments bundle, so a fragment recreated by the system
 * shows the same ticket, title, message and positive label. newInstance writes the bundle under
 * the BUNDLE_ keys and buildDialog reads it back under the same keys. Each button dismisses first
 * and then calls listener, which the owner sets after creating the fragment.
 */
package unnamed;

import android.os.Bundle;

import cz.pelvedex.praguepublictransport.models.Ticket;

/**
 * Asks before a recommended ticket is activated (TicketsRecommendationActivity,
 * IptRouteDetailFragment): the positive button activates it, the other one buys another ticket.
 */
public final class RecommendedTicketActivationDialog extends DialogFragmentBase {
    public interface Listener {
        void onActivate(Ticket ticket);

        void onBuyNow();
    }

    private static final String BUNDLE_TICKET = "cz.pelvedex.praguepublictransport.dialogs.RecommendedTicketActivationDialog.BUNDLE_TICKET";
    private static final String BUNDLE_TITLE = "cz.pelvedex.praguepublictransport.dialogs.RecommendedTicketActivationDialog.BUNDLE_TITLE";
    private static final String BUNDLE_MESSAGE = "cz.pelvedex.praguepublictransport.dialogs.RecommendedTicketActivationDialog.BUNDLE_MESSAGE";
    private static final String BUNDLE_POSITIVE = "cz.pelvedex.praguepublictransport.dialogs.RecommendedTicketActivationDialog.BUNDLE_POSITIVE";

    /**
     * Not kept in the arguments: after recreation it is null until the owner sets it again, and a
     * tap then only dismisses.
     */
    public Listener listener;

    public static RecommendedTicketActivationDialog newInstance(Ticket ticket, String title, CharSequence message, String positiveButton) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(BUNDLE_TICKET, ticket);
        arguments.putString(BUNDLE_TITLE, title);
        // Stored as a CharSequence, not turned into a String, so the message text is passed on as
        // given, styling included.
        arguments.putCharSequence(BUNDLE_MESSAGE, message);
        arguments.putString(BUNDLE_POSITIVE, positiveButton);
        RecommendedTicketActivationDialog fragment = new RecommendedTicketActivationDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public DialogBuilder buildDialog(DialogBuilder builder) {
        Bundle arguments = requireArguments();
        Ticket ticket = arguments.getParcelable(BUNDLE_TICKET);
        builder.title = arguments.getString(BUNDLE_TITLE);
        builder.message = arguments.getCharSequence(BUNDLE_MESSAGE);
        builder.setPositiveButton(arguments.getString(BUNDLE_POSITIVE), v -> {
            dismiss();
            if (listener != null) {
                listener.onActivate(ticket);
            }
        });
        // Unlike the other texts, this label is a fixed resource and not taken from the arguments.
        builder.setNegativeButton(getString(StringRes.detail_buy_ticket_btn_text), v -> {
            dismiss();
            if (listener != null) {
                listener.onBuyNow();
            }
        });
        return builder;
    }
}
