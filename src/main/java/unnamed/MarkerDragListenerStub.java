/*
 * BinderStub set up with the maps marker-drag listener descriptor, holding the MapHost marker-drag
 * callback it was built with.
 */
package unnamed;

public final class MarkerDragListenerStub extends BinderStub {

    public final MapHost.MarkerDragCallback listener;

    public MarkerDragListenerStub(MapHost.MarkerDragCallback listener) {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener", 2);
        this.listener = listener;
    }
}
