/*
 * Holds typed references to the views of a route-detail layout for a concrete data-binding
 * subclass. Fields are public, final and set once in the constructor, grouped as three buttons,
 * four cards, two frames, five row layouts, five text views and two nested binding objects, plus a
 * scroll view and a refresh layout.
 */
package unnamed;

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

public abstract class FragmentIptRouteDetailBinding extends AbstractViewBinding {
  public final Button primaryButton;
  public final Button secondaryButton;
  public final LinearLayout contentLayout;
  public final Button tertiaryButton;
  public final LinearLayout footerLayout;
  /**
   * The four CardView fields are filled by constructor parameters named linearLayout through
   * linearLayout4.
   */
  public final CardView firstCard;
  public final CardView secondCard;
  public final CardView thirdCard;
  public final CardView fourthCard;
  public final FrameLayout headerFrame;
  public final FrameLayout footerFrame;
  public final ImageView iconImage;
  /**
   * headerBinding holds a ToolbarBinding, while the field named toolbarBinding below holds an
   * ActionButtonsBinding; check the type, not the name, when using them.
   */
  public final ToolbarBinding headerBinding;
  /**
   * Filled in order from container3 through container7.
   */
  public final LinearLayout rowLayoutOne;
  public final LinearLayout rowLayoutTwo;
  public final LinearLayout rowLayoutThree;
  public final LinearLayout rowLayoutFour;
  public final LinearLayout rowLayoutFive;
  public final ActionButtonsBinding toolbarBinding;
  public final NestedScrollView scrollView;
  public final SwipeRefreshLayout refreshLayout;
  /**
   * Filled in order from textView through textView5.
   */
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView valueText;
  public final TextView captionText;
  public final TextView footerText;

  /**
   * Every argument maps to a field purely by position, and many share a type: container and
   * container2 go to contentLayout and footerLayout, the four CardViews to firstCard through
   * fourthCard, and container3 to container7 to rowLayoutOne to rowLayoutFive. Reordering
   * same-typed arguments compiles silently but wires the wrong views. All three arguments passed
   * to super come straight from the caller except the fixed 2.
   */
  public FragmentIptRouteDetailBinding(
          DataBindingComponent dataBindingComponent,
          View view,
          Button button,
          Button button2,
          LinearLayout container,
          Button button3,
          LinearLayout container2,
          CardView linearLayout,
          CardView linearLayout2,
          CardView linearLayout3,
          CardView linearLayout4,
          FrameLayout frameLayout,
          FrameLayout frameLayout2,
          ImageView imageView,
          ToolbarBinding headerBinding,
          LinearLayout container3,
          LinearLayout container4,
          LinearLayout container5,
          LinearLayout container6,
          LinearLayout container7,
          ActionButtonsBinding toolbarBinding,
          NestedScrollView nestedScrollView,
          SwipeRefreshLayout refreshLayout,
          TextView textView,
          TextView textView2,
          TextView textView3,
          TextView textView4,
          TextView textView5) {
    super(dataBindingComponent, view, 2);
    this.primaryButton = button;
    this.secondaryButton = button2;
    this.contentLayout = container;
    this.tertiaryButton = button3;
    this.footerLayout = container2;
    this.firstCard = linearLayout;
    this.secondCard = linearLayout2;
    this.thirdCard = linearLayout3;
    this.fourthCard = linearLayout4;
    this.headerFrame = frameLayout;
    this.footerFrame = frameLayout2;
    this.iconImage = imageView;
    this.headerBinding = headerBinding;
    this.rowLayoutOne = container3;
    this.rowLayoutTwo = container4;
    this.rowLayoutThree = container5;
    this.rowLayoutFour = container6;
    this.rowLayoutFive = container7;
    this.toolbarBinding = toolbarBinding;
    this.scrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.titleText = textView;
    this.subtitleText = textView2;
    this.valueText = textView3;
    this.captionText = textView4;
    this.footerText = textView5;
  }

}
