/*
 * Holds parsed place data: list items with a name and two coordinates, object names with two flags
 * and two values, and timetable objects that describe a stop or place with its served lines,
 * transport type ids, region and category strings. CrwsObjectsInfo is the JSON entry point; it
 * builds a list of CrwsGlobalListItemInfo masks and one CrwsTimetableObjectInfo, which wraps
 * another CrwsGlobalListItemInfo. Each type can be written with save and rebuilt from a
 * PrimitiveDataInput through its CREATOR. In every type the reading side takes fields in exactly
 * the order save writes them, because the stream carries no field names, so any change to one side
 * must be repeated on the other.
 */
package cz.pelvedex.praguepublictransport.connections.crws;

import com.google.common.collect.ImmutableList;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BaseParcelWriter;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

public class CrwsPlaces {

/**
 * One entry of a list: the list id, the item number within it, a name and a pair of coordinates.
 */
public static class CrwsGlobalListItemInfo extends ApiBase.ApiParcelable {
    public static final ParcelCreator<CrwsPlaces.CrwsGlobalListItemInfo> CREATOR =
            new ParcelCreator<CrwsPlaces.CrwsGlobalListItemInfo>() {
                @Override
                public final CrwsPlaces.CrwsGlobalListItemInfo fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsPlaces.CrwsGlobalListItemInfo(input);
                }

                @Override
                public final CrwsPlaces.CrwsGlobalListItemInfo[] newArray(int size) {
                    return new CrwsPlaces.CrwsGlobalListItemInfo[size];
                }
            };
    public final double coorX;
    public final double coorY;
    public final int item;
    public final int listId;
    public final String name;

    public final String getName() {
        return name;
    }

    /** The item's number in its list. */
    public final int getId() {
        return item;
    }

    /**
     * getLat and getLatitude both return coorX, and getLng and getLongitude both return coorY, so
     * the four accessors expose only two values.
     */
    public final double getLat() {
        return coorX;
    }

    public final double getLng() {
        return coorY;
    }

    public final double getLatitude() {
        return coorX;
    }

    public final double getLongitude() {
        return coorY;
    }

    /**
     * Missing numeric keys fall back to 0 and missing coordinates to 0.0, so an item without
     * coordinates sits at 0,0 instead of failing to parse.
     */
    public CrwsGlobalListItemInfo(JSONObject jsonObject) throws JSONException {
        this.listId = jsonObject.optInt("listId");
        this.item = jsonObject.optInt("item");
        this.name = ArraySearch.optString(jsonObject, "name");
        this.coorX = jsonObject.optDouble("coorX", 0.0D);
        this.coorY = jsonObject.optDouble("coorY", 0.0D);
    }

    /**
     * Reads listId, item, name, coorX, coorY in save's order; the cast means the input must really
     * be a ParcelReader, or a ClassCastException is thrown.
     */
    public CrwsGlobalListItemInfo(PrimitiveDataInput dataInput) {
        this.listId = dataInput.readInt();
        this.item = dataInput.readInt();
        this.name = ((ParcelReader) dataInput).readString();
        this.coorX = dataInput.readDouble();
        this.coorY = dataInput.readDouble();
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        // Reordering these writes requires the same reordering in the reading constructor.
        output.write(this.listId);
        output.write(this.item);
        ((BaseParcelWriter) output).writeString(this.name);
        output.writeDouble(this.coorX);
        output.writeDouble(this.coorY);
    }
}


/**
 * Mutable value with a name, two flags and two doubles, compared and hashed over all five fields.
 */
public static class CrwsObjectName extends ApiBase.ApiParcelable {
    public static final ParcelCreator<CrwsPlaces.CrwsObjectName> CREATOR =
            new ParcelCreator<CrwsPlaces.CrwsObjectName>() {
                @Override
                public final CrwsPlaces.CrwsObjectName fromReader(
                        PrimitiveDataInput input) {
                    // Fills the fields directly through the no-argument constructor, taking them
                    // in the order save writes them: name, firstFlag, firstValue, secondValue,
                    // secondFlag.
                    CrwsPlaces.CrwsObjectName name =
                            new CrwsPlaces.CrwsObjectName();
                    name.name =
                            ((ParcelReader) input)
                                    .readString();
                    name.firstFlag = input.readBoolean();
                    name.firstValue = input.readDouble();
                    name.secondValue = input.readDouble();
                    name.secondFlag = input.readBoolean();
                    return name;
                }

                @Override
                public final CrwsPlaces.CrwsObjectName[] newArray(int size) {
                    return new CrwsPlaces.CrwsObjectName[size];
                }
            };
    public String name;
    public boolean firstFlag;
    public double firstValue;
    public double secondValue;
    public boolean secondFlag;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // getClass equality instead of instanceof, so an instance of a subclass never equals a
        // plain CrwsObjectName.
        if ((other != null) && (getClass() == other.getClass())) {
            other = (CrwsPlaces.CrwsObjectName) other;
            if (this.firstFlag != ((CrwsPlaces.CrwsObjectName) other).firstFlag) {
                return false;
            }
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // agrees with hashCode's use of doubleToLongBits, so equal objects get equal hashes.
            if (Double.compare(((CrwsPlaces.CrwsObjectName) other).firstValue, this.firstValue) != 0) {
                return false;
            }
            if (Double.compare(((CrwsPlaces.CrwsObjectName) other).secondValue, this.secondValue) != 0) {
                return false;
            }
            if (this.secondFlag != ((CrwsPlaces.CrwsObjectName) other).secondFlag) {
                return false;
            }
            // name may be null on either side; two null names count as equal.
            if (this.name != null) {
                return this.name.equals(((CrwsPlaces.CrwsObjectName) other).name);
            }
            return ((CrwsPlaces.CrwsObjectName) other).name == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result;
        int firstFlagHash;
        int secondFlagHash;
        if (this.name != null) {
            result = this.name.hashCode();
        } else {
            result = 0;
        }
        if (this.firstFlag) {
            firstFlagHash = 1;
        } else {
            firstFlagHash = 0;
        }
        // Folds each double's 64 bits into an int by XOR-ing the high half onto the low half.
        long bits = Double.doubleToLongBits(this.firstValue);
        // Fields are folded in the order name, firstFlag, firstValue, secondValue, secondFlag,
        // multiplying the running value by 31 before each; a null name, false flags and 0.0 values
        // give 0.
        result = (result * 31 + firstFlagHash) * 31 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.secondValue);
        int secondValueHash = (int) (bits ^ bits >>> 32);
        if (this.secondFlag) {
            secondFlagHash = 1;
        } else {
            secondFlagHash = 0;
        }
        return (result * 31 + secondValueHash) * 31 + secondFlagHash;
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        ((BaseParcelWriter) output).writeString(this.name);
        output.writeBoolean(this.firstFlag);
        output.writeDouble(this.firstValue);
        output.writeDouble(this.secondValue);
        output.writeBoolean(this.secondFlag);
    }

    static {
        CrwsPlaces.CrwsObjectName name = new CrwsPlaces.CrwsObjectName();
        name.name = "";
        name.firstFlag = true;
        name.firstValue = 0.0D;
        name.secondValue = 0.0D;
        name.secondFlag = true;
    }
}


/**
 * Groups a list of masks, one timetable object and an integer status read from the same JSON
 * object.
 */
public static class CrwsObjectsInfo extends ApiBase.ApiParcelable {
    public static final ParcelCreator<CrwsPlaces.CrwsObjectsInfo> CREATOR =
            new ParcelCreator<CrwsPlaces.CrwsObjectsInfo>() {
                @Override
                public final CrwsPlaces.CrwsObjectsInfo fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsPlaces.CrwsObjectsInfo(input);
                }

                @Override
                public final CrwsPlaces.CrwsObjectsInfo[] newArray(int size) {
                    return new CrwsPlaces.CrwsObjectsInfo[size];
                }
            };
    public final ImmutableList<CrwsPlaces.CrwsGlobalListItemInfo> masks;
    public final CrwsPlaces.CrwsTimetableObjectInfo timetableObject;
    public final int status;

    public CrwsObjectsInfo(JSONObject jsonObject) throws JSONException {
        // An empty array gives an empty list.
        ImmutableList.Builder<CrwsPlaces.CrwsGlobalListItemInfo> items = ImmutableList.builder();
        JSONArray array = ArraySearch.optJSONArray(jsonObject, "masks");
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, which aborts
            // the whole constructor.
            CrwsPlaces.CrwsGlobalListItemInfo info = new CrwsPlaces.CrwsGlobalListItemInfo(array.getJSONObject(i));
            items.add(info);
        }
        this.masks = items.build();
        // Built unconditionally, so timetableObject is non-null after this constructor; save
        // depends on that because it writes the object without a null marker.
        this.timetableObject =
                new CrwsPlaces.CrwsTimetableObjectInfo(ArraySearch.optJSONObject(jsonObject, "timetableObject"));
        // A missing status reads as 0.
        this.status = jsonObject.optInt("status");
    }

    public CrwsObjectsInfo(PrimitiveDataInput dataInput) {
        // Same order as save: the mask list, then the timetable object, then the status.
        this.masks = ((ParcelReader) dataInput).readParcelableList(CrwsPlaces.CrwsGlobalListItemInfo.CREATOR);
        this.timetableObject = (CrwsPlaces.CrwsTimetableObjectInfo) CrwsPlaces.CrwsTimetableObjectInfo.CREATOR
                .fromReader((ParcelReader) dataInput);
        this.status = dataInput.readInt();
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        ((BaseParcelWriter) output).writeParcelableList(flags, this.masks);
        // Written inline with no presence flag, so timetableObject must not be null here.
        this.timetableObject.save((BaseParcelWriter) output, flags);
        output.write(this.status);
    }
}


/**
 * Describes a stop or place: its list item, served lines as one string, transport type ids,
 * coordinates, stop count, state and region fields, and type and category strings.
 */
public static class CrwsTimetableObjectInfo extends ApiBase.ApiParcelable {
    public static final ParcelCreator<CrwsPlaces.CrwsTimetableObjectInfo> CREATOR =
            new ParcelCreator<CrwsPlaces.CrwsTimetableObjectInfo>() {
                @Override
                public final CrwsPlaces.CrwsTimetableObjectInfo fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsPlaces.CrwsTimetableObjectInfo(input);
                }

                @Override
                public final CrwsPlaces.CrwsTimetableObjectInfo[] newArray(int size) {
                    return new CrwsPlaces.CrwsTimetableObjectInfo[size];
                }
            };
    public final CrwsPlaces.CrwsGlobalListItemInfo item;
    public final String lines;
    public final ImmutableList<Integer> trTypes;
    public final double coorY;
    public final int stCount;
    public final double coorX;
    public final String region;
    public final boolean regionNeeded;
    public final String state;
    public final String trCategory;
    public final String type;

    /** The stop or place itself. */
    public final CrwsPlaces.CrwsGlobalListItemInfo getStop() {
        return item;
    }

    /**
     * getPlace and getStop return the same item.
     */
    public final CrwsPlaces.CrwsGlobalListItemInfo getPlace() {
        return item;
    }

    /**
     * As in CrwsGlobalListItemInfo, getLat returns coorX and getLng returns coorY.
     */
    public final double getLat() {
        return coorX;
    }

    public final double getLng() {
        return coorY;
    }

    /** The lines serving it, from "lines" as the server lists them, e.g. "9, 22". */
    public final List<String> getLines() {
        ArrayList<String> result = new ArrayList<>();
        // Splits on commas, trims each piece and drops blank ones; for example "9,, 22 " gives [9,
        // 22], and a null or empty string gives an empty list. A new list is built on every call.
        for (String line : TextUtils.isEmpty(lines) ? new String[0] : lines.split(",")) {
            if (!line.trim().isEmpty()) {
                result.add(line.trim());
            }
        }
        return result;
    }

    /** The first transport type that serves the object, 0 when none is named. */
    public static int getType(CrwsPlaces.CrwsTimetableObjectInfo info) {
        // trTypes is null only for an object read from a parcel whose presence flag was false; the
        // JSON constructor always builds a list, possibly empty.
        return info.trTypes == null || info.trTypes.isEmpty() ? 0 : info.trTypes.get(0);
    }

    public CrwsTimetableObjectInfo(JSONObject jsonObject) throws JSONException {
        // item is always created here, which save relies on since it writes the item without a
        // null marker.
        this.item =
                new CrwsPlaces.CrwsGlobalListItemInfo(ArraySearch.optJSONObject(jsonObject, "item"));
        this.lines = ArraySearch.optString(jsonObject, "lines");
        ImmutableList.Builder<Integer> items = ImmutableList.builder();
        JSONArray array = ArraySearch.optJSONArray(jsonObject, "trTypeId");
        for (int i = 0; i < array.length(); i++) {
            Integer trType = array.getInt(i);
            items.add(trType);
        }
        this.trTypes = items.build();
        // Missing keys give 0, 0.0 or false, so absent data never fails the constructor.
        this.stCount = jsonObject.optInt("stCount");
        this.coorX = jsonObject.optDouble("coorX", 0.0D);
        this.coorY = jsonObject.optDouble("coorY", 0.0D);
        this.state = ArraySearch.optString(jsonObject, "state");
        this.region = ArraySearch.optString(jsonObject, "region");
        this.regionNeeded = jsonObject.optBoolean("regionNeeded");
        this.type = ArraySearch.optString(jsonObject, "type");
        this.trCategory = ArraySearch.optString(jsonObject, "trCategory");
    }

    public CrwsTimetableObjectInfo(PrimitiveDataInput dataInput) {
        // Fields are read in save's order; the string fields use readNullableString to pair with
        // writeNullableString in save.
        this.item = (CrwsPlaces.CrwsGlobalListItemInfo) CrwsPlaces.CrwsGlobalListItemInfo.CREATOR.fromReader((ParcelReader) dataInput);
        this.lines = ((ParcelReader) dataInput).readNullableString();
        // A boolean precedes the type list: true means the list follows, false leaves trTypes
        // null.
        if (((ParcelReader) dataInput).readBoolean()) {
            this.trTypes = ((ParcelReader) dataInput).readIntegerList();
        } else {
            this.trTypes = null;
        }
        this.stCount = dataInput.readInt();
        this.coorX = dataInput.readDouble();
        this.coorY = dataInput.readDouble();
        this.state = ((ParcelReader) dataInput).readNullableString();
        this.region = ((ParcelReader) dataInput).readNullableString();
        this.regionNeeded = dataInput.readBoolean();
        this.type = ((ParcelReader) dataInput).readNullableString();
        this.trCategory = ((ParcelReader) dataInput).readNullableString();
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        // The nested item is written inline first, then the rest in the order the reading
        // constructor expects.
        this.item.save((BaseParcelWriter) output, flags);
        ((BaseParcelWriter) output).writeNullableString(this.lines);
        // a leading flag tells whether the list is present
        if (((BaseParcelWriter) output).writeBoolean(this.trTypes != null)) {
            ((BaseParcelWriter) output).writeIntegerList(this.trTypes);
        }
        output.write(this.stCount);
        output.writeDouble(this.coorX);
        output.writeDouble(this.coorY);
        ((BaseParcelWriter) output).writeNullableString(this.state);
        ((BaseParcelWriter) output).writeNullableString(this.region);
        output.writeBoolean(this.regionNeeded);
        ((BaseParcelWriter) output).writeNullableString(this.type);
        ((BaseParcelWriter) output).writeNullableString(this.trCategory);
    }
}
}
