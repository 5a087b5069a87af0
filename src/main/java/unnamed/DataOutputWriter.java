/*
 * Writes primitives, strings, int arrays and PNG bitmaps to a DataOutputStream in big-endian
 * binary form. Each IOException is logged and swallowed, so a failed write does not stop later
 * writes. Because the constructor writes an int 0 first, every stream starts with those four bytes
 * before any value the caller writes.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.DataOutputStream;
import java.io.IOException;

public final class DataOutputWriter extends BarcodeEncoder {
    public final DataOutputStream out;

    public DataOutputWriter(DataOutputStream dataOutputStream) {
        this.out = dataOutputStream;
        // This calls the overridden write, so the leading 0 goes through the same log-and-continue
        // path as every other value.
        write(0);
    }

    @Override
    public final void write(int int32) {
        try {
            this.out.writeInt(int32);
        } catch (IOException e) {
            Logger2.logError();
        }
    }

    @Override
    public final void writeIntArray(int[] intArray) {
        DataOutputStream out = this.out;
        try {
            // The length comes first so a reader knows how many ints follow; for example, {7, 9}
            // writes 2, 7, 9, which is twelve bytes, and an empty array writes only the 0.
            out.writeInt(intArray.length);
            for (int i = 0; i < intArray.length; i++) {
                out.writeInt(intArray[i]);
            }
        } catch (IOException e) {
            Logger2.logError();
        }
    }

    @Override
    public final boolean writeBoolean(boolean bool) {
        try {
            this.out.writeBoolean(bool);
            // Returns the value written, so callers can write and test a flag in one expression; a
            // failed write returns false whatever the input was.
            return bool;
        } catch (IOException e) {
            Logger2.logError();
            return false;
        }
    }

    @Override
    public final void writeLong(long int64) {
        try {
            this.out.writeLong(int64);
        } catch (IOException e) {
            Logger2.logError();
        }
    }

    @Override
    public final void writeDouble(double double1) {
        try {
            this.out.writeDouble(double1);
        } catch (IOException e) {
            Logger2.logError();
        }
    }

    @Override
    public final void writeFloat(float float1) {
        try {
            this.out.writeFloat(float1);
        } catch (IOException e) {
            Logger2.logError();
        }
    }

    @Override
    public final void writeString(String writeUTF) {
        try {
            // writeUTF adds a two-byte length and uses modified UTF-8, so a string whose encoding
            // exceeds 65535 bytes throws UTFDataFormatException, which is only logged here.
            this.out.writeUTF(writeUTF);
        } catch (IOException e) {
            Logger2.logError();
        }
    }

    @Override
    public final void writeBitmap(Bitmap bitmap, int i) {
        // PNG is lossless, so the quality value of 100 has no effect. No length is written before
        // the image bytes, and a false return from compress is only logged.
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, this.out)) {
            Logger2.logError();
        }
    }
}
