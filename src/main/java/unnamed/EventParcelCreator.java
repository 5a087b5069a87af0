package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzbc;
import com.google.android.gms.measurement.internal.zzbh;

public final class EventParcelCreator implements Parcelable.Creator {

   @Override
   public final Object[] newArray(int size) {
      return new zzbh[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String name = null;
      zzbc params = null;
      String source = null;
      long time = 0L;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the field id is the low 16 bits of the header
         char fieldId = (char)header;
         if(fieldId == '\u0002') {
            name = SafeParcelReader.createString(parcel, header);
         } else if(fieldId == '\u0003') {
            params = SafeParcelReader.createParcelable(parcel, header, zzbc.CREATOR);
         } else if(fieldId == '\u0004') {
            source = SafeParcelReader.createString(parcel, header);
         } else if(fieldId == '\u0005') {
            time = SafeParcelReader.readLong(parcel, header);
         } else {
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzbh(name, params, source, time);
   }
}
