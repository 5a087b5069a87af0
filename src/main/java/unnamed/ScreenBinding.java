/*
 * Abstract data binding base for a screen layout. It holds references to the screen's header and
 * footer containers, progress bar, filter container, scrolling content and toolbar. A generated
 * subclass looks these views up and passes them to the constructor, and code using the binding
 * reads them from these final fields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public abstract class ScreenBinding extends AbstractViewBinding {
    public final LinearLayout headerContainer;
    public final LinearLayout footerContainer;
    public final CustomProgressBar progressBar;
    public final RelativeLayout filterContainer;
    public final NestedScrollView scrollContainer;
    public final Toolbar toolbar;

    public ScreenBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout headerContainer, LinearLayout footerContainer, CustomProgressBar progressBar, RelativeLayout filterContainer, NestedScrollView scrollContainer, Toolbar toolbar) {
        super(dataBindingComponent, view, 0);
        this.headerContainer = headerContainer;
        this.footerContainer = footerContainer;
        this.progressBar = progressBar;
        this.filterContainer = filterContainer;
        this.scrollContainer = scrollContainer;
        this.toolbar = toolbar;
    }
}
