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
		int end = SafeParcelReader.y(parcel);
		int i = 0;
		IBinder iBinder = null;
		String str = null;
		IBinder iBinder2 = iBinder;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch ((char) header) {
			case 1:
				i = SafeParcelReader.s(parcel, header);
				break;
			case 2:
				iBinder = SafeParcelReader.r(parcel, header);
				break;
			case 3:
				iBinder2 = SafeParcelReader.r(parcel, header);
				break;
			case 4:
				pendingIntent = SafeParcelReader.f(parcel, header,
						PendingIntent.CREATOR);
				break;
			case 5:
			default:
				SafeParcelReader.x(parcel, header);
				break;
			case 6:
				str = SafeParcelReader.g(parcel, header);
				break;
			}
		}
		SafeParcelReader.l(parcel, end);
		return new zzee(i, iBinder, iBinder2, pendingIntent, str);
	}

	@Override
	public final Object[] newArray(int i) {
		return new zzee[i];
	}
}
