/*
 * Checks NavigationStack against a bare FragmentActivity whose only content is a FrameLayout
 * carrying the CONTAINER id. Two plain fragments serve as tab roots, handed out by an anonymous
 * RootFragmentListener. The one test pushes, switches tabs, pops and clears, and after each step
 * asserts which fragment is current and whether the others are hidden or removed.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cz.pelvedex.praguepublictransport.AppRunner;

@RunWith(AppRunner.class)
public class NavigationStackTest {
    /**
     * Set on the FrameLayout and passed to NavigationStack as its container id, so both refer to
     * the same view.
     */
    private static final int CONTAINER = 0x7f0aff01;

    /** Each tab keeps its own stack; pop and clear go back to the tab's root, which stays. */
    @Test
    public void tabsKeepTheirStacksAndNeverLoseTheRoot() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(CONTAINER);
        activity.setContentView(container);
        Fragment[] roots = {new Fragment(), new Fragment()};
        NavigationStack stack = new NavigationStack(activity.getSupportFragmentManager(), CONTAINER);
        stack.rootFragmentListener = new NavigationStack.RootFragmentListener() {
            @Override
            public int getRootFragmentCount() {
                return roots.length;
            }

            @Override
            public Fragment getRootFragment(int index) {
                return roots[index];
            }
        };
        stack.hideStrategy = 1;
        stack.initialize(null);
        assertSame(roots[0], stack.getCurrentFragment());
        assertTrue(stack.isRootFragment());

        Fragment detail = new Fragment();
        stack.pushFragment(detail);
        assertSame(detail, stack.getCurrentFragment());
        assertFalse(stack.isRootFragment());

        // Tab 1 shows its own root while tab 0's top fragment is hidden, not removed. Switching
        // back returns the same detail instance, visible again.
        stack.switchTab(1);
        assertSame(roots[1], stack.getCurrentFragment());
        assertTrue(detail.isHidden());
        stack.switchTab(0);
        assertSame(detail, stack.getCurrentFragment());
        assertFalse(detail.isHidden());

        stack.popFragment();
        assertSame(roots[0], stack.getCurrentFragment());
        assertFalse(detail.isAdded());
        // A second pop, with only the root left in tab 0, leaves the root current.
        stack.popFragment();
        assertSame(roots[0], stack.getCurrentFragment());

        Fragment first = new Fragment();
        stack.pushFragment(first);
        stack.pushFragment(new Fragment());
        // Drops both pushed fragments from tab 0 in one call. The root is shown again and the
        // first pushed fragment is removed.
        stack.clearStack(0, stack.defaultConfig);
        assertSame(roots[0], stack.getCurrentFragment());
        assertFalse(roots[0].isHidden());
        assertNotSame(first, stack.getCurrentFragment());
        assertFalse(first.isAdded());
    }
}
