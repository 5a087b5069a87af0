/*
 * Combines two roles. An instance returns a flag value chosen by its type: 1 and 2 select specific
 * flag sources, and any other value selects the default source. A static helper wraps a bitmap
 * into a descriptor through a factory held in a static field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.RemoteException;

public final class ServiceProvider implements ValueSupplier {
    public static BitmapIconFactory bitmapDescriptorFactory;
    public final int type;

    public ServiceProvider(int type) {
        this.type = type;
    }

    @Override
    public Object getValue() {
        switch (this.type) {
            case 1:
                return ((AuxFlags) AuxFlagsSource.supplier.get()).value();
            case 2:
                return ((ExtraFlags) ExtraFlagsSource.supplier.get()).value();
            default:
                return ((DefaultFlags) DefaultFlagsSource.supplier.get()).value();
        }
    }

    public static BitmapDescriptorWrapper fromBitmap(final Bitmap image) {
        Preconditions.checkNotNull(image, "image must not be null");
        try {
            // The static factory must be set beforehand or the null check throws; a
            // RemoteException from the factory is logged and the method returns null.
            final BitmapIconFactory delegate = ServiceProvider.bitmapDescriptorFactory;
            Preconditions.checkNotNull(delegate, "IBitmapDescriptorFactory is not initialized");
            return new BitmapDescriptorWrapper(delegate.fromBitmap(image));
        }
        catch (final RemoteException ex) {
            ErrorLogger.e(ex);
            return null;
        }
    }
}
