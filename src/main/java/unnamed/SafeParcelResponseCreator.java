/*
 * Rebuilds a SafeParcelResponse from SafeParcel data. It walks the fields up to the end returned
 * by the header check, keeping the version code from field 1, a copied sub-parcel from field 2 and
 * a mapping dictionary from field 3. Other fields are skipped, and the end must then be reached
 * exactly.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zan;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int y = SafeParcelReader.validateObjectHeader(parcel);
		int versionCode = 0;
		Parcel data = null;
		zan mappingDictionary = null;
		while (parcel.dataPosition() < y) {
			int readInt = parcel.readInt();
			switch ((char) readInt) {
			case 1:
				versionCode = SafeParcelReader.readInt(parcel, readInt);
				break;
			case 2:
				// Byte size of the field. Zero means there is no embedded parcel, so data stays
				// null.
				int w = SafeParcelReader.readSize(parcel, readInt);
				int dataPosition = parcel.dataPosition();
				if (w == 0) {
					data = null;
					break;
				} else {
					// A new Parcel receives a copy of w bytes. The source position is then set
					// past those bytes, so the loop resumes at the next field.
					data = Parcel.obtain();
					data.appendFrom(parcel, dataPosition, w);
					parcel.setDataPosition(dataPosition + w);
					break;
				}
			case 3:
				mappingDictionary = SafeParcelReader.createParcelable(parcel, readInt, zan.CREATOR);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, readInt);
				break;
			}
		}
		// Throws if the last field did not end exactly at y.
		SafeParcelReader.ensureAtEnd(parcel, y);
		return new SafeParcelResponse(versionCode, data, mappingDictionary);
	}

	@Override
	public final Object[] newArray(int i) {
		return new SafeParcelResponse[i];
	}
}
