/*
 * Rebuilds a LatLng from a safe-parcel encoded Parcel. The object header gives the end position,
 * and field headers are read until that position. Field 2 is latitude, field 3 is longitude, and
 * any other field is skipped, so a missing field stays 0.0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel (Parcel pParcel)
	{
		int tValidate = SafeParcelReader.validateObjectHeader(pParcel);
		double tLatitude = 0.0D;
		double tLongitude = 0.0D;

		while (pParcel.dataPosition() < tValidate)
		{
			int tToken = pParcel.readInt();
			// The char cast keeps the low 16 bits of the field header, which select the field.
			switch ((char) tToken)
			{
			case 0x02:
				tLatitude = SafeParcelReader.readDouble(pParcel, tToken);
				break;

			case 0x03:
				tLongitude = SafeParcelReader.readDouble(pParcel, tToken);
				break;

			default:
				SafeParcelReader.skipUnknownField(pParcel, tToken);
				break;
			}
		}

		// Checks that reading stopped exactly at the end position the object header gave.
		SafeParcelReader.ensureAtEnd(pParcel, tValidate);

		return new LatLng(tLatitude, tLongitude);
	}

	@Override
	public final Object[] newArray (int pSdk)
	{
		// The array has the requested length, with every slot null.
		return new LatLng[pSdk];
	}
}
