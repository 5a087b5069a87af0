package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BarcodeEncoder;
import unnamed.ConnectionIterator;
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
 * Result of a single-connection request. info is set only when the base result is valid, and it is
 * null otherwise.
 */
public class CrwsConnections$CrwsGetConnectionResult extends CrwsBase.CrwsResult<CrwsConnections$CrwsGetConnectionParam> implements CrwsTrains$ICrwsGetJourneyForMapResult {
    public static final ParcelCreator<CrwsConnections$CrwsGetConnectionResult> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsGetConnectionResult(primitiveDataInput);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections$CrwsGetConnectionResult[size];
        }
    };
    public final CrwsConnections$CrwsConnectionInfo info;
    public RegularImmutableList tripsForMap;

    /**
     * True if at least one train has a valid stop location between its fromIndex and toIndex, both
     * ends included. Requires a non-null info.
     */
    @Override
    public final boolean canShowOnMap() {
        ConnectionIterator listIterator = this.info.trains.listIterator(0);
        boolean found = false;
        while (listIterator.hasNext()) {
            CrwsConnections$CrwsConnectionTrainInfo trainInfo = (CrwsConnections$CrwsConnectionTrainInfo) listIterator.next();
            // The break leaves only this inner loop. Once found is true it stays true, so the
            // remaining trains cannot change the answer.
            for (int i = trainInfo.fromIndex; i <= trainInfo.toIndex; i++) {
                LocPoint locPoint = trainInfo.getCurrentTrain().trainData.routes.get(i).stop.location;
                // Throws NullPointerException if the stop has no location, before isValid is
                // called.
                locPoint.getClass();
                if (LocPoint.isValid(locPoint)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Built on the first call and cached in tripsForMap, so later calls return the same list. The
     * trains are taken from info.trains in their original order.
     */
    @Override
    public final ImmutableList2<TrainQueryParams> getTripsForMap() {
        RegularImmutableList trips = this.tripsForMap;
        if (trips == null) {
            ImmutableList2.ListItr emptyIterator = ImmutableList2.EMPTY_ITR;
            // The buffer starts with room for 4 trains and grows through expandedCapacity only
            // when a fifth is added.
            HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
            Object[] elements = new Object[4];
            ImmutableList2 trains = this.info.trains;
            int count = 0;
            ConnectionIterator listIterator = trains.listIterator(0);
            // Copies the trains into a growing buffer, then wraps it as an immutable list
            while (listIterator.hasNext()) {
                CrwsConnections$CrwsConnectionTrainInfo trainInfo = (CrwsConnections$CrwsConnectionTrainInfo) listIterator.next();
                // A null train fails here instead of being stored in the immutable list.
                Objects.requireNonNull(trainInfo);
                int newCount = count + 1;
                if (elements.length < newCount) {
                    elements = Arrays.copyOf(elements, ImmutableCollection.Builder.expandedCapacity(elements.length, newCount));
                }
                elements[count] = trainInfo;
                count = newCount;
            }
            trips = ImmutableList2.asImmutableList(count, elements);
            this.tripsForMap = trips;
        }
        return trips;
    }

    /**
     * The info is written only for a valid result. The parcel constructor reads it under the same
     * check, so the two must change together.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int i) {
        super.save(primitiveWriter, i);
        if (isValidResult()) {
            this.info.save((BarcodeEncoder) primitiveWriter, i);
        }
    }

    public CrwsConnections$CrwsGetConnectionResult(CrwsConnections$CrwsGetConnectionParam param, TaskErrors$ITaskError error) {
        super(param, error);
        this.info = null;
    }

    public CrwsConnections$CrwsGetConnectionResult(CrwsConnections$CrwsGetConnectionParam param, JSONObject json) throws JSONException {
        super(param, json);
        if (isValidResult()) {
            this.info = new CrwsConnections$CrwsConnectionInfo(json);
        } else {
            this.info = null;
        }
    }

    /**
     * Reads back what save wrote: the base fields first, then info only if the result is valid.
     */
    public CrwsConnections$CrwsGetConnectionResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        if (isValidResult()) {
            this.info = (CrwsConnections$CrwsConnectionInfo) CrwsConnections$CrwsConnectionInfo.CREATOR.fromReader((ParcelReader) primitiveDataInput);
        } else {
            this.info = null;
        }
    }
}
