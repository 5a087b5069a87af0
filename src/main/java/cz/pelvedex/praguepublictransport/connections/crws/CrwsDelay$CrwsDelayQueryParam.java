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
 * Request parameter for the delay query. It adds the path segment "delays" and sends the query
 * text as "delayQuery". Equality and hashing use only the query, so two params with the same query
 * are interchangeable.
 */
public class CrwsDelay$CrwsDelayQueryParam extends CrwsBase.CrwsParam {
    public static final ParcelCreator<CrwsDelay$CrwsDelayQueryParam> CREATOR = new ParcelCreator<CrwsDelay$CrwsDelayQueryParam>() {
        @Override
        public final CrwsDelay$CrwsDelayQueryParam fromReader(PrimitiveDataInput input) {
            return new CrwsDelay$CrwsDelayQueryParam(input);
        }

        @Override
        public final CrwsDelay$CrwsDelayQueryParam[] newArray(int size) {
            return new CrwsDelay$CrwsDelayQueryParam[size];
        }
    };
    public final String query;

    /**
     * Rebuilds the param from the stream. It reads exactly one string, which matches what save
     * writes.
     */
    public CrwsDelay$CrwsDelayQueryParam(PrimitiveDataInput input) {
        this.query = ((ParcelReader) input).readString();
    }

    public CrwsDelay$CrwsDelayQueryParam(String query) {
        this.query = query;
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext context, TaskContext taskContext, List<String> segments) {
        segments.add("delays");
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext context, TaskContext taskContext, Map<String, String> params) {
        // The query goes out unchanged under the key "delayQuery".
        params.put("delayQuery", this.query);
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext context, TaskContext taskContext, TaskErrors$ITaskError error) {
        // Error results keep a reference to this param, just as parsed results do.
        return new CrwsDelay$CrwsDelayQueryResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsDelay$CrwsDelayQueryResult(this, json);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CrwsDelay$CrwsDelayQueryParam)) {
            return false;
        }
        other = (CrwsDelay$CrwsDelayQueryParam) other;
        return DateTimeComparator.areEqual(this.query, ((CrwsDelay$CrwsDelayQueryParam) other).query);
    }

    @Override
    public final int hashCode() {
        // The hash depends only on query, which keeps it consistent with equals. The 17 * 29 term
        // is a fixed offset of 493 and does not change which params collide.
        return DateTimeComparator.hashOf(this.query) + 17 * 29;
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        ((BarcodeEncoder) output).writeString(this.query);
    }
}
