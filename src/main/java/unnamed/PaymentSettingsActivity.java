package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
        // The fragment brings its own toolbar and makes it the action bar: this screen's would be a second one.
        toolbar.setVisibility(View.GONE);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.activity_base_with_toolbar_content_frame, new PaymentSettingsFragment(), null)
                    .commit();
        }
    }
}
