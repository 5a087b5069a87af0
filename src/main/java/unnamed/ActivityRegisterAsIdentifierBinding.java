/*
 * Abstract holder for the views of the register-as-identifier screen. A concrete subclass fills
 * them once through the constructor, and they are never reassigned. Three requirement rows (phone
 * state, account and photo) each have an ImageView icon and a CustomProgressBar. A transfer-passes
 * row groups a RelativeLayout, a SwitchCompat and two TextViews, next to the title, description,
 * back button and create button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Views of the activity_register_as_identifier layout.
 */
public abstract class ActivityRegisterAsIdentifierBinding extends AbstractViewBinding {
    public final Button createButton;
    public final FrameLayout actionContainer;
    public final ImageView backButton;
    public final ImageView successIcon;
    public final ImageView phoneStateIcon;
    public final ImageView accountIcon;
    public final ImageView photoIcon;
    public final LinearLayout requirementsContainer;
    public final NestedScrollView scrollView;
    public final CustomProgressBar phoneStateProgress;
    public final CustomProgressBar accountProgress;
    public final CustomProgressBar photoProgress;
    public final RelativeLayout transferPassesLayout;
    public final SwitchCompat transferPassesSwitch;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView transferPassesTitle;
    public final TextView transferPassesDescription;

    /**
     * Each argument is assigned to the field of the same name, in the order given. Five
     * ImageViews, three CustomProgressBars and four TextViews share a type, so a subclass that
     * swaps two of them still compiles but wires the wrong view.
     */
    public ActivityRegisterAsIdentifierBinding(DataBindingComponent bindingComponent, View root,
            Button createButton,
            FrameLayout actionContainer,
            ImageView backButton,
            ImageView successIcon,
            ImageView phoneStateIcon,
            ImageView accountIcon,
            ImageView photoIcon,
            LinearLayout requirementsContainer,
            NestedScrollView scrollView,
            CustomProgressBar phoneStateProgress,
            CustomProgressBar accountProgress,
            CustomProgressBar photoProgress,
            RelativeLayout transferPassesLayout,
            SwitchCompat transferPassesSwitch,
            TextView titleText,
            TextView descriptionText,
            TextView transferPassesTitle,
            TextView transferPassesDescription) {
        // The third argument is the same 0 that the other view-only bindings in this package pass
        // to their base constructor.
        super(bindingComponent, root, 0);
        this.createButton = createButton;
        this.actionContainer = actionContainer;
        this.backButton = backButton;
        this.successIcon = successIcon;
        this.phoneStateIcon = phoneStateIcon;
        this.accountIcon = accountIcon;
        this.photoIcon = photoIcon;
        this.requirementsContainer = requirementsContainer;
        this.scrollView = scrollView;
        this.phoneStateProgress = phoneStateProgress;
        this.accountProgress = accountProgress;
        this.photoProgress = photoProgress;
        this.transferPassesLayout = transferPassesLayout;
        this.transferPassesSwitch = transferPassesSwitch;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.transferPassesTitle = transferPassesTitle;
        this.transferPassesDescription = transferPassesDescription;
    }
}
