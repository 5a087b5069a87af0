package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.HeaderValueFormatter;
import unnamed.ImmutableCollection;
import unnamed.ImmutableList2;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.RegularImmutableList;

/**
 * Timetable object details: list item, lines, transport type ids, stop count, coordinates and
 * descriptive strings. Unlike the other classes, its strings are stored as nullable in the stream.
 */
public class CrwsPlaces$CrwsTimetableObjectInfo extends ApiBase$ApiParcelable {
    public static final ParcelCreator<CrwsPlaces$CrwsTimetableObjectInfo> CREATOR =
            new ParcelCreator<CrwsPlaces$CrwsTimetableObjectInfo>() {
                @Override
                public final CrwsPlaces$CrwsTimetableObjectInfo fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsPlaces$CrwsTimetableObjectInfo(input);
                }

                @Override
                public final CrwsPlaces$CrwsTimetableObjectInfo[] newArray(int size) {
                    return new CrwsPlaces$CrwsTimetableObjectInfo[size];
                }
            };
    public final CrwsPlaces$CrwsGlobalListItemInfo item;
    public final String lines;
    public final RegularImmutableList trTypes;
    public final double coorY;
    public final int stCount;
    public final double coorX;
    public final String region;
    public final boolean regionNeeded;
    public final String state;
    public final String trCategory;
    public final String type;

    public CrwsPlaces$CrwsTimetableObjectInfo(JSONObject jsonObject) throws JSONException {
        this.item =
                new CrwsPlaces$CrwsGlobalListItemInfo(ArraySearch.optJSONObject(jsonObject, "item"));
        this.lines = ArraySearch.optString(jsonObject, "lines");
        HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
        Object[] items = new Object[4];
        int count = 0;
        JSONArray array = ArraySearch.optJSONArray(jsonObject, "trTypeId");
        for (int i = 0; i < array.length(); i++) {
            // getInt throws JSONException for an entry that is not numeric, and that fails the
            // whole object. Values are boxed to Integer for the list.
            Integer trType = array.getInt(i);
            // grow the backing array when it is full
            if (items.length < count + 1) {
                items = Arrays.copyOf(items, ImmutableCollection.Builder.expandedCapacity(items.length, count + 1));
            }
            items[count++] = trType;
        }
        // From JSON the list is never null, only possibly empty. From a stream it is null when the
        // presence flag was false.
        this.trTypes = ImmutableList2.asImmutableList(count, items);
        this.stCount = jsonObject.optInt("stCount");
        this.coorX = jsonObject.optDouble("coorX", 0.0D);
        this.coorY = jsonObject.optDouble("coorY", 0.0D);
        this.state = ArraySearch.optString(jsonObject, "state");
        this.region = ArraySearch.optString(jsonObject, "region");
        this.regionNeeded = jsonObject.optBoolean("regionNeeded");
        this.type = ArraySearch.optString(jsonObject, "type");
        this.trCategory = ArraySearch.optString(jsonObject, "trCategory");
    }

    public CrwsPlaces$CrwsTimetableObjectInfo(PrimitiveDataInput dataInput) {
        this.item = (CrwsPlaces$CrwsGlobalListItemInfo) CrwsPlaces$CrwsGlobalListItemInfo.CREATOR.fromReader((ParcelReader) dataInput);
        // The strings use the nullable read, paired with writeNullableString in save. Mixing this
        // with the plain readString would misalign the stream.
        this.lines = ((ParcelReader) dataInput).readNullableString();
        // The boolean read here is the one written by writeBoolean in save, and it decides whether
        // an integer list follows.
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
        // item is written with no presence flag, so it must be non-null.
        this.item.save((BarcodeEncoder) output, flags);
        ((BarcodeEncoder) output).writeNullableString(this.lines);
        // a leading flag tells whether the list is present
        if (((BarcodeEncoder) output).writeBoolean(this.trTypes != null)) {
            ((BarcodeEncoder) output).writeIntegerList(this.trTypes);
        }
        // From stCount on, the sequence is stCount, coorX, coorY, state, region, regionNeeded,
        // type, trCategory. The reading constructor follows exactly this sequence.
        output.write(this.stCount);
        output.writeDouble(this.coorX);
        output.writeDouble(this.coorY);
        ((BarcodeEncoder) output).writeNullableString(this.state);
        ((BarcodeEncoder) output).writeNullableString(this.region);
        output.writeBoolean(this.regionNeeded);
        ((BarcodeEncoder) output).writeNullableString(this.type);
        ((BarcodeEncoder) output).writeNullableString(this.trCategory);
    }
}
