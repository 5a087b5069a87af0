package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

/**
 * Rebuilds a ModuleInstallResponse from a safe-parcel stream by reading tagged fields until the
 * end offset taken from the header.
 */
public final class ModuleInstallResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The returned value is the parcel position where this object's data ends, which bounds the
    // loop.
    int i = SafeParcelReader.validateObjectHeader(parcel);
    boolean z = false;
    int i2 = 0;
    while (parcel.dataPosition() < i) {
      int readInt = parcel.readInt();
      // The low 16 bits of each field header are the field id; for example, id 2 sets the boolean.
      switch ((char) readInt) {
        case 1:
          i2 = SafeParcelReader.readInt(parcel, readInt);
          break;
        case 2:
          z = SafeParcelReader.readBoolean(parcel, readInt);
          break;
        default:
          // Unknown field ids are skipped, so data with extra fields still parses and missing
          // fields keep 0 and false.
          SafeParcelReader.skipUnknownField(parcel, readInt);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new ModuleInstallResponse(i2, z);
  }

  @Override
  public final Object[] newArray(int i) {
    return new ModuleInstallResponse[i];
  }
}
