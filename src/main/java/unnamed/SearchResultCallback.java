package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;

/**
 * The search form's answer from the place picker: the picked place fills the field the picker
 * was opened for (1 from, 2 via, 3 to); a search that was waiting for that field goes on. For the
 * intermodal results it is the pull-to-refresh, which searches again.
 */
public final class SearchResultCallback implements ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public SearchResultCallback(Object target) {
        this(0, target);
    }

    public SearchResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        SearchFragment fragment = (SearchFragment) target;
        if (result.getResultCode() != Activity.RESULT_OK || !fragment.isAdded()) {
            return;
        }
        WhispererActivity.WhispererActivityResult picked = ActivityResultParcels.getResultParcelable(result.getData());
        if (picked == null || picked.place == null) {
            return;
        }
        switch (picked.requestType) {
            case 1:
                fragment.setFromPlace(picked.place, fragment.activeColor, 17f);
                break;
            case 2:
                fragment.setViaVisible(true);
                fragment.setViaPlace(picked.place, fragment.activeColor, 17f);
                break;
            case 3:
                fragment.setToPlace(picked.place, fragment.activeColor, 17f);
                break;
            default:
                return;
        }
        fragment.updateSwapButtons(fragment.fromPlace, fragment.viaPlace, fragment.toPlace, fragment.binding.viaRow.getVisibility() == android.view.View.VISIBLE);
        // A field the search could not resolve was being picked: the search goes on with it.
        if (picked.maxResults != 0) {
            fragment.startSearch("manual", fragment.fromPlace, fragment.viaPlace, fragment.toPlace, true);
        }
    }

    @Override
    public void onRefresh() {
        ((IptResultsFragment) target).startSearch();
    }
}
