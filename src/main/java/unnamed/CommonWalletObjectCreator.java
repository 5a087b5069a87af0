/*
 * Rebuilds a CommonWalletObject from a SafeParcelable parcel. It reads the object header to learn
 * where the object's data ends, then reads tagged fields in any order up to that point, decoding
 * each by its field id and skipping ids it does not know. Fields absent from the parcel keep their
 * defaults: null for the strings and the time interval, 0 and false for the scalars, and a fresh
 * empty list for each list. The decoded values are then copied onto a new CommonWalletObject,
 * which is returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.wobs.CommonWalletObject;
import com.google.android.gms.wallet.wobs.LabelValueRow;
import com.google.android.gms.wallet.wobs.TextModuleData;
import com.google.android.gms.wallet.wobs.TimeInterval;
import com.google.android.gms.wallet.wobs.UriData;
import com.google.android.gms.wallet.wobs.WalletObjectMessage;

import java.util.ArrayList;

public final class CommonWalletObjectCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // y is the end position of this object's data; both the loop bound and the final
        // ensureAtEnd check depend on it.
        int y = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        String str8 = null;
        String str9 = null;
        int i = 0;
        // Lists start empty rather than null, so an object written without ids 11, 13, 16, 18, 19
        // or 20 still comes back with non-null lists.
        ArrayList arrayList = new ArrayList();
        TimeInterval timeInterval = null;
        ArrayList arrayList2 = new ArrayList();
        String str10 = null;
        ArrayList arrayList3 = new ArrayList();
        boolean z = false;
        ArrayList arrayList4 = new ArrayList();
        ArrayList arrayList5 = new ArrayList();
        ArrayList arrayList6 = new ArrayList();
        // Each pass reads one header, and the reader call in the matching case consumes exactly
        // that field's payload, which keeps dataPosition on the next header; if an id repeats, the
        // later value overwrites the earlier one.
        while (parcel.dataPosition() < y) {
            int header = parcel.readInt();
            // the field id is the low 16 bits of the header
            switch ((char) header) {
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    str5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    str6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    str7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    str8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 11:
                    arrayList = SafeParcelReader.createTypedList(parcel, header, WalletObjectMessage.CREATOR);
                    break;
                case 12:
                    timeInterval = (TimeInterval) SafeParcelReader.createParcelable(parcel, header, TimeInterval.CREATOR);
                    break;
                case 13:
                    arrayList2 = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    break;
                case 14:
                    // Id 14 lands in str10 and id 15 in str9, out of numeric order, so keep this
                    // pairing intact when editing the copy-out below (str10 goes to n, str9 to p).
                    str10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 15:
                    str9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 16:
                    arrayList3 = SafeParcelReader.createTypedList(parcel, header, LabelValueRow.CREATOR);
                    break;
                case 17:
                    z = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 18:
                    arrayList4 = SafeParcelReader.createTypedList(parcel, header, UriData.CREATOR);
                    break;
                case 19:
                    arrayList5 = SafeParcelReader.createTypedList(parcel, header, TextModuleData.CREATOR);
                    break;
                case 20:
                    // Ids 18 and 20 both decode UriData lists but fill separate fields, s and v.
                    arrayList6 = SafeParcelReader.createTypedList(parcel, header, UriData.CREATOR);
                    break;
                default:
                    // Id 1 and any id above 20 land here, so parcels carrying extra fields still
                    // decode.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails with SafeParcelReader's parse exception when the read position does not land
        // exactly on y.
        SafeParcelReader.ensureAtEnd(parcel, y);
        CommonWalletObject commonWalletObject = new CommonWalletObject(0);
        commonWalletObject.a = str;
        commonWalletObject.b = str2;
        commonWalletObject.c = str3;
        commonWalletObject.d = str4;
        commonWalletObject.e = str5;
        commonWalletObject.f = str6;
        commonWalletObject.g = str7;
        commonWalletObject.h = str8;
        commonWalletObject.j = i;
        commonWalletObject.k = arrayList;
        commonWalletObject.l = timeInterval;
        commonWalletObject.m = arrayList2;
        commonWalletObject.n = str10;
        commonWalletObject.p = str9;
        commonWalletObject.q = arrayList3;
        commonWalletObject.r = z;
        commonWalletObject.s = arrayList4;
        commonWalletObject.t = arrayList5;
        commonWalletObject.v = arrayList6;
        return commonWalletObject;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The new array's entries are all null until the caller fills them.
        return new CommonWalletObject[i];
    }
}
