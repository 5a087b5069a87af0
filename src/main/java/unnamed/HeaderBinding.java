package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the layout_banners layout.
 */
public abstract class HeaderBinding extends AbstractViewBinding {
    public final ImageView headerBackground;
    public final RelativeLayout headerContainer;
    public final TextView headerDetail;
    public final ImageView headerIcon;
    public final View headerIndicator;
    public final LinearLayout headerRoot;
    public final TextView headerSubtitle;
    public final TextView headerTitle;

    public HeaderBinding(DataBindingComponent bindingComponent, View root,
            ImageView headerBackground,
            RelativeLayout headerContainer,
            TextView headerDetail,
            ImageView headerIcon,
            View headerIndicator,
            LinearLayout headerRoot,
            TextView headerSubtitle,
            TextView headerTitle) {
        super(bindingComponent, root, 0);
        this.headerBackground = headerBackground;
        this.headerContainer = headerContainer;
        this.headerDetail = headerDetail;
        this.headerIcon = headerIcon;
        this.headerIndicator = headerIndicator;
        this.headerRoot = headerRoot;
        this.headerSubtitle = headerSubtitle;
        this.headerTitle = headerTitle;
    }
}
