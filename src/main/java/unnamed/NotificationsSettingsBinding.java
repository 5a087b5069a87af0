/*
 * Binds the notification settings screen. It lays out slots for eight switches, one editable value
 * and an included toolbar, and hands the views to SettingsBinding. Invalidation, pending checks
 * and binding runs act on its own dirty flags first and then on the toolbar binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Binds the fragment_notifications_settings layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class NotificationsSettingsBinding extends SettingsBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at the start, so bindings count as pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        // Eleven slots: the root at 0, the toolbar include at 1, and the nine id-bearing views at
        // 2 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Each id at the slot of the switch that NotificationSettingsFragment binds to its setting (2 ticket,
        // 3 pass, 4 identifier, 5 discount expiry, 6 exceptions, 7 exclusions).
        sViewsWithIds.put(ViewIds.chb_ticket_expiration, 2);
        sViewsWithIds.put(ViewIds.chb_pass_expiration, 3);
        sViewsWithIds.put(ViewIds.chb_identifier_expiration, 4);
        sViewsWithIds.put(ViewIds.chb_discount_expiration, 5);
        sViewsWithIds.put(ViewIds.chb_exceptions, 6);
        sViewsWithIds.put(ViewIds.chb_exclusions, 7);
        sViewsWithIds.put(ViewIds.chb_parking_expiration, 8);
        sViewsWithIds.put(ViewIds.edt_expiration, 9);
        sViewsWithIds.put(ViewIds.chb_news, 10);
    }

    public NotificationsSettingsBinding(DataBindingComponent bindingComponent, View root, RopidSwitchView settingTitle, RopidSwitchView settingTitle2, RopidSwitchView settingTitle3, RopidSwitchView settingTitle4, RopidSwitchView settingTitle5, RopidSwitchView settingTitle6, RopidSwitchView settingTitle7, RopidSwitchView settingTitle8, RopidEditableSettingView settingValue, ToolbarBinding toolbarBinding) {
        // The eight switches and the editable value are passed on as given; the toolbarBinding
        // used below is the superclass's field.
        super(bindingComponent, root, settingTitle, settingTitle2, settingTitle3, settingTitle4, settingTitle5, settingTitle6, settingTitle7, settingTitle8, settingValue, toolbarBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The toolbar binding keeps its own flags, so it is invalidated as well.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // This binding's own flags are checked first, and the toolbar's state decides only when
        // they are clear.
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Flags are cleared before the toolbar runs, so an invalidation during that run stays
        // pending.
        executeBindingsOn(toolbarBinding);
    }
}
