package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.AppIdentifierQrCodeActivity;
import cz.pelvedex.praguepublictransport.activities.ForgottenPasswordActivity;
import cz.pelvedex.praguepublictransport.activities.LoginActivity;

/**
 * kind 0: the NFC icon of the identifier code screen opens the NFC info as its menu item does;
 * kind 2: the login screen's forgotten-password link; kind 5: the search's date and time field
 * opens the date and time picker.
 */
public final class DateFieldClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DateFieldClick(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                AppIdentifierQrCodeActivity activity = (AppIdentifierQrCodeActivity) target;
                activity.onOptionsItemSelected(activity.nfcMenuItem);
                break;
            }
            case 2: {
                LoginActivity activity = (LoginActivity) target;
                activity.startActivity(new Intent(activity, ForgottenPasswordActivity.class));
                break;
            }
            default: {
                SearchFragment fragment = (SearchFragment) target;
                Bundle args = new Bundle();
                args.putLong(DateTimeDialogFragment.KEY_DEF_VALUE, fragment.dateTime.getMillis());
                args.putBoolean(DateTimeDialogFragment.KEY_IS_DEP, fragment.departure);
                args.putBoolean(DateTimeDialogFragment.KEY_SHOW_ARR_DEP_SWITCH, true);
                DateTimeDialogFragment dialog = new DateTimeDialogFragment();
                dialog.setArguments(args);
                dialog.show(fragment.getChildFragmentManager(), "cz.pelvedex.praguepublictransport.dialogs.DateTimeDialog");
                break;
            }
        }
    }
}
