/*
 * Answers CRWS-style JSON requests by matching the method and path in route and computing each
 * reply from CityData. A connection search turns the from, to and via places into maps of stop id
 * to walking minutes. It stores a Search under a handle taken from the ids counter, and gives
 * every listed connection its own id from that same counter, kept in the search's connections map.
 * Later page, detail, vehicle, alternative and remapping requests find the search by path segment
 * 1 and the connection by segment 2 or connId, so they work only with numbers a search has already
 * returned. Departure boards, trip routes, positions and place look-ups need no search and read
 * CityData directly.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.CityData.Call;
import stubs.server.CityData.Journey;
import stubs.server.CityData.Leg;
import stubs.server.CityData.Line;
import stubs.server.CityData.Stop;
import stubs.server.CityData.Trip;

/**
 * Stand-in for the CRWS timetable server (connections/crws/CrwsBase and the Crws* params): connection search and
 * its pages, connection and vehicle detail, alternatives, departure boards, trip detail, vehicle positions and the
 * place look-ups, all computed from the timetable of {@link CityData}. Searches are kept per handle until the
 * server stops. A trip is named by the key "T{trip id}@{yyyyMMdd}" (sent as delayQuery and accepted as desc).
 * A stop of a line is sent with its stand id ({@link Line#standId}) as station and its station key
 * ({@link Line#stationKey}) as key, and with its fare zone as a fixed code.
 */
public final class CrwsServer extends StubServer {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    private static final DateTimeFormatter DATE_TIME_SECONDS = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");
    private static final DateTimeFormatter SLASH_DATE_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter KEY_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** A search: where from and to (stop id to walking minutes), its options and its connections by id. */
    private record Search(Map<Integer, Integer> from, Map<Integer, Integer> to, Integer via, CityData.Options options,
                          Map<Integer, Journey> connections) {}

    private final Map<Integer, Search> searches = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    @Override
    protected Object route(Request r) {
        if (r.is("POST", "connections")) return search(r);
        if (r.is("GET", "connections/desc")) return obj("exceptionCode", "", "data", "");
        if (r.is("GET", "connections/*")) return page(r);
        if (r.is("GET", "connections/*/*")) return withSearch(r, (s, j) -> connectionJson(intSeg(r, 2), j, true));
        if (r.is("GET", "connections/*/*/*")) return withSearch(r, (s, j) -> obj("data", arr(trainJson(leg(r, j), true))));
        if (r.is("GET", "connections/*/*/*/next")) return withSearch(r, (s, j) -> alternatives(leg(r, j), s.options));
        if (r.is("GET", "connections/*/*/*/desc")) return withSearch(r, (s, j) -> mapAlternative(r, s, j));
        if (r.is("GET", "departureTables") || r.is("GET", "departureTables/*")) return departures(r);
        if (r.is("GET", "trains/*/*")) return train(r);
        if (r.is("GET", "delays")) return delay(r.q("delayQuery"));
        if (r.is("GET", "timetableObjects") || r.is("GET", "timetableObjects/*")) return timetableObjects(r);
        if (r.is("GET", "globalListItems") || r.is("GET", "globalListItems/*")) return globalListItems(r);
        if (r.is("GET", "pointToGlobalListItem") || r.is("GET", "pointToGlobalListItem/*")) return pointToItem(r);
        return null;
    }

    private static JsonObject error(String code, String message) {
        return obj("exceptionCode", code, "exceptionMessage", message);
    }

    private static int intSeg(Request r, int i) {
        try {
            return Integer.parseInt(r.seg(i));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private interface SearchAnswer { JsonElement answer(Search s, Journey j); }

    /** Runs the answer on the search of segment 1 and the connection of segment 2, or answers their absence. */
    private JsonElement withSearch(Request r, SearchAnswer answer) {
        Search s = searches.get(intSeg(r, 1));
        if (s == null) return error("HANDLE", "Výsledek hledání už není k dispozici.");
        Journey j = s.connections.get(intSeg(r, 2));
        if (j == null) return error("CONNECTION", "Spojení nenalezeno.");
        return answer.answer(s, j);
    }

    private static Leg leg(Request r, Journey j) {
        int i = intSeg(r, 3);
        return j.legs().get(Math.max(0, Math.min(i, j.legs().size() - 1)));
    }

    // ---- connection search

    /** Stop ids (with walking minutes) for the places of a request body array, or null when one is unknown. */
    private static Map<Integer, Integer> places(JsonArray places) {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        if (places == null) return null;
        for (JsonElement e : places) {
            String name = str(e.getAsJsonObject(), "name", "");
            double[] loc = CityData.parseLoc(name);
            Stop s = CityData.resolveStop(name);
            if (s == null) return null;
            if (loc == null) {
                out.merge(s.id(), 0, Math::min);
                continue;
            }
            // a point: the stops within 800 m (at least the nearest), each with its walk
            for (Stop near : CityData.STOPS) {
                double d = CityData.distance(loc[0], loc[1], near.lat(), near.lon());
                if (near == s || d <= 800) out.merge(near.id(), CityData.walkMinutes(d), Math::min);
            }
        }
        return out.isEmpty() ? null : out;
    }

    private JsonElement search(Request r) {
        JsonObject body = r.json();
        Map<Integer, Integer> from = places(body.getAsJsonArray("from"));
        Map<Integer, Integer> to = places(body.getAsJsonArray("to"));
        if (from == null) return error("FROM", "Místo odjezdu nebylo nalezeno.");
        if (to == null) return error("TO", "Místo příjezdu nebylo nalezeno.");
        Map<Integer, Integer> via = body.has("via") ? places(body.getAsJsonArray("via")) : null;
        JsonObject parms = body.has("connParms") ? body.getAsJsonObject("connParms") : new JsonObject();
        List<Integer> types = new ArrayList<>();
        if (parms.has("trTypeId")) parms.getAsJsonArray("trTypeId").forEach(e -> types.add(e.getAsInt()));
        int minTime = parms.has("minTime") && parms.getAsJsonArray("minTime").size() > 0
                ? parms.getAsJsonArray("minTime").get(0).getAsInt() : CityData.TRANSFER_MINUTES;
        CityData.Options options = new CityData.Options(types, Math.max(minTime, 0), num(parms, "maxChange", -1),
                via == null ? null : via.keySet().iterator().next());
        String dateTime = r.q("dateTime");
        LocalDateTime t = dateTime == null ? CityData.now() : LocalDateTime.parse(dateTime, SLASH_DATE_TIME);
        boolean isDep = !"false".equals(r.q("isDep"));
        Search s = new Search(from, to, options.via(), options, new ConcurrentHashMap<>());
        int handle = ids.getAndIncrement();
        searches.put(handle, s);
        List<Journey> found = CityData.journeys(from, to, t, isDep, 6, options);
        // result 0: connections found; any other: none between the places at that time
        return obj("handle", handle, "combId", "PID", "result", found.isEmpty() ? 1 : 0,
                "fromObjects", objectsJson(from.keySet()), "toObjects", objectsJson(to.keySet()),
                "viaObjects", via == null ? arr() : objectsJson(via.keySet()),
                "connInfo", listJson(s, found, true));
    }

    /** One page: the connections after (prevConn=false) or before (prevConn=true) connection connId, or from it. */
    private JsonElement page(Request r) {
        Search s = searches.get(intSeg(r, 1));
        if (s == null) return error("HANDLE", "Výsledek hledání už není k dispozici.");
        Journey j = s.connections.get(Integer.parseInt(r.q("connId", "-1")));
        if (j == null) return error("CONNECTION", "Spojení nenalezeno.");
        int count = Integer.parseInt(r.q("maxCount", "6"));
        String prev = r.q("prevConn");
        List<Journey> found = "true".equals(prev) ? CityData.journeysBefore(s.from, s.to, j.dep(), count, s.options)
                : CityData.journeys(s.from, s.to, "false".equals(prev) ? j.dep().plusMinutes(1) : j.dep(), true, count,
                s.options);
        return listJson(s, found, true);
    }

    private JsonObject listJson(Search s, List<Journey> journeys, boolean more) {
        JsonArray connections = new JsonArray();
        for (Journey j : journeys) {
            int id = ids.getAndIncrement();
            s.connections.put(id, j);
            connections.add(connectionJson(id, j, false));
        }
        return obj("allowPrev", more, "allowNext", more && !journeys.isEmpty(), "destCity", "",
                "connections", connections, "legend", arr());
    }

    private static JsonObject remarks() { return obj("remarks", arr(), "legend", arr()); }

    private static String km(double metres) { return String.format(Locale.ROOT, "%.1f", metres / 1000); }

    private static JsonObject connectionJson(int id, Journey j, boolean details) {
        JsonArray trains = new JsonArray();
        double metres = 0;
        for (Leg l : j.legs()) {
            trains.add(trainJson(l, details));
            metres += CityData.length(l);
        }
        long minutes = java.time.Duration.between(j.dep(), j.arr()).toMinutes();
        List<String> zones = CityData.zones(j);
        String price = fare(zones, minutes);
        Leg first = j.legs().get(0), last = j.legs().get(j.legs().size() - 1);
        JsonObject section = obj("station1", CityData.stop(first.trip().stops()[first.board()]).name(),
                "station2", CityData.stop(last.trip().stops()[last.alight()]).name(),
                "prices", arr(obj("price", price, "priceDest", "", "priceInfo", "Jízdné PID / pásma " + String.join("+", zones))));
        return obj("id", id, "combId", "PID", "distance", km(metres) + " km", "timeLength", minutes + " min",
                "price", price, "priceText", "", "prices", arr(obj("reduction", 0, "status", 0, "price", price,
                        "sections", arr(section))), "remarks", remarks(), "trains", trains);
    }

    /**
     * Price in CZK of a ride of these minutes through these zones: for each zone not yet covered, the cheapest adult
     * product valid there that long, summed; "" when a zone has none.
     */
    private static String fare(List<String> zones, long minutes) {
        List<CityData.Product> chosen = new ArrayList<>();
        for (String z : zones) {
            if (chosen.stream().anyMatch(p -> List.of(p.zones().split(",")).contains(z))) continue;
            CityData.Product best = null;
            for (CityData.Product p : CityData.PRODUCTS) {
                if (p.type().equals("adult") && p.minutes() >= minutes && List.of(p.zones().split(",")).contains(z)
                        && (best == null || p.price() < best.price())) best = p;
            }
            if (best == null) return "";
            chosen.add(best);
        }
        return String.valueOf(Math.round(chosen.stream().mapToDouble(CityData.Product::price).sum()));
    }

    /** A vehicle of a connection: the whole trip as its route, boarding and alighting indexes, times. */
    private static JsonObject trainJson(Leg l, boolean details) {
        long minutes = java.time.Duration.between(l.dep(), l.arr()).toMinutes();
        return obj("from", l.board(), "to", l.alight(), "dateTime1", DATE_TIME.format(l.dep()),
                "dateTime2", DATE_TIME.format(l.arr()), "linkDist", 0, "distance", km(CityData.length(l)) + " km",
                "timeLength", minutes + " min", "delay", 0, "delayText", "", "fromTable", false,
                "delayQuery", key(l.trip()), "hasPreReservation", false, "trainData", trainDataJson(l.trip()),
                "prevTrains", arr(), "nextTrains", arr(), "selectedTrainIndex", 0, "linkDesc", "");
    }

    static String key(Trip t) { return "T" + t.id() + "@" + KEY_DATE.format(t.day()); }

    /** The trip of a key, or null. */
    static Trip trip(String key) {
        if (key == null || !key.startsWith("T") || !key.contains("@")) return null;
        try {
            int at = key.indexOf('@');
            return CityData.trip(Integer.parseInt(key.substring(1, at)), LocalDate.parse(key.substring(at + 1), KEY_DATE));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject trainInfoJson(Trip t) {
        Line l = t.line();
        int rgb = Integer.parseInt(l.color().substring(1), 16);
        int swapped = ((rgb & 0xff) << 16) | (rgb & 0xff00) | ((rgb >> 16) & 0xff);
        return obj("ttIndex", l.id(), "train", t.id(), "num1", l.name(), "num2", "", "type", "",
                "typeName", l.typeName(), "flags", 0, "color", swapped, "id", l.trType(),
                "fixedCodes", l.onDemand() ? arr(obj("text", "Z", "ttText", "Z", "desc", "Spoj jede jen na objednávku.",
                        "descExt", "", "textColor", null)) : arr(),
                "info", t.lastStop().name());
    }

    private static JsonObject trainDataJson(Trip t) {
        JsonArray route = new JsonArray();
        double metres = 0;
        for (int i = 0; i < t.stops().length; i++) {
            Stop s = CityData.stop(t.stops()[i]);
            Stop next = i + 1 < t.stops().length ? CityData.stop(t.stops()[i + 1]) : null;
            String time = String.format("%02d:%02d", t.times()[i] % 1440 / 60, t.times()[i] % 60);
            int cycle = t.times()[i] / 1440;
            // the stop's fare zone is its fixed code "tar. pásmo", where the app reads a stop's zone
            route.add(obj("station", stationJson(s, t.line()), "fixedCodes", arr(obj("text", s.zone(), "ttText", "",
                            "desc", "tar. pásmo", "descExt", "", "textColor", null)),
                    "arrTime", i == 0 ? "" : time, "depTime", next == null ? "" : time,
                    "arrCycle", cycle, "depCycle", cycle, "flags", 0, "dist", km(metres),
                    "coorX", next == null ? arr(s.lat()) : arr(s.lat(), next.lat()),
                    "coorY", next == null ? arr(s.lon()) : arr(s.lon(), next.lon())));
            if (next != null) metres += CityData.distance(s.lat(), s.lon(), next.lat(), next.lon());
        }
        // Each train carries its name remark (type 65536), which the app reads for every train; the city's lines have no names.
        return obj("info", trainInfoJson(t), "remarks", obj("remarks", arr(obj("type", 65536, "text", "")), "legend", arr()), "route", route);
    }

    private static JsonObject stationJson(Stop s, Line l) {
        return obj("station", l.standId(s.id()), "name", s.name(), "fixedCodes", arr(), "key", l.stationKey(s), "reservKey", 0,
                "infoFile", "", "coorX", s.lat(), "coorY", s.lon(), "trTypeId", arr(l.trType()));
    }

    /** Other trips of the same line between the same two stops: up to 4 before and 4 after. */
    private static JsonElement alternatives(Leg leg, CityData.Options options) {
        int fromStop = leg.trip().stops()[leg.board()], toStop = leg.trip().stops()[leg.alight()];
        List<Leg> before = new ArrayList<>(), after = new ArrayList<>();
        for (LocalDate d = leg.trip().day().minusDays(1); !d.isAfter(leg.trip().day().plusDays(1)); d = d.plusDays(1)) {
            for (Trip t : CityData.trips(d)) {
                if (t.line() != leg.trip().line() || t.dir() != leg.trip().dir()) continue;
                Leg alt = new Leg(t, t.indexOf(fromStop), t.indexOf(toStop));
                if (alt.dep().isBefore(leg.dep())) before.add(alt);
                else if (alt.dep().isAfter(leg.dep())) after.add(alt);
            }
        }
        before.sort(java.util.Comparator.comparing(Leg::dep));
        after.sort(java.util.Comparator.comparing(Leg::dep));
        JsonArray prev = new JsonArray(), next = new JsonArray();
        for (Leg l : before.subList(Math.max(0, before.size() - 4), before.size())) prev.add(trainJson(l, false));
        for (Leg l : after.subList(0, Math.min(4, after.size()))) next.add(trainJson(l, false));
        return obj("data", obj("prev", prev, "next", next));
    }

    /**
     * The connection with vehicle index replaced by the trip named in desc (same stops), the vehicles after it planned
     * again from its arrival; answered as a list of that one connection.
     */
    private JsonElement mapAlternative(Request r, Search s, Journey j) {
        int index = Math.max(0, Math.min(intSeg(r, 3), j.legs().size() - 1));
        Leg old = j.legs().get(index);
        Trip t = trip(r.q("desc"));
        if (t == null || t.line() != old.trip().line()) return error("DESC", "Spoj nenalezen.");
        Leg chosen = new Leg(t, t.indexOf(old.trip().stops()[old.board()]), t.indexOf(old.trip().stops()[old.alight()]));
        List<Leg> legs = new ArrayList<>(j.legs().subList(0, index));
        legs.add(chosen);
        int walkAfter = j.walkAfter();
        int alightStop = t.stops()[chosen.alight()];
        if (!s.to.containsKey(alightStop)) {
            Journey rest = CityData.earliest(Map.of(alightStop, 0), s.to, chosen.arr().plusMinutes(s.options.minTransfer()),
                    s.options);
            if (rest == null) return error("CONNECTION", "Spojení nenalezeno.");
            legs.addAll(rest.legs());
            walkAfter = rest.walkAfter();
        } else {
            walkAfter = s.to.get(alightStop);
        }
        List<Journey> one = List.of(new Journey(j.walkBefore(), legs, walkAfter));
        return listJson(s, one, false);
    }

    // ---- departure boards and trips

    private static JsonArray objectsJson(Iterable<Integer> stopIds) {
        JsonArray a = new JsonArray();
        for (int id : stopIds) a.add(objectsInfo(CityData.stop(id)));
        return a;
    }

    private static JsonObject objectsInfo(Stop s) {
        return obj("masks", arr(), "timetableObject", timetableObject(s), "status", 0);
    }

    private static JsonObject item(Stop s) {
        return obj("listId", 1, "item", s.id(), "name", s.name(), "coorX", s.lat(), "coorY", s.lon());
    }

    private static JsonObject timetableObject(Stop s) {
        List<String> names = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        for (Line l : CityData.linesAt(s.id())) {
            names.add(l.name());
            if (!types.contains(l.trType())) types.add(l.trType());
        }
        return obj("item", item(s), "lines", String.join(", ", names), "trTypeId", types, "stCount", 1,
                "coorX", s.lat(), "coorY", s.lon(), "state", "CZ", "region", s.zone().equals("P") ? "Praha" : "Praha-západ",
                "regionNeeded", false, "type", "", "trCategory", "");
    }

    private static JsonElement departures(Request r) {
        Stop stop;
        int category = 0;
        if (r.seg.size() > 1) {
            long stand = Long.parseLong(r.seg(1));
            stop = CityData.stop((int) (stand / 10));
            category = (int) (stand % 10);
        } else {
            stop = CityData.resolveStop(r.q("from"));
        }
        if (stop == null) return error("FROM", "Zastávka nebyla nalezena.");
        boolean isDep = !"false".equals(r.q("isDep"));
        String dateTime = r.q("dateTime");
        LocalDateTime t = dateTime == null ? CityData.now() : LocalDateTime.parse(dateTime, DATE_TIME);
        String lineName = r.q("line");
        JsonArray records = new JsonArray();
        for (Call c : CityData.departures(stop.id(), category, t, 40, isDep)) {
            if (lineName != null && !lineName.isEmpty() && !lineName.equalsIgnoreCase(c.trip().line().name())) continue;
            if (records.size() == 20) break;
            Trip trip = c.trip();
            List<String> direction = new ArrayList<>();
            for (int i = c.index() + 1; i < trip.stops().length; i++) direction.add(CityData.stop(trip.stops()[i]).name());
            records.add(obj("text", "", "info", trainInfoJson(trip), "owner", "", "dateTime", DATE_TIME.format(c.time()),
                    "blink", false, "delay", 0, "delayTxt", "", "fromTable", true, "delayQuery", key(trip),
                    "destination", trip.lastStop().name(), "direction", direction, "stand", "A", "track", "",
                    "idsLine", trip.line().name(), "flags", 0, "key", trip.line().stationKey(stop), "station", trip.line().standId(stop.id())));
        }
        return obj("combId", "PID", "result", 0, "flags", 0, "ref", DATE_TIME_SECONDS.format(t),
                "fromObjects", objectsInfo(stop), "records", records, "countAdded", records.size());
    }

    /** trains/{line}/{trip}?station&date: the trip's whole route. */
    private static JsonElement train(Request r) {
        LocalDate date = LocalDate.parse(r.q("date", DATE.format(CityData.now())), DATE);
        Trip t = CityData.trip(intSeg(r, 2), date);
        if (t == null) return error("TRAIN", "Spoj nenalezen.");
        return trainDataJson(t);
    }

    /** The position of a trip now: the last stop it has left (or reached), on time. */
    static JsonElement delay(String query) {
        Trip t = trip(query);
        LocalDateTime now = CityData.now();
        if (t == null) return error("DELAY", "Spoj nenalezen.");
        int at = 0;
        for (int i = 0; i < t.stops().length; i++) if (!t.at(i).isAfter(now)) at = i;
        Stop s = CityData.stop(t.stops()[at]);
        boolean running = !t.at(0).isAfter(now) && now.isBefore(t.at(t.stops().length - 1));
        String time = DateTimeFormatter.ofPattern("HH:mm").format(t.at(at));
        JsonObject info = obj("requested", query, "number", t.line().name(), "category", t.line().typeName(),
                "name", t.line().name(), "diversion", false, "nad", false, "extra", false,
                "direction", t.lastStop().name(), "directionKey", t.lastStop().id(),
                "position", running ? s.name() : "", "positionKey", s.id(), "regularArr", time, "actualArr", time,
                "regularDep", time, "actualDep", time, "delay", "0", "confirmedDelay", "0", "comment", "",
                "coorX", s.lat(), "coorY", s.lon(), "desc", "");
        return obj("state", running ? 1 : 0, "actualDateTime", DATE_TIME_SECONDS.format(now), "requested", query,
                "info", running ? arr(info) : arr());
    }

    // ---- places

    private static JsonElement timetableObjects(Request r) {
        int max = Integer.parseInt(r.q("maxCount", "10"));
        JsonArray data = new JsonArray();
        for (Stop s : CityData.findStops(r.q("mask", ""))) if (data.size() < max) data.add(timetableObject(s));
        return obj("data", data);
    }

    private static JsonElement globalListItems(Request r) {
        int max = Integer.parseInt(r.q("maxCount", "10"));
        JsonArray data = new JsonArray();
        for (Stop s : CityData.findStops(r.q("mask", ""))) if (data.size() < max) data.add(item(s));
        return obj("data", data);
    }

    private static JsonElement pointToItem(Request r) {
        Stop s = CityData.nearestStop(Double.parseDouble(r.q("coorX", "0")), Double.parseDouble(r.q("coorY", "0")));
        return obj("data", item(s));
    }
}
