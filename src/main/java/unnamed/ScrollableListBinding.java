/*
 * Data-binding base for a scrolling list screen: an empty-state container, a content container, a
 * RecyclerView inside a NestedScrollView, a divider, a toolbar, and title and subtitle texts. The
 * generated subclass supplies each one to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollableListBinding extends AbstractViewBinding {
  public final LinearLayout emptyContainer;

  /**
   * Included layouts are held as their own binding objects rather than as plain views.
   */
  public final HeaderBinding header;

  public final LinearLayout contentContainer;

  /**
   * Also a nested binding, of type ItemTicketBinding, not a plain view.
   */
  public final ItemTicketBinding progressView;

  public final RecyclerView list;

  public final NestedScrollView scrollView;

  public final View divider;

  public final Toolbar toolbar;

  public final TextView titleText;

  public final TextView subtitleText;

  public ScrollableListBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout emptyContainer, HeaderBinding header,
      LinearLayout contentContainer, ItemTicketBinding progressView, RecyclerView list,
      NestedScrollView scrollView, View divider, Toolbar toolbar, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, 2);
    this.emptyContainer = emptyContainer;
    this.header = header;
    this.contentContainer = contentContainer;
    this.progressView = progressView;
    this.list = list;
    this.scrollView = scrollView;
    this.divider = divider;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
