package unnamed;

import android.view.View;

/** The account settings' row for tickets and passes: it opens their settings (job 22). */
public final class AccountClickListenerThree implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AccountClickListenerThree(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        AccountSettingsFragment fragment = (AccountSettingsFragment) target;
        AnalyticsLogger.instance.logSettingOpen("account_tickets", fragment.origin);
        fragment.navigate(new TicketsAndPassesSettingsFragment());
    }
}
