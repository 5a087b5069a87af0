package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ExtensionParcelableCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int version = 0;
    Bundle bundle = null;
    int type = 0;

    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      char fieldId = (char)header;
      if (fieldId != '\u0001') {
        if (fieldId != '\u0002') {
          if (fieldId != '\u0003') {
            SafeParcelReader.skipUnknownField(parcel, header);
          } else {
            bundle = SafeParcelReader.createBundle(parcel, header);
          }
        } else {
          type = SafeParcelReader.readInt(parcel, header);
        }
      } else {
        version = SafeParcelReader.readInt(parcel, header);
      }
    }

    SafeParcelReader.ensureAtEnd(parcel, end);
    return new GoogleSignInOptionsExtensionParcelable(version, type, bundle);
  }

  @Override
  public final Object[] newArray(int size) {
    return new GoogleSignInOptionsExtensionParcelable[size];
  }
}
