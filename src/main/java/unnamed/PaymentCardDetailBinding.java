/*
 * Wraps the payment card detail layout. Its views arrive already found through the constructor and
 * pass unchanged to ParkingOptionsBinding, whose parameter order fixes the role each view plays
 * there. The id table gives each id its slot. There are no bound variables, so the binding keeps a
 * single dirty flag, and its execution only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Binds the activity_payment_card_detail layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class PaymentCardDetailBinding extends ParkingOptionsBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, and the constructor does not reset it, so hasPendingBindings answers true
     * until executeBindings first runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.layout_app_bar, 1);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        // 4 is the card's icon (secondaryIcon), 7 the pencil that opens the name dialog (primaryIcon); 9 shows
        // the expiry (primarySetting), 12 opens the card's invoices (tertiarySetting).
        sViewsWithIds.put(ViewIds.iv_icon, 4);
        sViewsWithIds.put(ViewIds.tv_card_type, 5);
        sViewsWithIds.put(ViewIds.tv_card_name, 6);
        sViewsWithIds.put(ViewIds.iv_edit, 7);
        sViewsWithIds.put(ViewIds.edt_number, 8);
        sViewsWithIds.put(ViewIds.edt_expiration, 9);
        sViewsWithIds.put(ViewIds.chb_date_confirm, 10);
        sViewsWithIds.put(ViewIds.chb_confirm, 11);
        sViewsWithIds.put(ViewIds.edt_name, 12);
        sViewsWithIds.put(ViewIds.fl_primary_action, 13);
        sViewsWithIds.put(ViewIds.btn_delete, 14);
    }

    /**
     * The arguments follow ParkingOptionsBinding's order, not the slot order. Swapping two views
     * of the same type still compiles but gives each the other's role.
     */
    public PaymentCardDetailBinding(DataBindingComponent bindingComponent, View root, FrameLayout frameLayout, RopidSwitchView ropidSwitchView, RopidSwitchView ropidSwitchView2, RopidEditableSettingView ropidEditableSettingView, RopidEditableSettingView ropidEditableSettingView2, ImageView imageView, ImageView imageView2, RopidEditableSettingView ropidEditableSettingView3, Toolbar toolbar, TextView textView, TextView textView2) {
        super(bindingComponent, root, frameLayout, ropidSwitchView, ropidSwitchView2, ropidEditableSettingView, ropidEditableSettingView2, imageView, imageView2, ropidEditableSettingView3, toolbar, textView, textView2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit used, and requestRebind then schedules executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // With no included layouts, the own flag decides the answer alone.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, and it makes hasPendingBindings return false.
            mDirtyFlags = 0L;
        }
    }
}
