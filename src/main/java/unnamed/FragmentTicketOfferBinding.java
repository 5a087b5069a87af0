/*
 * Holds the views of the ticket and pass settings screen: a swipe-to-refresh container, a toolbar
 * and a saved-cards warning held as nested bindings, setting rows for offer type, customer
 * profile, zones and extras, a payment card row with its default-card action and add button, and
 * switches for expiry notices and invoices. Each field is final and set once from the constructor
 * argument in the same position. Being abstract, the class is only created through a subclass that
 * supplies every view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidLabelView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Views of the fragment_tickets_and_passes_settings layout.
 */
public abstract class FragmentTicketOfferBinding extends AbstractViewBinding {
    public final SwipeRefreshLayout refreshLayout;
    /**
     * toolbarBinding and savedCardsWarning are bindings rather than views, so the toolbar's and
     * the warning's own views are reached through their fields.
     */
    public final ToolbarBinding toolbarBinding;
    public final WarningItemBinding savedCardsWarning;
    public final RopidEditableSettingView offerTypeSetting;
    public final LinearLayout offerTypeDetails;
    public final TextView offerTypeDescription;
    public final RopidSwitchView expandableView;
    public final RopidEditableSettingView offerView;
    public final RopidEditableSettingView customerProfileSetting;
    public final RopidEditableSettingView zonesSetting;
    public final RopidEditableSettingView extraSetting;
    public final RopidEditableSettingView settingsRow;
    public final RopidEditableSettingView loadingView;
    public final ParkingItemInfoLayout paymentCardSetting;
    public final RopidLabelView defaultCardAction;
    /**
     * addCardButton is typed only as View, so anything beyond clicks and visibility needs a cast
     * to its real class.
     */
    public final View addCardButton;
    public final RopidSwitchView ticketExpirationSetting;
    public final RopidSwitchView passExpirationSetting;
    public final RopidSwitchView identifierExpirationSetting;
    public final RopidSwitchView discountExpirationSetting;
    public final RopidSwitchView invoicesSetting;

    /**
     * Seven arguments are RopidEditableSettingView and six are RopidSwitchView, so swapping two of
     * the same type still compiles but stores the wrong row; the order must follow the field
     * order.
     */
    public FragmentTicketOfferBinding(DataBindingComponent bindingComponent, View root,
            SwipeRefreshLayout refreshLayout,
            ToolbarBinding toolbarBinding,
            WarningItemBinding savedCardsWarning,
            RopidEditableSettingView offerTypeSetting,
            LinearLayout offerTypeDetails,
            TextView offerTypeDescription,
            RopidSwitchView expandableView,
            RopidEditableSettingView offerView,
            RopidEditableSettingView customerProfileSetting,
            RopidEditableSettingView zonesSetting,
            RopidEditableSettingView extraSetting,
            RopidEditableSettingView settingsRow,
            RopidEditableSettingView loadingView,
            ParkingItemInfoLayout paymentCardSetting,
            RopidLabelView defaultCardAction,
            View addCardButton,
            RopidSwitchView ticketExpirationSetting,
            RopidSwitchView passExpirationSetting,
            RopidSwitchView identifierExpirationSetting,
            RopidSwitchView discountExpirationSetting,
            RopidSwitchView invoicesSetting) {
        // The third super argument is 2 here, while the other layout bindings in these files pass
        // 0; it is a fixed value, not derived from the fields.
        super(bindingComponent, root, 2);
        this.refreshLayout = refreshLayout;
        this.toolbarBinding = toolbarBinding;
        this.savedCardsWarning = savedCardsWarning;
        this.offerTypeSetting = offerTypeSetting;
        this.offerTypeDetails = offerTypeDetails;
        this.offerTypeDescription = offerTypeDescription;
        this.expandableView = expandableView;
        this.offerView = offerView;
        this.customerProfileSetting = customerProfileSetting;
        this.zonesSetting = zonesSetting;
        this.extraSetting = extraSetting;
        this.settingsRow = settingsRow;
        this.loadingView = loadingView;
        this.paymentCardSetting = paymentCardSetting;
        this.defaultCardAction = defaultCardAction;
        this.addCardButton = addCardButton;
        this.ticketExpirationSetting = ticketExpirationSetting;
        this.passExpirationSetting = passExpirationSetting;
        this.identifierExpirationSetting = identifierExpirationSetting;
        this.discountExpirationSetting = discountExpirationSetting;
        this.invoicesSetting = invoicesSetting;
    }
}
