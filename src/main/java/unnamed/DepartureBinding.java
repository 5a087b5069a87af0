/*
 * Holds typed references to the views of a departure screen layout, including three nested binding
 * objects, for use by a concrete data-binding subclass. Every field is public, final and assigned
 * exactly once in the constructor, so callers read views directly instead of looking them up by
 * id.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CircleImageView;

public abstract class DepartureBinding
        extends AbstractViewBinding {

  public final Button retryButton;
  public final FrameLayout contentFrame;
  public final ImageView logoImage;
  public final CircleImageView avatarImage;
  /**
   * Nested bindings reach views inside sub-layouts. This one and the other two are the only fields
   * here that are binding objects rather than plain views.
   */
  public final LayoutAliveAppButtonBinding headerBindingTwo;
  public final SessionDetailBinding summaryBinding;
  public final ToolbarBinding toolbarBindingTwo;
  public final LinearLayout listLayout;
  public final RelativeLayout emptyLayout;
  public final SwipeRefreshLayout refreshLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView timeText;
  public final TextView dateText;
  public final TextView statusText;
  public final TextView priceText;
  public final TextView detailText;

  /**
   * Arguments map to fields purely by position: iconButton becomes retryButton, imageView becomes
   * logoImage, circleImageView becomes avatarImage, and the seven TextViews fill titleText through
   * detailText in the order given. Swapping two same-typed arguments still compiles but wires the
   * wrong view to a field. All three arguments passed to super come straight from the caller
   * except the fixed 3.
   */
  public DepartureBinding(
          DataBindingComponent dataBindingComponent,
          View view,
          Button iconButton,
          FrameLayout frameLayout,
          ImageView imageView,
          CircleImageView circleImageView,
          LayoutAliveAppButtonBinding headerBinding,
          SessionDetailBinding summaryBinding,
          ToolbarBinding toolbarBinding,
          LinearLayout linearLayout,
          RelativeLayout relativeLayout,
          SwipeRefreshLayout refreshLayout,
          TextView titleText,
          TextView subtitleText,
          TextView timeText,
          TextView dateText,
          TextView statusText,
          TextView priceText,
          TextView detailText) {
    super(dataBindingComponent, view, 3);
    this.retryButton = iconButton;
    this.contentFrame = frameLayout;
    this.logoImage = imageView;
    this.avatarImage = circleImageView;
    this.headerBindingTwo = headerBinding;
    this.summaryBinding = summaryBinding;
    this.toolbarBindingTwo = toolbarBinding;
    this.listLayout = linearLayout;
    this.emptyLayout = relativeLayout;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.priceText = priceText;
    this.detailText = detailText;
  }

}
