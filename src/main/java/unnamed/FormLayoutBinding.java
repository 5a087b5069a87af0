/*
 * Holds typed references to the views of a form screen: three text inputs (the first two wrapped
 * in TextInputLayouts), an agree checkbox, an action button, an icon, title and message texts, a
 * scroll view and a swipe-refresh layout. The constructor forwards the binding component and root
 * to the base class with 0 as the third argument and stores each view once. The class is abstract,
 * so a subclass supplies the rest of the binding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;

public abstract class FormLayoutBinding extends AbstractViewBinding {


    public final ImageView iconImage;

    public final Button actionButton;

    public final CheckBox agreeCheckBox;

    public final AppCompatEditText secondInput;

    public final TextInputLayout secondInputLayout;

    public final AppCompatEditText thirdInput;

    public final ScrollView contentScroll;

    public final TextView titleText;

    public final AppCompatEditText firstInput;

    public final TextView messageText;

    public final TextInputLayout firstInputLayout;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * Parameters come in a different order from the field declarations: button, checkbox, first to
     * third input, icon, scroll view, refresh layout, the two input layouts, title, message. Each
     * is stored as given, with no null check.
     */
    public FormLayoutBinding(DataBindingComponent bindingComponent,
                                View root,
                                Button actionButton,
                                CheckBox agreeCheckBox,
                                AppCompatEditText firstInput,
                                AppCompatEditText secondInput,
                                AppCompatEditText thirdInput,
                                ImageView iconImage, ScrollView contentScroll,
                                SwipeRefreshLayout refreshLayout,
                                TextInputLayout firstInputLayout,
                                TextInputLayout secondInputLayout,
                                TextView titleText,
                                TextView messageText) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.agreeCheckBox = agreeCheckBox;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.iconImage = iconImage;
        this.contentScroll = contentScroll;
        this.refreshLayout = refreshLayout;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
