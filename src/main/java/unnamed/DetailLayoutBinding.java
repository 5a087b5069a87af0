package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Data-binding holder for a detail layout. Each field is a view from the inflated root, and the
 * header and footer are exposed as their own bindings.
 */
public abstract class DetailLayoutBinding extends AbstractViewBinding {
	public final CardView cardPrimary;

	public final CardView cardSecondary;

	public final FrameLayout frameFirst;

	public final FrameLayout frameSecond;

	public final FrameLayout frameThird;

	public final ImageView imageIcon;

	public final ToolbarBinding includedHeader;

	public final ActionButtonsBinding includedFooter;

	public final LinearLayout layoutFirst;

	public final LinearLayout layoutSecond;

	public final LinearLayout layoutThird;

	public final LinearLayout layoutFourth;

	public final SwipeRefreshLayout refreshLayout;

	public final TextView subtitleText;

	public final TextView titleText;

	public final TextView valueText;

	public final TextView noteText;

	public final View divider;

	/**
	 * Arguments are positional, and the footer binding comes after the four layouts rather than
	 * beside the header. Several parameters share a type, so a swap would still compile.
	 */
	public DetailLayoutBinding(DataBindingComponent component, View root, CardView cardPrimary,
                        CardView cardSecondary, FrameLayout frameFirst, FrameLayout frameSecond,
                        FrameLayout frameThird, ImageView imageIcon, ToolbarBinding toolbarBinding,
                        LinearLayout layoutFirst, LinearLayout layoutSecond, LinearLayout layoutThird,
                        LinearLayout layoutFourth, ActionButtonsBinding actionButtonsBinding,
                        SwipeRefreshLayout layout, TextView subtitleText, TextView titleText,
                        TextView valueText, TextView noteText, View divider) {
		// 2 is the local field count passed to ViewDataBinding; this class holds two included
		// bindings.
		super(component, root, 2);
		this.cardPrimary = cardPrimary;
		this.cardSecondary = cardSecondary;
		this.frameFirst = frameFirst;
		this.frameSecond = frameSecond;
		this.frameThird = frameThird;
		this.imageIcon = imageIcon;
		this.includedHeader = toolbarBinding;
		this.layoutFirst = layoutFirst;
		this.layoutSecond = layoutSecond;
		this.layoutThird = layoutThird;
		this.layoutFourth = layoutFourth;
		this.includedFooter = actionButtonsBinding;
		this.refreshLayout = layout;
		this.subtitleText = subtitleText;
		this.titleText = titleText;
		this.valueText = valueText;
		this.noteText = noteText;
		this.divider = divider;
	}
}
