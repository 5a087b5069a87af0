/*
 * Holds the loading_view layout's container, progress bar and text as final fields, each set once
 * in the constructor. The class is abstract, so instances come from a subclass.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Views of the loading_view layout.
 */
public abstract class ProgressBarBinding extends AbstractViewBinding {
    public final LinearLayout loadingLayout;
    public final CustomProgressBar progressBar;
    public final TextView loadingText;

    public ProgressBarBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout loadingLayout,
            CustomProgressBar progressBar,
            TextView loadingText) {
        super(bindingComponent, root, 0);
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
    }
}
