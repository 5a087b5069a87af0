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
 * Parsed search response: origin, destination and via object lists plus the connection list under
 * "connInfo". Parcelling writes and reads the fields in the same order the JSON constructor fills
 * them.
 */
public class CrwsConnections$CrwsSearchConnectionInfo extends ApiBase$ApiParcelable {
    public static final ParcelCreator<CrwsConnections$CrwsSearchConnectionInfo> CREATOR = new ParcelCreator() {
        @Override
        public final CrwsConnections$CrwsSearchConnectionInfo createFromReader(PrimitiveDataInput reader) {
            return new CrwsConnections$CrwsSearchConnectionInfo(reader);
        }

        @Override
        public final CrwsConnections$CrwsSearchConnectionInfo[] newArray(int size) {
            return new CrwsConnections$CrwsSearchConnectionInfo[size];
        }
    };
    public final String combId;
    public final CrwsConnections$CrwsConnectionListInfo connectionList;
    public final RegularImmutableList fromObjects;
    public final int handle;
    public final int result;
    public final RegularImmutableList toObjects;
    public final RegularImmutableList viaObjects;

    /**
     * Builds from a search response. Each object array is copied into a buffer that starts with 4
     * slots and grows when full. An empty array gives an empty list. An element that is not a JSON
     * object makes getJSONObject throw, which aborts the whole parse.
     */
    public CrwsConnections$CrwsSearchConnectionInfo(JSONObject json) throws JSONException {
        this.combId = ArraySearch.getString(json, "combId");
        this.result = json.optInt("result");
        this.handle = json.optInt("handle");
        HeaderValueFormatter.checkNonNegative(4, "initialCapacity");
        Object[] fromObjectsArray = new Object[4];
        JSONArray fromArray = ArraySearch.getArray(json, "fromObjects");
        int fromObjectsSize = 0;
        for (int index = 0; index < fromArray.length(); index++) {
            CrwsPlaces$CrwsObjectsInfo crwsObjectsInfo = new CrwsPlaces$CrwsObjectsInfo(fromArray.getJSONObject(index));
            int i = fromObjectsSize + 1;
            // The buffer grows only when the next size exceeds its length. For example, the fifth
            // element (i = 5) on a 4-slot buffer triggers a copy to whatever capacity
            // calculateCapacity returns.
            if (fromObjectsArray.length < i) {
                fromObjectsArray = Arrays.copyOf(fromObjectsArray, ImmutableCollection.growth.calculateCapacity(fromObjectsArray.length, i));
            }
            fromObjectsArray[fromObjectsSize] = crwsObjectsInfo;
            fromObjectsSize = i;
        }
        // Only the first fromObjectsSize slots form the list; spare capacity past them is ignored.
        this.fromObjects = ImmutableList2.ofArray(fromObjectsSize, fromObjectsArray);
        HeaderValueFormatter.checkNonNegative(4, "initialCapacity");
        Object[] toObjectsArray = new Object[4];
        JSONArray toArray = ArraySearch.getArray(json, "toObjects");
        int toObjectsSize = 0;
        for (int index = 0; index < toArray.length(); index++) {
            CrwsPlaces$CrwsObjectsInfo crwsObjectsInfo2 = new CrwsPlaces$CrwsObjectsInfo(toArray.getJSONObject(index));
            int i2 = toObjectsSize + 1;
            if (toObjectsArray.length < i2) {
                toObjectsArray = Arrays.copyOf(toObjectsArray, ImmutableCollection.growth.calculateCapacity(toObjectsArray.length, i2));
            }
            toObjectsArray[toObjectsSize] = crwsObjectsInfo2;
            toObjectsSize = i2;
        }
        this.toObjects = ImmutableList2.ofArray(toObjectsSize, toObjectsArray);
        HeaderValueFormatter.checkNonNegative(4, "initialCapacity");
        Object[] viaObjectsArray = new Object[4];
        JSONArray viaArray = ArraySearch.getArray(json, "viaObjects");
        int viaObjectsSize = 0;
        for (int index = 0; index < viaArray.length(); index++) {
            CrwsPlaces$CrwsObjectsInfo crwsObjectsInfo3 = new CrwsPlaces$CrwsObjectsInfo(viaArray.getJSONObject(index));
            int i3 = viaObjectsSize + 1;
            if (viaObjectsArray.length < i3) {
                viaObjectsArray = Arrays.copyOf(viaObjectsArray, ImmutableCollection.growth.calculateCapacity(viaObjectsArray.length, i3));
            }
            viaObjectsArray[viaObjectsSize] = crwsObjectsInfo3;
            viaObjectsSize = i3;
        }
        this.viaObjects = ImmutableList2.ofArray(viaObjectsSize, viaObjectsArray);
        this.connectionList = new CrwsConnections$CrwsConnectionListInfo(ArraySearch.getObject(json, "connInfo"));
    }

    /**
     * The write order must match the parcel constructor exactly: combId, result, handle, from, to,
     * via, then the connection list. Reordering breaks reading back.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
        encoder.writeString(this.combId);
        encoder.write(this.result);
        encoder.write(this.handle);
        encoder.writeParcelableList(flags, this.fromObjects);
        encoder.writeParcelableList(flags, this.toObjects);
        encoder.writeParcelableList(flags, this.viaObjects);
        this.connectionList.save(encoder, flags);
    }

    public CrwsConnections$CrwsSearchConnectionInfo(PrimitiveDataInput parcel) {
        ParcelReader reader = (ParcelReader) parcel;
        this.combId = reader.readString();
        this.result = reader.readInt();
        this.handle = reader.readInt();
        // All three lists were written as objects-info parcelables, so one creator reads them all.
        ParcelCreator<CrwsPlaces$CrwsObjectsInfo> creator = CrwsPlaces$CrwsObjectsInfo.CREATOR;
        this.fromObjects = reader.readParcelableList(creator);
        this.toObjects = reader.readParcelableList(creator);
        this.viaObjects = reader.readParcelableList(creator);
        this.connectionList = CrwsConnections$CrwsConnectionListInfo.CREATOR.createFromReader(reader);
    }
}
