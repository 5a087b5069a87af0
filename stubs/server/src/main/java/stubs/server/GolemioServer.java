package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubs.server.CityData.Stop;
import stubs.server.CityData.Trip;

/**
 * Stand-in for the Golemio open-data server (api/GolemioApi, paths from the host root): occupancy of the P+R car
 * park of {@link CityData} (its usage profile by weekday and hour stands in for the sensors), and the positions of
 * the vehicles running now, placed along their trips by the timetable. A vehicle id is "{line}-{trip key}".
 */
public final class GolemioServer extends StubServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    @Override
    protected Object route(Request r) {
        if (r.is("GET", "v2/parking/measurements")) {
            int free = CityData.PR_SPACES - occupied(CityData.now());
            return arr(obj("source", "tsk", "source_id", String.valueOf(CityData.PR_ID), "parking_id", CityData.PR_UUID,
                    "available_spot_number", free, "closed_spot_number", 0, "occupied_spot_number", CityData.PR_SPACES - free,
                    "total_spot_number", CityData.PR_SPACES, "date_modified", iso(CityData.now())));
        }
        if (r.is("GET", "v3/parking-measurements")) {
            JsonArray a = new JsonArray();
            for (String id : r.qs("parkingId")) for (String one : id.split(",")) {
                if (!one.equals(CityData.PR_UUID) && !one.equals(String.valueOf(CityData.PR_ID))) continue;
                int occupied = occupied(CityData.now());
                a.add(obj("parking_id", one, "primary_source", "tsk", "primary_source_id", String.valueOf(CityData.PR_ID),
                        "has_free_spots", occupied < CityData.PR_SPACES, "total_spot_number", CityData.PR_SPACES,
                        "free_spot_number", CityData.PR_SPACES - occupied, "closed_spot_number", 0,
                        "occupied_spot_number", occupied, "last_updated", iso(CityData.now())));
            }
            return a;
        }
        if (r.is("GET", "v3/parking/*/average-occupancy")) {
            if (!r.seg(2).equals(CityData.PR_UUID) && !r.seg(2).equals(String.valueOf(CityData.PR_ID)))
                return Reply.json(404, obj("error_message", "Not Found"));
            JsonObject days = new JsonObject();
            LocalDate monday = LocalDate.of(2024, 1, 1);
            for (int d = 0; d < 7; d++) {
                JsonObject hours = new JsonObject();
                for (int h = 0; h < 24; h++)
                    hours.addProperty(String.valueOf(h), occupied(monday.plusDays((d + 6) % 7).atTime(h, 30)) * 100 / CityData.PR_SPACES);
                days.add(String.valueOf(d), hours);
            }
            return days;
        }
        if (r.is("GET", "v2/public/vehiclepositions")) return positions(r);
        if (r.is("GET", "v2/public/vehiclepositions/*")) return detail(r.seg(3), r.qs("scopes"));
        return null;
    }

    static String iso(LocalDateTime t) { return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(t.atZone(CityData.ZONE)); }

    /** Cars in the P+R: commuters arrive 6–9 and leave 15–19 on working days; few at weekends. */
    static int occupied(LocalDateTime t) {
        double h = t.getHour() + t.getMinute() / 60.0;
        boolean weekend = t.getDayOfWeek().getValue() > 5;
        double share = h < 6 ? 0.05 : h < 9 ? 0.05 + 0.3 * (h - 6) : h < 15 ? 0.95 : h < 19 ? 0.95 - 0.2 * (h - 15) : 0.1;
        return (int) Math.round(CityData.PR_SPACES * (weekend ? share / 4 : share));
    }

    private static String routeType(Trip t) {
        return switch (t.line().category()) { case 1 -> "train"; case 2 -> "bus"; case 3 -> "tram"; default -> "metro"; };
    }

    /** Where a trip is at a time: index of the stop it has left (or is at) and the share of the way to the next. */
    private static double[] place(Trip t, LocalDateTime now) {
        long minute = java.time.Duration.between(t.day().atStartOfDay(), now).toMinutes();
        for (int i = 0; i + 1 < t.stops().length; i++) {
            if (minute >= t.times()[i] && minute < t.times()[i + 1]) {
                double share = (minute - t.times()[i]) / (double) (t.times()[i + 1] - t.times()[i]);
                Stop a = CityData.stop(t.stops()[i]), b = CityData.stop(t.stops()[i + 1]);
                return new double[]{i, share, a.lat() + (b.lat() - a.lat()) * share, a.lon() + (b.lon() - a.lon()) * share,
                        Math.toDegrees(Math.atan2(b.lon() - a.lon(), b.lat() - a.lat()))};
            }
        }
        return null;
    }

    private static List<Trip> running(LocalDateTime now) {
        List<Trip> out = new ArrayList<>();
        for (LocalDate d = now.toLocalDate().minusDays(1); !d.isAfter(now.toLocalDate()); d = d.plusDays(1))
            for (Trip t : CityData.trips(d)) if (place(t, now) != null) out.add(t);
        return out;
    }

    static String vehicleId(Trip t) { return t.line().name() + "-" + CrwsServer.key(t); }

    private static JsonObject positions(Request r) {
        double[] box = null;
        String b = r.q("boundingBox");
        if (b != null) {
            String[] p = b.split(",");
            if (p.length == 4) {
                double lat1 = Double.parseDouble(p[0]), lon1 = Double.parseDouble(p[1]);
                double lat2 = Double.parseDouble(p[2]), lon2 = Double.parseDouble(p[3]);
                box = new double[]{Math.min(lat1, lat2), Math.max(lat1, lat2), Math.min(lon1, lon2), Math.max(lon1, lon2)};
            }
        }
        List<String> names = new ArrayList<>(), types = new ArrayList<>();
        for (String n : r.qs("routeShortName")) for (String x : n.split(",")) if (!x.isBlank()) names.add(x.trim());
        for (String n : r.qs("routeType")) for (String x : n.split(",")) if (!x.isBlank()) types.add(x.trim().toLowerCase());
        LocalDateTime now = CityData.now();
        JsonArray features = new JsonArray();
        for (Trip t : running(now)) {
            double[] at = place(t, now);
            if (box != null && (at[2] < box[0] || at[2] > box[1] || at[3] < box[2] || at[3] > box[3])) continue;
            if (!names.isEmpty() && !names.contains(t.line().name())) continue;
            if (!types.isEmpty() && !types.contains(routeType(t))) continue;
            // Every vehicle here reports a delay of 0, because its position comes only from the
            // timetable; the Golemio service instead reports the delay measured for each running
            // vehicle.
            features.add(obj("type", "Feature", "geometry", obj("type", "Point", "coordinates", arr(at[3], at[2])),
                    "properties", obj("gtfs_trip_id", CrwsServer.key(t), "gtfs_route_short_name", t.line().name(),
                            "bearing", (int) Math.round((at[4] + 360) % 360), "delay", 0,
                            "state_position", at[1] == 0 ? "at_stop" : "on_track", "route_type", routeType(t),
                            "vehicle_id", vehicleId(t))));
        }
        return obj("type", "FeatureCollection", "features", features);
    }

    private static Object detail(String vehicleId, List<String> scopes) {
        int dash = vehicleId.indexOf('-');
        Trip t = dash < 0 ? null : CrwsServer.trip(vehicleId.substring(dash + 1));
        if (t == null) return Reply.json(404, obj("error_message", "Not Found"));
        LocalDateTime now = CityData.now();
        double[] at = place(t, now);
        int from = at == null ? (now.isBefore(t.at(0)) ? 0 : t.stops().length - 1) : (int) at[0];
        Stop last = CityData.stop(t.stops()[from]);
        double lat = at == null ? last.lat() : at[2], lon = at == null ? last.lon() : at[3];
        JsonArray stopTimes = new JsonArray(), line = new JsonArray(), shapeFeatures = new JsonArray();
        double km = 0, dist = 0;
        for (int i = 0; i < t.stops().length; i++) {
            Stop s = CityData.stop(t.stops()[i]);
            if (i > 0) {
                Stop p = CityData.stop(t.stops()[i - 1]);
                km += CityData.distance(p.lat(), p.lon(), s.lat(), s.lon()) / 1000;
            }
            if (i == from) dist = km + CityData.distance(last.lat(), last.lon(), lat, lon) / 1000;
            String time = TIME.format(t.at(i));
            stopTimes.add(obj("type", "Feature", "geometry", obj("type", "Point", "coordinates", arr(s.lon(), s.lat())),
                    "properties", obj("stop_name", s.name(), "arrival_time", time, "departure_time", time, "zone_id", s.zone(),
                            "shape_dist_traveled", Math.round(km * 1000) / 1000.0, "is_wheelchair_accessible", true,
                            "realtime_arrival_time", time, "realtime_departure_time", time)));
            line.add(arr(s.lon(), s.lat()));
            shapeFeatures.add(obj("type", "Feature", "geometry", obj("type", "Point", "coordinates", arr(s.lon(), s.lat())),
                    "properties", obj("shape_dist_traveled", Math.round(km * 1000) / 1000.0)));
        }
        // This detail also gives a delay of 0. Its realtime arrival and departure times in
        // stop_times are the scheduled times, whereas the Golemio service fills them from the
        // vehicle's measured progress.
        JsonObject out = obj("gtfs_trip_id", CrwsServer.key(t), "route_type", routeType(t), "route_short_name", t.line().name(),
                "shape_id", "L" + t.line().id() + "D" + t.dir(), "origin_route_name", t.line().name(), "run_number", t.index(),
                "trip_headsign", t.lastStop().name(), "geometry", obj("type", "Point", "coordinates", arr(lon, lat)),
                "shape_dist_traveled", Math.round(dist * 1000) / 1000.0, "bearing", at == null ? 0 : (int) Math.round((at[4] + 360) % 360), "delay", 0,
                "state_position", at == null ? (now.isBefore(t.at(0)) ? "before_track" : "after_track") : "on_track",
                "last_stop_sequence", at == null ? 0 : (int) at[0] + 1, "origin_timestamp", iso(now));
        if (scopes.isEmpty() || scopes.stream().anyMatch(s -> s.contains("stop_times"))) out.add("stop_times", obj("features", stopTimes));
        if (scopes.isEmpty() || scopes.stream().anyMatch(s -> s.contains("shapes")))
            out.add("shapes", obj("type", "FeatureCollection", "features", shapeFeatures));
        if (scopes.isEmpty() || scopes.stream().anyMatch(s -> s.contains("vehicle_descriptor")))
            out.add("vehicle_descriptor", obj("operator", t.line().category() == 1 ? "České dráhy" : "Dopravní podnik",
                    "vehicle_type", t.line().typeName(), "is_wheelchair_accessible", true, "is_air_conditioned", t.line().category() != 5,
                    "has_usb_chargers", t.line().category() == 2, "vehicle_registration_number", String.valueOf(1000 + t.index())));
        return out;
    }
}
