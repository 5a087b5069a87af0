/*
 * Models the departure-board and single-train data of the CRWS timetable service: request
 * parameters build URL path segments and query strings, and result classes turn the JSON reply
 * into immutable objects. Each param's createResult or createErrorResult returns the matching
 * result, which parses its payload only when the base class reports a valid result. Every model
 * can also be written with save and rebuilt through its CREATOR. The reading constructor must
 * consume fields in exactly the order save writes them, because the stream carries no field names.
 * The departure table keeps the train records that carry train info, plus a sorted, duplicate-free
 * set of legends drawn from those trains' fixed codes.
 */
package cz.pelvedex.praguepublictransport.connections.crws;

import com.google.common.collect.ImmutableList;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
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
import unnamed.TimeFormatter;
import unnamed.TrainQueryParams;

public class CrwsDepartures {

/**
 * Parsed departure table holding the reference time, the origin objects, the usable train records
 * and the legend entries those trains point to.
 */
public static class CrwsDepartureTableInfo extends ApiBase.ApiParcelable {
  public static final ParcelCreator<CrwsDepartures.CrwsDepartureTableInfo> CREATOR = new ParcelCreator<CrwsDepartures.CrwsDepartureTableInfo>() {
    @Override
    public CrwsDepartures.CrwsDepartureTableInfo fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures.CrwsDepartureTableInfo(input);
    }

    @Override
    public CrwsDepartures.CrwsDepartureTableInfo[] newArray(int size) {
      return new CrwsDepartures.CrwsDepartureTableInfo[size];
    }
  };

  public final String combId;
  public final int result;
  public final int flags;

  public final DateTime referenceTime;
  public final CrwsPlaces.CrwsObjectsInfo fromObjects;
  public final ImmutableList<CrwsDepartures.CrwsDepartureTrain> trains; // records
  public final int addedCount; // countAdded
  public final ImmutableList<CrwsTrains.CrwsLegend> legends;

  public CrwsDepartureTableInfo(JSONObject obj) throws JSONException {
    combId = ArraySearch.getString(obj, "combId");
    result = obj.optInt("result");
    flags = obj.optInt("flags");
    String ref = ArraySearch.getString(obj, "ref");
    // An absent or empty "ref" becomes TimeFormatter.EPOCH instead of a parse error, so
    // referenceTime is never null.
    if (TextUtils.isEmpty(ref)) {
      referenceTime = TimeFormatter.EPOCH;
    } else {
      // This uses a different formatter from the one applied to each train's dateTime. A
      // non-matching string makes Joda's DateTime.parse throw IllegalArgumentException.
      referenceTime = DateTime.parse(ref, MapRouteUtils.PRAGUE_DATE_TIME_SECONDS_FORMAT);
    }
    fromObjects = new CrwsPlaces.CrwsObjectsInfo(ArraySearch.getJsonObject(obj, "fromObjects"));

    ImmutableList.Builder<CrwsDepartures.CrwsDepartureTrain> trainItems = ImmutableList.builder();
    JSONArray recordsArr = ArraySearch.getJsonArray(obj, "records");
    for (int i = 0; i < recordsArr.length(); i++) {
      JSONObject trainObj = recordsArr.getJSONObject(i);
      // isNull is true both for a missing key and for an explicit JSON null, so such records are
      // skipped and trains can be shorter than records. For example, five records with two null
      // infos give three trains.
      if (!trainObj.isNull("info")) {
        CrwsDepartures.CrwsDepartureTrain train = new CrwsDepartures.CrwsDepartureTrain(recordsArr.getJSONObject(i));
        trainItems.add(train);
      }
    }

    trains = trainItems.build();
    addedCount = obj.optInt("countAdded");

    // The HashSet drops legends shared by several trains, relying on CrwsLegend's equals and
    // hashCode. A set has no order, so the list is sorted into CrwsLegend's natural order before
    // it is frozen.
    HashSet<CrwsTrains.CrwsLegend> legendSet = new HashSet<>();
    Iterator<?> trainIterator = trains.listIterator(0);
    while (trainIterator.hasNext()) {
      // Only the fixed codes of kept trains contribute, and each code is handed the shared set
      // through addLegend.
      Iterator<?> codeIterator = ((CrwsDepartures.CrwsDepartureTrain) trainIterator.next()).trainInfo.fixedCodes.listIterator(0);
      while (codeIterator.hasNext()) {
        ((CrwsTrains.CrwsFixedCodeInfo) codeIterator.next()).addLegend(legendSet);
      }
    }
    ArrayList<CrwsTrains.CrwsLegend> legendList = new ArrayList<>(legendSet);
    Collections.sort(legendList);
    legends = ImmutableList.copyOf(legendList);
  }

  /**
   * Writes fields in the order the PrimitiveDataInput constructor reads them. The writer must be a
   * BaseParcelWriter, or the cast throws ClassCastException. Legends are stored as built, so they
   * are not recomputed from trains on reading.
   */
  @Override
  public final void save(PrimitiveWriter output, int version) {
    BaseParcelWriter writer = (BaseParcelWriter) output;
    writer.writeString(combId);
    writer.write(result);
    writer.write(flags);
    writer.writeDateTime(referenceTime);
    fromObjects.save(writer, version);
    writer.writeParcelableList(version, trains);
    writer.write(addedCount);
    writer.writeParcelableList(version, legends);
  }

  /**
   * Reading counterpart of save: every read must stay in step with the write order, because one
   * field out of place shifts all later values.
   */
  public CrwsDepartureTableInfo(PrimitiveDataInput input) {
    ParcelReader reader = (ParcelReader) input;
    combId = reader.readString();
    result = reader.readInt();
    flags = reader.readInt();
    referenceTime = reader.readDateTime();
    fromObjects = CrwsPlaces.CrwsObjectsInfo.CREATOR.fromReader(reader);
    trains = reader.readParcelableList(CrwsDepartures.CrwsDepartureTrain.CREATOR);
    addedCount = reader.readInt();
    legends = reader.readParcelableList(CrwsTrains.CrwsLegend.CREATOR);
  }
}


/**
 * One departure record: train info, planned time, delay fields, destination, directions, stand,
 * track and identifiers, copied from a JSON record or from a saved stream.
 */
public static class CrwsDepartureTrain extends ApiBase.ApiParcelable {
  public static final ParcelCreator<CrwsDepartures.CrwsDepartureTrain> CREATOR = new ParcelCreator<CrwsDepartures.CrwsDepartureTrain>() {
    @Override
    public CrwsDepartures.CrwsDepartureTrain fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures.CrwsDepartureTrain(input);
    }

    @Override
    public CrwsDepartures.CrwsDepartureTrain[] newArray(int size) {
      return new CrwsDepartures.CrwsDepartureTrain[size];
    }
  };

  public final String text;
  public final CrwsTrains.CrwsTrainInfo trainInfo; // info
  public final String owner;
  public final DateTime dateTime;
  public final boolean blink;
  public final int delay;
  public final String delayText; // delayTxt
  public final boolean fromTable;
  public final String delayQuery;

  public final String destination;
  public final ImmutableList<String> directions;
  public final String stand;
  public final String track;

  public final String idsLine;
  public final int flags;

  public final long key;
  public final int station;

  public CrwsDepartureTrain(JSONObject obj) throws JSONException {
    text = ArraySearch.getString(obj, "text");
    trainInfo = new CrwsTrains.CrwsTrainInfo(ArraySearch.getJsonObject(obj, "info"));
    owner = ArraySearch.getString(obj, "owner");
    // dateTime uses getString, so unlike the optional fields a missing value throws JSONException.
    // That exception aborts the whole table parse in CrwsDepartureTableInfo.
    dateTime = DateTime.parse(obj.getString("dateTime"), MapRouteUtils.PRAGUE_DATE_TIME_FORMAT);
    blink = obj.optBoolean("blink");
    delay = obj.optInt("delay");
    delayText = ArraySearch.getString(obj, "delayTxt");
    fromTable = obj.optBoolean("fromTable");
    delayQuery = ArraySearch.getString(obj, "delayQuery");
    destination = ArraySearch.getString(obj, "destination");

    // Directions keep the order of the JSON array.
    ImmutableList.Builder<String> directionItems = ImmutableList.builder();
    JSONArray directionArr = ArraySearch.getJsonArray(obj, "direction");
    for (int i = 0; i < directionArr.length(); i++) {
      String direction = directionArr.getString(i);
      directionItems.add(direction);
    }

    directions = directionItems.build();
    stand = ArraySearch.getString(obj, "stand");
    track = ArraySearch.getString(obj, "track");
    idsLine = ArraySearch.getString(obj, "idsLine");
    flags = obj.optInt("flags");
    key = obj.optLong("key");
    station = obj.optInt("station");
  }

  @Override
  public final void save(PrimitiveWriter output, int version) {
    BaseParcelWriter writer = (BaseParcelWriter) output;
    writer.writeString(text);
    trainInfo.save(writer, version);
    writer.writeString(owner);
    writer.writeDateTime(dateTime);
    writer.writeBoolean(blink);
    writer.write(delay);
    writer.writeString(delayText);
    writer.writeBoolean(fromTable);
    writer.writeString(delayQuery);
    writer.writeString(destination);
    // Directions are written as a count followed by each string. The reading constructor takes
    // them back with one readStringList call at the same position.
    writer.write(directions.size());
    Iterator iterator = directions.iterator();
    while (iterator.hasNext()) {
      writer.writeString((String) iterator.next());
    }
    writer.writeString(stand);
    writer.writeString(track);
    writer.writeString(idsLine);
    writer.write(flags);
    writer.writeLong(key);
    writer.write(station);
  }

  public CrwsDepartureTrain(PrimitiveDataInput input) {
    ParcelReader reader = (ParcelReader) input;
    text = reader.readString();
    trainInfo = CrwsTrains.CrwsTrainInfo.CREATOR.fromReader(reader);
    owner = reader.readString();
    dateTime = reader.readDateTime();
    blink = reader.readBoolean();
    delay = reader.readInt();
    delayText = reader.readString();
    fromTable = reader.readBoolean();
    delayQuery = reader.readString();
    destination = reader.readString();
    directions = reader.readStringList();
    stand = reader.readString();
    track = reader.readString();
    idsLine = reader.readString();
    flags = reader.readInt();
    key = reader.readLong();
    station = reader.readInt();
  }
}


/**
 * Request for one train's data at a station and date. The path names the train and trip, and the
 * query carries station, date, direction and fixed detail masks. The same object serves as the
 * param for trip-detail and map-journey lookups.
 */
public static class CrwsGetTrainDataParam extends CrwsBase.CrwsParam implements CrwsTrains.ICrwsGetTripDetailParam, CrwsTrains.ICrwsGetJourneyForMapParam {
  public static final ParcelCreator<CrwsDepartures.CrwsGetTrainDataParam> CREATOR = new ParcelCreator<CrwsDepartures.CrwsGetTrainDataParam>() {
    @Override
    public CrwsDepartures.CrwsGetTrainDataParam fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures.CrwsGetTrainDataParam(input);
    }

    @Override
    public CrwsDepartures.CrwsGetTrainDataParam[] newArray(int size) {
      return new CrwsDepartures.CrwsGetTrainDataParam[size];
    }
  };

  public final int trainId;
  public final int tripId;
  public final int station;
  public final DateTime date;
  public final boolean isArrival;
  public final String delayQuery;
  public final boolean withDetails;

  /**
   * Reads the fields in save's order. The date and delayQuery use ParcelReader methods, so the
   * input must be a ParcelReader.
   */
  public CrwsGetTrainDataParam(PrimitiveDataInput input) {
    this.trainId = input.readInt();
    this.tripId = input.readInt();
    this.station = input.readInt();
    this.date = ((ParcelReader) input).readDateTime();
    this.isArrival = input.readBoolean();
    this.delayQuery = ((ParcelReader) input).readString();
    this.withDetails = input.readBoolean();
  }

  /**
   * Appends the path "trains", trainId, tripId in that order; for example, trainId 12 and tripId 3
   * give the segments trains, 12, 3.
   */
  @Override
  public final void addPathSegments(CrwsBase.CrwsContext ctx, TaskContext context, List<String> segments) {
    segments.add("trains");
    segments.add(String.valueOf(trainId));
    segments.add(String.valueOf(tripId));
  }

  /**
   * The date is printed with MapRouteUtils.DATE_FORMAT, and isArr is sent as "true" or "false"
   * through String.valueOf.
   */
  @Override
  public final void addQueryParams(CrwsBase.CrwsContext ctx, TaskContext context, Map<String, String> queryParams) {
    queryParams.put("station", String.valueOf(station));
    queryParams.put("date", MapRouteUtils.DATE_FORMAT.print(date));
    queryParams.put("isArr", String.valueOf(isArrival));
    // remMask is a fixed constant sent unchanged as a decimal string.
    int remMask = 586239;
    queryParams.put("remMask", String.valueOf(remMask));
    // withDetails picks one of two fixed ttDetails constants. The public constructor always sets
    // it true, so the second constant is used only for a param read from a stream that carries
    // false.
    if (withDetails) {
      long flags = 576461302061373729L;
      queryParams.put("ttDetails", String.valueOf(flags));
    } else {
      long flags = 9007336693702691L;
      queryParams.put("ttDetails", String.valueOf(flags));
    }
  }

  /**
   * Any JSONException raised while parsing propagates out of the result constructor to the caller.
   */
  @Override
  public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext, JSONObject data) throws JSONException {
    return new CrwsDepartures.CrwsGetTrainDataResult(this, data);
  }

  @Override
  public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext ctx, TaskContext context, TaskErrors.ITaskError error) {
    return new CrwsDepartures.CrwsGetTrainDataResult(this, error);
  }

  /**
   * Equality covers all seven fields, the same ones hashCode mixes. The date and delayQuery are
   * compared through DateTimeComparator.areEqual instead of direct equals.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CrwsDepartures.CrwsGetTrainDataParam)) return false;

    CrwsDepartures.CrwsGetTrainDataParam that = (CrwsDepartures.CrwsGetTrainDataParam) o;

    if (trainId != that.trainId) return false;
    if (tripId != that.tripId) return false;
    if (station != that.station) return false;
    if (!DateTimeComparator.areEqual(date, that.date)) return false;
    if (isArrival != that.isArrival) return false;
    if (!DateTimeComparator.areEqual(delayQuery, that.delayQuery)) return false;
    return withDetails == that.withDetails;
  }

  /**
   * Seed 17 with multiplier 29, booleans counted as 1 or 0, and fields taken in the order equals
   * checks them, so equal params hash alike.
   */
  @Override
  public final int hashCode() {
    int result = 17;
    result = 29 * result + trainId;
    result = 29 * result + tripId;
    result = 29 * result + station;
    result = 29 * result + DateTimeComparator.hashOf(date);
    result = 29 * result + (isArrival ? 1 : 0);
    result = 29 * result + DateTimeComparator.hashOf(delayQuery);
    result = 29 * result + (withDetails ? 1 : 0);
    return result;
  }

  /**
   * The order here must match the stream constructor: trainId, tripId, station, date, isArrival,
   * delayQuery, withDetails.
   */
  @Override
  public final void save(PrimitiveWriter output, int version) {
    output.write(trainId);
    output.write(tripId);
    output.write(station);
    BaseParcelWriter barcodeEncoder = (BaseParcelWriter) output;
    barcodeEncoder.writeDateTime(date);
    output.writeBoolean(isArrival);
    barcodeEncoder.writeString(delayQuery);
    output.writeBoolean(withDetails);
  }

  @Override
  public final String getDelayQuery() {
    return delayQuery;
  }

  /**
   * Always builds a departure request (isArrival false) with details requested (withDetails true).
   */
  public CrwsGetTrainDataParam(int trainId, int tripId, int station, DateTime date, String delayQuery) {
    this.trainId = trainId;
    this.tripId = tripId;
    this.station = station;
    this.date = date;
    this.isArrival = false;
    this.delayQuery = delayQuery;
    this.withDetails = true;
  }
}


/**
 * Result of a train-data request: the parsed train data plus anchorIndex, the route position the
 * request is tied to. The trip-detail and map interfaces read their ranges around this index.
 */
public static class CrwsGetTrainDataResult extends CrwsBase.CrwsResult<CrwsDepartures.CrwsGetTrainDataParam>
    implements CrwsTrains.ICrwsGetTripDetailResult, CrwsTrains.ICrwsGetJourneyForMapResult {
  public static final ParcelCreator<CrwsDepartures.CrwsGetTrainDataResult> CREATOR = new ParcelCreator<CrwsDepartures.CrwsGetTrainDataResult>() {
    @Override
    public CrwsDepartures.CrwsGetTrainDataResult fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures.CrwsGetTrainDataResult(input);
    }

    @Override
    public CrwsDepartures.CrwsGetTrainDataResult[] newArray(int size) {
      return new CrwsDepartures.CrwsGetTrainDataResult[size];
    }
  };

  public final CrwsTrains.CrwsTrainDataInfo trainDataInfo;
  public final int anchorIndex;

  public ImmutableList<TrainQueryParams> cachedTripsForMap;

  public CrwsGetTrainDataResult(CrwsDepartures.CrwsGetTrainDataParam param, JSONObject data) throws JSONException {
    super(param, data);

    // The holder starts at -1 and goes into CrwsTrainDataInfo through RouteDateAdjuster. A value
    // still negative after parsing is clamped to 0, so a valid result always has anchorIndex of at
    // least 0. Only a result without data has -1.
    if (isValidResult()) {
      final MatchIndexHolder holder = new MatchIndexHolder();
      holder.index = -1;
      trainDataInfo = new CrwsTrains.CrwsTrainDataInfo(data, new RouteDateAdjuster(param, holder), true);
      anchorIndex = Math.max(0, holder.index);
    } else {
      trainDataInfo = null;
      anchorIndex = -1;
    }
  }

  public CrwsGetTrainDataResult(CrwsDepartures.CrwsGetTrainDataParam param, TaskErrors.ITaskError error) {
    super(param, error);
    trainDataInfo = null;
    anchorIndex = -1;
  }

  /**
   * super(input) restores the base result state first. isValidResult then decides whether train
   * data and anchorIndex follow in the stream, mirroring the check in save.
   */
  public CrwsGetTrainDataResult(PrimitiveDataInput input) {
    super(input);
    if (isValidResult()) {
      trainDataInfo = CrwsTrains.CrwsTrainDataInfo.CREATOR.fromReader((ParcelReader) input);
      anchorIndex = input.readInt();
    } else {
      trainDataInfo = null;
      anchorIndex = -1;
    }
  }

  /**
   * A negative anchor means there is no data, so the method returns false before touching
   * trainDataInfo. For an arrival, the stops from the start up to the anchor need valid locations;
   * for a departure, the stops from the anchor to the end. With six stops and anchorIndex 2,
   * arrival checks 0 to 2 and departure checks 2 to 5. One invalid location is enough to return
   * false.
   */
  @Override
  public final boolean canShowOnMap() {
    if (anchorIndex < 0) {
      return false;
    }
    boolean isArrival = getParam().isArrival;
    CrwsTrains.CrwsTrainDataInfo info = trainDataInfo;
    if (isArrival) {
      for (int i = 0; i <= anchorIndex; i++) {
        if (!LocPoint.isValid(info.routes.get(i).station.location)) return false;
      }
    } else {
      for (int i = anchorIndex; i < info.routes.size(); i++) {
        if (!LocPoint.isValid(info.routes.get(i).station.location)) return false;
      }
    }
    return true;
  }

  /**
   * getFrom and getTo both return the anchor, so this range is a single stop. The wider map range
   * comes from getTripsForMap.
   */
  @Override
  public final int getFrom() {
    return anchorIndex;
  }

  @Override
  public final CrwsTrains.CrwsTrainDataInfo getInfo() {
    return trainDataInfo;
  }

  @Override
  public final int getTo() {
    return anchorIndex;
  }

  /**
   * Built on the first call and kept in cachedTripsForMap, which save does not write, so a
   * restored result builds it again. The single entry spans what canShowOnMap checks: 0 to
   * anchorIndex for arrivals, and anchorIndex to the last route index for departures (six stops
   * with anchor 2 gives 2 to 5). It needs a valid result, because getTo reads
   * trainDataInfo.routes.
   */
  @Override
  public final ImmutableList<TrainQueryParams> getTripsForMap() {
    ImmutableList<TrainQueryParams> cached = this.cachedTripsForMap;
    if (cached == null) {
      cached = ImmutableList.of(new TrainQueryParams() {
        @Override
        public CrwsTrains.CrwsTrainDataInfo getTrainDataInfo() {
          return trainDataInfo;
        }

        @Override
        public String getDelayQuery() {
          return getParam().delayQuery;
        }

        @Override
        public int getFrom() {
          return getParam().isArrival ? 0 : anchorIndex;
        }

        @Override
        public int getTo() {
          return getParam().isArrival ? anchorIndex : trainDataInfo.routes.size() - 1;
        }
      });
      this.cachedTripsForMap = cached;
    }
    return cached;
  }

  /**
   * The payload is written only for valid results, which is the same condition the stream
   * constructor tests.
   */
  @Override
  public final void save(PrimitiveWriter output, int version) {
    super.save(output, version);
    if (isValidResult()) {
      BaseParcelWriter writer = (BaseParcelWriter) output;
      trainDataInfo.save(writer, version);
      output.write(anchorIndex);
    }
  }

  /**
   * Mutable holder given to RouteDateAdjuster so that a route index can come out of
   * CrwsTrainDataInfo's parse into this constructor.
   */
  public static final class MatchIndexHolder {
    public int index;
  }
}


/**
 * Request for a station's departure table, addressed either by station name or by a train key. It
 * takes an optional time, an optional line filter and a paging start.
 */
public static class CrwsSearchDepartureTableParam extends CrwsBase.CrwsParam {
  public static final ParcelCreator<CrwsDepartures.CrwsSearchDepartureTableParam> CREATOR = new ParcelCreator<CrwsDepartures.CrwsSearchDepartureTableParam>() {
    @Override
    public CrwsDepartures.CrwsSearchDepartureTableParam fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures.CrwsSearchDepartureTableParam(input);
    }

    @Override
    public CrwsDepartures.CrwsSearchDepartureTableParam[] newArray(int size) {
      return new CrwsDepartures.CrwsSearchDepartureTableParam[size];
    }
  };

  public final PlaceObject place;
  /**
   * Long.MIN_VALUE means no key; it switches both the path and the query to the by-name form.
   */
  public final long trainKey;
  public final boolean isDeparture;
  public final DateTime dateTime;
  public final String line;
  public final int listFrom;

  public CrwsSearchDepartureTableParam(PrimitiveDataInput input) {
    this.place = PlaceObject.CREATOR.fromReader((ParcelReader) input);
    this.trainKey = input.readLong();
    this.isDeparture = input.readBoolean();
    this.dateTime = ((ParcelReader) input).readDateTime();
    this.line = ((ParcelReader) input).readString();
    this.listFrom = input.readInt();
  }

  /**
   * With a key the path is departureTables followed by the key. With Long.MIN_VALUE it is only
   * departureTables, and the station goes in the query instead.
   */
  @Override
  public final void addPathSegments(CrwsBase.CrwsContext ctx, TaskContext context, List<String> segments) {
    segments.add("departureTables");
    if (trainKey != Long.MIN_VALUE) {
      segments.add(String.valueOf(trainKey));
    }
  }

  @Override
  public final void addQueryParams(CrwsBase.CrwsContext ctx, TaskContext context, Map<String, String> queryParams) {
    if (trainKey == Long.MIN_VALUE) {
      queryParams.put("from", place.getName());
    }
    queryParams.put("isDep", String.valueOf(isDeparture));
    // A dateTime equal to EPOCH counts as not given and is left out of the query. A null or empty
    // line is left out too.
    if (!DateTimeComparator.areEqual(dateTime, TimeFormatter.EPOCH)) {
      queryParams.put("dateTime", MapRouteUtils.DATE_TIME_FORMAT.print(dateTime));
    }
    if (!TextUtils.isEmpty(line)) {
      queryParams.put("line", line);
    }

    // Both detail masks are fixed constants sent as decimal strings. listFrom is always sent,
    // including 0.
    int parentStationDetails = 223637;
    queryParams.put("ttInfoDetails", String.valueOf(parentStationDetails));

    long tripDetails = 289919638356099105L;
    queryParams.put("ttDetails", String.valueOf(tripDetails));
    queryParams.put("listFrom", String.valueOf(listFrom));
  }

  @Override
  public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext, JSONObject data) throws JSONException {
    return new CrwsDepartures.CrwsSearchDepartureTableResult(this, data);
  }

  @Override
  public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext ctx, TaskContext context, TaskErrors.ITaskError error) {
    return new CrwsDepartures.CrwsSearchDepartureTableResult(this, error);
  }

  /**
   * Requires an exact class match and compares nullable fields null-safely. hashCode mixes the
   * same six fields.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CrwsDepartures.CrwsSearchDepartureTableParam that = (CrwsDepartures.CrwsSearchDepartureTableParam) o;

    if (trainKey != that.trainKey) return false;
    if (isDeparture != that.isDeparture) return false;
    if (listFrom != that.listFrom) return false;
    if (place != null ? !place.equals(that.place) : that.place != null) return false;
    if (dateTime != null ? !dateTime.equals(that.dateTime) : that.dateTime != null) return false;
    return line != null ? line.equals(that.line) : that.line == null;
  }

  @Override
  public final int hashCode() {
    int result = 961 + (place != null ? place.hashCode() : 0);
    // Folds the long's halves like Long.hashCode. For Long.MIN_VALUE the shift gives 0x80000000,
    // the XOR gives 0x8000000080000000, and the int cast keeps 0x80000000, which is
    // Integer.MIN_VALUE.
    result = 31 * result + (int) (trainKey ^ (trainKey >>> 32));
    result = 31 * result + (isDeparture ? 1 : 0);
    result = 31 * result + (dateTime != null ? dateTime.hashCode() : 0);
    result = 31 * result + (line != null ? line.hashCode() : 0);
    result = 31 * result + listFrom;
    return result;
  }

  /**
   * place is written first through its own save, so the stream constructor reads a PlaceObject
   * before trainKey. Unlike equals, this method requires a non-null place.
   */
  @Override
  public final void save(PrimitiveWriter output, int version) {
    BaseParcelWriter writer = (BaseParcelWriter) output;
    place.save(writer, version);
    output.writeLong(trainKey);
    output.writeBoolean(isDeparture);
    writer.writeDateTime(dateTime);
    writer.writeString(line);
    output.write(listFrom);
  }

  /**
   * Fixes isDeparture to true and line to empty, so other values come only from a stream. Pass
   * Long.MIN_VALUE as trainKey to search by place name, and EPOCH as dateTime to omit the time.
   */
  public CrwsSearchDepartureTableParam(PlaceObject place, long trainKey, DateTime dateTime, int listFrom) {
    this.place = place;
    this.trainKey = trainKey;
    this.isDeparture = true;
    this.dateTime = dateTime;
    this.line = "";
    this.listFrom = listFrom;
  }
}


/**
 * Result of a departure-table search. tableInfo is set only when the base result is valid and is
 * null otherwise.
 */
public static class CrwsSearchDepartureTableResult extends CrwsBase.CrwsResult<CrwsDepartures.CrwsSearchDepartureTableParam> {
  public static final ParcelCreator<CrwsDepartures.CrwsSearchDepartureTableResult> CREATOR = new ParcelCreator<CrwsDepartures.CrwsSearchDepartureTableResult>() {
    @Override
    public CrwsDepartures.CrwsSearchDepartureTableResult fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures.CrwsSearchDepartureTableResult(input);
    }

    @Override
    public CrwsDepartures.CrwsSearchDepartureTableResult[] newArray(int size) {
      return new CrwsDepartures.CrwsSearchDepartureTableResult[size];
    }
  };
  public final CrwsDepartures.CrwsDepartureTableInfo tableInfo;

  public CrwsSearchDepartureTableResult(CrwsDepartures.CrwsSearchDepartureTableParam param, JSONObject data) throws JSONException {
    super(param, data);
    if (isValidResult()) {
      tableInfo = new CrwsDepartures.CrwsDepartureTableInfo(data);
    } else {
      tableInfo = null;
    }
  }

  public CrwsSearchDepartureTableResult(CrwsDepartures.CrwsSearchDepartureTableParam param, TaskErrors.ITaskError error) {
    super(param, error);
    tableInfo = null;
  }

  /**
   * The base state is read first, because isValidResult decides whether a table follows in the
   * stream.
   */
  public CrwsSearchDepartureTableResult(PrimitiveDataInput input) {
    super(input);
    if (isValidResult()) {
      tableInfo = CrwsDepartures.CrwsDepartureTableInfo.CREATOR.fromReader((ParcelReader) input);
    } else {
      tableInfo = null;
    }
  }

  @Override
  public final void save(PrimitiveWriter output, int version) {
    super.save(output, version);
    if (isValidResult()) {
      BaseParcelWriter writer = (BaseParcelWriter) output;
      tableInfo.save(writer, version);
    }
  }
}
}
