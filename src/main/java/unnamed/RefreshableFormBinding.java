/*
 * Data-binding base for a form screen with a submit button, three text inputs, a swipe-refresh
 * layout, a toolbar and a title. The generated subclass passes each view to the constructor, and
 * each is exposed as a final field.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshableFormBinding extends AbstractViewBinding {
    public RefreshableFormBinding(DataBindingComponent dataBindingComponent, View view, Button button, AppCompatEditText appCompatEditText, AppCompatEditText appCompatEditText2, AppCompatEditText appCompatEditText3, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, TextView textView) {
        super(dataBindingComponent, view, 0);
        // The fields are assigned only after super returns, so they are still null while the super
        // constructor runs.
        this.submitButton = button;
        this.nameInput = appCompatEditText;
        this.emailInput = appCompatEditText2;
        this.phoneInput = appCompatEditText3;
        this.refreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.titleText = textView;
    }

    public final Button submitButton;
    public final AppCompatEditText nameInput;
    public final AppCompatEditText emailInput;
    public final AppCompatEditText phoneInput;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;
    public final TextView titleText;
}
