/*
 * Rebuilds GoogleSignInOptions from a SafeParcel. It reads the header to find where the object
 * ends, then reads one field per header until that position. Each known field id fills a local,
 * and the locals default to null, false or 0 when a field is absent. After the loop it checks the
 * end, indexes the extension list into a map and passes everything to the constructor.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // The new array's elements are all null until the caller fills them.
        return new GoogleSignInOptions[size];
    }
    public GoogleSignInOptionsCreator() {}

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel offset where this object ends; the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;

        ArrayList arrayList2 = null;
        Account account = null;
        String str = null;
        String str2 = null;
        String str3 = null;

        boolean flag4 = false;
        boolean flag5 = false;
        boolean flag6 = false;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int l = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which SafeParcel uses as the
            // field id; l itself is still passed on so each reader can get the field's size.
            switch ((char) l) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, l);
                    break;
                case 2:
                    arrayList = SafeParcelReader.createTypedList(parcel, l, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.createParcelable(parcel, l, Account.CREATOR);
                    break;
                case 4:
                    flag4 = SafeParcelReader.readBoolean(parcel, l);
                    break;
                case 5:
                    flag5 = SafeParcelReader.readBoolean(parcel, l);
                    break;
                case 6:
                    flag6 = SafeParcelReader.readBoolean(parcel, l);
                    break;
                case 7:
                    str = SafeParcelReader.createString(parcel, l);
                    break;
                case 8:
                    str2 = SafeParcelReader.createString(parcel, l);
                    break;
                case 9:
                    arrayList2 = SafeParcelReader.createTypedList(parcel, l, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case 10:
                    str3 = SafeParcelReader.createString(parcel, l);
                    break;
                default:
                    // An id outside 1 to 10 is skipped by its size, so a parcel with extra fields
                    // still parses.
                    SafeParcelReader.skipUnknownField(parcel, l);
                    break;
            }
        }
        // Fails if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The map stays empty when field 9 is absent, so the constructor never gets null here;
        // entries sharing the same b keep only the last one read.
        HashMap hashMap = new HashMap();
        if (arrayList2 != null) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                GoogleSignInOptionsExtensionParcelable googleSignInOptionsExtensionParcelable = (GoogleSignInOptionsExtensionParcelable) it.next();
                hashMap.put(Integer.valueOf(googleSignInOptionsExtensionParcelable.b), googleSignInOptionsExtensionParcelable);
            }
        }
        // Fields 1 to 8 go in id order, then the extension map from field 9, then field 10.
        return new GoogleSignInOptions(i, arrayList, account, flag4, flag5, flag6, str, str2, hashMap, str3);
    }


}
