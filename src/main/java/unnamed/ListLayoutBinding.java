/*
 * Abstract data-binding holder for a list screen. Its constructor stores a button, card, frame,
 * container, progress bar, content layout, recycler and three text views in public final fields.
 * It passes 0 to the base binding constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Has no methods of its own, so only subclasses are created, and they use these view references.
 */
public abstract class ListLayoutBinding extends AbstractViewBinding {
	public final Button actionButton;

	public final CardView card;

	public final FrameLayout frame;

	public final LinearLayout container;

	/**
	 * The app's own progress bar class rather than the platform ProgressBar.
	 */
	public final CustomProgressBar progressBar;

	public final RelativeLayout contentLayout;

	public final RecyclerView recycler;

	public final TextView titleView;

	public final TextView subtitleView;

	public final TextView messageView;

	/**
	 * Arguments are stored with no checks. The base constructor gets 0 here, where
	 * DetailLayoutBinding passes 2 and ViewPagerBinding passes 1.
	 */
	public ListLayoutBinding(DataBindingComponent component, View root, Button actionButton,
                      CardView card, FrameLayout frame, LinearLayout container,
                      CustomProgressBar progressBar, RelativeLayout contentLayout,
                      RecyclerView recycler, TextView titleView, TextView subtitleView,
                      TextView messageView) {
		super(component, root, 0);
		this.actionButton = actionButton;
		this.card = card;
		this.frame = frame;
		this.container = container;
		this.progressBar = progressBar;
		this.contentLayout = contentLayout;
		this.recycler = recycler;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.messageView = messageView;
	}
}
