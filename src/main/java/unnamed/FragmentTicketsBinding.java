/*
 * Binds a tickets screen layout whose own binding work is handing off to its two included child
 * bindings, header and progressView. A dirty-flag word, read and written only under the instance
 * lock, records pending rebinds. invalidateAll marks it and passes the invalidation to both
 * children before scheduling a rebind. executeBindings clears it and then runs the children.
 * hasPendingBindings checks it first and then asks each child. The static tables tell the binding
 * base class where the included layouts and the ID-addressed views sit.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentTicketsBinding extends ScrollableListBinding {
	/**
	 * Included-layout table: the include under view slot 0 fills binding slot 2 and the one under
	 * slot 1 fills slot 3.
	 */
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps view IDs to binding slots 4 through 12, which continue after the two included-layout
	 * slots.
	 */
	public static final SparseIntArray sViewsWithIds;
	/**
	 * Bitmask of pending changes; any nonzero value means a rebind is due, and invalidateAll sets
	 * it to 4.
	 */
	public long mDirtyFlags;

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// Flags are cleared under the lock before the children run, so an invalidation
			// arriving during child work sets them again and is not lost.
			this.mDirtyFlags = 0;
		}
		executeBindingsOn(this.header);
		executeBindingsOn(this.progressView);
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		// This binding's own flags are clean here, but pending work in either included binding
		// still counts as pending for the whole layout.
		if (this.header.hasPendingBindings()) {
			return true;
		}
		if (this.progressView.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 4;
		}
		this.header.invalidateAll();
		this.progressView.invalidateAll();
		this.requestRebind();
	}

	static {
		// 13 slots cover indexes 0 to 12, the highest slot used in the tables below.
		sIncludes = new ViewDataBinding.IncludedLayouts(13);
		sIncludes.setIncludes(0, new String[]{"layout_banners"}, new int[]{2}, new int[]{LayoutRes.layout_banners});
		sIncludes.setIncludes(1, new String[]{"item_ticket"}, new int[]{3}, new int[]{LayoutRes.item_ticket});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(ViewIds.status_bar_scrim, 4);
		sViewsWithIds.put(ViewIds.layout_app_bar, 5);
		sViewsWithIds.put(ViewIds.toolbar, 6);
		sViewsWithIds.put(ViewIds.shadow_tts_1, 7);
		sViewsWithIds.put(ViewIds.scroll_view, 8);
		sViewsWithIds.put(ViewIds.tv_main_info, 9);
		sViewsWithIds.put(ViewIds.layout_alternative, 10);
		sViewsWithIds.put(ViewIds.rv_alternatives, 11);
		sViewsWithIds.put(ViewIds.tv_alternative_info, 12);
	}

	public FragmentTicketsBinding(DataBindingComponent bindingComponent, View view, LinearLayout alternativeLayout, HeaderBinding layout_banners2, LinearLayout ticketLayout, ItemTicketBinding item_ticket2, RecyclerView alternativesView, NestedScrollView nestedScrollView, View view2, androidx.appcompat.widget.Toolbar toolbar, TextView alternativeInfoView, TextView mainInfoView) {
		super(bindingComponent, view, alternativeLayout, layout_banners2, ticketLayout, item_ticket2, alternativesView, nestedScrollView, view2, toolbar, alternativeInfoView, mainInfoView);
	}
}
