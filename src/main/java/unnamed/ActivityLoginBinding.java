/*
 * Holds view references for a form with two input layouts and their edit texts, two buttons, an
 * icon, a scroll view, a refresh layout and three text views. A subclass passes the views in, and
 * each is stored once in the field of the same name.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The fields are declared in a different order from the constructor parameters. Assignment goes by
 * name, so reordering the declarations changes nothing.
 */
public abstract class ActivityLoginBinding extends AbstractViewBinding {
    public final Button positiveButton;
    public final AppCompatEditText firstEditText;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView thirdTextView;
    public final ScrollView scrollView;
    public final Button negativeButton;
    public final ImageView iconView;
    public final TextInputLayout secondInputLayout;
    public final AppCompatEditText secondEditText;
    public final TextInputLayout firstInputLayout;
    public final TextView firstTextView;
    public final TextView secondTextView;

    /**
     * Views come in grouped by type: buttons, edit texts, icon, scroll view, refresh layout, input
     * layouts, then text views. Within a group, swapping two arguments of the same type compiles
     * and silently exchanges the fields.
     */
    public ActivityLoginBinding(DataBindingComponent component, View view,
                                Button positiveButton, Button negativeButton,
                                AppCompatEditText firstEditText, AppCompatEditText secondEditText,
                                ImageView iconView, ScrollView scrollView,
                                SwipeRefreshLayout refreshLayout,
                                TextInputLayout firstInputLayout, TextInputLayout secondInputLayout,
                                TextView firstTextView, TextView secondTextView, TextView thirdTextView) {
        // 0 local fields, so nothing is observed and no rebind is ever triggered by field changes.
        super(component, view, 0);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.iconView = iconView;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }
}
