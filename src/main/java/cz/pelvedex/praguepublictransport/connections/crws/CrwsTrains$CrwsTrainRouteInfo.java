package cz.pelvedex.praguepublictransport.connections.crws;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.ImmutableList2;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * One stop of a train route with its station, codes, times, cycles, distance and path coordinates.
 */
public class CrwsTrains$CrwsTrainRouteInfo extends ApiBase$ApiParcelable {
    public final CrwsTrains$CrwsStationInfo station;
    /**
     * Not final. The constructors and withDates share this list instead of copying it.
     */
    public ImmutableList2<CrwsTrains$CrwsFixedCodeInfo> fixedCodes;
    public final DateTime arrival;
    public final DateTime departure;
    public final int arrCycle;
    public final int depCycle;
    public final int flags;
    public final String distance;
    public final ImmutableList2<LocPoint> coordinates;
    
    public CrwsTrains$CrwsTrainRouteInfo(JSONObject obj) throws JSONException {
        station = new CrwsTrains$CrwsStationInfo(ArraySearch.getJsonObject(obj, "station"));

        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsFixedCodeInfo> fixedCodesBuilder = new ImmutableList2.ImmutableListBuilder<>();
        JSONArray fixedCodesArray = ArraySearch.getJsonArray(obj, "fixedCodes");
        for (int i = 0; i < fixedCodesArray.length(); i++) {
            CrwsTrains$CrwsFixedCodeInfo fixedcode = new CrwsTrains$CrwsFixedCodeInfo(fixedCodesArray.getJSONObject(i));
            fixedCodesBuilder.append(fixedcode);
        }
        this.fixedCodes = fixedCodesBuilder.build();

        String arrStr = ArraySearch.getString(obj, "arrTime");
        String depStr = ArraySearch.getString(obj, "depTime");
        // A missing or empty time gives null. Otherwise the parsed minutes are added to BASE_DATE,
        // so 90 gives 01:30 and 1500 gives 01:00 on the following day.
        if (TextUtils.isEmpty(arrStr)) {
            arrival = null;
        } else {
            arrival = BASE_DATE.plusMinutes(MapRouteUtils.parseTimeToMinutes(arrStr));
        }
        if (TextUtils.isEmpty(depStr)) {
            departure = null;
        } else {
            departure = BASE_DATE.plusMinutes(MapRouteUtils.parseTimeToMinutes(depStr));
        }

        arrCycle = obj.optInt("arrCycle");
        depCycle = obj.optInt("depCycle");
        flags = obj.optInt("flags");
        distance = ArraySearch.getString(obj, "dist");

        ImmutableList2.ImmutableListBuilder<LocPoint> coordsBuilder = new ImmutableList2.ImmutableListBuilder<>();
        JSONArray coorX = ArraySearch.getJsonArray(obj, "coorX");
        JSONArray coorY = ArraySearch.getJsonArray(obj, "coorY");

        // coorY needs at least as many entries as coorX. A shorter coorY makes getDouble throw
        // JSONException, and extra coorY values are ignored.
        for (int i = 0; i < coorX.length(); i++) {
            LocPoint pt = new LocPoint(coorX.getDouble(i), coorY.getDouble(i));
            coordsBuilder.append(pt);
        }
        this.coordinates = coordsBuilder.build();
    }

    /**
     * Adds station codes first, then stop codes. station.fixedCodes must be non-null.
     */
    public final void addLegends(Set<CrwsTrains$CrwsLegend> set) {
        for (CrwsTrains$CrwsFixedCodeInfo info : this.station.fixedCodes) {
            info.addLegend(set);
        }
        for (CrwsTrains$CrwsFixedCodeInfo info : this.fixedCodes) {
            info.addLegend(set);
        }
    }

    /**
     * Neither field is parcelled, cloned or carried over by withDates.
     */
    public int sortKey = 0;
    public List<CrwsTrains$CrwsFixedCodeInfo> extraFixedCodes = new ArrayList<>();

    /**
     * Fixed codes are cloned. station and coordinates are shared with the original.
     */
    @Override
    public final CrwsTrains$CrwsTrainRouteInfo clone() {
        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsFixedCodeInfo> fixedCodesBuilder = new ImmutableList2.ImmutableListBuilder<>();
        for (CrwsTrains$CrwsFixedCodeInfo fixedcode: this.fixedCodes)
            fixedCodesBuilder.append(fixedcode.clone());

        return new CrwsTrains$CrwsTrainRouteInfo(this.station, fixedCodesBuilder.build(), this.arrival, this.departure, arrCycle, depCycle, flags, distance, coordinates);
    }

    /**
     * Keeps each time of day and zone but moves it to the given date. A null time stays null, and
     * the fixed code list is shared.
     */
    public final CrwsTrains$CrwsTrainRouteInfo withDates(LocalDate arrDate, LocalDate depDate) {
        ImmutableList2<CrwsTrains$CrwsFixedCodeInfo> fixedCodes = this.fixedCodes;

        DateTime newArrival = null;
        if (this.arrival != null) {
            // same time of day and zone on the given date
            DateTime d = this.arrival;
            newArrival = new DateTime(arrDate.getYear(), arrDate.getMonthOfYear(), arrDate.getDayOfMonth(), d.getHourOfDay(), d.getMinuteOfHour(), d.getSecondOfMinute(), d.getZone());
        }
        DateTime newDeparture = null;
        if (this.departure != null) {
            // same time of day and zone on the given date
            DateTime d = this.departure;
            newDeparture = new DateTime(depDate.getYear(), depDate.getMonthOfYear(), depDate.getDayOfMonth(), d.getHourOfDay(), d.getMinuteOfHour(), d.getSecondOfMinute(), d.getZone());
        }
        return new CrwsTrains$CrwsTrainRouteInfo(this.station, fixedCodes, newArrival, newDeparture, arrCycle, depCycle, flags, distance, coordinates);
    }

    public CrwsTrains$CrwsTrainRouteInfo(CrwsTrains$CrwsStationInfo station, ImmutableList2<CrwsTrains$CrwsFixedCodeInfo> fixedCodes, DateTime arrival, DateTime departure, int arrCycle, int depCycle, int flags, String distance, ImmutableList2<LocPoint> coordinates) {
        this.station = station;
        this.fixedCodes = fixedCodes;
        this.arrival = arrival;
        this.departure = departure;
        this.arrCycle = arrCycle;
        this.depCycle = depCycle;
        this.flags = flags;
        this.distance = distance;
        this.coordinates = coordinates;
    }

    /**
     * Returns null only when both times are missing.
     */
    public final DateTime getArrivalOrDeparture() {
        return arrival == null ? departure : arrival;
    }
    public final DateTime getDepartureOrArrival() {
        return departure == null ? arrival : departure;
    }

    /**
     * Each time follows a boolean presence marker, mirroring save().
     */
    public CrwsTrains$CrwsTrainRouteInfo(PrimitiveDataInput input) {
        ParcelReader reader = (ParcelReader) input;
        station = CrwsTrains$CrwsStationInfo.CREATOR.createInstance(reader);
        fixedCodes = reader.readParcelableList(CrwsTrains$CrwsFixedCodeInfo.CREATOR);
        arrival = reader.readBoolean() ? reader.readDateTime() : null;
        departure = reader.readBoolean() ? reader.readDateTime() : null;
        arrCycle = input.readInt();
        depCycle = input.readInt();
        flags = input.readInt();
        distance = reader.readString();
        coordinates = reader.readParcelableList(LocPoint.CREATOR);
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
        station.save(encoder, flags);

        encoder.writeParcelableList(flags, fixedCodes);

        if (encoder.writeBoolean(this.arrival != null))
            encoder.writeDateTime(arrival);
        if (encoder.writeBoolean(this.departure != null))
            encoder.writeDateTime(departure);

        writer.write(arrCycle);
        writer.write(depCycle);
        writer.write(this.flags);

        encoder.writeString(distance);

        encoder.writeParcelableList(flags, coordinates);
    }

    public static final ParcelCreator<CrwsTrains$CrwsTrainRouteInfo> CREATOR = new ParcelCreator<CrwsTrains$CrwsTrainRouteInfo>() {
        @Override
        public CrwsTrains$CrwsTrainRouteInfo createInstance(PrimitiveDataInput input) {
            return new CrwsTrains$CrwsTrainRouteInfo(input);
        }

        @Override
        public CrwsTrains$CrwsTrainRouteInfo[] newArray(int size) {
            return new CrwsTrains$CrwsTrainRouteInfo[size];
        }
    };

    /**
     * Midnight in Prague. Parsed times are offsets from it, so only the time of day and the day
     * offset carry meaning until withDates applies real dates.
     */
    public final static DateTime BASE_DATE  = new DateTime(2000, 1, 1, 0, 0, DateTimeZone.forID("Europe/Prague"));
}
