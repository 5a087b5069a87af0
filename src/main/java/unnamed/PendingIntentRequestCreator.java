/*
 * Parcelable creator that reads a SafeParcel-encoded object into a zzee. It collects an int, two
 * binders, a PendingIntent and a string from tagged fields 1, 2, 3, 4 and 6 until the end
 * position. Field 5 and any unknown field are skipped, and missing fields keep 0 or null.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzee;

public final class PendingIntentRequestCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		PendingIntent pendingIntent = null;
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int i = 0;
		IBinder iBinder = null;
		String str = null;
		// iBinder2 starts at the same null as iBinder; fields 2 and 3 then fill them
		// independently.
		IBinder iBinder2 = iBinder;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
			case 1:
				i = SafeParcelReader.readInt(parcel, header);
				break;
			case 2:
				iBinder = SafeParcelReader.readIBinder(parcel, header);
				break;
			case 3:
				iBinder2 = SafeParcelReader.readIBinder(parcel, header);
				break;
			case 4:
				pendingIntent = SafeParcelReader.createParcelable(parcel, header,
						PendingIntent.CREATOR);
				break;
			// Field 5 shares the default branch, so it is skipped like an unknown field.
			case 5:
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			case 6:
				str = SafeParcelReader.createString(parcel, header);
				break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new zzee(i, iBinder, iBinder2, pendingIntent, str);
	}

	@Override
	public final Object[] newArray(int i) {
		return new zzee[i];
	}
}
