/*
 * Forwards a map fragment's lifecycle calls to a MapFragmentDelegate and passes any
 * RemoteException from each call to ErrorLogger.handleRemoteException. Calls that carry a Bundle
 * never hand the caller's Bundle over directly: the state is copied into a fresh Bundle, the
 * delegate works on the copy, and the copy is then written back. View creation runs under a
 * relaxed StrictMode policy, and saving state adds the fragment's MapOptions argument so the
 * delegate sees it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

public final class MapFragmentWrapper implements LifecycleDelegate {
    public final Fragment fragment;
    public final MapFragmentDelegate delegate;

    /**
     * mapFragment must be non-null; it is kept so its arguments can be read when saving state.
     */
    public MapFragmentWrapper(SupportMapFragment mapFragment, MapFragmentDelegate delegate) {
        this.delegate = delegate;
        Preconditions.checkNotNull(mapFragment);
        this.fragment = mapFragment;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        try {
            // Copy in, delegate, copy back: whatever the delegate adds to the copy reaches
            // savedState only through the second copy.
            Bundle copy = new Bundle();
            BundleUtils.copy(savedState, copy);
            this.delegate.onCreate(copy);
            BundleUtils.copy(copy, savedState);
        } catch (RemoteException e) {
            ErrorLogger.handleRemoteException(e);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        try {
            Bundle copy = new Bundle();
            BundleUtils.copy(savedState, copy);
            StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
            // The delegate runs with a permit-all thread policy built on the current one, so
            // StrictMode does not flag its disk or network work; finally restores the old policy
            // even when the delegate throws.
            StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder(oldPolicy)).permitAll().build());
            IObjectWrapper viewWrapper;
            try {
                viewWrapper = this.delegate.onCreateView(new ActivityWrapper<>(inflater), new ActivityWrapper<>(container), copy);
            } finally {
                StrictMode.setThreadPolicy(oldPolicy);
            }

            BundleUtils.copy(copy, savedState);

            // The delegate returns a wrapped view, which is unwrapped and cast back to View.
            return (View) ActivityWrapper.unwrap(viewWrapper);

        } catch (RemoteException e) {
            ErrorLogger.handleRemoteException(e);
            // After the exception is handled, no view is returned.
            return null;
        }
    }

    @Override
    public final void onResume() {
        try {
            this.delegate.onResume();
        } catch (RemoteException e) {
            ErrorLogger.handleRemoteException(e);
        }

    }

    @Override
    public final void onPause() {
        try {
            this.delegate.onPause();
        } catch (RemoteException e) {
            ErrorLogger.handleRemoteException(e);
        }

    }

    @Override
    public final void onStop() {
        try {
            this.delegate.onStop();
        } catch (RemoteException e) {
            ErrorLogger.handleRemoteException(e);
        }

    }

    @Override
    public final void onDestroyView() {
        try {
            this.delegate.onDestroyView();
        } catch (RemoteException e) {
            ErrorLogger.handleRemoteException(e);
        }

    }

    @Override
    public final void onDestroy() {
        try {
            this.delegate.onDestroy();
        } catch (RemoteException e) {
            ErrorLogger.handleRemoteException(e);
        }

    }

    @Override
    public final void onDetach() {
        try {
            this.delegate.onDetach();
        } catch (RemoteException e) {
            ErrorLogger.handleRemoteException(e);
        }

    }

    @Override
    public final void onLowMemory() {
        try {
            this.delegate.onLowMemory();
        } catch (RemoteException e) {
            ErrorLogger.handleRemoteException(e);
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        try {
            Bundle copy = new Bundle();
            BundleUtils.copy(outState, copy);
            Bundle arguments = this.fragment.getArguments();
            // A MapOptions entry is added only when the fragment's arguments contain one;
            // otherwise the delegate saves without it.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                BundleUtils.putParcelable(copy, "MapOptions", arguments.getParcelable("MapOptions"));
            }

            this.delegate.onSaveInstanceState(copy);
            BundleUtils.copy(copy, outState);
        } catch (RemoteException e) {
            ErrorLogger.handleRemoteException(e);
        }

    }

    @Override
    public final void onHostAttached(Activity activity, Bundle attrs, Bundle savedState) {
        // attrs must not be null; a missing MapOptions key gives null options, which are passed on
        // unchanged.
        GoogleMapOptions options = (GoogleMapOptions)attrs.getParcelable("MapOptions");
        try {
            Bundle copy = new Bundle();
            BundleUtils.copy(savedState, copy);
            this.delegate.onHostAttached(new ActivityWrapper<>(activity), options, copy);
            BundleUtils.copy(copy, savedState);
        } catch (RemoteException e) {
            ErrorLogger.handleRemoteException(e);
        }

    }
}
