package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import j$.util.Objects;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BarcodeEncoder;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TaskContext;

/**
 * Request for one connection, addressed by fromId and toId. equals and hashCode cover all five
 * fields, so two params are equal only if they match in every field.
 */
public class CrwsConnections$CrwsGetConnectionParam extends CrwsBase.CrwsParam implements CrwsTrains$ICrwsGetJourneyForMapParam {
    public static final ParcelCreator<CrwsConnections$CrwsGetConnectionParam> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput input) {
            return new CrwsConnections$CrwsGetConnectionParam(input);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections$CrwsGetConnectionParam[size];
        }
    };
    public final boolean allowTransfers;
    public final int fromId;
    public final boolean fullDetails;
    public final int toId;
    public final String token;

    /**
     * Reads in the order save writes: fromId, toId, token, allowTransfers, fullDetails.
     */
    public CrwsConnections$CrwsGetConnectionParam(PrimitiveDataInput input) {
        this.fromId = input.readInt();
        this.toId = input.readInt();
        this.token = ((ParcelReader) input).readString();
        this.allowTransfers = input.readBoolean();
        this.fullDetails = input.readBoolean();
    }

    /**
     * Params built here always request full details. A false fullDetails can only come from a
     * parcel.
     */
    public CrwsConnections$CrwsGetConnectionParam(String token, int fromId, int toId, boolean allowTransfers) {
        this.fromId = fromId;
        this.toId = toId;
        this.token = token;
        this.allowTransfers = allowTransfers;
        this.fullDetails = true;
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext context, TaskContext taskContext, List<String> segments) {
        // Produces the path connections/{fromId}/{toId}.
        segments.add("connections");
        segments.add(String.valueOf(this.fromId));
        segments.add(String.valueOf(this.toId));
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext context, TaskContext taskContext, Map<String, String> params) {
        // The masks are sent as decimal strings. fullDetails only decides which of the two
        // ttDetails values is sent.
        params.put("remMask", String.valueOf(25780224L));
        if (this.fullDetails) {
            params.put("ttDetails", String.valueOf(576461302061373729L));
        } else {
            params.put("ttDetails", String.valueOf(549775546401L));
        }

    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext context, TaskContext taskContext, TaskErrors$ITaskError error) {
        return new CrwsConnections$CrwsGetConnectionResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections$CrwsGetConnectionResult(this, json);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CrwsConnections$CrwsGetConnectionParam)) {
            return false;
        } else {
            CrwsConnections$CrwsGetConnectionParam param = (CrwsConnections$CrwsGetConnectionParam) other;
            // Objects.equals lets a null token equal another null token.
            if (this.fromId == param.fromId && this.toId == param.toId && Objects.equals(this.token, param.token) && this.allowTransfers == param.allowTransfers && this.fullDetails == param.fullDetails) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Starts from 17 * 29 = 493 and folds each field with a multiplier of 29. A null token
        // contributes 0, which keeps this consistent with equals.
        int hash = ((493 + this.fromId) * 29 + this.toId) * 29;
        String token = this.token;
        return ((hash + (token != null ? token.hashCode() : 0)) * 29 + (this.allowTransfers ? 1 : 0)) * 29 + (this.fullDetails ? 1 : 0);
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        // The field order here is the parcel format, and the PrimitiveDataInput constructor must
        // read it back the same way.
        writer.write(this.fromId);
        writer.write(this.toId);
        String token = this.token;
        ((BarcodeEncoder) writer).writeString(token);
        writer.writeBoolean(this.allowTransfers);
        writer.writeBoolean(this.fullDetails);
    }

}
