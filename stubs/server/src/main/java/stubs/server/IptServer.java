package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.server.CityData.Journey;
import stubs.server.CityData.Leg;
import stubs.server.CityData.Stop;
import stubs.server.CityData.Trip;

/**
 * Stand-in for the intermodal planner (api/IptApi): routes by public transport (the connection search of
 * {@link CityData} with walks to and from the stops), on foot, by own bicycle and by own car (straight lines at
 * each mode's speed, within the distance the settings allow), the update of a planned route from the timetable, and
 * the shared vehicles of the city's small fleet. An own car is left at the car park nearest to the destination that the
 * request does not block (an on-street zone or the P+R) and the rest is walked; one who sets out in a car
 * (originVehicle) goes by car only. Places come as {"stopIds": [...]} or {"geoLocation": {lat, lon}}.
 */
public final class IptServer extends StubServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx");
    /** Speeds in metres per minute of the modes routed directly. */
    private static final Map<String, Integer> SPEED = Map.of("WALK", CityData.WALK_SPEED, "BICYCLE", 250, "CAR", 500);

    @Override
    protected Object route(Request r) {
        if (r.is("POST", "intermodalrouting")) return plan(r.json());
        if (r.is("POST", "intermodalrouting/plannedroute/update")) return update(r.json());
        if (r.is("GET", "vehiclelocations/freefloating")) return vehicles(r.q("boundingBox"), r.q("providerIds"));
        if (r.is("GET", "stations/bikesharing")) return obj("data", arr());
        return null;
    }

    static String time(LocalDateTime t) { return TIME.format(t.atZone(CityData.ZONE)); }

    /** A place of the request as lat/lon; stop ids "U{stop}Z{mode}" stand for their stop. */
    private static double[] place(JsonObject p) {
        if (p.has("geoLocation")) {
            JsonObject g = p.getAsJsonObject("geoLocation");
            return new double[]{g.get("lat").getAsDouble(), g.get("lon").getAsDouble()};
        }
        if (p.has("stopIds") && p.getAsJsonArray("stopIds").size() > 0) {
            Stop s = CityData.stop(Integer.parseInt(p.getAsJsonArray("stopIds").get(0).getAsString().replaceAll("^U(\\d+)Z.*$", "$1")));
            if (s != null) return new double[]{s.lat(), s.lon()};
        }
        return null;
    }

    /** Stops within the walking distance of a point, with the minutes to walk there. */
    private static Map<Integer, Integer> near(double[] p, int maxMetres) {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        for (Stop s : CityData.STOPS) {
            double d = CityData.distance(p[0], p[1], s.lat(), s.lon());
            if (d <= maxMetres) out.put(s.id(), CityData.walkMinutes(d));
        }
        if (out.isEmpty()) {
            Stop s = CityData.nearestStop(p[0], p[1]);
            out.put(s.id(), CityData.walkMinutes(CityData.distance(p[0], p[1], s.lat(), s.lon())));
        }
        return out;
    }

    private static JsonObject location(double lat, double lon, LocalDateTime t) {
        return obj("geoLocation", obj("lat", lat, "lon", lon), "dateTime", time(t));
    }

    private Object plan(JsonObject body) {
        double[] from = place(body.getAsJsonObject("origin")), to = place(body.getAsJsonObject("destination"));
        if (from == null || to == null) return obj("routingStatus", "LOCATION_NOT_FOUND", "id", UUID.randomUUID().toString(), "plannedRoutes", arr());
        LocalDateTime t = parseTime(body.has("departure") ? body.get("departure").getAsString() : null);
        if (t == null) t = CityData.now();
        boolean forward = !"BACKWARD_TIME".equals(str(body, "searchTimeDirection", "FORWARD_TIME"));
        JsonObject search = body.has("searchSettings") ? body.getAsJsonObject("searchSettings") : new JsonObject();
        int max = Math.max(1, num(search, "maxResults", 5));
        JsonObject modes = body.has("modesSettings") ? body.getAsJsonObject("modesSettings") : new JsonObject();
        List<String> allowed = new ArrayList<>();
        if (modes.has("allowedTransportModes")) modes.getAsJsonArray("allowedTransportModes").forEach(m -> allowed.add(m.getAsString()));
        if (allowed.isEmpty()) allowed.addAll(List.of("PT", "WALK"));
        // a traveller who sets out in a car goes on in it
        if (body.has("originVehicle") && "CAR".equals(str(body.getAsJsonObject("originVehicle"), "transportMode", null))) allowed.retainAll(List.of("CAR"));
        JsonObject walk = modes.has("walkSettings") ? modes.getAsJsonObject("walkSettings") : new JsonObject();
        int walkMax = num(walk, "maxDistanceMeters", 1500);
        JsonArray routes = new JsonArray();
        if (allowed.contains("PT")) {
            JsonObject pt = modes.has("ptSettings") ? modes.getAsJsonObject("ptSettings") : new JsonObject();
            List<Integer> types = new ArrayList<>(); // a line's category
            if (pt.has("allowedPtVehicles")) for (JsonElement v : pt.getAsJsonArray("allowedPtVehicles")) {
                switch (v.getAsString()) {
                    case "METRO" -> types.add(5);
                    case "TRAM" -> types.add(3);
                    case "BUS" -> types.add(2);
                    case "TRAIN" -> types.add(1);
                    default -> { }
                }
            }
            CityData.Options o = new CityData.Options(types, CityData.TRANSFER_MINUTES, num(pt, "maxPtInterchanges", -1), null);
            Map<Integer, Integer> start = near(from, walkMax), end = near(to, walkMax);
            for (Journey j : CityData.journeys(start, end, t, forward, max, o)) routes.add(ptRoute(j, from, to));
        }
        double metres = CityData.distance(from[0], from[1], to[0], to[1]);
        for (String mode : List.of("WALK", "BICYCLE", "CAR")) {
            if (!allowed.contains(mode)) continue;
            String key = mode.equals("WALK") ? "walkSettings" : mode.equals("BICYCLE") ? "bicycleSettings" : "carSettings";
            JsonObject settings = modes.has(key) ? modes.getAsJsonObject(key) : new JsonObject();
            if (metres > num(settings, "maxDistanceMeters", mode.equals("WALK") ? 1500 : 100000)) continue;
            JsonObject park = mode.equals("CAR") ? carPark(to, settings) : null;
            if (park != null) {
                routes.add(parkedCar(from, to, t, forward, park, num(settings, "expectedParkingTimeMinutes", 60)));
                continue;
            }
            int minutes = (int) Math.ceil(metres / SPEED.get(mode));
            LocalDateTime dep = forward ? t : t.minusMinutes(minutes);
            JsonObject seg = segment(mode, from, to, dep, dep.plusMinutes(minutes), metres, null);
            // every route carries a price (the app sorts and labels the results by it): nothing to pay on one's own
            routes.add(route(List.of(seg), from, to, dep, dep.plusMinutes(minutes), metres, 0, obj("priceInCzk", 0, "priceAccuracy", "EXACT",
                    "paymentMethods", arr(), "paymentTiming", null)));
        }
        return obj("routingStatus", routes.isEmpty() ? "PLAN_NOT_FOUND" : "OK", "id", UUID.randomUUID().toString(),
                "creationTimestamp", time(CityData.now()), "plannedRoutes", routes, "realTimeDataParameters", arr());
    }

    /** The car park nearest to the destination (on-street zones and the P+R) that the car settings do not block. */
    private static JsonObject carPark(double[] to, JsonObject car) {
        List<String> blocked = new ArrayList<>();
        if (car.has("blockedParkingIds")) car.getAsJsonArray("blockedParkingIds").forEach(id -> blocked.add(id.getAsString()));
        List<JsonObject> parks = new ArrayList<>();
        for (CityData.ParkingZone z : CityData.PARKING_ZONES) {
            parks.add(obj("id", z.code(), "source", "zone", "sourceId", z.code(), "name", z.street(), "type", "ON_STREET",
                    "zoneType", z.category().equals("VIS") ? "ORANGE_ZONE" : z.category().equals("MIX") ? "VIOLET_ZONE" : "BLUE_ZONE",
                    "geoCoordinate", obj("lat", z.lat(), "lon", z.lon()), "pricePerHour", z.pricePerHour()));
        }
        parks.add(obj("id", CityData.PR_UUID, "source", "tsk", "sourceId", String.valueOf(CityData.PR_ID), "name", CityData.PR_NAME,
                "type", "PARK_AND_RIDE", "zoneType", null, "geoCoordinate", obj("lat", CityData.PR_LAT, "lon", CityData.PR_LON),
                "totalSpotCount", CityData.PR_SPACES));
        JsonObject best = null;
        for (JsonObject p : parks) {
            if (blocked.contains(p.get("id").getAsString())) continue;
            if (best == null || distanceTo(p, to) < distanceTo(best, to)) best = p;
        }
        return best;
    }

    private static double distanceTo(JsonObject park, double[] p) {
        JsonObject g = park.getAsJsonObject("geoCoordinate");
        return CityData.distance(g.get("lat").getAsDouble(), g.get("lon").getAsDouble(), p[0], p[1]);
    }

    /** Driven to the car park, left there (a drop-off at the zone's hourly price for the expected time), then walked. */
    private static JsonObject parkedCar(double[] from, double[] to, LocalDateTime t, boolean forward, JsonObject park, int parkMinutes) {
        JsonObject g = park.getAsJsonObject("geoCoordinate");
        double[] at = {g.get("lat").getAsDouble(), g.get("lon").getAsDouble()};
        double drive = CityData.distance(from[0], from[1], at[0], at[1]), walk = CityData.distance(at[0], at[1], to[0], to[1]);
        int driveMinutes = (int) Math.ceil(drive / SPEED.get("CAR")), walkMinutes = CityData.walkMinutes(walk);
        LocalDateTime dep = forward ? t : t.minusMinutes(driveMinutes + walkMinutes), parked = dep.plusMinutes(driveMinutes);
        int price = park.has("pricePerHour") ? park.remove("pricePerHour").getAsInt() * parkMinutes / 60 : 0;
        JsonObject fee = obj("priceInCzk", price, "priceAccuracy", park.has("totalSpotCount") ? "UNKNOWN" : "EXACT", "paymentMethods", arr(), "paymentTiming", null);
        JsonObject drop = segment("CAR", at, at, parked, parked, 0, null);
        drop.addProperty("segmentType", "DROPOFF");
        drop.getAsJsonObject("stats").add("priceAndPayment", fee);
        drop.add("dropOffDetails", obj("carParkingDetails", obj("carParking", park)));
        return route(List.of(segment("CAR", from, at, dep, parked, drive, null), drop,
                segment("WALK", at, to, parked, parked.plusMinutes(walkMinutes), walk, null)), from, to, dep, parked.plusMinutes(walkMinutes), drive + walk, 0, fee);
    }

    private static JsonObject route(List<JsonObject> segments, double[] from, double[] to, LocalDateTime dep, LocalDateTime arr,
                                    double metres, int interchanges, JsonObject price) {
        return obj("id", UUID.randomUUID().toString(), "isFeasible", true, "start", location(from[0], from[1], dep),
                "end", location(to[0], to[1], arr), "stats", stats(metres, dep, arr, price), "ptInterchanges", interchanges,
                "segments", arrOf(segments));
    }

    private static JsonObject stats(double metres, LocalDateTime dep, LocalDateTime arr, JsonObject price) {
        return obj("distanceMeters", (int) Math.round(metres), "durationSeconds", java.time.Duration.between(dep, arr).toSeconds(),
                "priceAndPayment", price, "uphillMeters", 0);
    }

    private static JsonObject segment(String mode, double[] a, double[] b, LocalDateTime dep, LocalDateTime arr, double metres,
                                      JsonObject ride) {
        return obj("id", UUID.randomUUID().toString(), "segmentType", "RIDE", "transportMode", mode,
                "start", location(a[0], a[1], dep), "end", location(b[0], b[1], arr), "stats", stats(metres, dep, arr, null),
                "geometry", polyline(List.of(a, b)), "rideDetails", ride, "pathwaySegments", arr(), "pathwayStructures", arr(),
                "walkWithBikeSegments", arr(), "status", null, "transferType", null, "maxWaitingTime", 0);
    }

    /** The cheapest ticket covering the journey's zones and length. */
    private static JsonObject price(Journey j, LocalDateTime dep, LocalDateTime arr) {
        List<String> zones = CityData.zones(j);
        long minutes = java.time.Duration.between(dep, arr).toMinutes();
        CityData.Product best = null;
        for (CityData.Product p : CityData.PRODUCTS) {
            if (!p.type().equals("adult") || p.minutes() < minutes) continue;
            boolean fits = p.zones() != null ? List.of(p.zones().split(",")).containsAll(zones) : p.zoneCount() >= zones.size();
            if (fits && (best == null || p.price() < best.price())) best = p;
        }
        if (best == null) return null;
        JsonObject ticket = obj("typeId", String.valueOf(best.id()), "validFrom", time(dep), "minimumValidTo", time(arr),
                "zones", zones, "lastStopIdWithoutTicket", null, "validTo", time(dep.plusMinutes(best.minutes())),
                "name", best.name(), "priceInCzk", best.price());
        return obj("priceInCzk", best.price(), "priceAccuracy", "EXACT", "paymentMethods", arr("APP"), "paymentTiming", "BEFORE",
                "ptTicket", ticket, "adultWithoutCouponPtTicket", ticket);
    }

    private static double[] at(Stop s) { return new double[]{s.lat(), s.lon()}; }

    private JsonObject ptRoute(Journey j, double[] from, double[] to) {
        List<JsonObject> segments = new ArrayList<>();
        double metres = 0;
        Stop first = CityData.stop(j.legs().get(0).trip().stops()[j.legs().get(0).board()]);
        double walkIn = CityData.distance(from[0], from[1], first.lat(), first.lon());
        if (walkIn > 1) segments.add(segment("WALK", from, at(first), j.dep(), j.legs().get(0).dep(), walkIn, null));
        metres += walkIn;
        Leg last = j.legs().get(j.legs().size() - 1);
        JsonObject price = price(j, j.legs().get(0).dep(), last.arr());
        for (Leg l : j.legs()) {
            double m = CityData.length(l);
            Stop a = CityData.stop(l.trip().stops()[l.board()]), b = CityData.stop(l.trip().stops()[l.alight()]);
            JsonObject seg = segment("PT", at(a), at(b), l.dep(), l.arr(), m, obj("ptDetails", ptDetails(l)));
            // the journey's ticket is bought before its first ride and covers the others
            if (price != null) seg.getAsJsonObject("stats").add("priceAndPayment", obj("priceInCzk", l == j.legs().get(0) ? price.get("priceInCzk") : 0,
                    "priceAccuracy", "EXACT", "paymentMethods", arr("LITACKA"), "paymentTiming", l == j.legs().get(0) ? "PRE_RIDE" : "PAID_IN_FIRST_SEGMENT"));
            List<double[]> points = new ArrayList<>();
            for (int i = l.board(); i <= l.alight(); i++) points.add(at(CityData.stop(l.trip().stops()[i])));
            seg.addProperty("geometry", polyline(points));
            segments.add(seg);
            metres += m;
        }
        Stop end = CityData.stop(last.trip().stops()[last.alight()]);
        double walkOut = CityData.distance(end.lat(), end.lon(), to[0], to[1]);
        if (walkOut > 1) segments.add(segment("WALK", at(end), to, last.arr(), j.arr(), walkOut, null));
        metres += walkOut;
        return route(segments, from, to, j.dep(), j.arr(), metres, j.legs().size() - 1, price);
    }

    private static JsonObject ptDetails(Leg l) {
        Trip t = l.trip();
        JsonArray stopTimes = new JsonArray();
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i < t.stops().length; i++) {
            Stop s = CityData.stop(t.stops()[i]);
            points.add(at(s));
            stopTimes.add(obj("stop", obj("location", obj("lat", s.lat(), "lon", s.lon()),
                            "gtfsStopId", "U" + s.id() + "Z" + t.line().category(), "gtfsStopName", s.name(), "gtfsZoneId", s.zone(),
                            "gtfsPlatformCode", "A", "gtfsWheelchairBoarding", true),
                    "scheduledArrival", time(t.at(i)), "scheduledDeparture", time(t.at(i)),
                    "pickupType", "REGULAR", "dropOffType", "REGULAR", "arrivalDelaySeconds", 0, "departureDelaySeconds", 0));
        }
        String vehicle = switch (t.line().category()) { case 1 -> "TRAIN"; case 2 -> "BUS"; case 3 -> "TRAM"; default -> "METRO"; };
        return obj("stopTimes", stopTimes, "getOnStopIndex", l.board(), "getOffStopIndex", l.alight(),
                "route", obj("routeId", "L" + t.line().id(), "ptVehicle", vehicle, "routeShortName", t.line().name(),
                        "routeLongName", String.join(" – ", CityData.stop(t.stops()[0]).name(), t.lastStop().name()),
                        "routeUrl", null, "routeColor", t.line().color().substring(1), "routeTextColor", "FFFFFF",
                        "isNight", false, "isRegional", t.line().category() == 1, "isSubstituteTransport", false),
                "trip", obj("tripId", CrwsServer.key(t), "tripHeadsign", t.lastStop().name(), "tripShortName", null,
                        "wheelchairAccessible", true, "bikesAllowed", t.line().category() == 1, "airConditioned", t.line().category() != 5,
                        "vehicle", obj("id", GolemioServer.vehicleId(t), "wheelchairAccessible", true, "airConditioned", t.line().category() != 5)),
                "alerts", arr(), "tripNotes", arr(), "routeTrajectory", polyline(points));
    }

    /** The route again, its public-transport segments' stop times read from the timetable once more. */
    private Object update(JsonObject body) {
        JsonObject route = body.has("plannedRoute") ? body.getAsJsonObject("plannedRoute").deepCopy() : null;
        if (route == null) return obj("routingStatus", "PLAN_NOT_FOUND", "plannedRoutes", arr());
        if (route.has("segments")) for (JsonElement e : route.getAsJsonArray("segments")) {
            JsonObject seg = e.getAsJsonObject();
            JsonObject details = seg.has("rideDetails") && seg.get("rideDetails").isJsonObject() ? seg.getAsJsonObject("rideDetails") : null;
            if (details == null || !details.has("ptDetails")) continue;
            JsonObject pt = details.getAsJsonObject("ptDetails");
            Trip t = pt.has("trip") ? CrwsServer.trip(str(pt.getAsJsonObject("trip"), "tripId", null)) : null;
            if (t != null) details.add("ptDetails", ptDetails(new Leg(t, num(pt, "getOnStopIndex", 0), num(pt, "getOffStopIndex", 0))));
        }
        return obj("routingStatus", "OK", "id", UUID.randomUUID().toString(), "creationTimestamp", time(CityData.now()),
                "plannedRoutes", arr(route), "realTimeDataParameters", arr());
    }

    /** Google's encoded polyline (precision 5) of the points. */
    static String polyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lon - lastLon, out);
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    private static void encode(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** The fleet's vehicles inside the box "[lat1,lon1,lat2,lon2]", of the providers asked for (all when not asked). */
    private static Object vehicles(String box, String providers) {
        double[] b = {-90, 90, -180, 180};
        box = box == null ? null : box.replace("[", "").replace("]", "");
        if (box != null && box.split(",").length == 4) {
            String[] p = box.split(",");
            double lat1 = Double.parseDouble(p[0]), lon1 = Double.parseDouble(p[1]), lat2 = Double.parseDouble(p[2]), lon2 = Double.parseDouble(p[3]);
            b = new double[]{Math.min(lat1, lat2), Math.max(lat1, lat2), Math.min(lon1, lon2), Math.max(lon1, lon2)};
        }
        List<String> wanted = providers == null ? null : List.of(providers.split(","));
        JsonArray data = new JsonArray();
        for (CityData.Operator op : CityData.OPERATORS) {
            if (wanted != null && !wanted.contains(op.id())) continue;
            JsonObject type = obj("vehicleTypeId", op.vehicleType(), "formFactor", op.formFactor(), "propulsionType", op.propulsion(),
                    "maxRangeMeters", op.rangeMeters(), "name", op.name());
            JsonArray list = new JsonArray();
            for (CityData.Vehicle v : CityData.VEHICLES) {
                if (!v.operator().equals(op.id()) || v.lat() < b[0] || v.lat() > b[1] || v.lon() < b[2] || v.lon() > b[3]) continue;
                list.add(obj("vehicleId", v.id(), "lat", v.lat(), "lon", v.lon(), "isReserved", false, "isDisabled", false,
                        "vehicleTypeId", op.vehicleType(), "currentRangeMeters", op.rangeMeters() * v.charge() / 100.0,
                        "pricingPlanId", op.id() + "-basic", "pricingDescription", op.price()));
            }
            data.add(obj("providerId", op.id(), "systemInformation", obj("systemId", op.id(), "name", op.name()),
                    "vehicles", list, "vehicleTypes", arr(type)));
        }
        return obj("data", data);
    }
}
