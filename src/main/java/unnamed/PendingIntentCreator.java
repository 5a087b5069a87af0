/*
 * Rebuilds a zzo from a SafeParcel-encoded Parcel that may carry a PendingIntent field.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.wallet.zzo;

public final class PendingIntentCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      PendingIntent intent = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The char cast keeps the low 16 bits of the header, which hold the field id. Only id 1
         // is read, and any other field is skipped so that unknown fields don't stop the parse.
         if ((char)header != 1) {
            SafeParcelReader.skipUnknownField(parcel, header);
         } else {
            intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // If field 1 never appears, the zzo gets a null intent.
      return new zzo(intent);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzo[size];
   }
}
