package unnamed;

import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.ListItem;

/**
 * Base of the objects that travel as Android parcels; they are rows of the lists that show them.
 */
public abstract class ParcelableBase extends ListItem implements Parcelable {
}
