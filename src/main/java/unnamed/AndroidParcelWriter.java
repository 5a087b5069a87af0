/*
 * Adapts BaseParcelWriter's write calls onto an Android Parcel, with each method delegating to the
 * matching Parcel write.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;

public final class AndroidParcelWriter extends BaseParcelWriter {
   public final Parcel parcel;

   public AndroidParcelWriter(Parcel parcel) {
      this.parcel = parcel;
      // Every parcel written through this writer starts with an int 0, so whatever reads it back
      // must consume that leading int first.
      write(0);
   }

   @Override
   public final void writeIntArray(int[] array) {
      parcel.writeIntArray(array);
   }

   @Override
   public final boolean writeBoolean(boolean value) {
      // Booleans take one byte, 1 or 0, and the value is handed back unchanged.
      parcel.writeByte((byte)(value ? 1 : 0));
      return value;
   }

   @Override
   public final void writeLong(long value) {
      parcel.writeLong(value);
   }

   @Override
   public final void writeDouble(double value) {
      parcel.writeDouble(value);
   }

   @Override
   public final void writeFloat(float value) {
      parcel.writeFloat(value);
   }

   @Override
   public final void writeBitmap(Bitmap bitmap, int flags) {
      bitmap.writeToParcel(parcel, flags);
   }

   @Override
   public final void writeStringRaw(String value) {
      parcel.writeString(value);
   }

   @Override
   public final void write(int value) {
      parcel.writeInt(value);
   }
}
