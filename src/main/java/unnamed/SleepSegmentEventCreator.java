/*
 * Reads a SleepSegmentEvent from a SafeParcelable-style parcel. After validating the object
 * header, it loops over field headers until the end offset. Fields 1 and 2 are read as longs,
 * fields 3 to 5 as ints, and unknown ids are skipped. Fields may therefore arrive in any order,
 * and any missing one defaults to 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.SleepSegmentEvent;

public final class SleepSegmentEventCreator implements Parcelable.Creator {
   public SleepSegmentEventCreator() {
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end is the parcel position where this object's data stops; the loop reads no further than
      // it.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      long longField1 = 0L;
      long longField2 = 0L;
      int intField3 = 0;
      int intField4 = 0;
      int intField5 = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header hold the field id
         char fieldId = (char)header;
         if(fieldId == 1) {
            longField1 = SafeParcelReader.readLong(parcel, header);
         } else if(fieldId == 2) {
            longField2 = SafeParcelReader.readLong(parcel, header);
         } else if(fieldId == 3) {
            intField3 = SafeParcelReader.readInt(parcel, header);
         } else if(fieldId == 4) {
            intField4 = SafeParcelReader.readInt(parcel, header);
         } else if(fieldId == 5) {
            intField5 = SafeParcelReader.readInt(parcel, header);
         } else {
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that the loop stopped exactly at end, so a field that overran the object is
      // detected rather than misread.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Constructor order differs from field-id order: the ints from fields 3, 4 and 5 come first,
      // then the longs from fields 1 and 2.
      return new SleepSegmentEvent(intField3, intField4, intField5, longField1, longField2);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SleepSegmentEvent[size];
   }
}
