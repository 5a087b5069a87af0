/*
 * Window-insets handler for two screens, chosen by the type field, that also listens for ticket
 * expiry. Case 0 sizes a status bar scrim in the app bar, pads the content container by the bottom
 * bar height and consumes the insets. Any other type pads the view by the keyboard or navigation
 * bar height and sizes the scrim the same way, but passes the insets on. host holds the activity
 * or ticket holder, and root holds the root view or ticket.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.models.Ticket;

public final class SystemBarsInsetsListener implements OnApplyWindowInsetsListener, TicketValidityTimer.ExpiryListener {
    public final int type;
    public final Object host;
    public final Object root;

    public SystemBarsInsetsListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.host = obj;
        this.root = obj2;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int type = this.type;
        Object root = this.root;
        Object host = this.host;
        switch (type) {
            case 0:
                {
                    Activity activity = (Activity) host;
                    View rootView = (View) root;
                    // 7 selects the system bars
                    Insets systemBars = insets.getInsets(7);
                    int top = systemBars.top;
                    Object[] args = {top};
                    AppLogger.Logger logger = AppLogger.logger;
                    logger.debug("PassesBuyActivity: systemBars.top = %d", args);
                    AppBarLayout layout = (AppBarLayout) rootView.findViewById(ViewIds.layout_app_bar);
                    if (layout != null) {
                        int scrimId = ViewIds.status_bar_scrim;
                        View scrim = layout.findViewById(scrimId);
                        // A scrim is created only below Android 15 and only when the layout lacks
                        // one; added at index 0, it becomes the app bar's first child, at the top.
                        if (scrim == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                            scrim = new View(activity);
                            scrim.setId(scrimId);
                            scrim.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.status_bar_scrim));
                            layout.addView(scrim, 0);
                        }
                        if (scrim != null) {
                            // The color is set again so that a scrim from the layout also gets it.
                            scrim.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.status_bar_scrim));
                            ViewGroup.LayoutParams layoutParams = scrim.getLayoutParams();
                            // The scrim's height equals the status bar inset; when that inset is 0
                            // the scrim is hidden.
                            layoutParams.height = top;
                            scrim.setLayoutParams(layoutParams);
                            scrim.setVisibility(top > 0 ? View.VISIBLE : View.GONE);
                        }
                        if (scrim != null) {
                            // When a scrim fills the status bar area, the app bar needs no top
                            // padding; without one, as on Android 15 and later with no scrim in
                            // the layout, the padding is the inset itself. For example, a top
                            // inset of 63 gives a 63-pixel scrim and padding 0, or padding 63 when
                            // there is no scrim.
                            top = 0;
                        }
                        layout.setPadding(layout.getPaddingLeft(), top, layout.getPaddingRight(),
                                layout.getPaddingBottom());
                        logger.debug("Sized status bar scrim. topPadding=%d", top);
                    } else {
                        logger.warn("AppBarLayout not found!");
                    }
                    View container = rootView.findViewById(ViewIds.fl_container);
                    if (container != null) {
                        // Keeps the container's content above the navigation bar.
                        container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), systemBars.bottom);
                    }
                    // The listened view's top and bottom padding are cleared because the app bar
                    // and the container now handle the insets.
                    view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
                    // Consuming the insets stops child views from applying them again.
                    return WindowInsetsCompat.CONSUMED;
                }
            default:
                {
                    PaymentCardDetailActivity activity = (PaymentCardDetailActivity) host;
                    View rootView = (View) root;
                    WindowInsetsCompat impl = insets;
                    // 7 selects the system bars, 8 the keyboard
                    Insets systemBars = impl.getInsets(7);
                    // The keyboard inset is used when it is positive; with the keyboard hidden,
                    // the bottom system bar is used. For example, a keyboard of 800 gives 800, and
                    // otherwise a 48-pixel navigation bar gives 48.
                    int bottom = impl.getInsets(8).bottom;
                    if (bottom <= 0) {
                        bottom = systemBars.bottom;
                    }
                    View appBar = rootView.findViewById(ViewIds.layout_app_bar);
                    // instanceof also covers a missing view, since null fails the test.
                    if (appBar instanceof AppBarLayout) {
                        AppBarLayout layout = (AppBarLayout) appBar;
                        int scrimId = ViewIds.status_bar_scrim;
                        View scrim = layout.findViewById(scrimId);
                        if (scrim == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                            scrim = new View(activity);
                            scrim.setId(scrimId);
                            scrim.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.status_bar_scrim));
                            layout.addView(scrim, 0);
                        }
                        if (scrim != null) {
                            scrim.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.status_bar_scrim));
                            ViewGroup.LayoutParams layoutParams = scrim.getLayoutParams();
                            layoutParams.height = systemBars.top;
                            scrim.setLayoutParams(layoutParams);
                            scrim.setVisibility(systemBars.top > 0 ? View.VISIBLE : View.GONE);
                        }
                        // Top padding is zeroed whether or not a scrim exists.
                        layout.setPadding(layout.getPaddingLeft(), 0, layout.getPaddingRight(),
                                layout.getPaddingBottom());
                    }
                    view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), bottom);
                    // The insets are returned unconsumed, so child views still receive them.
                    return insets;
                }
        }
    }

    /** Kind 2: a ticket row's countdown ended (TicketListAdapter2.TicketHolder, Ticket): the list reloads. */
    @Override
    public final void onExpired() {
        // getBindingAdapter returns null for a holder no longer bound to an adapter, so an expiry
        // after the row is gone does nothing.
        TicketListAdapter2.TicketHolder holder = (TicketListAdapter2.TicketHolder) host;
        TicketListAdapter2 adapter = (TicketListAdapter2) holder.getBindingAdapter();
        if (adapter != null && adapter.clickListener != null) {
            adapter.clickListener.handleTicketAction((Ticket) root, 6);
        }
    }
}
