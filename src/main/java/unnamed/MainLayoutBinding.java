/*
 * Gives typed, fixed references to the views of one inflated layout, so callers can reach them
 * without looking them up. A concrete subclass passes every view in through the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class MainLayoutBinding extends AbstractViewBinding {
   public final AppBarLayout appBar;
   public final Button button;
   /**
    * Six fields are LinearLayout and three are plain View, so the compiler cannot catch a mix-up
    * between fields of the same type.
    */
   public final LinearLayout container;
   public final LinearLayout contentLayout;
   /**
    * This is the vertical ScrollView, while scrollView below holds the HorizontalScrollView.
    */
   public final ScrollView detailsScrollView;
   public final View divider;
   public final LinearLayout footerLayout;
   public final LinearLayout headerLayout;
   public final ImageView imageView;
   public final LinearLayout leftLayout;
   public final View overlayView;
   public final LinearLayout rightLayout;
   public final RecyclerView recyclerView;
   public final SwipeRefreshLayout swipeRefresh;
   public final HorizontalScrollView scrollView;
   public final View shadowView;
   public final Toolbar toolbar;
   public final TextView titleText;

   /**
    * The parameter order is not the field order. Callers must pass the button, horizontal scroll
    * view, image, app bar, then the six LinearLayouts, and so on, exactly as in this signature.
    * Swapping two LinearLayout or View arguments still compiles but binds the wrong views.
    */
   public MainLayoutBinding(DataBindingComponent bindingComponent, View root, Button button, HorizontalScrollView scrollView, ImageView imageView, AppBarLayout appBar, LinearLayout container, LinearLayout contentLayout, LinearLayout footerLayout, LinearLayout headerLayout, LinearLayout leftLayout, LinearLayout rightLayout, RecyclerView recyclerView, ScrollView detailsScrollView, View divider, SwipeRefreshLayout swipeRefresh, Toolbar toolbar, TextView titleText, View shadowView, View overlayView) {
      super(bindingComponent, root, 0);
      this.button = button;
      this.scrollView = scrollView;
      this.imageView = imageView;
      this.appBar = appBar;
      this.container = container;
      this.contentLayout = contentLayout;
      this.footerLayout = footerLayout;
      this.headerLayout = headerLayout;
      this.leftLayout = leftLayout;
      this.rightLayout = rightLayout;
      this.recyclerView = recyclerView;
      this.detailsScrollView = detailsScrollView;
      this.divider = divider;
      this.swipeRefresh = swipeRefresh;
      this.toolbar = toolbar;
      this.titleText = titleText;
      this.shadowView = shadowView;
      this.overlayView = overlayView;
   }
}
