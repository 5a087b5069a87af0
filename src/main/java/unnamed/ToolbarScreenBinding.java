/*
 * Abstract data-binding holder that keeps a toolbar and fifteen other views of one layout as
 * public final fields. The fields are set once in the constructor, after the component and root
 * view are passed to the base class.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarScreenBinding extends AbstractViewBinding
{

    public final View actionButton;

    public final View backButton;

    public final View bottomBar;

    public final View closeButton;

    public final View contentView;

    public final View emptyView;

    public final View errorView;

    public final View footerPanel;

    public final View headerPanel;

    public final View infoView;

    public final View leftPanel;

    public final View listView;

    public final View progressView;

    public final View rightPanel;

    public final View summaryView;

    /**
     * Only the toolbar has a narrower type than View, so it alone can be used as a Toolbar without
     * a cast.
     */
    public final Toolbar toolbar;

    /**
     * Parameter order differs from the field declaration order. Callers must pass views in the
     * constructor's order (toolbar, four panels, progress, empty, error, list, bottom bar, three
     * buttons, info, summary, content), and since all but the toolbar share the View type, the
     * compiler would not catch a swap.
     */
    public ToolbarScreenBinding(DataBindingComponent component, View root, final Toolbar toolbar,
            final View leftPanel, final View rightPanel, final View headerPanel, final View footerPanel,
            final View progressView, final View emptyView, final View errorView, final View listView,
            final View bottomBar, final View actionButton, final View closeButton, final View backButton,
            final View infoView, final View summaryView, final View contentView)
    {
        // The component and root go to the base class with a fixed 0 as the third argument.
        super(component, root, 0);
        this.toolbar = toolbar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.headerPanel = headerPanel;
        this.footerPanel = footerPanel;
        this.progressView = progressView;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.listView = listView;
        this.bottomBar = bottomBar;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.backButton = backButton;
        this.infoView = infoView;
        this.summaryView = summaryView;
        this.contentView = contentView;
    }
}
