/*
 * Holds typed references to the views of the pass purchase summary screen: billing details, the
 * payment method selector, validity, tariff and zone values, the price block and the pay buttons.
 * Its constructor only stores the thirty-one views it is handed, in the same order as the fields.
 * A concrete subclass finds them in the inflated layout. No binding variables exist, so a rebind
 * recomputes nothing, and screen code writes to these views directly.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Views of the fragment_pass_buy_summary layout.
 */
public abstract class PassBuySummaryBinding extends AbstractViewBinding {
    public final TextView billingAddress;
    public final TextView billingCity;
    public final TextView billingCounty;
    public final TextView billingDic;
    public final TextView billingIc;
    public final TextView billingName;
    public final Button btnPotravinkarkaRetry;
    public final SwitchCompat chbSavePaymentCard;
    public final FrameLayout errorLayoutOverlay;
    /**
     * Typed only as View, so callers can change its visibility or attach a listener but must cast
     * it before using any button-specific API.
     */
    public final View googlePayButton;
    public final LinearLayout layoutBillingCompany;
    public final RelativeLayout layoutBillingDetails;
    public final LinearLayout layoutBillingEmpty;
    public final LinearLayout layoutPriceCalculation;
    public final LinearLayout layoutRemissionCardCode2;
    public final RelativeLayout layoutSavePaymentCard;
    public final LinearLayout layoutValidity;
    public final TextView paymentMethodChange;
    public final TextView paymentMethodName;
    public final RelativeLayout paymentMethodSelector;
    public final ImageView potravinkarkaInfo;
    /**
     * Typed as CustomProgressBar despite its name, so whatever view the subclass puts in this slot
     * must be a CustomProgressBar.
     */
    public final CustomProgressBar summaryOverlayContainer;
    public final TextView valueRemissionCardCode1;
    public final TextView valueRemissionCardCode2;
    public final TextView valueSplitDate;
    public final TextView valueTariff;
    public final TextView valueValidFrom;
    public final TextView valueValidFrom2;
    public final TextView valueValidTill;
    public final TextView valueZones;
    public final Button payButton;

    /**
     * Parameters follow the field order exactly. With so many TextView arguments, swapping two of
     * them still compiles but shows billing or validity values in the wrong place, so a subclass
     * must keep this sequence.
     */
    public PassBuySummaryBinding(DataBindingComponent bindingComponent, View root,
            TextView billingAddress,
            TextView billingCity,
            TextView billingCounty,
            TextView billingDic,
            TextView billingIc,
            TextView billingName,
            Button btnPotravinkarkaRetry,
            SwitchCompat chbSavePaymentCard,
            FrameLayout errorLayoutOverlay,
            View googlePayButton,
            LinearLayout layoutBillingCompany,
            RelativeLayout layoutBillingDetails,
            LinearLayout layoutBillingEmpty,
            LinearLayout layoutPriceCalculation,
            LinearLayout layoutRemissionCardCode2,
            RelativeLayout layoutSavePaymentCard,
            LinearLayout layoutValidity,
            TextView paymentMethodChange,
            TextView paymentMethodName,
            RelativeLayout paymentMethodSelector,
            ImageView potravinkarkaInfo,
            CustomProgressBar summaryOverlayContainer,
            TextView valueRemissionCardCode1,
            TextView valueRemissionCardCode2,
            TextView valueSplitDate,
            TextView valueTariff,
            TextView valueValidFrom,
            TextView valueValidFrom2,
            TextView valueValidTill,
            TextView valueZones,
            Button payButton) {
        // Zero observed local fields is passed because the layout declares no variables, so no
        // field changes are tracked for this class.
        super(bindingComponent, root, 0);
        this.billingAddress = billingAddress;
        this.billingCity = billingCity;
        this.billingCounty = billingCounty;
        this.billingDic = billingDic;
        this.billingIc = billingIc;
        this.billingName = billingName;
        this.btnPotravinkarkaRetry = btnPotravinkarkaRetry;
        this.chbSavePaymentCard = chbSavePaymentCard;
        this.errorLayoutOverlay = errorLayoutOverlay;
        this.googlePayButton = googlePayButton;
        this.layoutBillingCompany = layoutBillingCompany;
        this.layoutBillingDetails = layoutBillingDetails;
        this.layoutBillingEmpty = layoutBillingEmpty;
        this.layoutPriceCalculation = layoutPriceCalculation;
        this.layoutRemissionCardCode2 = layoutRemissionCardCode2;
        this.layoutSavePaymentCard = layoutSavePaymentCard;
        this.layoutValidity = layoutValidity;
        this.paymentMethodChange = paymentMethodChange;
        this.paymentMethodName = paymentMethodName;
        this.paymentMethodSelector = paymentMethodSelector;
        this.potravinkarkaInfo = potravinkarkaInfo;
        this.summaryOverlayContainer = summaryOverlayContainer;
        this.valueRemissionCardCode1 = valueRemissionCardCode1;
        this.valueRemissionCardCode2 = valueRemissionCardCode2;
        this.valueSplitDate = valueSplitDate;
        this.valueTariff = valueTariff;
        this.valueValidFrom = valueValidFrom;
        this.valueValidFrom2 = valueValidFrom2;
        this.valueValidTill = valueValidTill;
        this.valueZones = valueZones;
        this.payButton = payButton;
    }
}
