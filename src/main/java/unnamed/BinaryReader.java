/*
 * Reads primitives, UTF strings, length-prefixed int arrays and bitmaps from a DataInputStream, in
 * the order the values were written, as the ParcelReader reads. Every read catches IOException,
 * logs it through Logger2.logFailure and returns a neutral value (0, 0.0, false or null). A caller
 * therefore cannot tell a failed read from a stored zero or false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.IOException;

public final class BinaryReader extends ParcelReader {
    public final DataInputStream input;

    public BinaryReader(DataInputStream input) {
        this.input = input;
        // The constructor consumes one leading int and discards it, so the stream must start with
        // that int before the first real value.
        this.readInt();
    }

    @Override
    public final int[] readIntArray() {
        DataInputStream input = this.input;

        try {
            // The length prefix comes first: a stored 3 followed by 7, 8 and 9 yields {7, 8, 9}. A
            // failure partway through returns null, not the values already read.
            int len = input.readInt();
            int[] l = new int[len];

            for (int i = 0; i < len; ++i) {
                l[i] = input.readInt();
            }

            return l;
        } catch (IOException e) {
            Logger2.logFailure();
            return null;
        }
    }

    @Override
    public final Bitmap readBitmap() {
        // Decodes from the current stream position; a null bitmap is logged and then returned to
        // the caller.
        Bitmap bmp = BitmapFactory.decodeStream(this.input);
        if (bmp == null) {
            Logger2.logFailure();
        }
        return bmp;
    }

    @Override
    public final String readStringRaw() {
        try {
            return input.readUTF();
        } catch (IOException e) {
            Logger2.logFailure();
            return null;
        }
    }

    @Override
    public final boolean readBoolean() {
        try {
            return input.readBoolean();
        } catch (IOException e) {
            Logger2.logFailure();
            return false;
        }
    }

    @Override
    public final double readDouble() {
        try {
            return input.readDouble();
        } catch (IOException e) {
            Logger2.logFailure();
            return 0.0D;
        }
    }

    @Override
    public final float readFloat() {
        try {
            return input.readFloat();
        } catch (IOException e) {
            Logger2.logFailure();
            return 0.0F;
        }
    }

    @Override
    public final int readInt() {
        try {
            return input.readInt();
        } catch (IOException e) {
            Logger2.logFailure();
            return 0;
        }
    }

    @Override
    public final long readLong() {
        try {
            return input.readLong();
        } catch (IOException e) {
            Logger2.logFailure();
            return 0L;
        }
    }
}
