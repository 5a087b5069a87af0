/*
 * Keeps final references to five views of a welcome screen, each set once by the constructor in
 * the order the parameters list them.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the fragment_guide_welcome layout.
 */
public abstract class FragmentGuideWelcomeBinding extends AbstractViewBinding {
    /**
     * Typed only as View, so a caller that needs a specific widget type must cast it, and a wrong
     * cast fails only at run time.
     */
    public final View content;
    public final Button firstButton;
    public final LinearLayout overlayView;
    public final Button secondButton;
    public final TextView titleView;

    public FragmentGuideWelcomeBinding(DataBindingComponent bindingComponent, View root,
            View content,
            Button firstButton,
            LinearLayout overlayView,
            Button secondButton,
            TextView titleView) {
        super(bindingComponent, root, 0);
        this.content = content;
        this.firstButton = firstButton;
        this.overlayView = overlayView;
        this.secondButton = secondButton;
        this.titleView = titleView;
    }
}
