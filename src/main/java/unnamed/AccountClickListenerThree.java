package unnamed;

import android.view.View;

/**
 * kind picks the target and action: 0 opens the tickets and passes settings from the account
 * settings, 2 switches the IPT route detail's map between normal and satellite, 4 toggles
 * the notification settings' news switch from its row, 6 opens the search options from the
 * connection results' filter (as their error button does).
 */
public final class AccountClickListenerThree implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AccountClickListenerThree(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                AccountSettingsFragment fragment = (AccountSettingsFragment) target;
                AnalyticsLogger.instance.logSettingOpen("account_tickets", fragment.origin);
                fragment.navigate(new TicketsAndPassesSettingsFragment());
                break;
            case 2:
                IptRouteDetailFragment detail = (IptRouteDetailFragment) target;
                if (detail.map != null) {
                    boolean satellite = detail.map.getMapType() == 2;
                    detail.map.setMapType(satellite ? 1 : 2);
                    detail.binding.iconImage.setImageResource(satellite ? DrawableResources2.ic_map_type_satellite : DrawableResources2.ic_map_type_normal);
                }
                break;
            case 4:
                ((NotificationSettingsFragment) target).binding.bluetoothSwitch.toggle();
                break;
            case 6:
                new AccountClickListenerFour(12, target).onClick(v);
                break;
        }
    }
}
