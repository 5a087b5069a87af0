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
 * Objects response: mask items, one timetable object and a status code. A missing status becomes
 * 0.
 */
public class CrwsPlaces$CrwsObjectsInfo extends ApiBase$ApiParcelable {
    public static final ParcelCreator<CrwsPlaces$CrwsObjectsInfo> CREATOR =
            new ParcelCreator<CrwsPlaces$CrwsObjectsInfo>() {
                @Override
                public final CrwsPlaces$CrwsObjectsInfo fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsPlaces$CrwsObjectsInfo(input);
                }

                @Override
                public final CrwsPlaces$CrwsObjectsInfo[] newArray(int size) {
                    return new CrwsPlaces$CrwsObjectsInfo[size];
                }
            };
    public final RegularImmutableList masks;
    public final CrwsPlaces$CrwsTimetableObjectInfo timetableObject;
    public final int status;

    public CrwsPlaces$CrwsObjectsInfo(JSONObject jsonObject) throws JSONException {
        // Masks are collected in a buffer of 4 that grows as needed, then frozen into an immutable
        // list. An empty array gives an empty list.
        HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
        Object[] items = new Object[4];
        int count = 0;
        JSONArray array = ArraySearch.optJSONArray(jsonObject, "masks");
        for (int i = 0; i < array.length(); i++) {
            CrwsPlaces$CrwsGlobalListItemInfo info = new CrwsPlaces$CrwsGlobalListItemInfo(array.getJSONObject(i));
            // grow the backing array when it is full
            if (items.length < count + 1) {
                items = Arrays.copyOf(items, ImmutableCollection.Builder.expandedCapacity(items.length, count + 1));
            }
            items[count++] = info;
        }
        this.masks = ImmutableList2.asImmutableList(count, items);
        // A timetable object is always constructed, whatever optJSONObject returns for the key.
        this.timetableObject =
                new CrwsPlaces$CrwsTimetableObjectInfo(ArraySearch.optJSONObject(jsonObject, "timetableObject"));
        this.status = jsonObject.optInt("status");
    }

    /**
     * Stream sequence: masks, timetable object, status. It must match save.
     */
    public CrwsPlaces$CrwsObjectsInfo(PrimitiveDataInput dataInput) {
        this.masks = ((ParcelReader) dataInput).readParcelableList(CrwsPlaces$CrwsGlobalListItemInfo.CREATOR);
        this.timetableObject = (CrwsPlaces$CrwsTimetableObjectInfo) CrwsPlaces$CrwsTimetableObjectInfo.CREATOR
                .fromReader((ParcelReader) dataInput);
        this.status = dataInput.readInt();
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        ((BarcodeEncoder) output).writeParcelableList(flags, this.masks);
        // Written inline with no presence flag, so timetableObject must be non-null when saving.
        this.timetableObject.save((BarcodeEncoder) output, flags);
        output.write(this.status);
    }
}
