/*
 * One click listener serves three screens, and the type code given at construction picks which.
 * Code 0 logs a parking reservation event and opens a URL. Code 1 checks a name typed into a
 * text-input dialog. Any other code starts ticket activation or a ticket recommendation from a
 * route detail fragment. The meaning of first, second and value depends on type, and each case
 * casts them to the classes it expects, so a type code that doesn't match its objects throws
 * ClassCastException on click.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.parking.DbParking;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParking;

public final class ClickActionListener5 implements View.OnClickListener {
    public final int type;
    public final Comparable value;
    public final Object first;
    public final Object second;

    public ClickActionListener5(Object first, Object second, Comparable value, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // This case expects a Parking, the bottom sheet and the reservation URL string.
                // The event is logged with the parking's UUID before the URL opens in the sheet's
                // context.
                final DbParking parking = (Parking) this.first;
                final BottomSheetMapParking bottomSheetMapParking = (BottomSheetMapParking) this.second;
                final String url = (String) this.value;
                int flags = BottomSheetMapParking.DEFAULT_FLAGS;
                AnalyticsLogger.instance.logEvent("parking_reservation_open", parking.getUuid());
                IntentHelper.openUrl(bottomSheetMapParking.getContext(), url);
                return;
            case 1:
                TextInputDialog textInputDialog = (TextInputDialog) this.first;
                TextInputLayout textInputLayout = (TextInputLayout) this.second;
                String errorMessage = (String) this.value;
                AppCompatEditText appCompatEditText = textInputDialog.nameEdit;
                // If nameEdit was never set, control skips validation and falls through to the
                // uninitialised-property exception below.
                if (appCompatEditText != null) {
                    Editable text = appCompatEditText.getText();
                    // The entered text is trimmed. A null Editable leaves name null, which
                    // TextUtils.isEmpty treats like an empty string, so both show the error.
                    String name = text == null ? null : StringSplitter.trim(text.toString()).toString();
                    if (TextUtils.isEmpty(name)) {
                        // A null message given at construction falls back to the dialog's own
                        // error string resource.
                        if (errorMessage == null) {
                            errorMessage = textInputDialog.getString(StringRes.parking_invoice_download_dialog_error);
                        }
                        textInputLayout.setError(errorMessage);
                        AppCompatEditText appCompatEditText2 = textInputDialog.nameEdit;
                        if (appCompatEditText2 != null) {
                            appCompatEditText2.requestFocus();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("vEdtName");
                            throw null;
                        }
                    } else {
                        // The listener is optional, and the dialog is dismissed whether or not one
                        // is set.
                        TextInputDialog.InputListener resultCallback = textInputDialog.listener;
                        if (resultCallback != null) {
                            resultCallback.onTextEntered(name);
                        }
                        textInputDialog.dismiss();
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vEdtName");
                throw null;
            default:
                // This case expects the route detail fragment, its recommended products and a
                // ticket.
                IptRouteDetailFragment iptRouteDetailFragment = (IptRouteDetailFragment) this.first;
                RecommendedProducts recommendedProducts = (RecommendedProducts) this.second;
                Ticket ticket = (Ticket) this.value;
                // The products' validFrom, adjusted for daylight saving, is compared with server
                // time. Result 0 shows the activation dialog with true, 1 shows it with false, and
                // any other result opens the recommendations activity with source "ipt".
                int productsType = TicketUtils.compareToServerTime(RecommendedProducts.adjustHourForDst(recommendedProducts.validFrom));
                if (productsType != 0) {
                    if (productsType != 1) {
                        iptRouteDetailFragment.startActivity(TicketsRecommendationActivity.createIntent(iptRouteDetailFragment.context, recommendedProducts, "ipt", false));
                    } else {
                        iptRouteDetailFragment.showTicketActivationDialog(ticket, recommendedProducts, false);
                    }
                    return;
                }
                iptRouteDetailFragment.showTicketActivationDialog(ticket, recommendedProducts, true);
                return;
        }
    }
}
