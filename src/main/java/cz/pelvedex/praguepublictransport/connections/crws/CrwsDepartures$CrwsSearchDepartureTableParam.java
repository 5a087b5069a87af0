package cz.pelvedex.praguepublictransport.connections.crws;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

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
import unnamed.TimeFormatter;

/**
 * Request for a departure table, either for a place or for a single train.
 */
public class CrwsDepartures$CrwsSearchDepartureTableParam extends CrwsBase.CrwsParam {
  public static final ParcelCreator<CrwsDepartures$CrwsSearchDepartureTableParam> CREATOR = new ParcelCreator<CrwsDepartures$CrwsSearchDepartureTableParam>() {
    @Override
    public CrwsDepartures$CrwsSearchDepartureTableParam fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures$CrwsSearchDepartureTableParam(input);
    }

    @Override
    public CrwsDepartures$CrwsSearchDepartureTableParam[] newArray(int size) {
      return new CrwsDepartures$CrwsSearchDepartureTableParam[size];
    }
  };

  public final PlaceObject place;
  public final long trainKey;
  public final boolean isDeparture;
  public final DateTime dateTime;
  public final String line;
  public final int listFrom;

  public CrwsDepartures$CrwsSearchDepartureTableParam(PrimitiveDataInput input) {
    this.place = PlaceObject.CREATOR.fromReader((ParcelReader) input);
    this.trainKey = input.readLong();
    this.isDeparture = input.readBoolean();
    this.dateTime = ((ParcelReader) input).readDateTime();
    this.line = ((ParcelReader) input).readString();
    this.listFrom = input.readInt();
  }

  @Override
  public final void addPathSegments(CrwsBase.CrwsContext ctx, TaskContext context, List<String> segments) {
    segments.add("departureTables");
    // Long.MIN_VALUE means no train. The path is then just departureTables and the query carries
    // "from" with the place name. Any other key goes into the path and "from" is left out.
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
    // A dateTime equal to TimeFormatter.EPOCH leaves the parameter out.
    if (!DateTimeComparator.areEqual(dateTime, TimeFormatter.EPOCH)) {
      DateTime dateTimeObj = new DateTime();
      queryParams.put("dateTime", MapRouteUtils.DATE_TIME_FORMAT.print(dateTimeObj));
    }
    // A null or empty line is omitted. The convenience constructor always sets "", so requests
    // built by it never send "line".
    if (!TextUtils.isEmpty(line)) {
      queryParams.put("line", line);
    }

    // Fixed numbers sent as decimal strings.
    int parentStationDetails = 223637;
    queryParams.put("ttInfoDetails", String.valueOf(parentStationDetails));

    long tripDetails = 289919638356099105L;
    queryParams.put("ttDetails", String.valueOf(tripDetails));
    // Always sent, including 0.
    queryParams.put("listFrom", String.valueOf(listFrom));
  }

  @Override
  public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext, JSONObject data) throws JSONException {
    return new CrwsDepartures$CrwsSearchDepartureTableResult(this, data);
  }

  @Override
  public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext ctx, TaskContext context, TaskErrors$ITaskError error) {
    return new CrwsDepartures$CrwsSearchDepartureTableResult(this, error);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CrwsDepartures$CrwsSearchDepartureTableParam that = (CrwsDepartures$CrwsSearchDepartureTableParam) o;

    if (trainKey != that.trainKey) return false;
    if (isDeparture != that.isDeparture) return false;
    if (listFrom != that.listFrom) return false;
    if (place != null ? !place.equals(that.place) : that.place != null) return false;
    if (dateTime != null ? !dateTime.equals(that.dateTime) : that.dateTime != null) return false;
    return line != null ? line.equals(that.line) : that.line == null;
  }

  @Override
  public final int hashCode() {
    // 961 is 31 × 31, the seed for an initial 1 followed by two multiplications by 31.
    int result = 961 + (place != null ? place.hashCode() : 0);
    // Folds the 64-bit key into an int the same way Long.hashCode does.
    result = 31 * result + (int) (trainKey ^ (trainKey >>> 32));
    result = 31 * result + (isDeparture ? 1 : 0);
    result = 31 * result + (dateTime != null ? dateTime.hashCode() : 0);
    result = 31 * result + (line != null ? line.hashCode() : 0);
    result = 31 * result + listFrom;
    return result;
  }

  @Override
  public final void save(PrimitiveWriter output, int version) {
    BarcodeEncoder writer = (BarcodeEncoder) output;
    // place must be non-null here. The same holds for addQueryParams when trainKey is
    // Long.MIN_VALUE.
    place.save(writer, version);
    output.writeLong(trainKey);
    output.writeBoolean(isDeparture);
    writer.writeDateTime(dateTime);
    writer.writeString(line);
    output.write(listFrom);
  }

  /**
   * Always builds a departure request with an empty line filter.
   */
  public CrwsDepartures$CrwsSearchDepartureTableParam(PlaceObject place, long trainKey, DateTime dateTime, int listFrom) {
    this.place = place;
    this.trainKey = trainKey;
    this.isDeparture = true;
    this.dateTime = dateTime;
    this.line = "";
    this.listFrom = listFrom;
  }
}
