package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import java.util.List;
import java.util.Map;

import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BarcodeEncoder;
import unnamed.DateTimeComparator;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TaskContext;

/**
 * Requests the next and previous alternatives for one train of a connection. The request is
 * identified by handle, connId and index.
 */
public class CrwsConnections$CrwsGetConnectionTrainAlternativesParam extends CrwsBase.CrwsParam implements CrwsTrains$ICrwsGetTripDetailParam, CrwsTrains$ICrwsGetJourneyForMapParam {
    public static final ParcelCreator<CrwsConnections$CrwsGetConnectionTrainAlternativesParam> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsGetConnectionTrainAlternativesParam(primitiveDataInput);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections$CrwsGetConnectionTrainAlternativesParam[size];
        }
    };
    private static final int LOAD_ALTERNATIVES_TIMEOUT = 15000;
    private final int connId;
    private final String delayQuery;
    private final int handle;
    private final int index;

    /**
     * Builds the path connections/{handle}/{connId}/{index}/next. The order of the segments is
     * part of the request.
     */
    @Override
    public void addPathSegments(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, List<String> list) {
        list.add("connections");
        list.add(String.valueOf(this.handle));
        list.add(String.valueOf(this.connId));
        list.add(String.valueOf(this.index));
        list.add("next");
    }

    @Override
    public void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> map) {
        // The numeric values are sent exactly as written. getThis is 0, and up to 4 alternatives
        // are requested on each side.
        DateTimeFormatter dateTimeFormatter = MapRouteUtils.DATE_FORMAT;
        map.put("remMask", String.valueOf(17391616));
        map.put("ttDetails", String.valueOf(1126449664760097L));
        map.put("getThis", String.valueOf(0));
        map.put("countNext", String.valueOf(4));
        map.put("countPrev", String.valueOf(4));
    }

    /**
     * The flag is ignored. The copy always carries the same four fields.
     */
    @Override
    public CrwsConnections$CrwsGetConnectionTrainAlternativesParam cloneWithCoors(boolean z) {
        return new CrwsConnections$CrwsGetConnectionTrainAlternativesParam(this.handle, this.connId, this.index, this.delayQuery);
    }

    @Override
    public CrwsConnections$CrwsGetConnectionTrainAlternativesResult createErrorResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, TaskErrors$ITaskError error) {
        return new CrwsConnections$CrwsGetConnectionTrainAlternativesResult(this, error, null);
    }

    @Override
    public CrwsConnections$CrwsGetConnectionTrainAlternativesResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections$CrwsGetConnectionTrainAlternativesResult(this, json);
    }

    /**
     * Compares the same four fields that hashCode uses, so equal params hash equally.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrwsConnections$CrwsGetConnectionTrainAlternativesParam)) {
            return false;
        }
        CrwsConnections$CrwsGetConnectionTrainAlternativesParam other = (CrwsConnections$CrwsGetConnectionTrainAlternativesParam) obj;
        if (this.handle == other.handle && this.connId == other.connId && this.index == other.index) {
            return DateTimeComparator.areEqual(this.delayQuery, other.delayQuery);
        }
        return false;
    }

    public int getConnId() {
        return this.connId;
    }

    @Override
    public String getDelayQuery() {
        return this.delayQuery;
    }

    public int getHandle() {
        return this.handle;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Always false, because this request has no arrival variant.
     */
    public boolean getIsArr() {
        return false;
    }

    /**
     * Returns the same value as LOAD_ALTERNATIVES_TIMEOUT.
     */
    @Override
    public int getTimeout() {
        return 15000;
    }

    /**
     * Example with handle 1, connId 2, index 3: (1+493)*29+2 = 14328, then (3+14328*29)*29 =
     * 12049935, and the delayQuery hash is added to that.
     */
    @Override
    public int hashCode() {
        int hashCode = this.connId + ((this.handle + 493) * 29);
        return DateTimeComparator.hashOf(this.delayQuery) + ((this.index + (hashCode * 29)) * 29);
    }

    /**
     * The field order here must match the parcel constructor: handle, connId, index, then
     * delayQuery.
     */
    @Override
    public void save(PrimitiveWriter primitiveWriter, int i) {
        primitiveWriter.write(this.handle);
        primitiveWriter.write(this.connId);
        primitiveWriter.write(this.index);
        ((BarcodeEncoder) primitiveWriter).writeString(this.delayQuery);
    }

    public CrwsConnections$CrwsGetConnectionTrainAlternativesParam(PrimitiveDataInput primitiveDataInput) {
        this.handle = primitiveDataInput.readInt();
        this.connId = primitiveDataInput.readInt();
        this.index = primitiveDataInput.readInt();
        this.delayQuery = ((ParcelReader) primitiveDataInput).readString();
    }

    public CrwsConnections$CrwsGetConnectionTrainAlternativesParam(int handle, int connId, int index, String delayQuery) {
        this.handle = handle;
        this.connId = connId;
        this.index = index;
        this.delayQuery = delayQuery;
    }
}
