/*
 * Data binding for a toolbar layout that holds the app bar, a header and a footer container, the
 * toolbar and its title view. The views are fixed at construction, and subclasses do the binding
 * work.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarLayoutBinding extends AbstractViewBinding {
    public final AppBarLayout appBar;
    public final LinearLayout footerContainer;
    public final LinearLayout headerContainer;
    public final Toolbar toolbar;
    public final TextView title;

    /**
     * The two LinearLayout arguments are positional: the first becomes headerContainer and the
     * second footerContainer.
     */
    public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View view, AppBarLayout appBarLayout, LinearLayout linearLayout, LinearLayout secondLinearLayout, Toolbar toolbar, TextView textView) {
        super(bindingComponent, view, 0);
        this.appBar = appBarLayout;
        this.headerContainer = linearLayout;
        this.footerContainer = secondLinearLayout;
        this.toolbar = toolbar;
        this.title = textView;
    }
}
