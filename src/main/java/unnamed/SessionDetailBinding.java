/*
 * Holds the views of one inflated layout for data binding. Each constructor argument is stored in
 * several fields, so different screens reach the same view under their own names. A change made
 * through one name, such as setting text on descriptionText, also shows through its aliases, here
 * titleText.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SessionDetailBinding extends AbstractViewBinding {
    public final Button actionButton;
    public final LinearLayout bodyLayout;
    public final RelativeLayout footerLayout;
    public final LinearLayout headerLayout;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final TextView subtitleText;
    public final TextView titleText;
    /** The profile's photo-status warning names the message, the warning icon and the expand arrow so. */
    public final TextView descriptionText;
    public final ImageView iconImage;
    public final ImageView closeButton;
    /** The parking feedback screen shows the warning's icon and title and hides its arrow, content and button under these names. */
    public final ImageView infoImage;
    public final TextView warningText;
    public final ImageView lowerLabel;
    public final LinearLayout upperLabel;
    public final Button rangeHint;

    public SessionDetailBinding(DataBindingComponent bindingComponent, View view, Button button, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout, TextView textView, TextView textView2) {
        super(bindingComponent, view, 0);
        // Aliases: button is actionButton and rangeHint; imageView is iconLeft, closeButton and
        // lowerLabel; imageView2 is iconRight, iconImage and infoImage. linearLayout is
        // headerLayout and upperLabel; textView is titleText and descriptionText; textView2 is
        // subtitleText and warningText. Only bodyLayout and footerLayout have a single name.
        this.actionButton = button;
        this.iconLeft = imageView;
        this.iconRight = imageView2;
        this.headerLayout = linearLayout;
        this.bodyLayout = linearLayout2;
        this.footerLayout = relativeLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.descriptionText = textView;
        this.iconImage = imageView2;
        this.closeButton = imageView;
        this.infoImage = imageView2;
        this.warningText = textView2;
        this.lowerLabel = imageView;
        this.upperLabel = linearLayout;
        this.rangeHint = button;
    }
}
