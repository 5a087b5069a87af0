/*
 * Adapts one owner object to two callbacks. An activity result restarts location lookup on a train
 * fragment, and a list item click opens a restriction's page in the web view screen.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import cz.pelvedex.praguepublictransport.activities.WebViewActivity;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;
import cz.pelvedex.praguepublictransport.models.restriction.Restriction;

/**
 * The owner's type depends on the entry point: a TrainFragment for results, a BaseBindingFragment
 * for clicks. Any other type throws ClassCastException.
 */
public final class CallbackAdapter5 implements HeaderedListAdapter.OnItemClickListener, ActivityResultCallback {
    public final Object owner;

    public CallbackAdapter5(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object result) {
        // The result value is ignored, and nothing happens when the fragment has no main activity.
        TrainFragment fragment = (TrainFragment) this.owner;
        LocationActivity locationCallback = fragment.mainActivity;
        if (locationCallback != null) {
            locationCallback.startGettingLocation(fragment, true);
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        BaseBindingFragment fragment = (BaseBindingFragment) this.owner;
        // The position is unused. The item must be a Restriction, whose title and link feed the
        // web view intent.
        Restriction restriction = (Restriction) item;
        fragment.startActivity(WebViewActivity.createIntent(fragment.context, restriction.getTitle(), restriction.getLink()));
    }
}
