/*
 * Parcelable creator that rebuilds a zzd from a strong binder read from the parcel. newArray
 * allocates a typed zzd array of the given size.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cloudmessaging.zzd;

public final class MessengerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder readStrongBinder = parcel.readStrongBinder();
        return new zzd(readStrongBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzd[size];
    }
}
