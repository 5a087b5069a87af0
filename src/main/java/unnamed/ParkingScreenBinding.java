/*
 * Holds typed references to the views of a parking settings screen, so code can use them without
 * looking each one up. The class is abstract and only stores what its constructor is given; a
 * concrete subclass supplies the actual views and root.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidEmptySectionView;
import cz.pelvedex.praguepublictransport.view.RopidLabelView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Views of the fragment_parking_settings layout.
 */
public abstract class ParkingScreenBinding extends AbstractViewBinding {
    /**
     * These three switch rows are only referenced here; the binding sets no listener or checked
     * state on them, so whatever uses the binding must do that.
     */
    public final RopidSwitchView expiryAlert;
    public final RopidSwitchView newsAlert;
    public final RopidSwitchView taxDocuments;
    public final RopidEditableSettingView expiryMinutes;
    public final RopidEditableSettingView paymentSetting;
    public final RopidLabelView addCardAction;
    public final RopidLabelView banner;
    public final ParkingItemInfoLayout defaultCard;
    public final RopidEmptySectionView emptyCards;
    public final RopidEmptySectionView noCarsView;
    /**
     * This is a nested binding for an included toolbar layout rather than a view, so the toolbar's
     * own views are reached through it.
     */
    public final ToolbarBinding includeToolbar;
    public final LinearLayout carsContainer;

    public ParkingScreenBinding(DataBindingComponent bindingComponent, View root,
            RopidSwitchView expiryAlert,
            RopidSwitchView newsAlert,
            RopidSwitchView taxDocuments,
            RopidEditableSettingView expiryMinutes,
            RopidEditableSettingView paymentSetting,
            RopidLabelView addCardAction,
            RopidLabelView banner,
            ParkingItemInfoLayout defaultCard,
            RopidEmptySectionView emptyCards,
            RopidEmptySectionView noCarsView,
            ToolbarBinding includeToolbar,
            LinearLayout carsContainer) {
        // The third argument is passed unchanged to the base class. The fields below are assigned
        // only after super returns, so the base constructor cannot read any of them.
        super(bindingComponent, root, 0);
        this.expiryAlert = expiryAlert;
        this.newsAlert = newsAlert;
        this.taxDocuments = taxDocuments;
        this.expiryMinutes = expiryMinutes;
        this.paymentSetting = paymentSetting;
        this.addCardAction = addCardAction;
        this.banner = banner;
        this.defaultCard = defaultCard;
        this.emptyCards = emptyCards;
        this.noCarsView = noCarsView;
        this.includeToolbar = includeToolbar;
        this.carsContainer = carsContainer;
    }
}
