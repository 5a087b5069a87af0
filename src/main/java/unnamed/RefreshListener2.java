package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.activities.FeedbackParkingActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;

/**
 * One class for several owners; each callback casts target to the type its caller passes: the
 * connection results' pull to refresh (the search runs again), the login form's root (kept clear of
 * the status bar and of the navigation bar or the keyboard), and the parking feedback's camera
 * result (a photo taken shows in the photo rows).
 */
public final class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener, OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {
    public final Object target;

    public RefreshListener2(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        ((ConnectionsResultsFragment) target).startSearch();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return new RootInsetsListener().onApplyWindowInsets((View) target, insets);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            ((FeedbackParkingActivity) target).refreshPhotoRows();
        }
    }
}
