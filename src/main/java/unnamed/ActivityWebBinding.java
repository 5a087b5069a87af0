/*
 * Holds the views of a web screen for data binding: the constructor passes the binding component
 * and root view up to the superclass and keeps final references to the container layout, the
 * toolbar and the web view.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebBinding extends AbstractViewBinding {
    public final RelativeLayout container;
    public final Toolbar toolbar;
    public final WebView webView;

    public ActivityWebBinding(DataBindingComponent bindingComponent, View view, RelativeLayout relativeLayout, Toolbar toolbar, WebView webView) {
        super(bindingComponent, view, 0);
        this.container = relativeLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
