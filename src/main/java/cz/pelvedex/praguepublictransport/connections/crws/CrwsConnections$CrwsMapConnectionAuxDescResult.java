package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ParcelCreator;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * Result of a description lookup. parsedCode is info.destCity read as an int, and it is 0 whenever
 * the result is not valid.
 */
public class CrwsConnections$CrwsMapConnectionAuxDescResult extends CrwsBase.CrwsResult<CrwsConnections$CrwsMapConnectionAuxDescParam> {
    public static final ParcelCreator<CrwsConnections$CrwsMapConnectionAuxDescResult> CREATOR = new ParcelCreator<CrwsConnections$CrwsMapConnectionAuxDescResult>() {
        @Override
        public final CrwsConnections$CrwsMapConnectionAuxDescResult fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsMapConnectionAuxDescResult(primitiveDataInput);
        }

        @Override
        public final CrwsConnections$CrwsMapConnectionAuxDescResult[] newArray(int size) {
            return new CrwsConnections$CrwsMapConnectionAuxDescResult[size];
        }
    };
    public final CrwsConnections$CrwsConnectionListInfo info;
    public final int parsedCode;

    public CrwsConnections$CrwsMapConnectionAuxDescResult(CrwsConnections$CrwsMapConnectionAuxDescParam param, JSONObject json) throws JSONException {
        super(param, json);
        json.toString();
        if (this.isValidResult()) {
            this.info = new CrwsConnections$CrwsConnectionListInfo(json);
            // destCity must hold a decimal integer, for example "42" gives 42. A null or
            // non-numeric value makes NumberFormatException leave this constructor.
            this.parsedCode = Integer.parseInt(this.info.destCity);
            return;
        }
        this.info = null;
        this.parsedCode = 0;
    }

    public CrwsConnections$CrwsMapConnectionAuxDescResult(CrwsConnections$CrwsMapConnectionAuxDescParam param, TaskErrors$ITaskError error) {
        super(param, error);
        this.info = null;
        this.parsedCode = 0;
    }

    /**
     * info and then parsedCode are read only for valid results, in the same order save writes
     * them.
     */
    public CrwsConnections$CrwsMapConnectionAuxDescResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        if (this.isValidResult()) {
            this.info = CrwsConnections$CrwsConnectionListInfo.CREATOR.fromReader(primitiveDataInput);
            this.parsedCode = primitiveDataInput.readInt();
            return;
        }
        this.info = null;
        this.parsedCode = 0;
    }

    @Override
    public final void save(PrimitiveWriter primitiveWriter, int flags) {
        // The base state comes first, then info, then parsedCode. The reading constructor relies
        // on this order.
        super.save(primitiveWriter, flags);
        if (this.isValidResult()) {
            this.info.save(primitiveWriter, flags);
            primitiveWriter.write(this.parsedCode);
        }
    }
}
