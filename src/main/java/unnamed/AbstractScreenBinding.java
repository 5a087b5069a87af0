/*
 * Abstract view binding that holds final references to a screen's views and two nested bindings.
 * All of them are supplied once through the constructor and then read directly by callers. Nothing
 * is looked up or changed here: whoever builds the binding decides which inflated view goes into
 * which field.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class AbstractScreenBinding extends AbstractViewBinding {

	/**
	 * The fields are public and final, so each reference is fixed at construction and holds
	 * exactly what the caller passed. That includes null, because nothing here checks the
	 * arguments.
	 */
	public final Button actionButton;
	public final FrameLayout actionContainer;
	public final AppCompatEditText nameInput;
	public final HeaderBinding loadingState;
	public final ItemTicketBinding errorState;
	public final LinearLayout progressLayout;
	public final LinearLayout detailsPanel;
	public final LinearLayout activationTypePanel;
	public final LinearLayout statusPanel;
	public final LinearLayout warningPanel;
	public final LinearLayout paymentMethodPanel;
	public final LinearLayout ticketPanel;
	public final RelativeLayout mainLayout;
	public final AppCompatSeekBar seekBar;
	public final ScrollView scrollContainer;
	public final SwitchCompat switchControl;
	public final SwipeRefreshLayout refreshLayout;
	public final Toolbar toolbar;
	public final TextView counterText;
	public final TextView descriptionText;
	public final TextView zonesText;
	public final TextView footerText;
	public final TextView priceText;
	public final TextView statusText;
	public final TextView subtitleText;
	public final TextView titleText;
	public final TextView validityText;

	/**
	 * Arguments are bound by position, and the parameter order does not follow the field order.
	 * textView goes to titleText, textView2 to subtitleText, and so on through textView9 to
	 * zonesText, while appCompatEditText fills nameInput and frameLayout fills actionContainer.
	 * Many parameters share a type, so a caller that swaps two of them still compiles but wires
	 * the wrong view to a field.
	 */
	public AbstractScreenBinding(DataBindingComponent dataBindingComponent,
								 View view,
								 Button button,
								 AppCompatEditText appCompatEditText,
								 FrameLayout frameLayout,
								 HeaderBinding headerBinding,
								 ItemTicketBinding itemBinding2,
								 LinearLayout linearLayout,
								 LinearLayout linearLayout2,
								 LinearLayout linearLayout3,
								 LinearLayout linearLayout4,
								 LinearLayout linearLayout5,
								 LinearLayout linearLayout6,
								 LinearLayout linearLayout7,
								 RelativeLayout relativeLayout,
								 AppCompatSeekBar appCompatSeekBar,
								 ScrollView scrollView,
								 SwitchCompat switchCompat,
								 SwipeRefreshLayout swipeRefreshLayout,
								 Toolbar toolbar,
								 TextView textView,
								 TextView textView2,
								 TextView textView3,
								 TextView textView4,
								 TextView textView5,
								 TextView textView6,
								 TextView textView7,
								 TextView textView8,
								 TextView textView9) {
		// The superclass receives only the binding component, the root view and the value 2. The
		// view arguments are stored in this class alone.
		super(dataBindingComponent, view, 2);
		this.actionButton = button;
		this.nameInput = appCompatEditText;
		this.actionContainer = frameLayout;
		this.loadingState = headerBinding;
		this.errorState = itemBinding2;
		this.progressLayout = linearLayout;
		this.detailsPanel = linearLayout2;
		this.activationTypePanel = linearLayout3;
		this.statusPanel = linearLayout4;
		this.warningPanel = linearLayout5;
		this.paymentMethodPanel = linearLayout6;
		this.ticketPanel = linearLayout7;
		this.mainLayout = relativeLayout;
		this.seekBar = appCompatSeekBar;
		this.scrollContainer = scrollView;
		this.switchControl = switchCompat;
		this.refreshLayout = swipeRefreshLayout;
		this.toolbar = toolbar;
		this.titleText = textView;
		this.subtitleText = textView2;
		this.descriptionText = textView3;
		this.priceText = textView4;
		this.validityText = textView5;
		this.statusText = textView6;
		this.footerText = textView7;
		this.counterText = textView8;
		this.zonesText = textView9;
	}
}
