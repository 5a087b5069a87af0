package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArrayBackedList;
import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.CollectionChecks;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.ReadOnlyCollection;
import unnamed.ReadOnlyList;
import unnamed.ReadOnlyListIterator;
import unnamed.RouteMapper;
import unnamed.TrainQueryParams;

/**
 * One train leg of a connection. prevTrains and nextTrains hold alternative trains for the same
 * leg, and selectedTrainIndex picks among them: negative values index prevTrains, positive values
 * index nextTrains, and 0 means this train.
 */
public class CrwsConnections$CrwsConnectionTrainInfo extends ApiBase$ApiParcelable implements TrainQueryParams {
    public static final ParcelCreator<CrwsConnections$CrwsConnectionTrainInfo> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput input) {
            return new CrwsConnections$CrwsConnectionTrainInfo(input);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections$CrwsConnectionTrainInfo[size];
        }
    };
    public final int delay;
    public final String delayText;
    public final String distance;
    public final DateTime endTime;
    public final boolean fromTable;
    public final int fromIndex;
    public final int linkDistance;
    public final CrwsTrains$CrwsTrainDataInfo trainData;
    public final DateTime startTime;
    public final int toIndex;
    public final String timeLength;
    public final String delayQuery;
    public final boolean hasPreReservation;
    public ReadOnlyList<CrwsConnections$CrwsConnectionTrainInfo> prevTrains;
    public ReadOnlyList<CrwsConnections$CrwsConnectionTrainInfo> nextTrains;
    public int selectedTrainIndex;
    public final String linkDesc;

    /**
     * Throws JSONException if "dateTime1" or "dateTime2" is missing. Every other field falls back
     * to the opt default. child is passed on to the train data, and nested prev/next trains are
     * always parsed with child set to true.
     */
    public CrwsConnections$CrwsConnectionTrainInfo(JSONObject json, boolean child) throws JSONException {
        super();
        // Reset here and then overwritten from the JSON near the end of the constructor. optInt
        // also yields 0 when the key is missing.
        this.selectedTrainIndex = 0;
        this.fromIndex = json.optInt("from");
        this.toIndex = json.optInt("to");
        String startText = json.getString("dateTime1");
        DateTimeFormatter parseFormat = MapRouteUtils.PRAGUE_DATE_TIME_FORMAT;
        this.startTime = DateTime.parse(startText, parseFormat);
        this.endTime = DateTime.parse(json.getString("dateTime2"), parseFormat);
        this.linkDistance = json.optInt("linkDist");
        this.distance = ArraySearch.optString(json, "distance");
        this.timeLength = ArraySearch.optString(json, "timeLength");
        this.delay = json.optInt("delay");
        this.delayText = ArraySearch.optString(json, "delayText");
        this.fromTable = json.optBoolean("fromTable");
        this.delayQuery = ArraySearch.optString(json, "delayQuery");
        this.hasPreReservation = json.optBoolean("hasPreReservation");
        // The mapper reads fromIndex and startTime, so both are assigned before trainData is
        // built.
        this.trainData = new CrwsTrains$CrwsTrainDataInfo(ArraySearch.optObject(json, "trainData"), new RouteMapper() {
            // Shifts the dates of each stop by its day cycle relative to the departure stop.
            @Override
            public final ReadOnlyList map(ArrayBackedList routes) {
                CrwsConnections$CrwsConnectionTrainInfo owner = CrwsConnections$CrwsConnectionTrainInfo.this;
                // fromIndex must be a valid index into routes. The departure cycle of that stop is
                // the reference day.
                int startCycle = ((CrwsTrains$CrwsTrainRouteInfo) routes.get(owner.fromIndex)).depCycle;
                LocalDate startDate = owner.startTime.toLocalDate();
                CollectionChecks.checkNonNegative(4, "initialCapacity");
                Object[] items = new Object[4];
                int count = 0;
                ReadOnlyListIterator routeIterator = routes.listIterator(0);
                while (routeIterator.hasNext()) {
                    CrwsTrains$CrwsTrainRouteInfo route = (CrwsTrains$CrwsTrainRouteInfo) routeIterator.next();
                    int arrCycle = route.arrCycle;
                    // A cycle difference becomes a day offset from the departure date. For
                    // example, with startCycle 0, a stop with arrCycle 1 gets the start date plus
                    // 1 day, and one with arrCycle -1 gets the start date minus 1 day.
                    LocalDate arrDate = arrCycle == startCycle ? startDate : startDate.plusDays(arrCycle - startCycle);
                    int depCycle = route.depCycle;
                    CrwsTrains$CrwsTrainRouteInfo shifted = route.withDates(arrDate,
                            depCycle == startCycle ? startDate : startDate.plusDays(depCycle - startCycle));
                    int newCount = count + 1;
                    if (items.length < newCount) {
                        items = Arrays.copyOf(items, ReadOnlyCollection.Builder.expandCapacity(items.length, newCount));
                    }
                    items[count] = shifted;
                    count = newCount;
                }
                return ReadOnlyList.fromArray(count, items);
            }
        }, child);
        // A missing "prevTrains" or "nextTrains" array yields an empty list.
        CollectionChecks.checkNonNegative(4, "initialCapacity");
        Object[] prevItems = new Object[4];
        JSONArray prevArray = ArraySearch.optArray(json, "prevTrains");
        int prevCount = 0;

        for (int index = 0; index < prevArray.length(); ++index) {
            // Alternative trains are parsed recursively with child set to true.
            CrwsConnections$CrwsConnectionTrainInfo train = new CrwsConnections$CrwsConnectionTrainInfo(prevArray.getJSONObject(index), true);
            int newCount = prevCount + 1;
            if (prevItems.length < newCount) {
                prevItems = Arrays.copyOf(prevItems, ReadOnlyCollection.Builder.expandCapacity(prevItems.length, newCount));
            }
            prevItems[prevCount] = train;
            prevCount = newCount;
        }

        this.prevTrains = ReadOnlyList.fromArray(prevCount, prevItems);
        CollectionChecks.checkNonNegative(4, "initialCapacity");
        Object[] nextItems = new Object[4];
        JSONArray nextArray = ArraySearch.optArray(json, "nextTrains");
        int nextCount = 0;

        for (int index = 0; index < nextArray.length(); ++index) {
            CrwsConnections$CrwsConnectionTrainInfo train = new CrwsConnections$CrwsConnectionTrainInfo(nextArray.getJSONObject(index), true);
            int newCount = nextCount + 1;
            if (nextItems.length < newCount) {
                nextItems = Arrays.copyOf(nextItems, ReadOnlyCollection.Builder.expandCapacity(nextItems.length, newCount));
            }
            nextItems[nextCount] = train;
            nextCount = newCount;
        }

        this.nextTrains = ReadOnlyList.fromArray(nextCount, nextItems);
        this.selectedTrainIndex = json.optInt("selectedTrainIndex");
        this.linkDesc = ArraySearch.optString(json, "linkDesc");
    }

    @Override
    public final CrwsTrains$CrwsTrainDataInfo getTrainDataInfo() {
        return this.trainData;
    }

    /**
     * Null-safe. Returns true if at least one alternative train exists on either side.
     */
    public final boolean hasTrains() {
        return this.prevTrains != null && !this.prevTrains.isEmpty() || this.nextTrains != null && !this.nextTrains.isEmpty();
    }

    /**
     * Returns 1 if time is after startTime, or 2 if time is at or before startTime but less than
     * linkDistance minutes before it. Otherwise returns 0. For example, with linkDistance 5 and a
     * start at 10:00: 10:01 gives 1, 9:57 gives 2, 9:55 gives 0 and 9:50 gives 0.
     */
    public final int getTimeStatus(DateTime time) {
        long timeMillis = time.getMillis();
        long startMillis = this.startTime.getMillis();
        if (timeMillis > startMillis) {
            return 1;
        } else if (time.getMillis() <= this.startTime.getMillis() && time.getMillis() + (long) this.linkDistance * 60000L > this.startTime.getMillis()) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Maps the signed selectedTrainIndex to a train. -1 gives prevTrains.get(0), 2 gives
     * nextTrains.get(1), and 0 gives this. If the list on the selected side is null or empty, it
     * falls back to this.
     */
    public final CrwsConnections$CrwsConnectionTrainInfo getCurrentTrain() {
        if (this.prevTrains != null && !this.prevTrains.isEmpty() && this.selectedTrainIndex < 0) {
            return this.prevTrains.get(Math.abs(this.selectedTrainIndex) - 1);
        } else {
            return this.nextTrains != null && !this.nextTrains.isEmpty() && this.selectedTrainIndex > 0 ? this.nextTrains.get(this.selectedTrainIndex - 1) : this;
        }
    }

    @Override
    public final String getDelayQuery() {
        return this.delayQuery;
    }

    @Override
    public final int getFrom() {
        return this.fromIndex;
    }

    @Override
    public final int getTo() {
        return this.toIndex;
    }

    /**
     * Deep copy. trainData and every nested prev/next train are cloned recursively. The Joda
     * DateTime values are immutable and shared. Unlike hasTrains, this dereferences prevTrains and
     * nextTrains without a null check.
     */
    @Override
    public final CrwsConnections$CrwsConnectionTrainInfo clone() {
        CollectionChecks.checkNonNegative(4, "initialCapacity");
        Object[] nextItems = new Object[4];
        CollectionChecks.checkNonNegative(4, "initialCapacity");
        Object[] prevItems = new Object[4];
        int prevCount = 0;
        ReadOnlyListIterator nextIterator = this.nextTrains.listIterator(0);
        int nextCount = 0;

        while (nextIterator.hasNext()) {
            CrwsConnections$CrwsConnectionTrainInfo copy = ((CrwsConnections$CrwsConnectionTrainInfo) nextIterator.next()).clone();
            int newCount = nextCount + 1;
            if (nextItems.length < newCount) {
                nextItems = Arrays.copyOf(nextItems, ReadOnlyCollection.Builder.expandCapacity(nextItems.length, newCount));
            }
            nextItems[nextCount] = copy;
            nextCount = newCount;
        }

        ReadOnlyListIterator prevIterator = this.prevTrains.listIterator(0);

        while (prevIterator.hasNext()) {
            CrwsConnections$CrwsConnectionTrainInfo copy = ((CrwsConnections$CrwsConnectionTrainInfo) prevIterator.next()).clone();
            int newCount = prevCount + 1;
            if (prevItems.length < newCount) {
                prevItems = Arrays.copyOf(prevItems, ReadOnlyCollection.Builder.expandCapacity(prevItems.length, newCount));
            }
            prevItems[prevCount] = copy;
            prevCount = newCount;
        }

        CrwsTrains$CrwsTrainDataInfo trainDataCopy = this.trainData.clone();
        ArrayBackedList prevCopies = ReadOnlyList.fromArray(prevCount, prevItems);
        ArrayBackedList nextCopies = ReadOnlyList.fromArray(nextCount, nextItems);
        int selectedIndex = this.selectedTrainIndex;
        String linkDesc = this.linkDesc;
        return new CrwsConnections$CrwsConnectionTrainInfo(trainDataCopy, this.fromIndex, this.toIndex, this.startTime, this.endTime, this.linkDistance, this.distance, this.timeLength, this.delay, this.delayText, this.fromTable, this.delayQuery, this.hasPreReservation, prevCopies, nextCopies, selectedIndex, linkDesc);
    }

    /**
     * Top-level keys match the ones read by the JSON constructor. Nested prev/next trains are
     * serialized recursively.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        CrwsTrains$CrwsTrainDataInfo trainData = this.trainData;
        JSONObject trainDataJson = new JSONObject();
        CrwsTrains$CrwsTrainInfo info = trainData.info;
        JSONObject infoJson = new JSONObject();
        infoJson.put("ttIndex", info.ttIndex);
        infoJson.put("train", info.train);
        infoJson.put("num1", info.num1);
        infoJson.put("num2", info.num2);
        infoJson.put("type", info.type);
        infoJson.put("typeName", info.typeName);
        infoJson.put("flags", info.flags);
        // Only the low 24 bits survive. For example, 0xAA112233 is written as 0x332211, so the top
        // byte is dropped.
        int color = info.color;
        // Swaps the red and blue bytes of the color.
        infoJson.put("color", (color & 0xff0000) >> 16 | ((color & 0xff) << 16 | 0xff00 & color));
        infoJson.put("id", info.id);
        JSONArray infoCodes = new JSONArray();
        ReadOnlyListIterator infoCodeIterator = info.fixedCodes.listIterator(0);

        while (infoCodeIterator.hasNext()) {
            infoCodes.put(((CrwsTrains$CrwsFixedCodeInfo) infoCodeIterator.next()).toJson());
        }

        infoJson.put("fixedCodes", infoCodes);
        infoJson.put("info", info.info);
        trainDataJson.put("info", infoJson);
        trainDataJson.put("remarks", trainData.remarks.toJson());
        JSONArray routesJson = new JSONArray();
        ReadOnlyListIterator routeIterator = trainData.routes.listIterator(0);

        while (routeIterator.hasNext()) {
            CrwsTrains$CrwsTrainRouteInfo route = (CrwsTrains$CrwsTrainRouteInfo) routeIterator.next();
            JSONObject routeJson = new JSONObject();
            CrwsTrains$CrwsStationInfo station = route.station;
            LocPoint stationPoint = station.point;
            JSONObject stationJson = new JSONObject();
            stationJson.put("station", station.station);
            stationJson.put("name", station.name);
            JSONArray stationCodes = new JSONArray();
            ReadOnlyListIterator stationCodeIterator = station.fixedCodes.listIterator(0);
            while (stationCodeIterator.hasNext()) {
                stationCodes.put(((CrwsTrains$CrwsFixedCodeInfo) stationCodeIterator.next()).toJson());
            }
            stationJson.put("fixedCodes", stationCodes);
            stationJson.put("key", station.key);
            stationJson.put("reservKey", station.reservKey);
            stationJson.put("infoFile", station.infoFile);
            double stationX = stationPoint.x;
            double stationY = stationPoint.y;
            // NaN on either axis marks a station without a position. In that case both coordinates
            // are left out.
            if (!Double.isNaN(stationX) && !Double.isNaN(stationY)) {
                stationJson.put("coorX", stationPoint.x);
                stationJson.put("coorY", stationY);
            }
            JSONArray trTypes = new JSONArray();
            ReadOnlyListIterator trTypeIterator = station.trTypeIds.listIterator(0);
            while (trTypeIterator.hasNext()) {
                trTypes.put((Integer) trTypeIterator.next());
            }
            stationJson.put("trTypeId", trTypes);
            routeJson.put("station", stationJson);
            JSONArray routeCodes = new JSONArray();
            ReadOnlyListIterator routeCodeIterator = route.fixedCodes.listIterator(0);
            while (routeCodeIterator.hasNext()) {
                routeCodes.put(((CrwsTrains$CrwsFixedCodeInfo) routeCodeIterator.next()).toJson());
            }
            routeJson.put("fixedCodes", routeCodes);
            DateTime arrTime = route.arrTime;
            // arrTime and depTime are omitted when null rather than written as empty values.
            if (arrTime != null) {
                routeJson.put("arrTime", MapRouteUtils.ROUTE_TIME_FORMAT.print(arrTime));
            }
            DateTime depTime = route.depTime;
            if (depTime != null) {
                routeJson.put("depTime", MapRouteUtils.ROUTE_TIME_FORMAT.print(depTime));
            }
            routeJson.put("arrCycle", route.arrCycle);
            routeJson.put("depCycle", route.depCycle);
            routeJson.put("flags", route.flags);
            routeJson.put("dist", route.dist);
            JSONArray coorsX = new JSONArray();
            JSONArray coorsY = new JSONArray();
            ReadOnlyListIterator pointIterator = route.points.listIterator(0);
            while (pointIterator.hasNext()) {
                LocPoint point = (LocPoint) pointIterator.next();
                double pointX = point.x;
                double pointY = point.y;
                // Points are kept or skipped in pairs, so coorsX and coorsY always have the same
                // length.
                if (!Double.isNaN(pointX) && !Double.isNaN(pointY)) {
                    coorsX.put(point.x);
                    coorsY.put(pointY);
                }
            }
            routeJson.put("coorsX", coorsX);
            routeJson.put("coorsY", coorsY);
            routesJson.put(routeJson);
        }

        trainDataJson.put("route", routesJson);
        result.put("trainData", trainDataJson);
        result.put("from", this.fromIndex);
        result.put("to", this.toIndex);
        DateTimeFormatter printFormat = MapRouteUtils.DATE_TIME_FORMAT;
        result.put("dateTime1", printFormat.print(this.startTime));
        result.put("dateTime2", printFormat.print(this.endTime));
        result.put("linkDist", this.linkDistance);
        result.put("distance", this.distance);
        result.put("timeLength", this.timeLength);
        result.put("delay", this.delay);
        result.put("delayText", this.delayText);
        result.put("fromTable", this.fromTable);
        result.put("delayQuery", this.delayQuery);
        result.put("hasPreReservation", this.hasPreReservation);
        JSONArray prevJson = new JSONArray();
        ReadOnlyListIterator prevIterator = this.prevTrains.listIterator(0);

        while (prevIterator.hasNext()) {
            prevJson.put(((CrwsConnections$CrwsConnectionTrainInfo) prevIterator.next()).toJson());
        }

        result.put("prevTrains", prevJson);
        JSONArray nextJson = new JSONArray();
        ReadOnlyListIterator nextIterator = this.nextTrains.listIterator(0);

        while (nextIterator.hasNext()) {
            nextJson.put(((CrwsConnections$CrwsConnectionTrainInfo) nextIterator.next()).toJson());
        }

        result.put("nextTrains", nextJson);
        result.put("selectedTrainIndex", this.selectedTrainIndex);
        result.put("linkDesc", this.linkDesc);
        return result;
    }

    public final CrwsTrains$CrwsTrainRouteInfo getToRoute() {
        return this.trainData.routes.get(this.toIndex);
    }

    public final CrwsTrains$CrwsTrainRouteInfo getFromRoute() {
        return this.trainData.routes.get(this.fromIndex);
    }

    /**
     * The write order must match the PrimitiveDataInput constructor field for field. The writer
     * must be a BarcodeEncoder, or the casts fail.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
        this.trainData.save(encoder, flags);
        writer.write(this.fromIndex);
        writer.write(this.toIndex);
        BarcodeEncoder output = (BarcodeEncoder) writer;
        output.writeDateTime(this.startTime);
        output.writeDateTime(this.endTime);
        writer.write(this.linkDistance);
        output.writeString(this.distance);
        output.writeString(this.timeLength);
        writer.write(this.delay);
        output.writeString(this.delayText);
        writer.writeBoolean(this.fromTable);
        output.writeString(this.delayQuery);
        writer.writeBoolean(this.hasPreReservation);
        output.writeParcelableList(flags, this.prevTrains);
        output.writeParcelableList(flags, this.nextTrains);
        writer.write(this.selectedTrainIndex);
        output.writeString(this.linkDesc);
    }

    /**
     * Stores every argument as given. The lists are not copied here, so clone passes freshly built
     * ones.
     */
    public CrwsConnections$CrwsConnectionTrainInfo(CrwsTrains$CrwsTrainDataInfo trainData, int fromIndex, int toIndex, DateTime startTime, DateTime endTime, int linkDistance, String distance, String timeLength, int delay, String delayText, boolean fromTable, String delayQuery, boolean hasPreReservation, ArrayBackedList prevTrains, ArrayBackedList nextTrains, int selectedTrainIndex, String linkDesc) {
        this.trainData = trainData;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.startTime = startTime;
        this.endTime = endTime;
        this.linkDistance = linkDistance;
        this.distance = distance;
        this.timeLength = timeLength;
        this.delay = delay;
        this.delayText = delayText;
        this.fromTable = fromTable;
        this.delayQuery = delayQuery;
        this.hasPreReservation = hasPreReservation;
        this.prevTrains = prevTrains;
        this.nextTrains = nextTrains;
        this.selectedTrainIndex = selectedTrainIndex;
        this.linkDesc = linkDesc;
    }

    /**
     * Reads fields in exactly the order save writes them. input must be a ParcelReader. Nested
     * trains are read back through this class's own CREATOR.
     */
    public CrwsConnections$CrwsConnectionTrainInfo(PrimitiveDataInput input) {
        this.selectedTrainIndex = 0;
        ParcelReader reader = (ParcelReader) input;
        this.trainData = (CrwsTrains$CrwsTrainDataInfo) CrwsTrains$CrwsTrainDataInfo.CREATOR.fromReader(reader);
        this.fromIndex = input.readInt();
        this.toIndex = input.readInt();
        this.startTime = reader.readDateTime();
        this.endTime = reader.readDateTime();
        this.linkDistance = input.readInt();
        this.distance = reader.readString();
        this.timeLength = reader.readString();
        this.delay = input.readInt();
        this.delayText = reader.readString();
        this.fromTable = input.readBoolean();
        this.delayQuery = reader.readString();
        this.hasPreReservation = input.readBoolean();
        this.prevTrains = reader.readParcelableList(CREATOR);
        this.nextTrains = reader.readParcelableList(CREATOR);
        this.selectedTrainIndex = input.readInt();
        this.linkDesc = reader.readString();
    }

}
