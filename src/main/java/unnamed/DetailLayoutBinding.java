/*
 * Data-binding holder for a detail screen layout. The constructor stores each given view, and two
 * nested bindings for the toolbar and action buttons, in public final fields. It passes 2 to the
 * base binding constructor.
 */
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
 * Abstract and without methods of its own, so only subclasses are created, and they reach the
 * views through these fields.
 */
public abstract class DetailLayoutBinding extends AbstractViewBinding {
	public final CardView mapButton;

	public final CardView mapSecondaryButton;

	public final FrameLayout infoPanel;

	public final FrameLayout infoMessageLayout;

	public final FrameLayout mapControls;

	public final ImageView imageIcon;

	/**
	 * A binding rather than a view, so the toolbar's own child views are reached through this
	 * object.
	 */
	public final ToolbarBinding toolbar;

	/**
	 * Also a nested binding, giving access to the views of the action buttons section.
	 */
	public final ActionButtonsBinding actionButtons;

	public final LinearLayout layoutFirst;

	public final LinearLayout header;

	public final LinearLayout tripsContainer;

	public final LinearLayout scrollContent;

	public final SwipeRefreshLayout swipeRefresh;

	public final TextView arrivalText;

	public final TextView infoMessageText;

	public final TextView departureText;

	public final TextView routeText;

	public final View divider;

	/**
	 * Each argument is stored as given with no null checks, so a field is null only if the caller
	 * passed null.
	 */
	public DetailLayoutBinding(DataBindingComponent component, View root, CardView mapButton,
                        CardView mapSecondaryButton, FrameLayout infoPanel, FrameLayout infoMessageLayout,
                        FrameLayout mapControls, ImageView imageIcon, ToolbarBinding toolbarBinding,
                        LinearLayout layoutFirst, LinearLayout header, LinearLayout tripsContainer,
                        LinearLayout scrollContent, ActionButtonsBinding actionButtonsBinding,
                        SwipeRefreshLayout layout, TextView arrivalText, TextView infoMessageText,
                        TextView departureText, TextView routeText, View divider) {
		super(component, root, 2);
		this.mapButton = mapButton;
		this.mapSecondaryButton = mapSecondaryButton;
		this.infoPanel = infoPanel;
		this.infoMessageLayout = infoMessageLayout;
		this.mapControls = mapControls;
		this.imageIcon = imageIcon;
		this.toolbar = toolbarBinding;
		this.layoutFirst = layoutFirst;
		this.header = header;
		this.tripsContainer = tripsContainer;
		this.scrollContent = scrollContent;
		// The parameter order differs from the field order. actionButtonsBinding arrives after
		// scrollContent, although its field is declared right after toolbar. Call sites must
		// follow the parameter order, since several neighbouring parameters share a type and a
		// swap would compile silently.
		this.actionButtons = actionButtonsBinding;
		this.swipeRefresh = layout;
		this.arrivalText = arrivalText;
		this.infoMessageText = infoMessageText;
		this.departureText = departureText;
		this.routeText = routeText;
		this.divider = divider;
	}
}
