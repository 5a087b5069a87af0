/*
 * Holds a single Parcelable that can be read and cleared.
 */
package unnamed;

import android.os.Parcelable;

public interface ParcelableHolder {

   Parcelable getParcelable();

   void clear();
}
