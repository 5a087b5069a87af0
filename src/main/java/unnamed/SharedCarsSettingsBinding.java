package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Data binding class for shared cars settings screen.
 *
 * Binds UI elements for configuring shared car service preferences including:
 * - Enable/disable shared cars feature
 * - Fuel type selection (combustion/electric)
 * - Maximum distance setting
 * - Provider selection
 */
public final class SharedCarsSettingsBinding extends SettingsFormBinding {

	// Bitfield tracking which properties have pending changes
	public long pendingFlags = -1L;

	// Included toolbar binding
	public final ToolbarBinding toolbarBinding;

	// Data binding includes configuration
	public static final ViewDataBinding.IncludedLayouts includeLayouts = new ViewDataBinding.IncludedLayouts(11);
	public static final SparseIntArray viewIdsSparse;

	static {
		// Define data binding includes and view IDs
		includeLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutIds.layout_toolbar});
		viewIdsSparse = new SparseIntArray();
		viewIdsSparse.put(ViewIds.scroll_view, 2);
		viewIdsSparse.put(ViewIds.chb_shared_cars_enable, 3);
		viewIdsSparse.put(ViewIds.ll_options, 4);
		viewIdsSparse.put(ViewIds.chb_enable_combustion, 5);
		viewIdsSparse.put(ViewIds.chb_enable_electric, 6);
		viewIdsSparse.put(ViewIds.edt_distance, 7);
		viewIdsSparse.put(ViewIds.tv_distance_max, 8);
		viewIdsSparse.put(ViewIds.separator, 9);
		viewIdsSparse.put(ViewIds.ll_providers, 10);
	}

	/**
	 * Constructor for injecting data binding with bound views.
	 *
	 * @param component Data binding component
	 * @param root Root view to bind against
	 */
	public SharedCarsSettingsBinding(DataBindingComponent component, View root) {
		this(component, root, ViewDataBinding.mapBindings(component, root, 11, includeLayouts, viewIdsSparse));
	}

	private SharedCarsSettingsBinding(DataBindingComponent component, View root, Object[] bindings) {
		super(component, root,
				// Views bound to from layout
				(RopidSwitchView) bindings[5],           // chb_enable_combustion
				(RopidSwitchView) bindings[6],           // chb_enable_electric
				(RopidSwitchView) bindings[3],           // chb_shared_cars_enable
				(RopidEditableSettingView) bindings[7],  // edt_distance
				(LinearLayout) bindings[4],              // ll_options
				(LinearLayout) bindings[10],             // ll_providers
				(TextView) bindings[8]                   // tv_distance_max
		);

		this.toolbarBinding = (ToolbarBinding) bindings[1];
		if (this.toolbarBinding != null) {
			setContainedBinding(this.toolbarBinding);
		}
		((LinearLayout) bindings[0]).setTag(null);

		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Clears all pending flags and executes the toolbar bindings.
	 */
	@Override
	public final void executeBindings() {
		synchronized (this) {
			pendingFlags = 0L;
		}

		executeBindingsOn(this.toolbarBinding);
	}

	/**
	 * Checks if there are any pending bindings.
	 */
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (pendingFlags != 0L) {
				return true;
			}
		}

		return this.toolbarBinding.hasPendingBindings();
	}

	/**
	 * Marks all bindings dirty and requests a rebind.
	 */
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			pendingFlags = 1L;
		}

		this.toolbarBinding.invalidateAll();
		requestRebind();
	}
}
