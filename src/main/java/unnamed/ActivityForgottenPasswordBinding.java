/*
 * Holds the reset button, email input, back button and swipe-refresh layout of a password-reset
 * screen, each set once through the constructor by a subclass.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of the activity_forgotten_password layout.
 */
public abstract class ActivityForgottenPasswordBinding extends AbstractViewBinding {
    public final Button resetButton;
    public final AppCompatEditText emailInput;
    public final ImageView backButton;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public ActivityForgottenPasswordBinding(DataBindingComponent bindingComponent, View root,
            Button resetButton,
            AppCompatEditText emailInput,
            ImageView backButton,
            SwipeRefreshLayout swipeRefreshLayout) {
        // A local field count of 0 means the binding observes nothing. The fields are plain final
        // references.
        super(bindingComponent, root, 0);
        this.resetButton = resetButton;
        this.emailInput = emailInput;
        this.backButton = backButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
