/*
 * Holds the views of the paid-parking layout: a back button, a container, four info rows, a scroll
 * view, a divider, a toolbar and a title. The constructor stores each view once in a final field
 * and passes 0 to the base class.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

public abstract class ActivityParkingPaidBinding extends AbstractViewBinding {

  // Top views
  public final Button backButton;

  // Parent views
  public final FrameLayout container;

  // Widgets
  public final ParkingItemInfoLayout infoLayout1;

  public final ParkingItemInfoLayout infoLayout2;

  public final ParkingItemInfoLayout infoLayout3;

  public final ParkingItemInfoLayout infoLayout4;

  // Title layout
  public final Toolbar toolbar;

  /**
   * Parameter names differ from the field names: button is stored in backButton, info1 to info4 in
   * infoLayout1 to infoLayout4, and title in titleView.
   */
  public ActivityParkingPaidBinding(DataBindingComponent _bindingComponent, View _root,
      Button button, FrameLayout container,
      ParkingItemInfoLayout info1, ParkingItemInfoLayout info2, ParkingItemInfoLayout info3, ParkingItemInfoLayout info4,
      NestedScrollView scrollView, View divider, Toolbar toolbar,
      TextView title) {
    super(_bindingComponent, _root, 0);
    this.backButton = button;
    this.container = container;
    this.infoLayout1 = info1;
    this.infoLayout2 = info2;
    this.infoLayout3 = info3;
    this.infoLayout4 = info4;
    this.scrollView = scrollView;
    this.divider = divider;
    this.toolbar = toolbar;
    this.titleView = title;
  }

  // Other views
  public final NestedScrollView scrollView;

  public final View divider;

  public final TextView titleView;
}
