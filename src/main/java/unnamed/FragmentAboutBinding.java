/*
 * Abstract holder for the about screen's views, filled by a subclass through the constructor: the
 * included toolbar's binding and two text views, one for links and one for the version. The fields
 * are final, so each is set once.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the fragment_about layout.
 */
public abstract class FragmentAboutBinding extends AbstractViewBinding {
    public final ToolbarBinding toolbarBinding;
    public final TextView linksText;
    public final TextView versionText;

    public FragmentAboutBinding(DataBindingComponent bindingComponent, View root,
            ToolbarBinding toolbarBinding,
            TextView linksText,
            TextView versionText) {
        super(bindingComponent, root, 1);
        this.toolbarBinding = toolbarBinding;
        this.linksText = linksText;
        this.versionText = versionText;
    }
}
