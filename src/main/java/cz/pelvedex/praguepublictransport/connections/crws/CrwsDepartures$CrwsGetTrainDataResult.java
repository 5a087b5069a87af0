package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BarcodeEncoder;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TrainQueryParams;
import unnamed.j71;
import unnamed.pm2;

/**
 * Trip data for one train, plus anchorIndex, the position of the requested stop in the route list.
 */
public class CrwsDepartures$CrwsGetTrainDataResult extends CrwsBase.CrwsResult<CrwsDepartures$CrwsGetTrainDataParam>
    implements CrwsTrains$ICrwsGetTripDetailResult, CrwsTrains$ICrwsGetJourneyForMapResult {
  public static final ParcelCreator<CrwsDepartures$CrwsGetTrainDataResult> CREATOR = new ParcelCreator<CrwsDepartures$CrwsGetTrainDataResult>() {
    @Override
    public CrwsDepartures$CrwsGetTrainDataResult fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures$CrwsGetTrainDataResult(input);
    }

    @Override
    public CrwsDepartures$CrwsGetTrainDataResult[] newArray(int size) {
      return new CrwsDepartures$CrwsGetTrainDataResult[size];
    }
  };

  public final CrwsTrains$CrwsTrainDataInfo trainDataInfo;
  public final int anchorIndex;

  public pm2 cachedTripsForMap;

  public CrwsDepartures$CrwsGetTrainDataResult(CrwsDepartures$CrwsGetTrainDataParam param, JSONObject data) throws JSONException {
    super(param, data);

    if (isValidResult()) {
      // -1 lets RouteDateAdjuster signal that no stop matched. Math.max then anchors such a result
      // at the first stop.
      final MatchIndexHolder holder = new MatchIndexHolder();
      holder.index = -1;
      trainDataInfo = new CrwsTrains$CrwsTrainDataInfo(data, new RouteDateAdjuster(param, holder), true);
      anchorIndex = Math.max(0, holder.index);
    } else {
      trainDataInfo = null;
      anchorIndex = 0;
    }
  }

  public CrwsDepartures$CrwsGetTrainDataResult(CrwsDepartures$CrwsGetTrainDataParam param, TaskErrors$ITaskError error) {
    super(param, error);
    trainDataInfo = null;
    // -1 makes canShowOnMap return false for error results.
    anchorIndex = -1;
  }

  public CrwsDepartures$CrwsGetTrainDataResult(PrimitiveDataInput input) {
    super(input);
    // Mirrors save(): the info and anchor follow the base data only for valid results.
    if (isValidResult()) {
      trainDataInfo = CrwsTrains$CrwsTrainDataInfo.CREATOR.fromReader((ParcelReader) input);
      anchorIndex = input.readInt();
    } else {
      trainDataInfo = null;
      anchorIndex = -1;
    }
  }

  @Override
  public final boolean canShowOnMap() {
    // Arrivals need stops 0 through anchor to have valid locations, and departures need anchor
    // through the last stop. With 10 stops and anchor 3, that is stops 0–3 or 3–9.
    if (anchorIndex < 0) {
      return false;
    }
    boolean isArrival = getParam().isArrival;
    CrwsTrains$CrwsTrainDataInfo info = trainDataInfo;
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

  @Override
  public final int getFrom() {
    return anchorIndex;
  }

  @Override
  public final CrwsTrains$CrwsTrainDataInfo getInfo() {
    return trainDataInfo;
  }

  @Override
  public final int getTo() {
    return anchorIndex;
  }

  @Override
  public final j71<TrainQueryParams> getTripsForMap() {
    // Built lazily on first use, without synchronization. save() does not write it, so a result
    // restored from a parcel rebuilds it.
    pm2 cached = this.cachedTripsForMap;
    if (cached == null) {
      cached = j71.n(new TrainQueryParams() {
        @Override
        public CrwsTrains$CrwsTrainDataInfo getTrainDataInfo() {
          return trainDataInfo;
        }

        @Override
        public String getDelayQuery() {
          return getParam().delayQuery;
        }

        @Override
        public int getFrom() {
          // Same range as canShowOnMap: from the start up to the anchor for arrivals, from the
          // anchor to the end for departures.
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

  @Override
  public final void save(PrimitiveWriter output, int version) {
    super.save(output, version);
    // Writes the info and anchor only when the result is valid. The reading constructor checks
    // isValidResult the same way, so both must agree.
    if (isValidResult()) {
      BarcodeEncoder writer = (BarcodeEncoder) output;
      trainDataInfo.save(writer, version);
      output.write(anchorIndex);
    }
  }

  /**
   * Mutable box so the transformer can pass the matched index back to the result constructor.
   */
  public static final class MatchIndexHolder {
    public int index;
  }
}
