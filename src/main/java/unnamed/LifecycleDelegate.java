/*
 * Declares hooks that follow Android's Activity and Fragment lifecycle, from host attachment and
 * view creation through resume, pause, view destruction, stop, destroy and detach. It adds
 * low-memory and state-saving hooks, so an implementer can receive the forwarded events.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LifecycleDelegate {
    void onHostAttached(Activity activity, Bundle bundle, Bundle bundle2);

    View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    void onCreate(Bundle bundle);

    void onResume();

    void onPause();

    void onDestroyView();

    void onStop();

    void onDestroy();

    void onDetach();

    void onLowMemory();

    void onSaveInstanceState(Bundle bundle);
}
