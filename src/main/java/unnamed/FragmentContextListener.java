/*
 * Attaches a fragment's manager to its host once the activity reports that its context is
 * available.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class FragmentContextListener implements OnContextAvailableListener {
    public final androidx.fragment.app.m fragment;

    public FragmentContextListener(androidx.fragment.app.m fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void a(ComponentActivity componentActivity) {
        int i = androidx.fragment.app.m.C;
        FragmentHost host = fragment.w.a;
        // The host serves as both host and container, with no parent fragment.
        host.fragmentManager.attachController(host, host, null);
    }
}
