/*
 * Binder stub registered under the maps info-window long-click interface descriptor. It keeps the
 * listener it is given and passes 0 to the base constructor.
 */
package unnamed;

public final class InfoWindowLongClickStub extends StubBase {
    public final GoogleMapHolder.InfoWindowLongClickListener listener;

    public InfoWindowLongClickStub(GoogleMapHolder.InfoWindowLongClickListener infoWindowLongClickListener) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener", 0);
        this.listener = infoWindowLongClickListener;
    }
}
