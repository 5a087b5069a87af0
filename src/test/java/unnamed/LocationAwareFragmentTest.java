/*
 * Checks that a PendingState added to a LocationAwareFragment's items is marked started once the
 * fragment is added and unmarked once it is removed.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import cz.pelvedex.praguepublictransport.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class LocationAwareFragmentTest {
    /** A pending state is marked started when the fragment starts and unmarked when it stops. */
    @Test
    public void pendingStatesFollowTheFragmentsStartAndStop() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocationAwareFragment fragment = new LocationAwareFragment();
        // PendingState is an inner class, so it is created through the fragment instance it
        // belongs to.
        LocationAwareFragment.PendingState state = fragment.new PendingState();
        // The state is added before the commit, so it is already in the list when the fragment
        // starts.
        fragment.items.add(state);
        // commitNow runs the transaction at once, so the lifecycle has moved on before the
        // assertion reads the state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "location").commitNow();
        assertTrue(state.started);
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(state.started);
    }
}
