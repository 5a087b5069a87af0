/*
 * Reads typed values straight from a Parcel, in the order AndroidParcelWriter wrote them. Each
 * read moves the parcel's position forward, so the calls must mirror the writer's calls one for
 * one, starting after the int 0 that both constructors handle first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;

public final class AndroidParcelReader extends ParcelReader {

    public final Parcel parcel;

    public AndroidParcelReader(Parcel parcel) {
        this.parcel = parcel;
        // The constructor consumes and discards the parcel's first int, so all later reads start
        // after it.
        readInt();
    }

    @Override
    public final int[] readIntArray() {
        // createIntArray reads the length that Parcel.writeIntArray put first, then that many
        // ints.
        return parcel.createIntArray();
    }

    @Override
    public final Bitmap readBitmap() {
        // Bitmap.CREATOR rebuilds the bitmap that writeBitmap stored through Bitmap.writeToParcel.
        return Bitmap.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final String readStringRaw() {
        return parcel.readString();
    }

    @Override
    public final boolean readBoolean() {
        // Any nonzero byte reads as true.
        return parcel.readByte() != 0;
    }

    @Override
    public final double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public final float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final long readLong() {
        return parcel.readLong();
    }
}
