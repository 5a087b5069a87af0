/*
 * Reads values that were written in a fixed order. Strings are deduplicated through a
 * back-reference table, and objects are rebuilt through creators looked up by class name and
 * cached. Subclasses supply the primitive reads, readStringRaw and readBitmap. Each list reader
 * reads an int count and then that many elements into an immutable list. The writer must use
 * exactly the same order, because nothing in the stream names a field.
 */
package unnamed;

import android.graphics.Bitmap;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import com.google.common.collect.ImmutableList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public abstract class ParcelReader implements PrimitiveDataInput {
    /**
     * Holds each newly read string in order of arrival, so index i refers to the i-th new string.
     */
    public final ArrayList stringTable = new ArrayList<>();
    public final ArrayList cache = new ArrayList<>();

    public abstract Bitmap readBitmap();

    /**
     * A true flag means a new string follows, and it is added to the table; false means an int
     * index into the table follows. For example, reading true,"A" stores "A" at 0, and a later
     * false,0 returns "A" again. An index past the end throws IndexOutOfBoundsException.
     */
    public final String readString() {
        String string;
        if (this.readBoolean()) {
            string = this.readStringRaw();
            this.stringTable.add(string);
        } else {
            string = (String)this.stringTable.get(this.readInt());
        }
        return string;
    }

    public abstract String readStringRaw();

    public final ImmutableList<String> readStringList() {
        // Null elements are rejected with NullPointerException.
        ImmutableList.Builder<String> items = ImmutableList.builder();
        int size = this.readInt();
        for (int i = 0; i < size; ++i) {
            items.add(this.readString());
        }
        return items.build();
    }

    public final ImmutableList<Integer> readIntegerList() {
        ImmutableList.Builder<Integer> items = ImmutableList.builder();
        int size = this.readInt();
        for (int i = 0; i < size; ++i) {
            items.add(this.readInt());
        }
        return items.build();
    }

    /**
     * The zone id goes through readString, so a repeated zone costs only an index. An unknown id
     * makes DateTimeZone.forID throw IllegalArgumentException.
     */
    public final DateTime readDateTime() {
        long millis = this.readLong();
        String timeZoneId = this.readString();
        DateTimeZone timeZone = DateTimeZone.forID(timeZoneId);
        return new DateTime(millis, timeZone);
    }

    /**
     * A leading boolean marks presence, so a present string is preceded by two booleans: one for
     * presence, then one for new string or back-reference.
     */
    public final String readNullableString() {
        return this.readBoolean() ? this.readString() : null;
    }

    public final <T> ImmutableList<T> readParcelableList(ParcelCreator<T> creator) {
        int size = this.readInt();
        ImmutableList.Builder<T> items = ImmutableList.builder();
        for (int i = 0; i < size; ++i) {
            items.add(creator.fromReader(this));
        }
        return items.build();
    }

    /**
     * Unlike readParcelableList, each element carries its own class name, so the elements may be
     * of different types.
     */
    public final <T extends ApiBase.IApiParcelable> ImmutableList<T> readParcelableArray() {
        ImmutableList.Builder<T> items = ImmutableList.builder();
        int size = this.readInt();
        for (int i = 0; i < size; ++i) {
            T parcelable = this.readParcelable();
            items.add(parcelable);
        }
        return items.build();
    }

    /**
     * The class name is read through readString and may be an alias that flagsById maps to the
     * real name. The creator must be a public static CREATOR field, and each failure to find it
     * raises RuntimeException. Both the lookup and the creator's read run while holding the
     * flagsByName lock; the lock is reentrant, so nested objects read the same way.
     */
    public final <T extends ApiBase.IApiParcelable> T readParcelable() {
        String creatorName = this.readString();
        ParcelCreator creator = null;
        HashMap map = FlagCaches.flagsByName;
        synchronized(map) {
            String realName = (String)FlagCaches.flagsById.get(creatorName);
            if (realName != null) {
                creatorName = realName;
            }

            creator = (ParcelCreator)map.get(creatorName);
            if (creator == null) {
                try {
                    Class c = Class.forName(creatorName);

                    try {
                        Field field = c.getField("CREATOR");
                        creator = (ParcelCreator)field.get(null);
                        if (creator == null) {
                            throw new RuntimeException("CREATOR field not found for (1): " + creatorName);
                        } else {
                            map.put(creatorName, creator);
                        }
                    } catch (NoSuchFieldException e) {
                        throw new RuntimeException("CREATOR field not found for: " + creatorName);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException("IllegalAccessException when unmarshalling: " + creatorName);
                    }
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Class not found for: " + creatorName);
                }
            }

            ApiBase.IApiParcelable parcelable = (ApiBase.IApiParcelable)creator.fromReader(this);
            return (T) parcelable;
        }
    }
}
