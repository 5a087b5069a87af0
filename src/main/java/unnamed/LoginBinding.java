/*
 * Concrete binding for the login screen that hands its twelve views straight to
 * ActivityLoginBinding and has no variables to bind. Unlike the other binding constructors in this
 * document, this one does not map views, set the root tag or call invalidateAll. mDirtyFlags
 * therefore starts at 0, and hasPendingBindings reports false until invalidateAll sets the flag to
 * 1 and requests a rebind. executeBindings only clears the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginBinding extends ActivityLoginBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public LoginBinding(DataBindingComponent component, View root, Button button, Button button1,
                        AppCompatEditText editText, AppCompatEditText editText1, ImageView imageView, ScrollView scrollView,
                        SwipeRefreshLayout refreshLayout, TextInputLayout textInputLayout, TextInputLayout textInputLayout1,
                        TextView textView, TextView textView1, TextView textView2) {
        // The caller supplies views that are already resolved; their order must match the
        // ActivityLoginBinding constructor parameters exactly.
        super(component, root, button, button1, editText, editText1, imageView, scrollView,
                refreshLayout, textInputLayout, textInputLayout1, textView, textView1, textView2);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // Maps 13 view ids to indices 1 through 13 in the form ViewDataBinding.mapBindings
        // expects, with index 0 left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tv_later, 1);
        sViewsWithIds.put(ViewIds.iv_back, 2);
        sViewsWithIds.put(ViewIds.scroll_view, 3);
        sViewsWithIds.put(ViewIds.layout_content, 4);
        sViewsWithIds.put(ViewIds.cv_login, 5);
        sViewsWithIds.put(ViewIds.tiet_email, 6);
        sViewsWithIds.put(ViewIds.et_email, 7);
        sViewsWithIds.put(ViewIds.tiet_password, 8);
        sViewsWithIds.put(ViewIds.et_password, 9);
        sViewsWithIds.put(ViewIds.btn_login, 10);
        sViewsWithIds.put(ViewIds.tv_forgotten_password, 11);
        sViewsWithIds.put(ViewIds.btn_registration, 12);
        sViewsWithIds.put(ViewIds.tv_redeem_code, 13);
    }
}
