/*
 * Handles the results of two parking API calls, and type chooses which screen owner is cast to.
 * Type 0 is the payment card list on the parking filter screen. Any other type is the invoice
 * e-mail request on the session detail screen. On success, type 0 rebuilds the card list without
 * duplicates and marks each card selected by the current invoice filter, while other types close
 * the invoice dialog and show a success alert. On error, type 0 empties and hides the card list,
 * while other types close the dialog, log the error and show it.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingInvoiceFilter;
import cz.pelvedex.praguepublictransport.models.parking.ParkingInvoiceFilterPaymentCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Retrofit;

public final class ParkingCallback3 extends ParkingResponseCallback {
    public final BaseActivity owner;
    public final int type;

    public ParkingCallback3(BaseActivity baseActivity, Retrofit retrofit, int i) {
        super(retrofit);
        this.type = i;
        this.owner = baseActivity;
    }

    @Override
    public final void onResult(BaseParkingResponse baseParkingResponse, boolean flag) {
        switch (this.type) {
            case 0:
                ParkingFilterActivity parkingFilterActivity = (ParkingFilterActivity) this.owner;
                parkingFilterActivity.paymentCardAdapter.clear();
                parkingFilterActivity.binding.paymentCardsTitle.setVisibility(View.GONE);
                parkingFilterActivity.binding.paymentCardsRecycler.setVisibility(View.GONE);
                return;
            default:
                ParkingSessionDetailActivity parkingSessionDetailActivity = (ParkingSessionDetailActivity) this.owner;
                // A finishing activity gets no dialog, so the error is dropped in that case.
                if (!parkingSessionDetailActivity.isFinishing()) {
                    int i = ParkingSessionDetailActivity.DEFAULT_FLAG;
                    androidx.fragment.app.DialogFragment dialogFragment = parkingSessionDetailActivity.invoiceDialog;
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss();
                    }
                    AppLogger.log.error(baseParkingResponse.getErrorDialogMsg(), new Object[0]);
                    parkingSessionDetailActivity.showAlertDialog(parkingSessionDetailActivity.getString(StringRes.dialog_error), baseParkingResponse.getErrorDialogMsg(), -1);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSuccess(BaseParkingResponse response) {
        switch (this.type) {
            case 0:
                ParkingFilterActivity parkingFilterActivity = (ParkingFilterActivity) this.owner;
                // When the activity field is null, the response is ignored.
                if (parkingFilterActivity.activity == null) {
                    return;
                }
                List list = (List) response.getData();
                // The adapter is cleared before the empty check, so an empty response also removes
                // cards shown earlier.
                parkingFilterActivity.paymentCardAdapter.clear();
                if (list == null || list.isEmpty()) {
                    parkingFilterActivity.binding.paymentCardsRecycler.setVisibility(View.GONE);
                    parkingFilterActivity.binding.paymentCardsTitle.setVisibility(View.GONE);
                    return;
                }
                // The card view and its section title are shown here.
                parkingFilterActivity.binding.paymentCardsRecycler.setVisibility(View.VISIBLE);
                parkingFilterActivity.binding.paymentCardsTitle.setVisibility(View.VISIBLE);
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    PaymentCard paymentCard = (PaymentCard) it2.next();
                    // Each card is checked against every row collected so far, and isSame decides
                    // duplicates, so the first card of each group is kept. For example, cards [A,
                    // B, A'] with A' the same as A give rows [A, B].
                    Iterator it3 = arrayList2.iterator();
                    boolean isNew = true;
                    while (it3.hasNext()) {
                        ListItem listItem = (ListItem) it3.next();
                        if ((listItem instanceof ParkingInvoiceFilterPaymentCard) && ((ParkingInvoiceFilterPaymentCard) listItem).paymentCard.isSame(paymentCard)) {
                            isNew = false;
                        }
                    }
                    if (isNew) {
                        ParkingInvoiceFilter parkingInvoiceFilter = parkingFilterActivity.invoiceFilter;
                        ArrayList<PaymentCard> arrayList;
                        boolean isSelected;
                        // Without a card filter every card counts as selected
                        if (parkingInvoiceFilter == null || (arrayList = parkingInvoiceFilter.paymentCards) == null) {
                            isSelected = true;
                        } else {
                            // With a filter list, a card is selected only when isSame matches one
                            // of its entries, so an empty filter list selects no card.
                            isSelected = false;
                            Iterator<PaymentCard> it = arrayList.iterator();
                            while (it.hasNext()) {
                                if (paymentCard.isSame(it.next())) {
                                    isSelected = true;
                                    break;
                                }
                            }
                        }
                        ParkingInvoiceFilterPaymentCard parkingInvoiceFilterPaymentCard = new ParkingInvoiceFilterPaymentCard();
                        parkingInvoiceFilterPaymentCard.paymentCard = paymentCard;
                        parkingInvoiceFilterPaymentCard.selected = isSelected;
                        parkingInvoiceFilterPaymentCard.setViewType(1);
                        arrayList2.add(parkingInvoiceFilterPaymentCard);
                    }
                }
                // The deduplicated rows replace the adapter's contents in one call.
                parkingFilterActivity.paymentCardAdapter.replaceItems(arrayList2, false);
                return;
            default:
                ParkingSessionDetailActivity parkingSessionDetailActivity = (ParkingSessionDetailActivity) this.owner;
                // Success is ignored when the screen is finishing or the response is null.
                // Otherwise the response data is logged as a string.
                if (!parkingSessionDetailActivity.isFinishing() && response != null) {
                    AppLogger.log.debug((String) response.getData(), new Object[0]);
                    int i3 = ParkingSessionDetailActivity.DEFAULT_FLAG;
                    androidx.fragment.app.DialogFragment dialogFragment = parkingSessionDetailActivity.invoiceDialog;
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss();
                    }
                    // The alert has an empty title and only the success message.
                    parkingSessionDetailActivity.showAlertDialog("", parkingSessionDetailActivity.getString(StringRes.parking_send_invoice_to_email_success_dialog), -1);
                    return;
                }
                return;
        }
    }
}
