/*
 * A binder stub registered under the info-window click listener interface descriptor, holding the
 * callback it was given.
 */
package unnamed;

public final class MarkerDragListener extends BinderStub
{
    public final MapController.ProviderCallback listener;

    public MarkerDragListener(final MapController.ProviderCallback listener)
    {

        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 0);

        this.listener = listener;

    }

}
