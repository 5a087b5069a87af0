/*
 * Looks up a train's delay and position from a query string and carries the answer between
 * components. CrwsDelayQueryParam builds the request from a "delays" path segment and a
 * "delayQuery" parameter, then turns the JSON reply or an error into a CrwsDelayQueryResult. When
 * valid, that result holds one CrwsTrainPositionInfo: a state code, a timestamp, the requested
 * text and a list of CrwsTrainPositionCore records, one per entry of the "info" array. Each type
 * can be built from JSON or rebuilt from a parcel stream through its CREATOR, and each save must
 * write fields in exactly the order its stream constructor reads them.
 */
package cz.pelvedex.praguepublictransport.connections.crws;

import com.google.common.collect.ImmutableList;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BaseParcelWriter;
import unnamed.DateTimeComparator;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TaskContext;

public class CrwsDelay {

/**
 * Request parameter whose only content is the query text, so two params with the same query are
 * interchangeable for equality, hashing and parcelling.
 */
public static class CrwsDelayQueryParam extends CrwsBase.CrwsParam {
    /**
     * Rebuilds params from a parcel stream via the stream constructor; newArray only allocates an
     * empty array of the given size.
     */
    public static final ParcelCreator<CrwsDelay.CrwsDelayQueryParam> CREATOR = new ParcelCreator<CrwsDelay.CrwsDelayQueryParam>() {
        @Override
        public final CrwsDelay.CrwsDelayQueryParam fromReader(PrimitiveDataInput input) {
            return new CrwsDelay.CrwsDelayQueryParam(input);
        }

        @Override
        public final CrwsDelay.CrwsDelayQueryParam[] newArray(int size) {
            return new CrwsDelay.CrwsDelayQueryParam[size];
        }
    };
    public final String query;

    /**
     * Reads back the single string that save writes, so the two must stay in step.
     */
    public CrwsDelayQueryParam(PrimitiveDataInput input) {
        this.query = ((ParcelReader) input).readString();
    }

    public CrwsDelayQueryParam(String query) {
        this.query = query;
    }

    /**
     * Appends "delays" to whatever segments the caller has already collected, so the request path
     * ends with it.
     */
    @Override
    public final void addPathSegments(CrwsBase.CrwsContext context, TaskContext taskContext, List<String> segments) {
        segments.add("delays");
    }

    /**
     * A query of null or empty text is still put under "delayQuery"; what the request then sends
     * depends on how the caller encodes the map.
     */
    @Override
    public final void addQueryParams(CrwsBase.CrwsContext context, TaskContext taskContext, Map<String, String> params) {
        params.put("delayQuery", this.query);
    }

    /**
     * Turns a failed request into a result that carries this param and the error but no train
     * data.
     */
    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext context, TaskContext taskContext, TaskErrors.ITaskError error) {
        return new CrwsDelay.CrwsDelayQueryResult(this, error);
    }

    /**
     * Hands the whole reply object to the result, which decides from its own validity check
     * whether to parse train data.
     */
    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsDelay.CrwsDelayQueryResult(this, json);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CrwsDelay.CrwsDelayQueryParam)) {
            return false;
        }
        other = (CrwsDelay.CrwsDelayQueryParam) other;
        // Equality rests only on query, matching hashCode, which also reads nothing else.
        return DateTimeComparator.areEqual(this.query, ((CrwsDelay.CrwsDelayQueryParam) other).query);
    }

    @Override
    public final int hashCode() {
        // The constant adds 17 * 29 = 493 to hashOf(query); for example, if hashOf gives 10, the
        // hash is 503. Equal queries therefore always give equal hashes.
        return DateTimeComparator.hashOf(this.query) + 17 * 29;
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        ((BaseParcelWriter) output).writeString(this.query);
    }
}


/**
 * Outcome of a delay query; trainPositionInfo is set only when isValidResult() holds and is null
 * otherwise.
 */
public static class CrwsDelayQueryResult
        extends CrwsBase.CrwsResult<CrwsDelay.CrwsDelayQueryParam> {
    public static final ParcelCreator<CrwsDelay.CrwsDelayQueryResult> CREATOR =
            new ParcelCreator<CrwsDelay.CrwsDelayQueryResult>() {
                @Override
                public final CrwsDelay.CrwsDelayQueryResult fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsDelay.CrwsDelayQueryResult(
                            input);
                }

                @Override
                public final CrwsDelay.CrwsDelayQueryResult[] newArray(int size) {
                    return new CrwsDelay.CrwsDelayQueryResult[size];
                }
            };
    /**
     * Null for error results and for any result whose validity check fails, so readers must test
     * isValidResult() or null before using it.
     */
    public final CrwsDelay.CrwsTrainPositionInfo trainPositionInfo;

    public CrwsDelayQueryResult(PrimitiveDataInput input) {
        super(input);
        // The payload is read only under the same check that save uses before writing it; if the
        // two checks disagreed, the stream would fall out of step.
        if (isValidResult()) {
            this.trainPositionInfo = ((CrwsDelay.CrwsTrainPositionInfo) CrwsDelay.CrwsTrainPositionInfo.CREATOR
                    .fromReader((ParcelReader) input));
            return;
        }
        this.trainPositionInfo = null;
    }

    public CrwsDelayQueryResult(CrwsDelay.CrwsDelayQueryParam param,
            JSONObject json) throws JSONException {
        super(param, json);
        // Train data is parsed from the same top-level object the base class read, not from a
        // nested field.
        if (isValidResult()) {
            this.trainPositionInfo = new CrwsDelay.CrwsTrainPositionInfo(json);
            return;
        }
        this.trainPositionInfo = null;
    }

    /**
     * Error results never carry train data.
     */
    public CrwsDelayQueryResult(CrwsDelay.CrwsDelayQueryParam param, TaskErrors.ITaskError error) {
        super(param, error);
        this.trainPositionInfo = null;
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        super.save(output, flags);
        // Writes the payload after the base fields and only when valid, mirroring the stream
        // constructor.
        if (isValidResult()) {
            this.trainPositionInfo.save((BaseParcelWriter) output, flags);
        }
    }
}


/**
 * One train's record: identity, flags, direction, position, planned and actual times, delay texts
 * and coordinates. Times and delays are kept as the strings the reply gave.
 */
public static class CrwsTrainPositionCore extends ApiBase.ApiParcelable {
    public static final ParcelCreator<CrwsDelay.CrwsTrainPositionCore> CREATOR =
            new ParcelCreator<CrwsDelay.CrwsTrainPositionCore>() {
                @Override
                public final CrwsDelay.CrwsTrainPositionCore fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsDelay.CrwsTrainPositionCore(input);
                }

                @Override
                public final CrwsDelay.CrwsTrainPositionCore[] newArray(int size) {
                    return new CrwsDelay.CrwsTrainPositionCore[size];
                }
            };
    public final String actualArr;
    public final String actualDep;
    public final String category;
    public final String comment;
    public final String confirmedDelay;
    public final String delay;
    public final boolean diversion;
    public final String direction;
    public final int directionKey;
    public final String desc;
    public final boolean notAnnounced;
    public final boolean extra;
    public final LocPoint location;
    public final String name;
    public final String number;
    public final String position;
    public final int positionKey;
    public final String regularArr;
    public final String regularDep;
    public final String requested;

    /**
     * Text fields use ArraySearch.optString. Booleans and keys use the JSON library's defaults of
     * false and 0 when a key is absent.
     */
    public CrwsTrainPositionCore(JSONObject jsonObject) throws JSONException {
        this.requested = ArraySearch.optString(jsonObject, "requested");
        this.number = ArraySearch.optString(jsonObject, "number");
        this.category = ArraySearch.optString(jsonObject, "category");
        this.name = ArraySearch.optString(jsonObject, "name");
        this.diversion = jsonObject.optBoolean("diversion");
        // The reply key "nad" is stored as notAnnounced.
        this.notAnnounced = jsonObject.optBoolean("nad");
        this.extra = jsonObject.optBoolean("extra");
        this.direction = ArraySearch.optString(jsonObject, "direction");
        this.directionKey = jsonObject.optInt("directionKey");
        this.position = ArraySearch.optString(jsonObject, "position");
        this.positionKey = jsonObject.optInt("positionKey");
        this.regularArr = ArraySearch.optString(jsonObject, "regularArr");
        this.actualArr = ArraySearch.optString(jsonObject, "actualArr");
        this.regularDep = ArraySearch.optString(jsonObject, "regularDep");
        this.actualDep = ArraySearch.optString(jsonObject, "actualDep");
        this.delay = ArraySearch.optString(jsonObject, "delay");
        this.confirmedDelay = ArraySearch.optString(jsonObject, "confirmedDelay");
        this.comment = ArraySearch.optString(jsonObject, "comment");
        // A missing coordinate becomes 0.0, so a record without position gets a point at 0.0 on
        // that axis instead of failing.
        double coorX = jsonObject.optDouble("coorX", 0.0D);
        double coorY = jsonObject.optDouble("coorY", 0.0D);
        // coorX goes in as LocPoint's first argument and coorY as its second.
        this.location = new LocPoint(coorX, coorY);
        this.desc = ArraySearch.optString(jsonObject, "desc");
    }

    /**
     * Fields are read in the same order save writes them: four strings, three booleans, direction
     * and its key, position and its key, six time and delay strings, comment, location, then desc.
     */
    public CrwsTrainPositionCore(PrimitiveDataInput dataInput) {
        this.requested = ((ParcelReader) dataInput).readString();
        this.number = ((ParcelReader) dataInput).readString();
        this.category = ((ParcelReader) dataInput).readString();
        this.name = ((ParcelReader) dataInput).readString();
        this.diversion = ((ParcelReader) dataInput).readBoolean();
        this.notAnnounced = ((ParcelReader) dataInput).readBoolean();
        this.extra = ((ParcelReader) dataInput).readBoolean();
        this.direction = ((ParcelReader) dataInput).readString();
        this.directionKey = ((ParcelReader) dataInput).readInt();
        this.position = ((ParcelReader) dataInput).readString();
        this.positionKey = ((ParcelReader) dataInput).readInt();
        this.regularArr = ((ParcelReader) dataInput).readString();
        this.actualArr = ((ParcelReader) dataInput).readString();
        this.regularDep = ((ParcelReader) dataInput).readString();
        this.actualDep = ((ParcelReader) dataInput).readString();
        this.delay = ((ParcelReader) dataInput).readString();
        this.confirmedDelay = ((ParcelReader) dataInput).readString();
        this.comment = ((ParcelReader) dataInput).readString();
        // The location is nested via LocPoint's own CREATOR, so it takes exactly the bytes that
        // LocPoint.save wrote.
        this.location = (LocPoint) LocPoint.CREATOR
                .fromReader((ParcelReader) dataInput);
        this.desc = ((ParcelReader) dataInput).readString();
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        ((BaseParcelWriter) output).writeString(this.requested);
        ((BaseParcelWriter) output).writeString(this.number);
        ((BaseParcelWriter) output).writeString(this.category);
        ((BaseParcelWriter) output).writeString(this.name);
        ((BaseParcelWriter) output).writeBoolean(this.diversion);
        ((BaseParcelWriter) output).writeBoolean(this.notAnnounced);
        ((BaseParcelWriter) output).writeBoolean(this.extra);
        ((BaseParcelWriter) output).writeString(this.direction);
        // The int keys go through the raw write, not a BaseParcelWriter helper. The stream
        // constructor reads them back with readInt at these same spots.
        output.write(this.directionKey);
        ((BaseParcelWriter) output).writeString(this.position);
        output.write(this.positionKey);
        ((BaseParcelWriter) output).writeString(this.regularArr);
        ((BaseParcelWriter) output).writeString(this.actualArr);
        ((BaseParcelWriter) output).writeString(this.regularDep);
        ((BaseParcelWriter) output).writeString(this.actualDep);
        ((BaseParcelWriter) output).writeString(this.delay);
        ((BaseParcelWriter) output).writeString(this.confirmedDelay);
        ((BaseParcelWriter) output).writeString(this.comment);
        // Location is written second to last, just before desc, matching where the stream
        // constructor reads it.
        this.location.save((BaseParcelWriter) output, flags);
        ((BaseParcelWriter) output).writeString(this.desc);
    }
}


/**
 * Top level of a delay reply: a state code, the reply's timestamp, the echoed request text and the
 * per-train records in reply order.
 */
public static class CrwsTrainPositionInfo extends ApiBase.ApiParcelable {
    public static final ParcelCreator<CrwsDelay.CrwsTrainPositionInfo> CREATOR =
            new ParcelCreator<CrwsDelay.CrwsTrainPositionInfo>() {
                @Override
                public final CrwsDelay.CrwsTrainPositionInfo fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsDelay.CrwsTrainPositionInfo(input);
                }

                @Override
                public final CrwsDelay.CrwsTrainPositionInfo[] newArray(int size) {
                    return new CrwsDelay.CrwsTrainPositionInfo[size];
                }
            };
    public final DateTime actualDateTime;
    public final ImmutableList<CrwsDelay.CrwsTrainPositionCore> infos;
    public final String requested;
    /**
     * Comes from the reply's "state" key and is 0 when that key is absent.
     */
    public final int state;

    public CrwsTrainPositionInfo(JSONObject jsonObject) throws JSONException {
        this.state = jsonObject.optInt("state");
        // The timestamp is parsed with MapRouteUtils.PRAGUE_DATE_TIME_SECONDS_FORMAT. Text in
        // another layout makes DateTime.parse throw, so the whole info fails to build.
        this.actualDateTime =
                DateTime.parse(ArraySearch.optString(jsonObject, "actualDateTime"), MapRouteUtils.PRAGUE_DATE_TIME_SECONDS_FORMAT);
        this.requested = ArraySearch.optString(jsonObject, "requested");
        // The list starts with room for 4 entries. For example, the fifth entry finds count + 1 =
        ImmutableList.Builder<CrwsDelay.CrwsTrainPositionCore> items = ImmutableList.builder();
        // Each element of the "info" array is parsed in order into one record, and the built list
        // keeps that order; a non-object element makes getJSONObject throw a JSONException.
        JSONArray array = ArraySearch.optJSONArray(jsonObject, "info");
        for (int i = 0; i < array.length(); i++) {
            CrwsDelay.CrwsTrainPositionCore core = new CrwsDelay.CrwsTrainPositionCore(array.getJSONObject(i));
            items.add(core);
        }
        // list.
        this.infos = items.build();
    }

    /**
     * Reads state, timestamp, request text and record list in the same order save writes them.
     */
    public CrwsTrainPositionInfo(PrimitiveDataInput dataInput) {
        this.state = dataInput.readInt();
        this.actualDateTime = ((ParcelReader) dataInput).readDateTime();
        this.requested = ((ParcelReader) dataInput).readString();
        // The list is rebuilt element by element through CrwsTrainPositionCore.CREATOR, so each
        // element uses that class's field order.
        this.infos = ((ParcelReader) dataInput)
                .readParcelableList(CrwsDelay.CrwsTrainPositionCore.CREATOR);
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        // state goes first through the raw int write, which the stream constructor reads back with
        // readInt.
        output.write(this.state);
        ((BaseParcelWriter) output).writeDateTime(this.actualDateTime);
        ((BaseParcelWriter) output).writeString(this.requested);
        ((BaseParcelWriter) output).writeParcelableList(flags, this.infos);
    }
}
}
