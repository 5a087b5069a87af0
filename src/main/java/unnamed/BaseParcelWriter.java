package unnamed;

import android.graphics.Bitmap;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;

import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Writes values in the order {@link ParcelReader} reads them back. A string is written in full
 * the first time and later only as the index it got then.
 */
public abstract class BaseParcelWriter implements PrimitiveWriter {
    public final HashMap<String, Integer> stringIndexes = new HashMap<>();
    public final HashMap<Bitmap, Integer> bitmapIndexes = new HashMap<>();

    public abstract void writeStringRaw(String value);

    public abstract void writeIntArray(int[] values);

    public abstract void writeBitmap(Bitmap bitmap, int flags);

    @Override
    public final void writeInts(int[] values) {
        writeIntArray(values);
    }

    public final void writeString(String value) {
        Integer index = stringIndexes.get(value);
        if (writeBoolean(index == null)) {
            writeStringRaw(value);
            stringIndexes.put(value, stringIndexes.size());
        } else {
            write(index);
        }
    }

    public final void writeNullableString(String value) {
        if (writeBoolean(value != null)) {
            writeString(value);
        }
    }

    public final void writeBool(boolean value) {
        writeBoolean(value);
    }

    /** Milliseconds, then the zone id. */
    public final void writeDateTime(DateTime dateTime) {
        writeLong(dateTime.getMillis());
        writeString(dateTime.getZone().getID());
    }

    public final void writeStringList(List<String> values) {
        write(values.size());
        for (String value : values) {
            writeString(value);
        }
    }

    public final void writeIntegerList(List<Integer> values) {
        write(values.size());
        for (Integer value : values) {
            write(value);
        }
    }

    /** The class name, then the object; read back by {@link ParcelReader#readParcelable()}. */
    public final void writeParcelable(ApiBase.IApiParcelable value, int flags) {
        writeString(value.getClass().getName());
        value.save(this, flags);
    }

    public final void writeObject(ApiBase.IApiParcelable value, int flags) {
        writeParcelable(value, flags);
    }

    /** Objects of one class, without their class names; read back with that class's creator. */
    public final void writeParcelableList(int flags, List<? extends ApiBase.IApiParcelable> values) {
        write(values.size());
        for (ApiBase.IApiParcelable value : values) {
            value.save(this, flags);
        }
    }

    public final void writeList(int flags, List<? extends ApiBase.IApiParcelable> values) {
        writeParcelableList(flags, values);
    }
}
