/*
 * Drives the password-visibility end icon of a text field layout: the icon is checkable and reads
 * as checked whenever the attached EditText is not masked by PasswordTransformationMethod.
 * Attaching a field or a state change resyncs the icon through refreshIconState, setUp masks the
 * text only for the listed input types, and tearDown masks it again without checking the type.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public final class PasswordToggleDelegate extends EndIconHandler {
    public EditText editText;
    public int endIconResId;
    public final IconClickListener onIconClickListener;

    @Override
    public final void onStateChanged() {
        refreshIconState();
    }

    @Override
    public final int getIconContentDescription() {
        return StringResources.password_toggle_content_description;
    }

    @Override
    public final int getIconDrawable() {
        return this.endIconResId;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.onIconClickListener;
    }

    @Override
    public final boolean isIconCheckable() {
        return true;
    }

    @Override
    public final boolean isIconChecked() {
        EditText editText = this.editText;
        // With no field attached the icon counts as checked; otherwise checked means the text is
        // currently shown unmasked.
        return editText == null || !(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        this.editText = editText;
        refreshIconState();
    }

    @Override
    public final void setUp() {
        EditText editText = this.editText;
        // Masks the text only for the password input types
        if (editText != null && (editText.getInputType() == 16 || editText.getInputType() == 128 || editText.getInputType() == 144 || editText.getInputType() == 224)) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void tearDown() {
        EditText editText = this.editText;
        if (editText != null) {
            // Reapplies masking regardless of input type, unlike setUp.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public PasswordToggleDelegate(com.google.android.material.textfield.a layout, int iconResId) {
        super(layout);
        // Starts from the default eye drawable; a nonzero iconResId replaces it, while 0 keeps the
        // default.
        this.endIconResId = DrawableResources2.design_password_eye;
        this.onIconClickListener = new IconClickListener(2, this);
        if (iconResId != 0) {
            this.endIconResId = iconResId;
        }
    }
}
