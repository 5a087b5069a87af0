package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BarcodeEncoder;
import unnamed.ImmutableList2;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TrainQueryParams;

/**
 * Result of an alternatives request. Every accessor goes through info, so each one needs a valid
 * result with a non-null info.
 */
public class CrwsConnections$CrwsGetConnectionTrainAlternativesResult extends CrwsBase.CrwsResult<CrwsConnections$CrwsGetConnectionTrainAlternativesParam> implements CrwsTrains$ICrwsGetTripDetailResult, CrwsTrains$ICrwsGetJourneyForMapResult {
    public static final ParcelCreator<CrwsConnections$CrwsGetConnectionTrainAlternativesResult> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsGetConnectionTrainAlternativesResult(primitiveDataInput);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections$CrwsGetConnectionTrainAlternativesResult[size];
        }
    };
    private final CrwsConnections$CrwsConnectionTrainAlternativesInfo info;
    private ImmutableList2<TrainQueryParams> tripsForMap;

    /**
     * Checks only the first and last route stops, and both must be valid. A route list with no
     * stops throws IndexOutOfBoundsException.
     */
    @Override
    public boolean canShowOnMap() {
        LocPoint locPoint = getInfo().routes.get(0).stop.location;
        // Throws NullPointerException if the first stop has no location.
        locPoint.getClass();
        if (LocPoint.isValid(locPoint)) {
            LocPoint locPoint2 = getInfo().routes.get(getInfo().routes.size() - 1).stop.location;
            locPoint2.getClass();
            if (LocPoint.isValid(locPoint2)) {
                return true;
            }
        }
        return false;
    }

    public ImmutableList2<CrwsTrains$CrwsLegend> getFirstConnLegends() {
        return getInfo().legend;
    }

    @Override
    public int getFrom() {
        return this.info.getCurrentTrain().fromIndex;
    }

    /**
     * Takes the train data of the current alternative. getFrom and getTo read their indices from
     * the same current train.
     */
    @Override
    public CrwsTrains$CrwsTrainDataInfo getInfo() {
        return this.info.getCurrentTrain().getCurrentTrain().trainData;
    }

    @Override
    public int getTo() {
        return this.info.getCurrentTrain().toIndex;
    }

    public CrwsConnections$CrwsConnectionTrainAlternativesInfo getTrainInfo() {
        return this.info;
    }

    /**
     * Cached after the first call. The single entry delegates back to this result, so it always
     * reflects the current info and param.
     */
    @Override
    public ImmutableList2<TrainQueryParams> getTripsForMap() {
        ImmutableList2<TrainQueryParams> trips = this.tripsForMap;
        if (trips != null) {
            return trips;
        }
        ImmutableList2<TrainQueryParams> newTrips = ImmutableList2.of(new TrainQueryParams() {
            @Override
            public String getDelayQuery() {
                return CrwsConnections$CrwsGetConnectionTrainAlternativesResult.this.getParam().getDelayQuery();
            }

            @Override
            public int getFrom() {
                return CrwsConnections$CrwsGetConnectionTrainAlternativesResult.this.getFrom();
            }

            @Override
            public CrwsTrains$CrwsTrainDataInfo getTrainDataInfo() {
                return CrwsConnections$CrwsGetConnectionTrainAlternativesResult.this.getInfo();
            }

            @Override
            public int getTo() {
                return CrwsConnections$CrwsGetConnectionTrainAlternativesResult.this.getTo();
            }
        });
        this.tripsForMap = newTrips;
        return newTrips;
    }

    /**
     * The info is written only for a valid result, which matches the check in the parcel
     * constructor.
     */
    @Override
    public void save(PrimitiveWriter primitiveWriter, int i) {
        super.save(primitiveWriter, i);
        if (isValidResult()) {
            this.info.save((BarcodeEncoder) primitiveWriter, i);
        }
    }

    /**
     * info may be null here; the param's createErrorResult passes null.
     */
    public CrwsConnections$CrwsGetConnectionTrainAlternativesResult(CrwsConnections$CrwsGetConnectionTrainAlternativesParam param, TaskErrors$ITaskError error, CrwsConnections$CrwsConnectionTrainAlternativesInfo info) {
        super(param, error);
        this.info = info;
    }

    public CrwsConnections$CrwsGetConnectionTrainAlternativesResult(CrwsConnections$CrwsGetConnectionTrainAlternativesParam param, JSONObject json) throws JSONException {
        super(param, json);
        if (isValidResult()) {
            this.info = new CrwsConnections$CrwsConnectionTrainAlternativesInfo(json);
        } else {
            this.info = null;
        }
    }

    public CrwsConnections$CrwsGetConnectionTrainAlternativesResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        if (isValidResult()) {
            this.info = (CrwsConnections$CrwsConnectionTrainAlternativesInfo) CrwsConnections$CrwsConnectionTrainAlternativesInfo.CREATOR.fromReader((ParcelReader) primitiveDataInput);
        } else {
            this.info = null;
        }
    }
}
