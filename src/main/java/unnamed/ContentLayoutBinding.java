/*
 * Holds the views of a layout with a web view inside a relative content layout, a frame container,
 * a button, and close and back icons, so screens can reach them without lookups. A concrete
 * subclass supplies the views to the constructor, which passes the component and the root view on
 * to the base binding with 0 as the third argument.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ContentLayoutBinding extends AbstractViewBinding {
    public final MaterialButton button;
    public final FrameLayout container;
    public final ImageView closeIcon;
    public final ImageView backIcon;
    public final RelativeLayout contentLayout;
    public final WebView webView;

    public ContentLayoutBinding(DataBindingComponent dataBindingComponent, View view, MaterialButton materialButton, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, RelativeLayout relativeLayout, WebView webView) {
        super(dataBindingComponent, view, 0);
        this.button = materialButton;
        this.container = frameLayout;
        this.closeIcon = imageView;
        this.backIcon = imageView2;
        this.contentLayout = relativeLayout;
        this.webView = webView;
    }
}
