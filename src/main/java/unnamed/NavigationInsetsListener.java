/*
 * On each global layout, works out which window edges a NavigationView touches and switches its
 * inset foreground drawing for each edge. Top and left come from the view's on-screen position.
 * Bottom and right compare that position with the window size, which comes from WindowBoundsUtils
 * on API 30 and above and from the display's real size below that. Reaching the top edge also
 * updates the presenter's top inset padding. Bottom and right are set only when unwrapping the
 * view's context yields an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;

public final class NavigationInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NavigationView navigationView;

    public NavigationInsetsListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onGlobalLayout() {
        // Get coordinates of the top-left corner of the navigation view.
        NavigationView navigationView = this.navigationView;
        // Reuses the view's l array as the location buffer instead of allocating a new array on
        // every layout pass.
        int[] tmpLocation = navigationView.l;
        navigationView.getLocationOnScreen(tmpLocation);

        // Set top inset if navigation view is at the top of the window.
        boolean isTopEdge = tmpLocation[1] == 0;
        NavigationPresenter presenter = navigationView.j;
        // Padding is touched only when the top-edge state changes, for example when the view moves
        // away from the top of the window.
        if (presenter.topInsetEnabled != isTopEdge) {
            presenter.topInsetEnabled = isTopEdge;
            // Padding is 0 when the header layout has children or the top inset is off. Otherwise
            // it is topInsetPadding; for example, an empty header at the top edge gets
            // topInsetPadding.
            int topPadding = presenter.headerLayout.getChildCount() > 0 || !presenter.topInsetEnabled ? 0 : presenter.topInsetPadding;
            View headerView = presenter.menuView;
            headerView.setPadding(0, topPadding, 0, headerView.getPaddingBottom());
        }

        // The top foreground is drawn only at the top edge and when the view's p flag is set.
        navigationView.setDrawTopInsetForeground(isTopEdge && navigationView.p);

        // Set left inset if navigation view is at the left of the window.
        navigationView.setDrawLeftInsetForeground(tmpLocation[0] == 0 || navigationView.getWidth() + tmpLocation[0] == 0);

        // Get Activity through context.
        Activity activity = null;
        Context context = navigationView.getContext();
        // Unwraps ContextWrapper bases until an Activity is found. A context that is not a wrapper
        // ends the loop with activity null, which skips the bottom and right checks.
        while (activity == null && context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }

        if (activity != null) {
            // add bottom inset if navigation view is at the bottom of the window
            WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Rect usableBounds;
            if(Build.VERSION.SDK_INT >= 30) {
                usableBounds = WindowBoundsUtils.getWindowBounds(manager);
            }
            else {
                Display display = manager.getDefaultDisplay();
                Point displayBounds = new Point();
                display.getRealSize(displayBounds);

                usableBounds = new Rect();
                usableBounds.right = displayBounds.x;
                usableBounds.bottom = displayBounds.y;
            }

            // For example, with a window 2000 high and a view 1800 high, the view touches the
            // bottom edge when its top is at y 200.
            boolean bottomEdge = (usableBounds.height() - navigationView.getHeight()) == tmpLocation[1];
            // The bottom inset is drawn only over a navigation bar that is not fully transparent
            // and only when the view's q flag is set.
            boolean navigationBarNotTransparent = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;

            navigationView.setDrawBottomInsetForeground(
                    bottomEdge && navigationBarNotTransparent && navigationView.q);

            // Set right inset if navigation view is at the right of the window.
            boolean rightEdge = usableBounds.width() == tmpLocation[0]
                    || usableBounds.width() - navigationView.getWidth() == tmpLocation[0];
            // The right edge matches when the view starts at the window width or ends there. For
            // example, in a window 1080 wide, a view 300 wide at x 780 matches.
            navigationView.setDrawRightInsetForeground(rightEdge);

        }
    }
}
