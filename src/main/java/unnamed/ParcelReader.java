package unnamed;

import com.google.common.collect.ImmutableList;
import android.graphics.Bitmap;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Reads values in exactly the order the writer wrote them. Strings are kept in stringTable, so a
 * repeated string costs only an index.
 */
public abstract class ParcelReader implements PrimitiveDataInput {
    public final ArrayList stringTable = new ArrayList<>();
    public final ArrayList cache = new ArrayList<>();

    public abstract Bitmap readBitmap();

    public final String readString() {
        String string;
        // True means a new string follows and takes the next table index. False means an index
        // into strings already read. For example, "a", "b", "a" arrive as new, new, index 0.
        if (this.readBoolean()) {
            string = this.readStringRaw();
            this.stringTable.add(string);
        } else {
            string = (String)this.stringTable.get(this.readInt());
        }
        return string;
    }

    public abstract String readStringRaw();

    public final ImmutableList readStringList() {
        // Lists start with capacity 4 and grow as needed. Null elements are rejected with
        // NullPointerException.
        Object[] items = new Object[4];
        int size = this.readInt();
        int count = 0;

        for(int i = 0; i < size; ++i) {
            String string = this.readString();
            Objects.requireNonNull(string);
            int newCount = count + 1;
            if (items.length < newCount) {
                items = Arrays.copyOf(items, Math.max(items.length * 2, newCount));
            }
            items[count] = string;
            count = newCount;
        }

        return (ImmutableList) ImmutableList.copyOf(Arrays.copyOf(items, count));
    }

    public final ImmutableList readIntegerList() {
        Object[] items = new Object[4];
        int size = this.readInt();
        int count = 0;

        for(int i = 0; i < size; ++i) {
            // Boxed, because the backing array holds objects.
            Integer integer = this.readInt();
            int newCount = count + 1;
            if (items.length < newCount) {
                items = Arrays.copyOf(items, Math.max(items.length * 2, newCount));
            }
            items[count] = integer;
            count = newCount;
        }

        return (ImmutableList) ImmutableList.copyOf(Arrays.copyOf(items, count));
    }

    public final DateTime readDateTime() {
        // Milliseconds come before the zone id. Swapping the two reads misreads the stream.
        long millis = this.readLong();
        String timeZoneId = this.readString();
        DateTimeZone timeZone = DateTimeZone.forID(timeZoneId);
        return new DateTime(millis, timeZone);
    }

    public final String readNullableString() {
        // A boolean flag comes first. False yields null without reading a string.
        return this.readBoolean() ? this.readString() : null;
    }

    public final ImmutableList readParcelableList(ParcelCreator creator) {
        int size = this.readInt();
        Object[] items = new Object[4];
        int count = 0;

        for(int i = 0; i < size; ++i) {
            ParcelableItem parcelable = (ParcelableItem)creator.fromReader(this);
            Objects.requireNonNull(parcelable);
            int newCount = count + 1;
            if (items.length < newCount) {
                items = Arrays.copyOf(items, Math.max(items.length * 2, newCount));
            }
            items[count] = parcelable;
            count = newCount;
        }

        return (ImmutableList) ImmutableList.copyOf(Arrays.copyOf(items, count));
    }

    public final ImmutableList readParcelableArray() {
        Object[] items = new Object[4];
        int size = this.readInt();
        int count = 0;

        for(int i = 0; i < size; ++i) {
            ApiBase.IApiParcelable parcelable = this.readParcelable();
            Objects.requireNonNull(parcelable);
            int newCount = count + 1;
            if (items.length < newCount) {
                items = Arrays.copyOf(items, Math.max(items.length * 2, newCount));
            }
            items[count] = parcelable;
            count = newCount;
        }

        return (ImmutableList) ImmutableList.copyOf(Arrays.copyOf(items, count));
    }

    /**
     * The class name is read first and may be mapped to another name through FlagCaches.flagsById.
     * Its public static CREATOR is looked up by reflection once and then cached in flagsByName.
     */
    public final <T extends ApiBase.IApiParcelable> T readParcelable() {
        String creatorName = this.readString();
        ParcelCreator creator = null;
        HashMap map = FlagCaches.flagsByName;
        // The cache lookup, the cache fill and the creator call all run under the map's lock.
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
                            // Reached when the CREATOR field exists but holds null.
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
