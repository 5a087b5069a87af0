package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.google.common.base.Preconditions;

import cz.pelvedex.praguepublictransport.models.BuyPassResult;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles API response callbacks for pass purchase requests.
 * <p>
 * This callback is used to process the API result after a user attempts to purchase a pass.
 * If the request succeeds, it initiates the payment process. If the request fails or
 * returns an error, it shows an appropriate error dialog to the user.
 * When built from a context, it instead resolves string resources by name.
 */
public final class BuyPassCallback implements Callback {

    /**
     * The meaning depends on the constructor: either a package name and Resources, or a fragment
     * and a payment card. Each instance may use only the methods that match its constructor.
     */
    public final Object target;
    public final Object data;

    public BuyPassCallback(Context context) {
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        this.data = resources;
        // The package owning the Play services string is kept, so names are looked up in that
        // package's resources.
        this.target = resources.getResourcePackageName(PlayServicesStringIds.common_google_play_services_unknown_issue);
    }

    public BuyPassCallback(PassBuySummaryFragment summaryFragment, PaymentCard paymentCard) {
        this.target = summaryFragment;
        this.data = paymentCard;
    }

    public String getStringResource(String name) {
        String packageName = (String) this.target;
        Resources resources = (Resources) this.data;
        int identifier = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 for an unknown name, and null is returned in that case.
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    @Override
    public void onFailure(Call call, Throwable error) {
        PassBuySummaryFragment fragment = (PassBuySummaryFragment) this.target;
        // Results for a fragment that is no longer visible are dropped.
        if (!fragment.isVisible()) {
            return;
        }
        OnPassesBuyActionListener listener = fragment.listener;
        if (listener != null) {
            listener.showPurchaseErrorDialog();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        PassBuySummaryFragment fragment = (PassBuySummaryFragment) this.target;
        // A non-successful HTTP response returns without showing any dialog.
        if (!fragment.isVisible() || !response.isSuccessful()) {
            return;
        }
        BuyPassResult buyPassResult = (BuyPassResult) response.body();
        if (buyPassResult != null) {
            // On success, payment continues with the stored card; otherwise the server's own text
            // is shown.
            if (buyPassResult.isSuccessful()) {
                fragment.payOrder(fragment.addItemResult.getOrderId(), (PaymentCard) this.data, fragment.price);
                return;
            } else {
                fragment.activity.showAlertDialog(fragment.getString(StringRes.dialog_error), buyPassResult.getText(), -1);
                return;
            }
        }
        // An empty body shows the generic unknown error.
        fragment.activity.showAlertDialog(fragment.getString(StringRes.dialog_error), fragment.getString(StringRes.err_unknown_error), -1);
    }
}
