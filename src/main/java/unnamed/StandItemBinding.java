/*
 * Abstract data-binding holder for an item with logo and favorite images, a container, and title,
 * subtitle and price texts. The constructor stores the views it is given, and the static inflate
 * obtains an instance through DataBindingUtil.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class StandItemBinding extends AbstractViewBinding {
    public static final int NO_FLAGS;
    public final ImageView logoImage;
    public final TextView priceText;
    public final ImageView favoriteImage;
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Views come only from the arguments; their order differs from the field order, with priceText
     * passed last.
     */
    public StandItemBinding(DataBindingComponent bindingComponent, View view, ImageView logoImage, ImageView favoriteImage, LinearLayout container, TextView titleText, TextView subtitleText, TextView priceText) {
        super(bindingComponent, view, 0);
        this.logoImage = logoImage;
        this.favoriteImage = favoriteImage;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    public static StandItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The generic return of DataBindingUtil.inflate is typed to this class; attachToParent is
        // forwarded unchanged, so when it is true the inflated root is added to parent.
        return DataBindingUtil.inflate(inflater, LayoutRes.dialog_basic_error, parent, attachToParent);
    }
}
