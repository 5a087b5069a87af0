/*
 * Rebuilds a WebImage from SafeParcel data. It reads the version code, Uri, width and height from
 * fields 1 to 4 and skips any other field id.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class WebImageCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int versionCode = 0;
		Uri uri = null;
		// Width and height stay 0 and the Uri stays null when their fields are absent.
		int width = 0;
		int height = 0;
		while (parcel.dataPosition() < end) {
			int readInt = parcel.readInt();
			// The char cast keeps the low 16 bits of the header, the SafeParcel field id.
			switch ((char) readInt) {
				case 1:
					versionCode = SafeParcelReader.readInt(parcel, readInt);
					break;
				case 2:
					uri = SafeParcelReader.createParcelable(parcel, readInt, Uri.CREATOR);
					break;
				case 3:
					width = SafeParcelReader.readInt(parcel, readInt);
					break;
				case 4:
					height = SafeParcelReader.readInt(parcel, readInt);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, readInt);
					break;
			}
		}
		// Throws unless reading stopped exactly at end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new WebImage(versionCode, uri, width, height);
	}

	@Override
	public final Object[] newArray(int i) {
		return new WebImage[i];
	}
}
