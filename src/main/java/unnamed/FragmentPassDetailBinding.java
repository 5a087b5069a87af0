/*
 * Holds direct references to the views of a pass detail layout, so code reaches each view as a
 * field instead of looking it up. The views arrive already located through the constructor. The
 * included sub-layout comes as its own binding object, so its views are reached through
 * includedBinding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPassDetailBinding extends AbstractViewBinding {
    public final Button actionButton;
    public final FrameLayout contentFrame;
    public final LinearLayout contentLayout;
    public final IncludedLayoutBinding includedBinding;
    public final LinearLayout headerLayout;
    public final RelativeLayout headerRelativeLayout;
    public final TextView subtitleView;
    public final TextView detailView;
    public final TextView footerView;
    public final TextView statusView;
    public final TextView titleView;

    /**
     * Argument order is title, subtitle, detail, footer and status after the two header layouts,
     * which differs from the field declaration order. Callers must follow the parameter list, not
     * the fields.
     */
    public FragmentPassDetailBinding(
            final DataBindingComponent _bindingComponent,
            final View _root,
            final Button actionButton,
            final FrameLayout contentFrame,
            final LinearLayout contentLayout,
            final IncludedLayoutBinding includedBinding,
            final LinearLayout headerLayout,
            final RelativeLayout headerRelativeLayout,
            final TextView titleView,
            final TextView subtitleView,
            final TextView detailView,
            final TextView footerView,
            final TextView statusView
    ) {
        // The component and root are passed to the base binding together with the constant 1.
        super(_bindingComponent, _root, 1);
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
        this.contentLayout = contentLayout;
        this.includedBinding = includedBinding;
        this.headerLayout = headerLayout;
        this.headerRelativeLayout = headerRelativeLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.footerView = footerView;
        this.statusView = statusView;
    }
}
