package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.HeaderValueFormatter;
import unnamed.ImmutableCollection;
import unnamed.ImmutableList2;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.RegularImmutableList;
import unnamed.TrainQueryParams;

/**
 * Result of a train-detail request. All accessors read only the first entry in trains.
 */
public class CrwsConnections$CrwsGetConnectionTrainResult extends CrwsBase.CrwsResult<CrwsConnections$CrwsGetConnectionTrainParam> implements CrwsTrains$ICrwsGetTripDetailResult, CrwsTrains$ICrwsGetJourneyForMapResult {
    public static final ParcelCreator<CrwsConnections$CrwsGetConnectionTrainResult> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsGetConnectionTrainResult(primitiveDataInput);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections$CrwsGetConnectionTrainResult[size];
        }
    };
    public RegularImmutableList tripsForMap;
    public final RegularImmutableList trains;

    /**
     * Scans every route stop of the first train and returns on the first valid location. An empty
     * route list gives false.
     */
    @Override
    public final boolean canShowOnMap() {
        int i = 0;
        while (i < getInfo().routes.size()) {
            LocPoint locPoint = getInfo().routes.get(i).stop.location;
            // Throws NullPointerException if a stop has no location.
            locPoint.getClass();
            if (LocPoint.isValid(locPoint)) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Throws IndexOutOfBoundsException if the response held no trains.
     */
    @Override
    public final int getFrom() {
        return ((CrwsConnections$CrwsConnectionTrainInfo) this.trains.get(0)).fromIndex;
    }

    @Override
    public final CrwsTrains$CrwsTrainDataInfo getInfo() {
        return ((CrwsConnections$CrwsConnectionTrainInfo) this.trains.get(0)).getCurrentTrain().trainData;
    }

    @Override
    public final int getTo() {
        return ((CrwsConnections$CrwsConnectionTrainInfo) this.trains.get(0)).toIndex;
    }

    /**
     * Cached after the first call. The single entry delegates to this result and its param's
     * delayQuery.
     */
    @Override
    public final ImmutableList2<TrainQueryParams> getTripsForMap() {
        RegularImmutableList trips = this.tripsForMap;
        if (trips != null) {
            return trips;
        }
        RegularImmutableList newTrips = ImmutableList2.of(new TrainQueryParams() {
            @Override
            public String getDelayQuery() {
                return ((CrwsConnections$CrwsGetConnectionTrainParam) CrwsConnections$CrwsGetConnectionTrainResult.this.getParam()).delayQuery;
            }

            @Override
            public int getFrom() {
                return CrwsConnections$CrwsGetConnectionTrainResult.this.getFrom();
            }

            @Override
            public CrwsTrains$CrwsTrainDataInfo getTrainDataInfo() {
                return CrwsConnections$CrwsGetConnectionTrainResult.this.getInfo();
            }

            @Override
            public int getTo() {
                return CrwsConnections$CrwsGetConnectionTrainResult.this.getTo();
            }
        });
        this.tripsForMap = newTrips;
        return newTrips;
    }

    /**
     * trains is written only for a valid result. The parcel constructor reads it with the same
     * CREATOR, under the same check.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int i) {
        super.save(primitiveWriter, i);
        if (isValidResult()) {
            ((BarcodeEncoder) primitiveWriter).writeList(i, this.trains);
        }
    }

    public CrwsConnections$CrwsGetConnectionTrainResult(CrwsConnections$CrwsGetConnectionTrainParam param, TaskErrors$ITaskError error) {
        super(param, error);
        this.trains = null;
    }

    public CrwsConnections$CrwsGetConnectionTrainResult(CrwsConnections$CrwsGetConnectionTrainParam param, JSONObject json) throws JSONException {
        super(param, json);
        if (isValidResult()) {
            // The buffer starts with room for 4 trains and grows only when it is full.
            HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
            Object[] elements = new Object[4];
            // Each element of the "data" array is parsed with the flag set to true. An empty array
            // gives an empty list, not null.
            JSONArray data = ArraySearch.getJsonArray(json, "data");
            int i = 0;
            int count = 0;
            // Parses each train into a growing buffer, then wraps it as an immutable list
            while (i < data.length()) {
                CrwsConnections$CrwsConnectionTrainInfo trainInfo = new CrwsConnections$CrwsConnectionTrainInfo(data.getJSONObject(i), true);
                int newCount = count + 1;
                if (elements.length < newCount) {
                    elements = Arrays.copyOf(elements, ImmutableCollection.Builder.expandedCapacity(elements.length, newCount));
                }
                elements[count] = trainInfo;
                i++;
                count = newCount;
            }
            this.trains = ImmutableList2.asImmutableList(count, elements);
            // The early return leaves the final field assigned exactly once, on the valid path.
            return;
        }
        this.trains = null;
    }

    public CrwsConnections$CrwsGetConnectionTrainResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        if (isValidResult()) {
            // Must mirror save: the list is present only for a valid result.
            this.trains = ((ParcelReader) primitiveDataInput).readParcelableList(CrwsConnections$CrwsConnectionTrainInfo.CREATOR);
        } else {
            this.trains = null;
        }
    }
}
