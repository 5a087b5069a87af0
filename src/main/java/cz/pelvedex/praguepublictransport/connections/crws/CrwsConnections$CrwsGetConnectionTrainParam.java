package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BarcodeEncoder;
import unnamed.DateTimeComparator;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TaskContext;

/**
 * Requests the detail of one train within a connection. isArr selects which ttDetails value is
 * sent.
 */
public class CrwsConnections$CrwsGetConnectionTrainParam extends CrwsBase.CrwsParam implements CrwsTrains$ICrwsGetTripDetailParam, CrwsTrains$ICrwsGetJourneyForMapParam {
    public static final ParcelCreator<CrwsConnections$CrwsGetConnectionTrainParam> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsGetConnectionTrainParam(primitiveDataInput);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections$CrwsGetConnectionTrainParam[size];
        }
    };
    public final int connId;
    public final String delayQuery;
    public final int handle;
    public final int index;
    public final boolean isArr;

    /**
     * Builds the path connections/{handle}/{connId}/{index}, the same as the alternatives request
     * but without the trailing "next".
     */
    @Override
    public final void addPathSegments(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, List<String> list) {
        list.add("connections");
        list.add(String.valueOf(this.handle));
        list.add(String.valueOf(this.connId));
        list.add(String.valueOf(this.index));
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> map) {
        // The two ttDetails values differ only by isArr. The numbers are sent as they are.
        map.put("remMask", String.valueOf(586239));
        if (this.isArr) {
            map.put("ttDetails", String.valueOf(576461302061373729L));
        } else {
            map.put("ttDetails", String.valueOf(9007336693702691L));
        }
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, TaskErrors$ITaskError error) {
        return new CrwsConnections$CrwsGetConnectionTrainResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections$CrwsGetConnectionTrainResult(this, json);
    }

    /**
     * Unlike the alternatives param, this one also compares isArr, so two requests that differ
     * only in direction are not equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrwsConnections$CrwsGetConnectionTrainParam)) {
            return false;
        }
        CrwsConnections$CrwsGetConnectionTrainParam other = (CrwsConnections$CrwsGetConnectionTrainParam) obj;
        if (this.handle == other.handle && this.connId == other.connId && this.index == other.index && DateTimeComparator.areEqual(this.delayQuery, other.delayQuery) && this.isArr == other.isArr) {
            return true;
        }
        return false;
    }

    @Override
    public final String getDelayQuery() {
        return this.delayQuery;
    }

    /**
     * This is the alternatives hash multiplied by 29, plus 1 when isArr is set. For example,
     * 12049935 with an empty hash contribution gives 349448115 for departure and 349448116 for
     * arrival.
     */
    @Override
    public final int hashCode() {
        int hashCode = this.connId + ((this.handle + 493) * 29);
        return ((DateTimeComparator.hashOf(this.delayQuery) + ((this.index + (hashCode * 29)) * 29)) * 29) + (this.isArr ? 1 : 0);
    }

    /**
     * isArr is written last. The parcel constructor reads the fields in this same order.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int i) {
        primitiveWriter.write(this.handle);
        primitiveWriter.write(this.connId);
        primitiveWriter.write(this.index);
        ((BarcodeEncoder) primitiveWriter).writeString(this.delayQuery);
        primitiveWriter.writeBool(this.isArr);
    }

    public CrwsConnections$CrwsGetConnectionTrainParam(PrimitiveDataInput primitiveDataInput) {
        this.handle = primitiveDataInput.readInt();
        this.connId = primitiveDataInput.readInt();
        this.index = primitiveDataInput.readInt();
        this.delayQuery = ((ParcelReader) primitiveDataInput).readString();
        this.isArr = primitiveDataInput.readBoolean();
    }

    /**
     * Always sets isArr to false. A true value can only come from a parcel.
     */
    public CrwsConnections$CrwsGetConnectionTrainParam(int handle, int connId, int index, String delayQuery) {
        this.handle = handle;
        this.connId = connId;
        this.index = index;
        this.delayQuery = delayQuery;
        this.isArr = false;
    }
}
