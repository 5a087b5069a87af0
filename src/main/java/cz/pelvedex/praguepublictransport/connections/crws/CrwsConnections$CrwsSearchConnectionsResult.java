package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BarcodeEncoder;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * Result of a connection search. connectionInfo is non-null only when isValidResult() is true.
 */
public class CrwsConnections$CrwsSearchConnectionsResult extends CrwsBase.CrwsResult<CrwsConnections$CrwsSearchConnectionsParam> {
    public static final ParcelCreator<CrwsConnections$CrwsSearchConnectionsResult> CREATOR = new ParcelCreator() {
        @Override
        public final CrwsConnections$CrwsSearchConnectionsResult createFromReader(PrimitiveDataInput reader) {
            return new CrwsConnections$CrwsSearchConnectionsResult(reader);
        }

        @Override
        public final CrwsConnections$CrwsSearchConnectionsResult[] newArray(int size) {
            return new CrwsConnections$CrwsSearchConnectionsResult[size];
        }
    };
    public final CrwsConnections$CrwsSearchConnectionInfo connectionInfo;

    /**
     * Only a valid response is parsed into connection info; otherwise it stays null.
     */
    public CrwsConnections$CrwsSearchConnectionsResult(CrwsConnections$CrwsSearchConnectionsParam crwsSearchConnectionsParam, JSONObject json) throws JSONException {
        super(crwsSearchConnectionsParam, json);
        if (isValidResult()) {
            this.connectionInfo = new CrwsConnections$CrwsSearchConnectionInfo(json);
        } else {
            this.connectionInfo = null;
        }
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        super.save(writer, flags);
        // Connection info is written only for valid results. The parcel constructor reads it back
        // under the same check, after super restores the base state.
        if (isValidResult()) {
            BarcodeEncoder encoder = (BarcodeEncoder) writer;
            this.connectionInfo.save(encoder, flags);
        }
    }

    /**
     * Error results never carry connection info.
     */
    public CrwsConnections$CrwsSearchConnectionsResult(CrwsConnections$CrwsSearchConnectionsParam param, TaskErrors$ITaskError error) {
        super(param, error);
        this.connectionInfo = null;
    }

    public CrwsConnections$CrwsSearchConnectionsResult(PrimitiveDataInput parcel) {
        super(parcel);
        this.connectionInfo = isValidResult() ? CrwsConnections$CrwsSearchConnectionInfo.CREATOR.createFromReader((ParcelReader) parcel) : null;
    }
}
