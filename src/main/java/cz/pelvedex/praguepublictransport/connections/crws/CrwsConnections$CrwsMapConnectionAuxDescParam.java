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
 * Request to the connections/desc path built from a description string. Apart from desc, only
 * fixed values are sent.
 */
public class CrwsConnections$CrwsMapConnectionAuxDescParam extends CrwsBase.CrwsParam {
    public static final ParcelCreator<CrwsConnections$CrwsMapConnectionAuxDescParam> CREATOR = new ParcelCreator<CrwsConnections$CrwsMapConnectionAuxDescParam>() {
        @Override
        public final CrwsConnections$CrwsMapConnectionAuxDescParam fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsMapConnectionAuxDescParam(primitiveDataInput);
        }

        @Override
        public final CrwsConnections$CrwsMapConnectionAuxDescParam[] newArray(int size) {
            return new CrwsConnections$CrwsMapConnectionAuxDescParam[size];
        }
    };
    public final String desc;

    /**
     * The reader must be a ParcelReader, or the cast throws ClassCastException.
     */
    public CrwsConnections$CrwsMapConnectionAuxDescParam(PrimitiveDataInput primitiveDataInput) {
        this.desc = ((ParcelReader)primitiveDataInput).readString();
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, List<String> list) {
        list.add("connections");
        list.add("desc");
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> map) {
        map.put("desc", this.desc);
        map.put("remMask", String.valueOf(24576));
        map.put("destHandle", "0");
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, TaskErrors$ITaskError error) {
        return new CrwsConnections$CrwsMapConnectionAuxDescResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections$CrwsMapConnectionAuxDescResult(this, json);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Equality and hash depend only on desc, so two params with the same desc count as the
        // same request.
        if (!(object instanceof CrwsConnections$CrwsMapConnectionAuxDescParam)) {
            return false;
        }
        CrwsConnections$CrwsMapConnectionAuxDescParam param = (CrwsConnections$CrwsMapConnectionAuxDescParam)object;
        return DateTimeComparator.areEqual(this.desc, param.desc);
    }

    @Override
    public final int hashCode() {
        // 17 * 29 = 493 is a fixed seed added to the hash of desc.
        return 17 * 29 + DateTimeComparator.hash(this.desc);
    }

    /**
     * Writes only desc, to match the single readString in the reading constructor. The writer must
     * be a BarcodeEncoder.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int flags) {
        ((BarcodeEncoder)primitiveWriter).writeString(this.desc);
    }
}
