/*
 * Holds the three views of a line filter item as final fields, assigned once in the constructor
 * after the binding component and root go to AbstractViewBinding. No inflate method is declared
 * here.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the item_line_filter layout.
 */
public abstract class ViewDataBindingBase extends AbstractViewBinding {
    public final ImageView ivSelected;
    public final TextView tvSubTitle;
    public final TextView tvTitle;

    public ViewDataBindingBase(DataBindingComponent bindingComponent, View root,
            ImageView ivSelected,
            TextView tvSubTitle,
            TextView tvTitle) {
        super(bindingComponent, root, 0);
        this.ivSelected = ivSelected;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }
}
