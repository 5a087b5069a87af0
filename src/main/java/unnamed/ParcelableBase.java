package unnamed;

import android.os.Parcelable;

/**
 * Base of the objects that travel as Android parcels.
 */
public abstract class ParcelableBase implements Parcelable {
}
