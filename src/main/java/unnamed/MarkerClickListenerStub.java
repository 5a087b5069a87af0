/*
 * Binder stub named for the maps IOnMarkerClickListener interface, passing 1 to its base, that
 * holds the marker click listener it wraps.
 */
package unnamed;

public final class MarkerClickListenerStub extends StubBase {
    public final GoogleMapHolder.MarkerClickListener listener;

    public MarkerClickListenerStub(GoogleMapHolder.MarkerClickListener markerClickListener) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 1);
        this.listener = markerClickListener;
    }
}
