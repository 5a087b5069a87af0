package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.HeaderValueFormatter;
import unnamed.ImmutableCollection;
import unnamed.ImmutableList2;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.RegularImmutableList;

/**
 * Position report for a train query. It holds a state code, the actual time, the requested text
 * and the list of matching train entries.
 */
public class CrwsDelay$CrwsTrainPositionInfo extends ApiBase$ApiParcelable {
    public static final ParcelCreator<CrwsDelay$CrwsTrainPositionInfo> CREATOR =
            new ParcelCreator<CrwsDelay$CrwsTrainPositionInfo>() {
                @Override
                public final CrwsDelay$CrwsTrainPositionInfo fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsDelay$CrwsTrainPositionInfo(input);
                }

                @Override
                public final CrwsDelay$CrwsTrainPositionInfo[] newArray(int size) {
                    return new CrwsDelay$CrwsTrainPositionInfo[size];
                }
            };
    public final DateTime actualDateTime;
    public final RegularImmutableList infos;
    public final String requested;
    public final int state;

    public CrwsDelay$CrwsTrainPositionInfo(JSONObject jsonObject) throws JSONException {
        this.state = jsonObject.optInt("state");
        // The time must match PRAGUE_DATE_TIME_SECONDS_FORMAT. Joda's parse throws
        // IllegalArgumentException when the text does not fit, and that aborts the whole result.
        this.actualDateTime =
                DateTime.parse(ArraySearch.optString(jsonObject, "actualDateTime"), MapRouteUtils.PRAGUE_DATE_TIME_SECONDS_FORMAT);
        this.requested = ArraySearch.optString(jsonObject, "requested");
        // The list starts with room for 4 entries. For example, the fifth entry finds count + 1 =
        // 5 greater than a length of 4 and triggers growth.
        HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
        Object[] items = new Object[4];
        int count = 0;
        JSONArray array = ArraySearch.optJSONArray(jsonObject, "info");
        for (int i = 0; i < array.length(); i++) {
            CrwsDelay$CrwsTrainPositionCore core = new CrwsDelay$CrwsTrainPositionCore(array.getJSONObject(i));
            // grow the backing array when it is full
            if (items.length < count + 1) {
                items = Arrays.copyOf(items, ImmutableCollection.Builder.expandedCapacity(items.length, count + 1));
            }
            items[count++] = core;
        }
        // Only the first count slots become the list, so an empty "info" array yields an empty
        // list.
        this.infos = ImmutableList2.asImmutableList(count, items);
    }

    /**
     * Stream sequence: state, actual time, requested, entry list. save writes the same sequence.
     */
    public CrwsDelay$CrwsTrainPositionInfo(PrimitiveDataInput dataInput) {
        this.state = dataInput.readInt();
        this.actualDateTime = ((ParcelReader) dataInput).readDateTime();
        this.requested = ((ParcelReader) dataInput).readString();
        this.infos = ((ParcelReader) dataInput)
                .readParcelableList(CrwsDelay$CrwsTrainPositionCore.CREATOR);
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        output.write(this.state);
        ((BarcodeEncoder) output).writeDateTime(this.actualDateTime);
        ((BarcodeEncoder) output).writeString(this.requested);
        ((BarcodeEncoder) output).writeParcelableList(flags, this.infos);
    }
}
