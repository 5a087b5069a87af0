/*
 * View binding for a tabbed tickets layout with a RelativeLayout root, passing the tab dots,
 * toolbar and page ViewPager to TabbedLayoutBinding. The only binding state is dirtyFlags, guarded
 * by this object's lock. It is set on construction and cleared by executeBindings, which updates
 * no views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TicketsBinding extends TabbedLayoutBinding {

	public static final SparseIntArray indexByViewId;
	static {
		indexByViewId = new SparseIntArray();
		indexByViewId.put(ViewIds.layout_app_bar, 1);
		indexByViewId.put(ViewIds.status_bar_scrim, 2);
		indexByViewId.put(ViewIds.toolbar, 3);
		indexByViewId.put(ViewIds.shadow_tts_1, 4);
		indexByViewId.put(ViewIds.vp_tickets_pages, 5);
		// These ids fill slots 1 to 6 after the root at slot 0, giving the 7 slots requested from
		// mapBindings; slots 1, 2 and 4 are mapped but not passed to the superclass.
		indexByViewId.put(ViewIds.tb_tickets_dots, 6);
	}

	public long dirtyFlags;


	public TicketsBinding(DataBindingComponent bindingComponent, View rootView) {
		this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 7, null, indexByViewId));
	}

	// Takes the views mapped once from the root layout
	private TicketsBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
		super(bindingComponent, rootView, (TabLayout) bindings[6]
				, (Toolbar) bindings[3]
				, (ViewPager) bindings[5]);
		dirtyFlags = -1L;
		((RelativeLayout) bindings[0]).setTag(null);
		setRootTag(rootView);
		// The -1 set above is replaced here by 1 before any bindings run.
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			dirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}
}
