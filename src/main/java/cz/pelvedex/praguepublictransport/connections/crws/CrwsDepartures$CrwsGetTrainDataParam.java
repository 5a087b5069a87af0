package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BarcodeEncoder;
import unnamed.DateTimeComparator;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TaskContext;

/**
 * Request for one train's trip data, sent to the path trains/{trainId}/{tripId}. The same object
 * is later handed to RouteDateAdjuster to locate and re-date the requested stop.
 */
public class CrwsDepartures$CrwsGetTrainDataParam extends CrwsBase.CrwsParam implements CrwsTrains$ICrwsGetTripDetailParam, CrwsTrains$ICrwsGetJourneyForMapParam {
  public static final ParcelCreator<CrwsDepartures$CrwsGetTrainDataParam> CREATOR = new ParcelCreator<CrwsDepartures$CrwsGetTrainDataParam>() {
    @Override
    public CrwsDepartures$CrwsGetTrainDataParam fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures$CrwsGetTrainDataParam(input);
    }

    @Override
    public CrwsDepartures$CrwsGetTrainDataParam[] newArray(int size) {
      return new CrwsDepartures$CrwsGetTrainDataParam[size];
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
   * Reads in the order save() writes: three ints, date, isArrival, delayQuery, withDetails.
   */
  public CrwsDepartures$CrwsGetTrainDataParam(PrimitiveDataInput input) {
    this.trainId = input.readInt();
    this.tripId = input.readInt();
    this.station = input.readInt();
    this.date = ((ParcelReader) input).readDateTime();
    this.isArrival = input.readBoolean();
    this.delayQuery = ((ParcelReader) input).readString();
    this.withDetails = input.readBoolean();
  }

  @Override
  public final void addPathSegments(CrwsBase.CrwsContext ctx, TaskContext context, List<String> segments) {
    segments.add("trains");
    segments.add(String.valueOf(trainId));
    segments.add(String.valueOf(tripId));
  }

  @Override
  public final void addQueryParams(CrwsBase.CrwsContext ctx, TaskContext context, Map<String, String> queryParams) {
    queryParams.put("station", String.valueOf(station));
    // Only the calendar date reaches the server. The time of day in `date` still matters, because
    // RouteDateAdjuster matches the stop by its minute of day.
    queryParams.put("date", MapRouteUtils.DATE_FORMAT.print(date));
    // Sent as the literal strings "true" or "false".
    queryParams.put("isArr", String.valueOf(isArrival));
    // remMask and both ttDetails values are fixed numbers sent as decimal strings. withDetails
    // only chooses which of the two ttDetails values goes out.
    int remMask = 586239;
    queryParams.put("remMask", String.valueOf(remMask));
    if (withDetails) {
      long flags = 576461302061373729L;
      queryParams.put("ttDetails", String.valueOf(flags));
    } else {
      long flags = 9007336693702691L;
      queryParams.put("ttDetails", String.valueOf(flags));
    }
  }

  @Override
  public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext, JSONObject data) throws JSONException {
    return new CrwsDepartures$CrwsGetTrainDataResult(this, data);
  }

  @Override
  public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext ctx, TaskContext context, TaskErrors$ITaskError error) {
    return new CrwsDepartures$CrwsGetTrainDataResult(this, error);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CrwsDepartures$CrwsGetTrainDataParam)) return false;

    CrwsDepartures$CrwsGetTrainDataParam that = (CrwsDepartures$CrwsGetTrainDataParam) o;

    if (trainId != that.trainId) return false;
    if (tripId != that.tripId) return false;
    if (station != that.station) return false;
    if (!DateTimeComparator.areEqual(date, that.date)) return false;
    if (isArrival != that.isArrival) return false;
    if (!DateTimeComparator.areEqual(delayQuery, that.delayQuery)) return false;
    return withDetails == that.withDetails;
  }

  @Override
  public final int hashCode() {
    // Starts from 17 and multiplies by 29 per field. Overflow just wraps, which is harmless for a
    // hash.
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

  @Override
  public final void save(PrimitiveWriter output, int version) {
    output.write(trainId);
    output.write(tripId);
    output.write(station);
    BarcodeEncoder barcodeEncoder = (BarcodeEncoder) output;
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
   * This constructor always builds a departure request with details.
   */
  public CrwsDepartures$CrwsGetTrainDataParam(int trainId, int tripId, int station, DateTime date, String delayQuery) {
    this.trainId = trainId;
    this.tripId = tripId;
    this.station = station;
    this.date = date;
    this.isArrival = false;
    this.delayQuery = delayQuery;
    this.withDetails = true;
  }
}
