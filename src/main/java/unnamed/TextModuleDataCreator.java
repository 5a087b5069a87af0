/*
 * Rebuilds TextModuleData from a SafeParcelable parcel by reading tagged fields up to the end
 * position given by the header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.TextModuleData;

public final class TextModuleDataCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int y = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    String str2 = null;
    while (parcel.dataPosition() < y) {
      int i = parcel.readInt();
      // The cast keeps the low 16 bits of the field header, which is the field id; id 2 fills a,
      // id 3 fills b, and other ids are skipped.
      switch ((char) i) {
        case 2:
          str = SafeParcelReader.createString(parcel, i);
          break;
        case 3:
          str2 = SafeParcelReader.createString(parcel, i);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, i);
          break;
      }
    }
    // Throws if reading stopped anywhere but the exact end position.
    SafeParcelReader.ensureAtEnd(parcel, y);
    TextModuleData data = new TextModuleData(0);
    data.a = str;
    data.b = str2;
    return data;
  }

  @Override
  public final Object[] newArray(int i) {
    return new TextModuleData[i];
  }
}
