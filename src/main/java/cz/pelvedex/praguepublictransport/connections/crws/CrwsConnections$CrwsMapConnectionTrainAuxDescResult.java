package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ParcelCreator;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * When built from JSON or read from a stream, info is non-null only when isValidResult() holds.
 */
public class CrwsConnections$CrwsMapConnectionTrainAuxDescResult extends CrwsBase.CrwsResult<CrwsConnections$CrwsMapConnectionTrainAuxDescParam> {
    public static final ParcelCreator<CrwsConnections$CrwsMapConnectionTrainAuxDescResult> CREATOR = new ParcelCreator<CrwsConnections$CrwsMapConnectionTrainAuxDescResult>() {
        @Override
        public final CrwsConnections$CrwsMapConnectionTrainAuxDescResult fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsMapConnectionTrainAuxDescResult(primitiveDataInput);
        }

        @Override
        public final CrwsConnections$CrwsMapConnectionTrainAuxDescResult[] newArray(int size) {
            return new CrwsConnections$CrwsMapConnectionTrainAuxDescResult[size];
        }
    };
    private final CrwsConnections$CrwsConnectionListInfo info;

    public CrwsConnections$CrwsMapConnectionTrainAuxDescResult(CrwsConnections$CrwsMapConnectionTrainAuxDescParam param, JSONObject json) throws JSONException {
        super(param, json);
        this.info = this.isValidResult() ? new CrwsConnections$CrwsConnectionListInfo(json) : null;
    }

    /**
     * info is stored as given. save writes it only while isValidResult() holds, and the reading
     * constructor reads it back only then.
     */
    public CrwsConnections$CrwsMapConnectionTrainAuxDescResult(CrwsConnections$CrwsMapConnectionTrainAuxDescParam param, TaskErrors$ITaskError error, CrwsConnections$CrwsConnectionListInfo info) {
        super(param, error);
        this.info = info;
    }

    public CrwsConnections$CrwsMapConnectionTrainAuxDescResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        this.info = this.isValidResult() ? CrwsConnections$CrwsConnectionListInfo.CREATOR.fromReader(primitiveDataInput) : null;
    }

    public CrwsConnections$CrwsConnectionListInfo getInfo() {
        return this.info;
    }

    @Override
    public void save(PrimitiveWriter primitiveWriter, int flags) {
        // The base state must come before info so that the reading side can check validity first.
        super.save(primitiveWriter, flags);
        if (this.isValidResult()) {
            this.info.save(primitiveWriter, flags);
        }
    }
}
