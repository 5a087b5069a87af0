package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ParcelCreator;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * Result of a page request. info is non-null only when isValidResult() holds.
 */
public class CrwsConnections$CrwsGetConnectionsPageResult extends CrwsBase.CrwsResult<CrwsConnections$CrwsGetConnectionsPageParam> {
    public static final ParcelCreator<CrwsConnections$CrwsGetConnectionsPageResult> CREATOR = new ParcelCreator<CrwsConnections$CrwsGetConnectionsPageResult>() {
        @Override
        public final CrwsConnections$CrwsGetConnectionsPageResult fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsGetConnectionsPageResult(primitiveDataInput);
        }

        @Override
        public final CrwsConnections$CrwsGetConnectionsPageResult[] newArray(int size) {
            return new CrwsConnections$CrwsGetConnectionsPageResult[size];
        }
    };
    public final CrwsConnections$CrwsConnectionListInfo info;

    public CrwsConnections$CrwsGetConnectionsPageResult(CrwsConnections$CrwsGetConnectionsPageParam param, JSONObject json) throws JSONException {
        super(param, json);
        this.info = this.isValidResult() ? new CrwsConnections$CrwsConnectionListInfo(json) : null;
    }

    /**
     * Error results carry no connection list.
     */
    public CrwsConnections$CrwsGetConnectionsPageResult(CrwsConnections$CrwsGetConnectionsPageParam param, TaskErrors$ITaskError error) {
        super(param, error);
        this.info = null;
    }

    /**
     * super reads first, so isValidResult() already reflects the saved state when deciding whether
     * an info follows in the stream.
     */
    public CrwsConnections$CrwsGetConnectionsPageResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        this.info = this.isValidResult() ? CrwsConnections$CrwsConnectionListInfo.CREATOR.fromReader(primitiveDataInput) : null;
    }

    @Override
    public final void save(PrimitiveWriter primitiveWriter, int flags) {
        // The base state is written before info so that the reading constructor can check validity
        // before it reads info.
        super.save(primitiveWriter, flags);
        if (this.isValidResult()) {
            this.info.save(primitiveWriter, flags);
        }
    }
}
