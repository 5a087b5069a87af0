package cz.pelvedex.praguepublictransport.connections.crws;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

import j$.util.Objects;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.BarcodeEncoder;
import unnamed.ConnectionIterator;
import unnamed.DateTimeComparator;
import unnamed.ImmutableList2;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.RegularImmutableList;
import unnamed.TaskContext;
import unnamed.TicketInfo;
import unnamed.TimeFormatter;

/**
 * Request for a connection search, sent as a POST to the "connections" path. equals and hashCode
 * cover all nine fields, so two requests for the same search compare equal.
 */
public class CrwsConnections$CrwsSearchConnectionsParam extends CrwsBase.CrwsParam {
    public static final ParcelCreator<CrwsConnections$CrwsSearchConnectionsParam> CREATOR = new ParcelCreator() {
        @Override
        public final CrwsConnections$CrwsSearchConnectionsParam createFromReader(PrimitiveDataInput reader) {
            return new CrwsConnections$CrwsSearchConnectionsParam(reader);
        }

        @Override
        public final CrwsConnections$CrwsSearchConnectionsParam[] newArray(int size) {
            return new CrwsConnections$CrwsSearchConnectionsParam[size];
        }
    };
    public final DateTime dateTime;
    public final PlaceObject fromPlace;
    public final boolean isDeparture;
    public final int maxChange;
    public final int minTime;
    public final ImmutableList2<Integer> trTypeIds;
    public final int connFlags;
    public final PlaceObject toPlace;
    public final PlaceObject viaPlace;

    public CrwsConnections$CrwsSearchConnectionsParam(PlaceObject fromPlace, PlaceObject toPlace, DateTime dateTime, boolean isDeparture, int maxChange, int minTime, RegularImmutableList trTypeIds, int connFlags, PlaceObject viaPlace) {
        this.fromPlace = fromPlace;
        this.toPlace = toPlace;
        this.dateTime = dateTime;
        this.isDeparture = isDeparture;
        this.maxChange = maxChange;
        this.minTime = minTime;
        this.trTypeIds = trTypeIds;
        this.connFlags = connFlags;
        this.viaPlace = viaPlace;
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext params, TaskContext params2, List<String> segments) {
        segments.add("connections");
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> queryParams) {
        // An epoch dateTime means no time was chosen. The parameter is then omitted entirely
        // rather than sent as the epoch.
        if (!DateTimeComparator.isEqual(this.dateTime, TimeFormatter.EPOCH)) {
            queryParams.put("dateTime", MapRouteUtils.SLASH_DATE_TIME_FORMAT.print(this.dateTime));
        }
        queryParams.put("isDep", String.valueOf(this.isDeparture));
        // Read but not used further.
        DateTimeFormatter formatter = MapRouteUtils.DATE_TIME_FORMATTER;
        // These two values are fixed and sent on every search, independent of this object's
        // fields.
        queryParams.put("ttDetails", String.valueOf(1126449664760097L));
        queryParams.put("remMask", String.valueOf(17391616));
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext params, TaskContext params2, TaskErrors$ITaskError error) {
        return new CrwsConnections$CrwsSearchConnectionsResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject result) throws JSONException {
        return new CrwsConnections$CrwsSearchConnectionsResult(this, result);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        CrwsConnections$CrwsSearchConnectionsParam connectionsParam = (CrwsConnections$CrwsSearchConnectionsParam) other;
        return this.isDeparture == connectionsParam.isDeparture && this.maxChange == connectionsParam.maxChange && this.minTime == connectionsParam.minTime && this.connFlags == connectionsParam.connFlags && Objects.equals(this.fromPlace, connectionsParam.fromPlace) && Objects.equals(this.toPlace, connectionsParam.toPlace) && Objects.equals(this.dateTime, connectionsParam.dateTime) && Objects.equals(this.trTypeIds, connectionsParam.trTypeIds) && Objects.equals(this.viaPlace, connectionsParam.viaPlace);
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    /**
     * JSON errors while filling the body are printed and swallowed, so a partly filled body can
     * still be returned. fromPlace and toPlace must not be null, or the call to createCrwsJson
     * throws.
     */
    @Override
    public final JSONObject getPostContent(TicketInfo cancellationSignal, TaskContext paramsVar) throws JSONException {
        JSONObject body = new JSONObject();
        try {
            body.put("from", this.fromPlace.createCrwsJson(false));
            body.put("to", this.toPlace.createCrwsJson(false));
            PlaceObject placeObject = this.viaPlace;
            // Via is sent only when present with a non-empty CRWS name. It alone is serialized
            // with createCrwsJson(true); from and to use false.
            if (placeObject != null && !TextUtils.isEmpty(placeObject.getNameForCRWSConnections())) {
                body.put("via", placeObject.createCrwsJson(true));
            }
            JSONObject connParams = buildConnParamsJson();
            // connParms is left out entirely when no constraint is set.
            if (connParams.length() > 0) {
                body.put("connParms", connParams);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        String str = body.toString();
        AppLogger.logger.debug("body: %s", new Object[]{str});
        return body;
    }

    @Override
    public final int hashCode() {
        Boolean isDepartureValue = this.isDeparture;
        Integer maxChangeValue = this.maxChange;
        return Objects.hash(this.fromPlace, this.toPlace, this.dateTime, isDepartureValue, maxChangeValue, Integer.valueOf(this.minTime), this.trTypeIds, Integer.valueOf(this.connFlags), this.viaPlace);
    }

    /**
     * The write order must match the parcel constructor: from, to, dateTime, isDeparture,
     * maxChange, minTime, trTypeIds, connFlags, then a presence flag and via. fromPlace and
     * toPlace must be non-null.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
        this.fromPlace.save(encoder, flags);
        this.toPlace.save(encoder, flags);
        encoder.writeDateTime(this.dateTime);
        writer.writeBoolean(this.isDeparture);
        writer.write(this.maxChange);
        writer.write(this.minTime);
        encoder.writeIntegerList(this.trTypeIds);
        writer.write(this.connFlags);
        PlaceObject placeObject = this.viaPlace;
        // The flag written is also the condition, so via follows only after a true flag.
        if (encoder.writeBoolean(placeObject != null)) {
            placeObject.save(encoder, flags);
        }
    }

    public CrwsConnections$CrwsSearchConnectionsParam(PrimitiveDataInput parcel) {
        ParcelCreator<PlaceObject> creator = PlaceObject.CREATOR;
        ParcelReader reader = (ParcelReader) parcel;
        this.fromPlace = creator.createFromReader(reader);
        this.toPlace = creator.createFromReader(reader);
        this.dateTime = reader.readDateTime();
        this.isDeparture = parcel.readBoolean();
        this.maxChange = parcel.readInt();
        this.minTime = parcel.readInt();
        this.trTypeIds = reader.readIntegerList();
        this.connFlags = parcel.readInt();
        // A false presence flag leaves via null, matching a null via at save time.
        PlaceObject placeObject = null;
        if (reader.readBoolean()) {
            placeObject = creator.createFromReader(reader);
        }
        this.viaPlace = placeObject;
    }

    /**
     * A negative maxChange sends no limit. A minTime of exactly -1 omits it; any other value, even
     * another negative, is sent. Bit 1 of connFlags adds lowDeckConn and bit 2 adds lowDeckConnTr,
     * so connFlags = 3 sets both. An empty trTypeIds list omits the key.
     */
    public final JSONObject buildConnParamsJson() throws JSONException {
        JSONObject connectionsParamsJson = new JSONObject();
        int maxChange = this.maxChange;
        if (maxChange >= 0) {
            connectionsParamsJson.put("maxChange", maxChange);
        }
        JSONArray minTimeArray = new JSONArray();
        int minTime = this.minTime;
        if (minTime != -1) {
            minTimeArray.put(minTime);
        }
        // The array holds at most one element and is non-empty only when minTime was added.
        if (minTimeArray.length() > 0) {
            connectionsParamsJson.put("minTime", minTimeArray);
        }
        int connFlags = this.connFlags;
        if ((connFlags & 1) != 0) {
            connectionsParamsJson.put("lowDeckConn", 1);
        }
        if ((connFlags & 2) != 0) {
            connectionsParamsJson.put("lowDeckConnTr", 1);
        }
        JSONArray typesJson = new JSONArray();
        ImmutableList2<Integer> trTypeIds = this.trTypeIds;
        if (trTypeIds.size() > 0) {
            ConnectionIterator listIterator = trTypeIds.listIterator(0);
            while (listIterator.hasNext()) {
                typesJson.put((Integer) listIterator.next());
            }
            connectionsParamsJson.put("trTypeId", typesJson);
        }
        return connectionsParamsJson;
    }
}
