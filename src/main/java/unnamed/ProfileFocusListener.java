/*
 * Focus listener for a profile edit field. Gaining focus opens the birthdate picker with the
 * activity's current birthdate. Losing focus puts a single space into the field if it is empty,
 * and the view must be an AppCompatEditText.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import cz.pelvedex.praguepublictransport.activities.ProfileEditActivity;

public final class ProfileFocusListener implements View.OnFocusChangeListener {
    public final ProfileEditActivity activity;

    public ProfileFocusListener(ProfileEditActivity profileEditActivity) {
        this.activity = profileEditActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = ProfileEditActivity.unsetValue;
        if (hasFocus) {
            ProfileEditActivity activity = this.activity;
            activity.showBirthdatePicker(activity.birthdate);
            return;
        }
        AppCompatEditText appCompatEditText = (AppCompatEditText) view;
        // isEmpty is true for null or zero-length text; the space written in that case keeps the
        // field non-empty on later checks.
        if (TextUtils.isEmpty(appCompatEditText.getText())) {
            appCompatEditText.setText(" ");
        }
    }
}
