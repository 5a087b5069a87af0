/*
 * Rebuilds a CountrySpecification from SafeParcel-encoded data. It reads only field 2, as the
 * country code, and skips every other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.model.CountrySpecification;

public final class CountrySpecificationCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int y = SafeParcelReader.validateObjectHeader(parcel);
		String countryCode = null;
		while (parcel.dataPosition() < y) {
			int readInt = parcel.readInt();
			// The char cast keeps the low 16 bits of the header int, which SafeParcel uses as the
			// field id.
			if ((char) readInt != 2) {
				SafeParcelReader.skipUnknownField(parcel, readInt);
			} else {
				countryCode = SafeParcelReader.createString(parcel, readInt);
			}
		}
		// Throws if reading did not stop exactly at the object end y.
		SafeParcelReader.ensureAtEnd(parcel, y);
		CountrySpecification countrySpecification = new CountrySpecification();
		// Stays null when field 2 is absent from the parcel.
		countrySpecification.a = countryCode;
		return countrySpecification;
	}

	@Override
	public final Object[] newArray(int i) {
		return new CountrySpecification[i];
	}
}
