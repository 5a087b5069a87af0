package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * Result wrapper whose data field is set only when the result is valid.
 */
public class CrwsConnections$CrwsGetConnectionAuxDescResult extends CrwsBase.CrwsResult<CrwsConnections$CrwsGetConnectionAuxDescParam> {
    public static final ParcelCreator<CrwsConnections$CrwsGetConnectionAuxDescResult> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput input) {
            return new CrwsConnections$CrwsGetConnectionAuxDescResult(input);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections$CrwsGetConnectionAuxDescResult[size];
        }
    };
    public final String data;

    public CrwsConnections$CrwsGetConnectionAuxDescResult(CrwsConnections$CrwsGetConnectionAuxDescParam param, JSONObject json) throws JSONException {
        super(param, json);
        // data is read only for a valid result. An error result always carries null.
        if (this.isValidResult()) {
            this.data = ArraySearch.optString(json, "data");
        } else {
            this.data = null;
        }

    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        super.save(writer, flags);
        // data is written only for a valid result, matching the reader constructor. Both rely on
        // super restoring the same validity first.
        if (this.isValidResult()) {
            ((BarcodeEncoder) writer).writeString(this.data);
        }

    }

    public CrwsConnections$CrwsGetConnectionAuxDescResult(CrwsConnections$CrwsGetConnectionAuxDescParam param, TaskErrors$ITaskError error) {
        super(param, error);
        this.data = null;
    }

    public CrwsConnections$CrwsGetConnectionAuxDescResult(PrimitiveDataInput input) {
        super(input);
        // Must mirror save. data is present in the stream only when the restored result is valid.
        if (this.isValidResult()) {
            this.data = ((ParcelReader) input).readString();
        } else {
            this.data = null;
        }

    }

}
