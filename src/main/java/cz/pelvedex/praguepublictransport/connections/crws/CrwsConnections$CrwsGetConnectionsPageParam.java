package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import java.util.List;
import java.util.Map;

import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TaskContext;

/**
 * Request for one page of connections from the search identified by handle, positioned relative to
 * connection connId. Params with equal fields produce identical requests.
 */
public class CrwsConnections$CrwsGetConnectionsPageParam extends CrwsBase.CrwsParam {
    public static final ParcelCreator<CrwsConnections$CrwsGetConnectionsPageParam> CREATOR = new ParcelCreator<CrwsConnections$CrwsGetConnectionsPageParam>() {
        @Override
        public final CrwsConnections$CrwsGetConnectionsPageParam fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsGetConnectionsPageParam(primitiveDataInput);
        }

        @Override
        public final CrwsConnections$CrwsGetConnectionsPageParam[] newArray(int size) {
            return new CrwsConnections$CrwsGetConnectionsPageParam[size];
        }
    };
    public final int maxCount;
    public final int direction;
    public final int connId;
    public final int handle;

    /**
     * maxCount is fixed at 0 here, so requests built this way always ask for the default count of
     * 6.
     */
    public CrwsConnections$CrwsGetConnectionsPageParam(int handle, int connId, int direction) {
        this.handle = handle;
        this.connId = connId;
        this.direction = direction;
        this.maxCount = 0;
    }

    /**
     * Fields are read in the same order save writes them: handle, connId, direction, maxCount.
     */
    public CrwsConnections$CrwsGetConnectionsPageParam(PrimitiveDataInput primitiveDataInput) {
        this.handle = primitiveDataInput.readInt();
        this.connId = primitiveDataInput.readInt();
        this.direction = primitiveDataInput.readInt();
        this.maxCount = primitiveDataInput.readInt();
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, List<String> list) {
        list.add("connections");
        list.add(String.valueOf(this.handle));
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> map) {
        map.put("connId", String.valueOf(this.connId));
        // Direction 0 adds listedConnCount=1, 1 sets prevConn=true and 2 sets prevConn=false. Any
        // other value adds neither key, and connId is still sent.
        switch (this.direction) {
            case 0: {
                map.put("listedConnCount", "1");
                break;
            }
            case 1: {
                map.put("prevConn", "true");
                break;
            }
            case 2: {
                map.put("prevConn", "false");
            }
        }
        // Reading the formatter makes sure MapRouteUtils is initialized
        DateTimeFormatter formatter = MapRouteUtils.DATE_TIME_FORMATTER;
        // These fixed ttDetails and remMask values are also sent by
        // CrwsMapConnectionTrainAuxDescParam.
        map.put("ttDetails", String.valueOf(1126449664760097L));
        // Zero or a negative value means the default. For example, maxCount 0 sends "6" and
        // maxCount 10 sends "10".
        map.put("maxCount", String.valueOf(this.maxCount <= 0 ? 6 : this.maxCount));
        map.put("remMask", String.valueOf(17391616));
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, TaskErrors$ITaskError error) {
        return new CrwsConnections$CrwsGetConnectionsPageResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections$CrwsGetConnectionsPageResult(this, json);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && this.getClass() == object.getClass()) {
            CrwsConnections$CrwsGetConnectionsPageParam param = (CrwsConnections$CrwsGetConnectionsPageParam)object;
            if (this.handle != param.handle) {
                return false;
            }
            if (this.connId != param.connId) {
                return false;
            }
            if (this.direction != param.direction) {
                return false;
            }
            if (this.maxCount != param.maxCount) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * For handle 1, connId 2 and the other fields 0, this gives ((31 + 2) * 31) * 31 = 31713.
     */
    @Override
    public final int hashCode() {
        return ((this.handle * 31 + this.connId) * 31 + this.direction) * 31 + this.maxCount;
    }

    /**
     * This order must match the reading constructor, or the fields shift when restored.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int flags) {
        primitiveWriter.write(this.handle);
        primitiveWriter.write(this.connId);
        primitiveWriter.write(this.direction);
        primitiveWriter.write(this.maxCount);
    }
}
