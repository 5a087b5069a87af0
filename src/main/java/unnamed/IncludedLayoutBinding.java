/*
 * Holds the views of one pass list item so other code can reach them as typed fields. The
 * constructor receives every view, stores each in the field of the same name and hands the root to
 * the parent binding; the class keeps no other state and has no logic.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the item_pass layout. The constructor takes them in the order the app's mapper hands them: the ids in
 * alphabetical order (divider_pass_action, fm_pass_alpha, the root, iv_pass_action, ..., tv_pass_zone_top).
 */
public abstract class IncludedLayoutBinding extends AbstractViewBinding {
    /**
     * These fields are declared in a different order from the constructor parameters, so a field's
     * place here says nothing about where its view is passed.
     */
    public final View overlayView;
    public final View lineTop;
    public final View lineBottom;
    public final ImageView iconView;
    public final ImageView typeIcon;
    public final View warningView;
    public final TextView validityView;
    public final ProgressBar progressBar;
    public final TextView zoneLabelView;
    public final TextView zoneCountView;
    public final TextView durationLabel;
    public final TextView typeShortLabel;
    public final TextView typeLabel;
    public final TextView durationValue;
    public final View zoneBottomView;

    /**
     * Views arrive by position, so swapping two parameters of the same type, such as typeIcon and
     * iconView or any two TextViews, still compiles but wires a field to the wrong view.
     */
    public IncludedLayoutBinding(DataBindingComponent bindingComponent, View root,
            View lineTop,
            View overlayView,
            View zoneBottomView,
            View lineBottom,
            ImageView typeIcon,
            ImageView iconView,
            View warningView,
            ProgressBar progressBar,
            TextView validityView,
            TextView durationLabel,
            TextView durationValue,
            TextView typeShortLabel,
            TextView typeLabel,
            TextView zoneLabelView,
            TextView zoneCountView) {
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
