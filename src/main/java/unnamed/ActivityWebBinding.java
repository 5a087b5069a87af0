package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebBinding extends ViewDataBinding {
    public final RelativeLayout container;
    public final Toolbar toolbar;
    public final WebView webView;

    public ActivityWebBinding(BindingComponent bindingComponent, View view, RelativeLayout relativeLayout, Toolbar toolbar, WebView webView) {
        super(bindingComponent, view, 0);
        this.container = relativeLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
