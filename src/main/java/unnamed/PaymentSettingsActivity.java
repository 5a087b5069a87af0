package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** The payment settings (saved cards, receipts) of PaymentSettingsFragment as a screen of their own. */
public class PaymentSettingsActivity extends BaseToolbarActivity<AbstractViewBinding> {

    public static Intent view(Context context) {
        return new Intent(context, PaymentSettingsActivity.class);
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_base_with_toolbar;
    }

    @Override
    public final Integer getTitleRes() {
        return R.string.account_settings_payment_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.activity_base_with_toolbar_content_frame, new PaymentSettingsFragment(), null)
                    .commit();
        }
    }
}
