package unnamed;

import cz.pelvedex.praguepublictransport.models.Coupon;

import java.util.Date;

/** What the pass purchase steps ask of the activity that hosts them (PassesBuyActivity). */
public interface OnPassesBuyActionListener {
    void loadTariffs(int identifierId, Date validFrom, boolean forTariffsFragment, Coupon passToUpdate);

    void onPositionSelected(int position);

    void clearProgressIndicator();

    void checkOrderStatus(String orderId, boolean waitedForStatus);

    void onNextStep();

    boolean isProgressDialogShowing();

    void showProgressDialog(String message);

    void hideProgressDialog();

    void showPurchaseErrorDialog();

    void setPendingResult();
}
