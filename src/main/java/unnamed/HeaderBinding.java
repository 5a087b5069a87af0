package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the layout_banners layout, in the order of BaseActivity.observeWorkers: the disruptions bar (headerRoot,
 * its icon headerContainer and text headerBackground), the announcement (headerTitle with headerSubtitle and
 * headerDetail) and the account photo warning (headerIcon with its text headerIndicator).
 */
public abstract class HeaderBinding extends AbstractViewBinding {
    public final TextView headerBackground;
    public final ImageView headerContainer;
    public final TextView headerDetail;
    public final RelativeLayout headerIcon;
    public final TextView headerIndicator;
    public final LinearLayout headerRoot;
    public final TextView headerSubtitle;
    public final RelativeLayout headerTitle;

    public HeaderBinding(DataBindingComponent bindingComponent, View root,
            TextView headerBackground,
            ImageView headerContainer,
            TextView headerDetail,
            RelativeLayout headerIcon,
            TextView headerIndicator,
            LinearLayout headerRoot,
            TextView headerSubtitle,
            RelativeLayout headerTitle) {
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
