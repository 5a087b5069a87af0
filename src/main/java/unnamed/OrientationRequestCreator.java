/*
 * Rebuilds a zzh from a SafeParcelable parcel by reading fields up to the end offset taken from
 * the object header. Fields 1, 2 and 3 are kept and any other id is skipped. zzh.e and zzh.d stand
 * in for fields 1 and 2 when they are absent.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzh;
import com.google.android.gms.location.DeviceOrientationRequest;

import java.util.List;

public final class OrientationRequestCreator implements Parcelable.Creator {
   @Override // android.os.Parcelable.Creator
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      DeviceOrientationRequest deviceOrientationRequest = zzh.e;
      List list = zzh.d;
      String str = null;
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of each field header hold the field id. The full header still goes to
         // the reader so it can find the field's length.
         char c = (char) header;
         if (c == 1) {
            deviceOrientationRequest = SafeParcelReader.createParcelable(parcel, header, DeviceOrientationRequest.CREATOR);
         } else if (c == 2) {
            list = SafeParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
         } else if (c != 3) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            str = SafeParcelReader.createString(parcel, header);
         }
      }
      // Fails if reading stopped anywhere but the recorded end, so a bad field length cannot go
      // unnoticed.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzh(deviceOrientationRequest, list, str);
   }

   @Override // android.os.Parcelable.Creator
   public final Object[] newArray(int i) {
      return new zzh[i];
   }
}
