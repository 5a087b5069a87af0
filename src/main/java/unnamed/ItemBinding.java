/*
 * Data-binding class for the layout_guide_view_content layout. It holds the layout's button, two
 * images, container and two text views as fields, each set once in the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends AbstractViewBinding {
    public static final int DEFAULT_FLAGS = 0;
    public final Button button;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView subtitleView;

    public ItemBinding(DataBindingComponent bindingComponent, View view, Button button, ImageView imageLeft, ImageView imageRight, LinearLayout container, TextView title, TextView titleContainer) {
        super(bindingComponent, view, 0);
        this.button = button;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.container = container;
        this.titleView = title;
        // The titleContainer argument is stored as subtitleView.
        this.subtitleView = titleContainer;
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates through DataBindingUtil, which returns the generated binding for this layout.
        // With attachToParent true the root view is added to parent; otherwise parent only
        // supplies layout parameters.
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_guide_view_content, parent, attachToParent);
    }
}
