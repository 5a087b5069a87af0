package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import cz.pelvedex.praguepublictransport.activities.ProfileEditActivity;

public final class NameFieldFocusListener implements View.OnFocusChangeListener {
    public NameFieldFocusListener() {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int unsetValue = ProfileEditActivity.unsetValue;
        // A single-space field round-trips: focus trims it to empty, and leaving it empty puts the
        // space back.
        if (hasFocus) {
            AppCompatEditText nameEditText = (AppCompatEditText)view;

            // Remove prefilled spaces when text is focused.
            String text = ProfileEditActivity.getTrimmedText(nameEditText);
            nameEditText.setText(text);
            // Move the cursor to the end.
            nameEditText.setSelection(text.length());
        } else {
            AppCompatEditText nameEditText = (AppCompatEditText)view;
            // Text of only spaces is not empty here, so it is kept.
            if (TextUtils.isEmpty(nameEditText.getText())) {
                // Put a single space back when the field is left empty.
                nameEditText.setText(" ");
            }

        }
    }
}
