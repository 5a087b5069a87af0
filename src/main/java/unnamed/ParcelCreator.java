/*
 * Parcelable creator that wraps each incoming Parcel in an AndroidParcelReader and lets subclasses
 * build the object from that reader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelCreator<T> implements Parcelable.Creator<T> {
    @Override
    public final T createFromParcel(Parcel parcel) {
        return fromReader(new AndroidParcelReader(parcel));
    }

    public abstract T fromReader(PrimitiveDataInput primitiveDataInput);
}
