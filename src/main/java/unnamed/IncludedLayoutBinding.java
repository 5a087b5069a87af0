package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the item_pass layout.
 */
public abstract class IncludedLayoutBinding extends AbstractViewBinding {
    public final View overlayView;
    public final FrameLayout lineTop;
    public final FrameLayout lineBottom;
    public final ImageView iconView;
    public final ImageView typeIcon;
    public final ImageView warningView;
    public final TextView validityView;
    public final ProgressBar progressBar;
    public final TextView zoneLabelView;
    public final TextView zoneCountView;
    public final TextView durationLabel;
    public final TextView typeShortLabel;
    public final TextView typeLabel;
    public final TextView durationValue;
    public final TextView zoneBottomView;

    public IncludedLayoutBinding(DataBindingComponent bindingComponent, View root,
            View overlayView,
            FrameLayout lineTop,
            FrameLayout lineBottom,
            ImageView iconView,
            ImageView typeIcon,
            ImageView warningView,
            TextView validityView,
            ProgressBar progressBar,
            TextView zoneLabelView,
            TextView zoneCountView,
            TextView durationLabel,
            TextView typeShortLabel,
            TextView typeLabel,
            TextView durationValue,
            TextView zoneBottomView) {
        super(bindingComponent, root, 0);
        this.overlayView = overlayView;
        this.lineTop = lineTop;
        this.lineBottom = lineBottom;
        this.iconView = iconView;
        this.typeIcon = typeIcon;
        this.warningView = warningView;
        this.validityView = validityView;
        this.progressBar = progressBar;
        this.zoneLabelView = zoneLabelView;
        this.zoneCountView = zoneCountView;
        this.durationLabel = durationLabel;
        this.typeShortLabel = typeShortLabel;
        this.typeLabel = typeLabel;
        this.durationValue = durationValue;
        this.zoneBottomView = zoneBottomView;
    }
}
