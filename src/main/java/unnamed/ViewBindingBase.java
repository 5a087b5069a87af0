/*
 * Holds the views of the two information rows as final fields, set once by the constructor after
 * the binding component and root go to AbstractViewBinding. No inflate method is declared here.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the row_parking_more_information layout.
 */
public abstract class ViewBindingBase extends AbstractViewBinding {
    public final ImageView ivFirstInformation;
    public final ImageView ivSecondInformation;
    /**
     * Only the second row's container is held as a field; the first row is reached through its
     * image and text alone.
     */
    public final LinearLayout llSecondInformation;
    public final TextView tvFirstInformation;
    public final TextView tvSecondInformation;

    public ViewBindingBase(DataBindingComponent bindingComponent, View root,
            ImageView ivFirstInformation,
            ImageView ivSecondInformation,
            LinearLayout llSecondInformation,
            TextView tvFirstInformation,
            TextView tvSecondInformation) {
        super(bindingComponent, root, 0);
        this.ivFirstInformation = ivFirstInformation;
        this.ivSecondInformation = ivSecondInformation;
        this.llSecondInformation = llSecondInformation;
        this.tvFirstInformation = tvFirstInformation;
        this.tvSecondInformation = tvSecondInformation;
    }
}
