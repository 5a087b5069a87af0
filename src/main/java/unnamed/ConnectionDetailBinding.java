/*
 * Binds the connection detail layout. A static table maps view IDs to fixed slot indices and names
 * two included layouts, while a dirty-flag word tracks pending work. Invalidation marks this
 * binding and both included bindings before requesting a rebind. Executing clears the local flags
 * and then runs the included bindings. The flag word is only touched under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ConnectionDetailBinding extends FragmentIptRouteDetailBinding {
	/**
	 * Describes where the two included layouts attach; it is filled once in the static block.
	 */
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps each view ID to its slot index among the layout's views.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * Zero means nothing local is pending.
	 */
	public long mDirtyFlags;

	public final void executeBindings() {
		synchronized(this) {
			// The flags are cleared before the included bindings run, so an invalidation arriving
			// meanwhile leaves new flags set.
			this.mDirtyFlags = 0L;
		}

		executeBindingsOn(toolbarBinding);
		executeBindingsOn(headerBinding);
	}

	public final boolean hasPendingBindings() {
		synchronized(this) {
			if(this.mDirtyFlags != 0L) {
				return true;
			}
		}
		// The included bindings are checked outside the lock; either one being pending makes the
		// whole layout pending.
		if(toolbarBinding.hasPendingBindings()) {
			return true;
		}
		return headerBinding.hasPendingBindings();
	}

	public final void invalidateAll() {
		// marks all bindings of this layout as dirty
		synchronized(this) {
			// Any nonzero value makes hasPendingBindings report true until executeBindings resets
			// the word.
			this.mDirtyFlags = 4L;
		}

		toolbarBinding.invalidateAll();
		headerBinding.invalidateAll();
		// requestRebind() runs only after both included bindings have been flagged as well.
		this.requestRebind();
	}

	public ConnectionDetailBinding(DataBindingComponent bindingComponent, View root, Button button1, Button button2, LinearLayout layout1, Button button3, LinearLayout layout2, CardView card1, CardView card2, CardView card3, CardView card4, FrameLayout frame1, FrameLayout frame2, ImageView image, ToolbarBinding toolbar, LinearLayout layout3, LinearLayout layout4, LinearLayout layout5, LinearLayout layout6, LinearLayout layout7, ActionButtonsBinding actionButtons, NestedScrollView scrollView, SwipeRefreshLayout swipeRefreshLayout, TextView text1, TextView text2, TextView text3, TextView text4, TextView text5) {
		super(bindingComponent, root, button1, button2, layout1, button3, layout2, card1, card2, card3, card4, frame1, frame2, image, toolbar, layout3, layout4, layout5, layout6, layout7, actionButtons, scrollView, swipeRefreshLayout, text1, text2, text3, text4, text5);
	}

	static {
		// Slots start at 4 because indices 0 to 3 are used by the include entries below.
		sViewsWithIds.put(ViewIds.swipe_refresh_layout, 4);
		sViewsWithIds.put(ViewIds.fl_map_btn, 5);
		sViewsWithIds.put(ViewIds.cv_map_type, 6);
		sViewsWithIds.put(ViewIds.iv_map_type, 7);
		sViewsWithIds.put(ViewIds.cv_my_location, 8);
		sViewsWithIds.put(ViewIds.ll_bts, 9);
		sViewsWithIds.put(ViewIds.ll_bts_header, 10);
		sViewsWithIds.put(ViewIds.tv_departure, 11);
		sViewsWithIds.put(ViewIds.tv_info, 12);
		sViewsWithIds.put(ViewIds.tv_arrival, 13);
		sViewsWithIds.put(ViewIds.separator, 14);
		sViewsWithIds.put(ViewIds.sc_segment, 15);
		sViewsWithIds.put(ViewIds.ll_segments, 16);
		sViewsWithIds.put(ViewIds.btn_end_route, 17);
		sViewsWithIds.put(ViewIds.cv_feedback, 18);
		sViewsWithIds.put(ViewIds.rl_advanced_mhd, 19);
		sViewsWithIds.put(ViewIds.iv_feedback, 20);
		sViewsWithIds.put(ViewIds.tv_feedback_title, 21);
		sViewsWithIds.put(ViewIds.iv_feedback_arrow, 22);
		sViewsWithIds.put(ViewIds.fl_bottom_btn, 23);
		sViewsWithIds.put(ViewIds.ll_change_route, 24);
		sViewsWithIds.put(ViewIds.fl_change_route, 25);
		sViewsWithIds.put(ViewIds.btn_change_route, 26);
		sViewsWithIds.put(ViewIds.tv_change_route_info, 27);
		sViewsWithIds.put(ViewIds.cv_not_available, 28);
		sViewsWithIds.put(ViewIds.iv_not_available, 29);
		sViewsWithIds.put(ViewIds.tv_not_available_title, 30);
		sViewsWithIds.put(ViewIds.tv_not_available_msg, 31);
		sViewsWithIds.put(ViewIds.tv_not_available_close, 32);
		sViewsWithIds.put(ViewIds.v_divider_not_available, 33);
		sViewsWithIds.put(ViewIds.btn_find_another_route, 34);
		sViewsWithIds.put(ViewIds.btn_close_not_available, 35);
		sViewsWithIds.put(ViewIds.btn_find_alternative_parking, 36);
		// 37 slots cover indices 0 through 36, the highest value put into the map above.
		ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(37);
		sIncludes = includes;
		// The view at index 0 hosts layout_toolbar, whose binding sits at index 2.
		includes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{LayoutRes.layout_toolbar});
		// Likewise, the view at index 1 hosts the action buttons layout at index 3.
		includes.setIncludes(1, new String[]{"layout_connection_detail_action_btns"}, new int[]{3}, new int[]{LayoutRes.layout_connection_detail_action_btns});
	}
}
