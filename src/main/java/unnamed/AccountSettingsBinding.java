/*
 * Abstract data-binding class for an account-settings screen that holds four views: an action
 * button, an editable text field, an icon and a swipe-to-refresh container. A subclass looks up
 * the concrete views and hands them to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class AccountSettingsBinding extends AbstractViewBinding {
    public final Button actionButton;
    public final AppCompatEditText editField;
    public final ImageView iconView;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Stores the supplied views as they are. It passes 0 as the third argument to the parent
     * binding constructor, and the fields are final, so they cannot be swapped after construction.
     */
    public AccountSettingsBinding(DataBindingComponent dataBindingComponent, View root, Button actionButton, AppCompatEditText editField, ImageView iconView, SwipeRefreshLayout refreshLayout) {
        super(dataBindingComponent, root, 0);
        this.actionButton = actionButton;
        this.editField = editField;
        this.iconView = iconView;
        this.refreshLayout = refreshLayout;
    }
}
