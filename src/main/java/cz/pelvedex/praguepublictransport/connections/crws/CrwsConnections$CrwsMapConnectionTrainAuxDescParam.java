package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import java.util.List;
import java.util.Map;

import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BarcodeEncoder;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TaskContext;

/**
 * Request for the description of the item at index within connection connId of the search handle.
 */
public class CrwsConnections$CrwsMapConnectionTrainAuxDescParam extends CrwsBase.CrwsParam {
    public static final ParcelCreator<CrwsConnections$CrwsMapConnectionTrainAuxDescParam> CREATOR = new ParcelCreator<CrwsConnections$CrwsMapConnectionTrainAuxDescParam>() {
        @Override
        public final CrwsConnections$CrwsMapConnectionTrainAuxDescParam fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsMapConnectionTrainAuxDescParam(primitiveDataInput);
        }

        @Override
        public final CrwsConnections$CrwsMapConnectionTrainAuxDescParam[] newArray(int size) {
            return new CrwsConnections$CrwsMapConnectionTrainAuxDescParam[size];
        }
    };
    private final String desc;
    private final int connId;
    private final int index;
    private final int handle;

    public CrwsConnections$CrwsMapConnectionTrainAuxDescParam(int handle, int connId, int index, String desc) {
        this.handle = handle;
        this.connId = connId;
        this.index = index;
        this.desc = desc;
    }

    /**
     * Fields are read in the order handle, connId, index, desc, which matches save. The reader
     * must be a ParcelReader.
     */
    public CrwsConnections$CrwsMapConnectionTrainAuxDescParam(PrimitiveDataInput primitiveDataInput) {
        this.handle = primitiveDataInput.readInt();
        this.connId = primitiveDataInput.readInt();
        this.index = primitiveDataInput.readInt();
        this.desc = ((ParcelReader)primitiveDataInput).readString();
    }

    @Override
    public void addPathSegments(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, List<String> list) {
        // For example, handle 5, connId 3 and index 1 give the path connections/5/3/1/desc.
        list.add("connections");
        list.add(String.valueOf(this.handle));
        list.add(String.valueOf(this.connId));
        list.add(String.valueOf(this.index));
        list.add("desc");
    }

    @Override
    public void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> map) {
        map.put("desc", this.desc);
        // Reading the formatter makes sure MapRouteUtils is initialized
        DateTimeFormatter formatter = MapRouteUtils.DATE_TIME_FORMATTER;
        // These are the same fixed remMask and ttDetails values that CrwsGetConnectionsPageParam
        // sends.
        map.put("remMask", String.valueOf(17391616));
        map.put("ttDetails", String.valueOf(1126449664760097L));
    }

    /**
     * Error results are built with no info.
     */
    @Override
    public CrwsConnections$CrwsMapConnectionTrainAuxDescResult createErrorResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, TaskErrors$ITaskError error) {
        return new CrwsConnections$CrwsMapConnectionTrainAuxDescResult(this, error, null);
    }

    @Override
    public CrwsConnections$CrwsMapConnectionTrainAuxDescResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections$CrwsMapConnectionTrainAuxDescResult(this, json);
    }

    public int getConnId() {
        return this.connId;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getHandle() {
        return this.handle;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * desc is written last, after the three ints. The writer must be a BarcodeEncoder.
     */
    @Override
    public void save(PrimitiveWriter primitiveWriter, int flags) {
        primitiveWriter.write(this.handle);
        primitiveWriter.write(this.connId);
        primitiveWriter.write(this.index);
        ((BarcodeEncoder)primitiveWriter).writeString(this.desc);
    }
}
