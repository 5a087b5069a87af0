/*
 * Data-binding holder for the billing details screen. Its constructor receives every view already
 * inflated and stores it in a final field: the save button, eight text fields, a progress
 * container, the layouts, a scroll view, a divider, a switch and a toolbar. The fields are public
 * and are never reassigned, so callers read the views directly from the binding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBillingDetailsBinding extends AbstractViewBinding {
    public final Button saveButton;
    public final AppCompatEditText passwordField;
    public final AppCompatEditText emailField;
    public final AppCompatEditText nicknameField;
    public final AppCompatEditText phoneField;
    public final AppCompatEditText nameField;
    public final AppCompatEditText addressField;
    public final AppCompatEditText zipField;
    public final AppCompatEditText cityField;
    public final FrameLayout progressContainer;
    public final LinearLayout contentLayout;
    public final RelativeLayout rootLayout;
    public final NestedScrollView scrollView;
    public final View divider;
    public final SwitchCompat switchToggle;
    public final Toolbar toolbar;

    /**
     * Parameters are assigned in order. The eight text fields share one type, so they must arrive
     * as password, email, nickname, phone, name, address, zip, city. Swapping two of them still
     * compiles but binds the wrong views. The base constructor gets the data-binding component,
     * the root view and 0.
     */
    public ActivityBillingDetailsBinding(DataBindingComponent dataBindingComponent, View view, Button button, AppCompatEditText appCompatEditText, AppCompatEditText appCompatEditText2, AppCompatEditText appCompatEditText3, AppCompatEditText appCompatEditText4, AppCompatEditText appCompatEditText5, AppCompatEditText appCompatEditText6, AppCompatEditText appCompatEditText7, AppCompatEditText appCompatEditText8, FrameLayout frameLayout, LinearLayout linearLayout, RelativeLayout relativeLayout, NestedScrollView nestedScrollView, View view2, SwitchCompat switchCompat, Toolbar toolbar) {
        super(dataBindingComponent, view, 0);
        this.saveButton = button;
        this.passwordField = appCompatEditText;
        this.emailField = appCompatEditText2;
        this.nicknameField = appCompatEditText3;
        this.phoneField = appCompatEditText4;
        this.nameField = appCompatEditText5;
        this.addressField = appCompatEditText6;
        this.zipField = appCompatEditText7;
        this.cityField = appCompatEditText8;
        this.progressContainer = frameLayout;
        this.contentLayout = linearLayout;
        this.rootLayout = relativeLayout;
        this.scrollView = nestedScrollView;
        this.divider = view2;
        this.switchToggle = switchCompat;
        this.toolbar = toolbar;
    }
}
