/*
 * Rebuilds a UserAddressRequest from a parcel in safe-parcel layout. validateObjectHeader yields
 * the end position, and field headers are read one by one until that position. Field 2 becomes a
 * typed list of country specifications and every other field is skipped, then ensureAtEnd checks
 * that reading stopped at the end. The list is stored on a new request created with 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.UserAddressRequest;
import com.google.android.gms.identity.intents.model.CountrySpecification;

import java.util.ArrayList;

public final class UserAddressRequestCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when the parcel holds no field 2.
        ArrayList countries = null;
        while (parcel.dataPosition() < end) {
            // Casting the header to char keeps its low 16 bits, which select the field, while the
            // reader methods still receive the whole header.
            final int header = parcel.readInt();
            // Field 2 holds the country specifications; everything else is skipped
            switch ((char)header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 2: {
                    countries = SafeParcelReader.createTypedList(parcel, header, CountrySpecification.CREATOR);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        final UserAddressRequest userAddressRequest = new UserAddressRequest(0);
        userAddressRequest.a = countries;
        return userAddressRequest;
    }
    
    @Override
    public final Object[] newArray(final int size) {
        // Returns a typed array of the requested size.
        return new UserAddressRequest[size];
    }
}
