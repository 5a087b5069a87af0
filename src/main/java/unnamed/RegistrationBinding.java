package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the registration form. The constructor takes its views directly and calls neither
 * mapBindings nor invalidateAll().
 */
public final class RegistrationBinding extends FormLayoutBinding {
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts at 0, so hasPendingBindings() reports false until invalidateAll() is called.
     */
    public long mDirtyFlags;

    public RegistrationBinding(
            final DataBindingComponent bindingComponent,
            final View view,
            final Button registerButton,
            final CheckBox confirmCheckBox,
            final AppCompatEditText firstInput,
            final AppCompatEditText secondInput,
            final AppCompatEditText thirdInput,
            final ImageView backImage,
            final ScrollView scrollView,
            final SwipeRefreshLayout refreshLayout,
            final TextInputLayout firstInputLayout,
            final TextInputLayout secondInputLayout,
            final TextView firstLabel,
            final TextView secondLabel
    ) {
        // The argument order must match the base constructor's parameters. Swapping two inputs of
        // the same type would still compile but bind the wrong view.
        super(
                bindingComponent,
                view,
                registerButton,
                confirmCheckBox,
                firstInput,
                secondInput,
                thirdInput,
                backImage,
                scrollView,
                refreshLayout,
                firstInputLayout,
                secondInputLayout,
                firstLabel,
                secondLabel
        );
    }

    // reports whether any bindings are still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    // marks everything dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // nothing to bind, only clears the dirty flags
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    static {
        // The ids take slots 1 to 14, with slot 0 left for the root. This class's constructor
        // takes views as arguments and never reads sViewsWithIds itself.
        final var sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.iv_back, 1);
        sparseIntArray.put(R.id.scroll_view, 2);
        sparseIntArray.put(R.id.layout_content, 3);
        sparseIntArray.put(R.id.cv_registration, 4);
        sparseIntArray.put(R.id.til_email, 5);
        sparseIntArray.put(R.id.et_email, 6);
        sparseIntArray.put(R.id.tv_password_strength, 7);
        sparseIntArray.put(R.id.til_password, 8);
        sparseIntArray.put(R.id.et_password, 9);
        sparseIntArray.put(R.id.til_password_confirm, 10);
        sparseIntArray.put(R.id.et_password_confirm, 11);
        sparseIntArray.put(R.id.chb_date_confirm, 12);
        sparseIntArray.put(R.id.tv_registration_vop, 13);
        sparseIntArray.put(R.id.btn_registration, 14);
        sViewsWithIds = sparseIntArray;
    }
}
