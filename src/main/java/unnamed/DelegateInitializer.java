/*
 * Once the activity's context is available, gets the host's AppCompat delegate, calls m() on it,
 * then calls q() with the bundle saved under the key "androidx:appcompat" in the saved-state
 * registry.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatDelegate;

public final class DelegateInitializer implements OnContextAvailableListener {
    public final ComponentHost activity;

    public DelegateInitializer(ComponentHost activity) {
        this.activity = activity;
    }

    @Override
    public final void a(ComponentActivity context) {
        ComponentHost host = this.activity;
        AppCompatDelegate delegate = host.getDelegate();
        delegate.m();
        delegate.q(host.getSavedStateRegistry().a("androidx:appcompat"));
    }
}
