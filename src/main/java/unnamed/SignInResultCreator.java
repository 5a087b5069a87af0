/*
 * Rebuilds a zat object from a safe-parcel stream. It reads up to four tagged fields, in any
 * order, until the end offset taken from the object header, and skips any unknown ids.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zat;

public final class SignInResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    GoogleSignInAccount googleSignInAccount = null;
    Account account = null;
    // Fields absent from the parcel keep these defaults: 0 for the ints and null for both
    // accounts.
    int i2 = 0;
    int i3 = 0;
    while (parcel.dataPosition() < i) {
      int readInt = parcel.readInt();
      switch ((char) readInt) {
        case 1:
          // Field 1 supplies the first constructor argument, and field 3 below supplies the third,
          // so the ids match argument positions.
          i3 = SafeParcelReader.readInt(parcel, readInt);
          break;
        case 2:
          // Nested parcelables are read with their own creators, using the field header to find
          // their length.
          account = (Account) SafeParcelReader.createParcelable(parcel, readInt, Account.CREATOR);
          break;
        case 3:
          i2 = SafeParcelReader.readInt(parcel, readInt);
          break;
        case 4:
          googleSignInAccount = (GoogleSignInAccount) SafeParcelReader.createParcelable(parcel, readInt,
                  GoogleSignInAccount.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, readInt);
          break;
      }
    }
    // Throws if the loop finished anywhere other than exactly at the header's end offset.
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new zat(i3, account, i2, googleSignInAccount);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zat[i];
  }
}
