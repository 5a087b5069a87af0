/*
 * A tap reloads tariffs through the fragment's listener, using the token id and start date of its
 * current pass summary. It does nothing while either the listener or the summary is null.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.BuyPassSummary;

/** The pass validity step's loading view (kind 5): a tap loads the identifier's tariffs again. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final PassValiditySelectionFragment fragment;

    public ButtonClickListener(int kind, PassValiditySelectionFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The summary is read once, so the null check and the call use the same object.
        BuyPassSummary summary = fragment.passSummary;
        if (fragment.listener != null && summary != null) {
            fragment.listener.loadTariffs(summary.getTokenId(), summary.getStartDate(), true, null);
        }
    }
}
