/*
 * Parcelable creator that rebuilds a zzb object from the safe-parcel format. It reads the object
 * header to get the end position, then reads tagged fields until it reaches that position. Each
 * known field goes into a local, and unknown ids are skipped. Fields missing from the parcel keep
 * their defaults: null for objects and arrays, 0 for longs and false for booleans.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzb;

public final class LocationRequestCreator2 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      WorkSource workSource = null;
      String firstText = null;
      int[] values = null;
      String secondText = null;
      String thirdText = null;
      long firstLong = 0L;
      long secondLong = 0L;
      boolean secondFlag = false;
      boolean firstFlag = false;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Casting to char keeps the low 16 bits of the header as the field id. The full header is
         // still passed to each reader.
         char fieldId = (char)header;
         switch (fieldId) {
            case 1:
               firstLong = SafeParcelReader.readLong(parcel, header);
               break;
            case 2:
               firstFlag = SafeParcelReader.readBoolean(parcel, header);
               break;
            case 3:
               workSource = SafeParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
               break;
            case 4:
               firstText = SafeParcelReader.createString(parcel, header);
               break;
            case 5:
               values = SafeParcelReader.createIntArray(parcel, header);
               break;
            case 6:
               secondFlag = SafeParcelReader.readBoolean(parcel, header);
               break;
            case 7:
               secondText = SafeParcelReader.createString(parcel, header);
               break;
            case 8:
               secondLong = SafeParcelReader.readLong(parcel, header);
               break;
            case 9:
               thirdText = SafeParcelReader.createString(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that reading stopped exactly at the end position taken from the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzb(firstLong, firstFlag, workSource, firstText, values, secondFlag, secondText, secondLong, thirdText);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzb[size];
   }
}
