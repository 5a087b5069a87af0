package stubs.server;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The small city data set that every server stand-in computes its answers from (the app's prepacked databases,
 * src/main/assets/databases, hold the same values): stops, lines and their timetable, fare zones,
 * ticket products and pass tariffs, parking zones, the P+R car park, the bike tower and a few addresses.
 * Also the timetable work: trips of a day, departures from a stop and the earliest-arrival connection search.
 */
public final class CityData {
    public static final ZoneId ZONE = ZoneId.of("Europe/Prague");
    public static final String TEST_EMAIL = "test@example.com";
    public static final String TEST_PASSWORD = "Test1234";
    /** Minimum minutes to change between two vehicles at one stop. */
    public static final int TRANSFER_MINUTES = 2;
    /** Walking speed in metres per minute. */
    public static final int WALK_SPEED = 80;

    public record Stop(int id, int cisId, String name, double lat, double lon, String zone, int type) {
        public String norm() { return normalize(name); }
    }

    /** A line: its stops and the running minutes from the first one; trips leave every headway minutes. */
    public record Line(int id, String name, int trType, int category, String color, int[] stops, int[] minutes,
                       int headway, int first, int last, boolean onDemand) {
        public String typeName() {
            return switch (category) { case 1 -> "vlak"; case 2 -> "autobus"; case 3 -> "tramvaj"; default -> "metro"; };
        }
        /** Stand id of this line's mode at a stop (stop id x 10 + mode). */
        public int standId(int stopId) { return stopId * 10 + category; }
        /**
         * Station key of this line's stop, by which the app finds the stop in its Stops database: a train's is the
         * stop's cis id, another mode's the stop's node (its id) x 10000 + mode.
         */
        public long stationKey(Stop s) { return category == 1 ? s.cisId() : s.id() * 10000L + category; }
    }

    /** One run of a line on one service day; times are minutes from that day's midnight (past 1440 after midnight). */
    public record Trip(Line line, int dir, int index, LocalDate day, int[] stops, int[] times) {
        public int id() { return line.id * 10000 + dir * 1000 + index; }
        public LocalDateTime at(int i) { return day.atStartOfDay().plusMinutes(times[i]); }
        public int indexOf(int stopId) {
            for (int i = 0; i < stops.length; i++) if (stops[i] == stopId) return i;
            return -1;
        }
        public Stop lastStop() { return stop(stops[stops.length - 1]); }
    }

    /** Part of a journey in one vehicle, from stop index board to index alight of the trip. */
    public record Leg(Trip trip, int board, int alight) {
        public LocalDateTime dep() { return trip.at(board); }
        public LocalDateTime arr() { return trip.at(alight); }
    }

    /** A journey: walking minutes to the first stop, the legs, walking minutes from the last stop. */
    public record Journey(int walkBefore, List<Leg> legs, int walkAfter) {
        public LocalDateTime dep() { return legs.get(0).dep().minusMinutes(walkBefore); }
        public LocalDateTime arr() { return legs.get(legs.size() - 1).arr().plusMinutes(walkAfter); }
    }

    /** Search options: allowed means of transport, the app's codes a line's category holds (empty = all), minimum transfer minutes, most changes (-1 = any), via stop. */
    public record Options(List<Integer> trTypes, int minTransfer, int maxChange, Integer via) {
        public static final Options DEFAULT = new Options(List.of(), TRANSFER_MINUTES, -1, null);
        Options direct() { return new Options(trTypes, minTransfer, maxChange, null); }
    }

    public record Product(int id, String name, String type, double price, int minutes, String zones, Integer zoneCount,
                          boolean zoneActivation) {}

    public record Tariff(int id, String name, int days, String zones, double adult, double reduced) {}

    /** An on-street parking zone: price per hour between from and to (minutes of day) on the given weekdays (1 = Monday). */
    public record ParkingZone(String code, String category, String street, double lat, double lon, int pricePerHour,
                              int maxHours, int minPrice, int from, int to, int lastWeekday) {}

    public record Place(String name, String street, String houseNumber, String type, double lat, double lon) {}

    /**
     * A notice: "restriction" (planned closure), "exception" (disruption now), "news" or "announcement" (in-app
     * banner), valid from the start of day fromDay to the end of day toDay, counted from the day the server runs.
     */
    public record Notice(int id, String kind, List<String> lines, String title, String text, int fromDay, int toDay,
                         int priority) {
        public LocalDateTime from() { return LocalDate.now(ZONE).plusDays(fromDay).atStartOfDay(); }
        public LocalDateTime to() { return LocalDate.now(ZONE).plusDays(toDay + 1).atStartOfDay(); }
        public boolean current() { LocalDateTime n = now(); return !n.isBefore(from()) && n.isBefore(to()); }
    }

    public static final List<Stop> STOPS = List.of(
            new Stop(1, 5001, "Můstek", 50.08343, 14.42420, "P", 5),
            new Stop(2, 5002, "Muzeum", 50.07910, 14.43080, "P", 5),
            new Stop(3, 5003, "Náměstí Míru", 50.07520, 14.43770, "P", 5),
            new Stop(4, 5004, "Anděl", 50.07060, 14.40360, "P", 5),
            new Stop(5, 5005, "Karlovo náměstí", 50.07550, 14.41820, "P", 5),
            new Stop(6, 5006, "I. P. Pavlova", 50.07530, 14.43070, "P", 3),
            new Stop(7, 5007, "Florenc", 50.09040, 14.43940, "P", 5),
            new Stop(8, 5008, "Hlavní nádraží", 50.08310, 14.43510, "P", 1),
            new Stop(9, 5009, "Smíchovské nádraží", 50.06060, 14.40900, "P", 1),
            new Stop(10, 5010, "Černošice", 49.96090, 14.31980, "1", 1));

    public static final List<Line> LINES = List.of(
            new Line(1, "A", 302, 5, "#1AA85C", new int[]{1, 2, 3}, new int[]{0, 2, 4}, 5, 300, 1435, false),
            new Line(2, "B", 302, 5, "#F2B500", new int[]{4, 5, 1, 7}, new int[]{0, 2, 4, 6}, 5, 300, 1435, false),
            new Line(3, "22", 300, 3, "#C8102E", new int[]{4, 5, 6, 3}, new int[]{0, 4, 7, 10}, 10, 305, 1425, false),
            new Line(4, "135", 200, 2, "#0077C8", new int[]{7, 8, 6}, new int[]{0, 4, 9}, 15, 310, 1420, false),
            new Line(5, "S7", 100, 1, "#6F2C91", new int[]{8, 9, 10}, new int[]{0, 8, 22}, 30, 315, 1395, false),
            new Line(6, "H1", 200, 2, "#E5007D", new int[]{10, 9}, new int[]{0, 18}, 60, 360, 1320, true),
            new Line(7, "95", 300, 3, "#003E80", new int[]{4, 5, 6, 3}, new int[]{0, 12, 21, 30}, 30, 0, 300, false));

    public static final List<Product> PRODUCTS = List.of(
            new Product(1, "30 minut", "adult", 30, 30, "P,0,B", null, false),
            new Product(2, "90 minut", "adult", 40, 90, "P,0,B", null, false),
            new Product(3, "24 hodin", "adult", 120, 1440, "P,0,B", null, false),
            new Product(4, "30 minut", "reduced", 15, 30, "P,0,B", null, false),
            new Product(5, "90 minut", "reduced", 20, 90, "P,0,B", null, false),
            new Product(6, "2 pásma, 30 minut", "adult", 24, 30, "0,1", 2, true),
            new Product(7, "Zavazadlo, 24 hodin", "bag", 25, 1440, "P,0,B", null, false));

    public static final List<Tariff> TARIFFS = List.of(
            new Tariff(11, "Měsíční", 30, "P", 550, 275),
            new Tariff(12, "Čtvrtletní", 90, "P", 1480, 740),
            new Tariff(13, "Roční", 365, "P", 3650, 1825),
            new Tariff(14, "Měsíční, 2 pásma", 30, "0,1", 480, 240));

    public static final List<ParkingZone> PARKING_ZONES = List.of(
            new ParkingZone("P1-0500", "VIS", "Vodičkova", 50.0800, 14.4230, 80, 2, 10, 480, 1200, 6),
            new ParkingZone("P2-0100", "MIX", "Legerova", 50.0740, 14.4310, 40, 24, 10, 480, 1080, 5));

    public static final List<LocalDate> HOLIDAYS = List.of(LocalDate.of(2025, 12, 24), LocalDate.of(2025, 12, 25),
            LocalDate.of(2025, 12, 26), LocalDate.of(2026, 1, 1));

    /** P+R car park: id, uuid, name, position, spaces, disabled spaces. */
    public static final int PR_ID = 1, PR_SPACES = 300, PR_DISABLED = 12;
    public static final String PR_UUID = "pr-smichov", PR_NAME = "P+R Smíchovské nádraží";
    public static final double PR_LAT = 50.06100, PR_LON = 14.40800;

    /** Bike tower: id, name, position, zones (id, name, places), price per started 12 hours, longest stay in days. */
    public static final int TOWER_ID = 1, TOWER_PRICE = 20, TOWER_MAX_DAYS = 14;
    public static final String TOWER_NAME = "Cyklověž Hlavní nádraží", TOWER_OPERATOR = "Cyklověž";
    public static final double TOWER_LAT = 50.08290, TOWER_LON = 14.43460;
    public static final String[] TOWER_ZONES = {"Kola", "Koloběžky"};
    public static final int[] TOWER_PLACES = {62, 20};

    /** A shared-vehicle operator: its id (the planner's providerId), vehicle type, range and price text. */
    public record Operator(String id, String name, String vehicleType, String formFactor, String propulsion, double rangeMeters,
                           String price) {}

    /** A parked shared vehicle: id, operator, position, battery charge in per cent. */
    public record Vehicle(String id, String operator, double lat, double lon, int charge) {}

    public static final List<Operator> OPERATORS = List.of(
            new Operator("citybike", "Městská kola", "bike", "BICYCLE", "HUMAN", 0, "15 Kč za 15 minut"),
            new Operator("cityscooter", "Městské koloběžky", "scooter", "SCOOTER", "ELECTRIC", 30000, "5 Kč za minutu"));

    public static final List<Vehicle> VEHICLES = List.of(
            new Vehicle("bike-1", "citybike", 50.08360, 14.42450, 100), new Vehicle("bike-2", "citybike", 50.07080, 14.40400, 100),
            new Vehicle("bike-3", "citybike", 50.09020, 14.43900, 100), new Vehicle("scooter-1", "cityscooter", 50.07930, 14.43020, 80),
            new Vehicle("scooter-2", "cityscooter", 50.07560, 14.41850, 35));

    /** Addresses and places for the geocoder (stops are not among them: the app finds those in its own database). */
    public static final List<Place> PLACES = List.of(
            new Place("Národní muzeum", "Václavské náměstí", "68", "museum", 50.07890, 14.43060),
            new Place("Václavské náměstí", "Václavské náměstí", null, "street", 50.08130, 14.42720),
            new Place("Vodičkova 36", "Vodičkova", "36", "house", 50.08010, 14.42290),
            new Place("Vodičkova", "Vodičkova", null, "street", 50.08000, 14.42300),
            new Place("Legerova 10", "Legerova", "10", "house", 50.07410, 14.43100),
            new Place("Obecní dům", "náměstí Republiky", "5", "attraction", 50.08770, 14.42790),
            new Place("Karlův most", "Karlův most", null, "attraction", 50.08650, 14.41140),
            new Place("Nádražní 20, Černošice", "Nádražní", "20", "house", 49.96060, 14.31920));

    public static final List<Notice> NOTICES = List.of(
            new Notice(1, "restriction", List.of("22"), "Karlovo náměstí – I. P. Pavlova: výluka tramvají",
                    "Tramvaje linky 22 mezi zastávkami Karlovo náměstí a I. P. Pavlova nejezdí, jezděte metrem B a A.", 2, 9, 1),
            new Notice(2, "restriction", List.of("S7"), "Smíchovské nádraží – Černošice: náhradní doprava",
                    "O víkendu vlaky S7 mezi Smíchovským nádražím a Černošicemi nahrazují autobusy.", -3, 1, 2),
            new Notice(3, "exception", List.of("135"), "Florenc: zdržení autobusů 135",
                    "Kvůli nehodě v Křižíkově ulici mají autobusy linky 135 zpoždění až 10 minut.", 0, 0, 1),
            new Notice(4, "news", List.of(), "Nové jízdní řády metra",
                    "Od příštího měsíce jezdí metro A a B ve špičce každých 5 minut.", -10, 30, 1),
            new Notice(5, "announcement", List.of(), "Aplikace na zkoušku",
                    "Tato aplikace běží proti zkušebním serverům s malým městem.", -1, 365, 1));

    private CityData() {}

    public static LocalDateTime now() { return LocalDateTime.now(ZONE).withSecond(0).withNano(0); }

    public static Stop stop(int id) {
        for (Stop s : STOPS) if (s.id == id) return s;
        return null;
    }

    /** The stop id of a station key ({@link Line#stationKey}): the stop with that cis id, else key / 10000. */
    public static int stopIdOfKey(long key) {
        for (Stop s : STOPS) if (s.cisId == key) return s.id;
        return (int) (key / 10000);
    }

    public static Line line(int id) {
        for (Line l : LINES) if (l.id == id) return l;
        return null;
    }

    public static Product product(int id) {
        for (Product p : PRODUCTS) if (p.id == id) return p;
        return null;
    }

    public static Tariff tariff(int id) {
        for (Tariff t : TARIFFS) if (t.id == id) return t;
        return null;
    }

    public static ParkingZone parkingZone(String code) {
        for (ParkingZone z : PARKING_ZONES) if (z.code.equalsIgnoreCase(code)) return z;
        return null;
    }

    /** Lower case without accents and with single spaces, as the stops' name_norm. */
    public static String normalize(String s) {
        String n = Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.toLowerCase().trim().replaceAll("\\s+", " ");
    }

    /** Stops whose name starts with (or has a word starting with) the text, accents and case aside. */
    public static List<Stop> findStops(String text) {
        String q = normalize(text);
        List<Stop> out = new ArrayList<>();
        if (q.isEmpty()) return out;
        for (Stop s : STOPS) if (s.norm().startsWith(q) || s.norm().contains(" " + q)) out.add(s);
        return out;
    }

    /** The stop a place name stands for: a stop's name, a stand id, or "loc: lat lon" (the nearest stop). */
    public static Stop resolveStop(String name) {
        if (name == null) return null;
        double[] loc = parseLoc(name);
        if (loc != null) return nearestStop(loc[0], loc[1]);
        String n = normalize(name);
        for (Stop s : STOPS) if (s.norm().equals(n)) return s;
        List<Stop> found = findStops(name);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Coordinates of a "loc: lat lon" (or "#loc: lat lon", or plain "lat, lon") name, else null. */
    public static double[] parseLoc(String name) {
        String s = name.replace("#", "").trim();
        if (s.startsWith("loc:")) s = s.substring(4).trim();
        else if (!s.matches("-?\\d+(\\.\\d+)?[ ,]+-?\\d+(\\.\\d+)?")) return null;
        String[] parts = s.split("[ ,]+");
        if (parts.length < 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Stop nearestStop(double lat, double lon) {
        return STOPS.stream().min(Comparator.comparingDouble(s -> distance(lat, lon, s.lat, s.lon))).orElseThrow();
    }

    /** Distance in metres (equirectangular, good enough for a city). */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    public static int walkMinutes(double metres) { return (int) Math.ceil(metres / WALK_SPEED); }

    /** Lines that stop at a stop. */
    public static List<Line> linesAt(int stopId) {
        List<Line> out = new ArrayList<>();
        for (Line l : LINES) for (int s : l.stops) if (s == stopId) { out.add(l); break; }
        return out;
    }

    /** Every trip of every line on one service day. */
    public static List<Trip> trips(LocalDate day) {
        List<Trip> out = new ArrayList<>();
        for (Line l : LINES) {
            int n = l.stops.length, total = l.minutes[n - 1];
            for (int dir = 0; dir < 2; dir++) {
                int[] stops = new int[n], offsets = new int[n];
                for (int i = 0; i < n; i++) {
                    stops[i] = dir == 0 ? l.stops[i] : l.stops[n - 1 - i];
                    offsets[i] = dir == 0 ? l.minutes[i] : total - l.minutes[n - 1 - i];
                }
                int index = 0;
                for (int start = l.first; start <= l.last; start += l.headway, index++) {
                    int[] times = new int[n];
                    for (int i = 0; i < n; i++) times[i] = start + offsets[i];
                    out.add(new Trip(l, dir, index, day, stops, times));
                }
            }
        }
        return out;
    }

    /** The trip with this id on this service day, or null. */
    public static Trip trip(int tripId, LocalDate day) {
        Line l = line(tripId / 10000);
        if (l == null) return null;
        for (Trip t : trips(day)) if (t.id() == tripId) return t;
        return null;
    }

    /** Trips of the day before, the day and the day after: enough for any search around a time on the day. */
    private static List<Trip> tripsAround(LocalDate day) {
        List<Trip> out = new ArrayList<>(trips(day.minusDays(1)));
        out.addAll(trips(day));
        out.addAll(trips(day.plusDays(1)));
        return out;
    }

    /** A trip stopping at a stop, as one row of a departure board. */
    public record Call(Trip trip, int index) {
        public LocalDateTime time() { return trip.at(index); }
    }

    /**
     * The next departures from a stop at or after a time (arrivals when departures is false), only of lines whose
     * category is given (0 = all), sorted by time. A trip's last stop has no departure (its first stop no arrival).
     */
    public static List<Call> departures(int stopId, int category, LocalDateTime from, int count, boolean departures) {
        List<Call> out = new ArrayList<>();
        for (Trip t : tripsAround(from.toLocalDate())) {
            if (category != 0 && t.line.category != category) continue;
            int i = t.indexOf(stopId);
            if (i < 0 || (departures ? i == t.stops.length - 1 : i == 0)) continue;
            if (!t.at(i).isBefore(from)) out.add(new Call(t, i));
        }
        out.sort(Comparator.comparing(Call::time).thenComparing(c -> c.trip.line.id));
        return out.size() > count ? new ArrayList<>(out.subList(0, count)) : out;
    }

    /** One hop of a trip between two neighbouring stops; times in minutes from the midnight before the search day. */
    private record Hop(Trip trip, int index, long dep, long arr) {}

    private static final Map<LocalDate, List<Hop>> HOPS = new HashMap<>();

    /** The hops of the service days around a day, sorted by departure (kept for the last few days asked). */
    private static synchronized List<Hop> hops(LocalDate day) {
        return HOPS.computeIfAbsent(day, d -> {
            if (HOPS.size() > 4) HOPS.clear();
            LocalDate base = d.minusDays(1);
            List<Hop> hops = new ArrayList<>();
            for (Trip t : tripsAround(d)) {
                long shift = (t.day.toEpochDay() - base.toEpochDay()) * 1440;
                for (int i = 0; i + 1 < t.stops.length; i++) hops.add(new Hop(t, i, shift + t.times[i], shift + t.times[i + 1]));
            }
            hops.sort(Comparator.comparingLong(Hop::dep));
            return hops;
        });
    }

    /**
     * Earliest-arrival search (connection scan) from the stops in {@code from} (value: minutes of walking to it)
     * leaving at or after {@code t0}, to any stop in {@code to} (value: minutes of walking from it). Returns null
     * when nothing reaches the target on the service days around t0.
     */
    public static Journey earliest(Map<Integer, Integer> from, Map<Integer, Integer> to, LocalDateTime t0, Options o) {
        if (o.via != null) {
            Journey first = earliest(from, Map.of(o.via, 0), t0, o.direct());
            if (first == null) return null;
            Journey second = earliest(Map.of(o.via, 0), to, first.arr().plusMinutes(o.minTransfer), o.direct());
            if (second == null) return null;
            List<Leg> legs = new ArrayList<>(first.legs);
            legs.addAll(second.legs);
            return new Journey(first.walkBefore, legs, second.walkAfter);
        }
        LocalDate base = t0.toLocalDate().minusDays(1);
        long start = java.time.Duration.between(base.atStartOfDay(), t0).toMinutes();
        Map<Integer, Long> arrival = new HashMap<>();
        Map<Integer, Hop[]> reachedBy = new HashMap<>();
        Map<Trip, Hop> boarded = new IdentityHashMap<>();
        for (Map.Entry<Integer, Integer> e : from.entrySet()) arrival.put(e.getKey(), start + e.getValue());
        for (Hop h : hops(t0.toLocalDate())) {
            if (h.dep < start || !(o.trTypes.isEmpty() || o.trTypes.contains(h.trip.line.category))) continue;
            int here = h.trip.stops[h.index], next = h.trip.stops[h.index + 1];
            Hop first = boarded.get(h.trip);
            if (first == null) {
                Long at = arrival.get(here);
                if (at == null || (reachedBy.containsKey(here) ? at + o.minTransfer : at) > h.dep) continue;
                first = h;
                boarded.put(h.trip, h);
            }
            Long known = arrival.get(next);
            if (known == null || h.arr < known) {
                arrival.put(next, h.arr);
                reachedBy.put(next, new Hop[]{first, h});
            }
        }
        Integer best = null;
        long bestAt = Long.MAX_VALUE;
        for (Map.Entry<Integer, Integer> e : to.entrySet()) {
            Long at = arrival.get(e.getKey());
            if (at != null && reachedBy.containsKey(e.getKey()) && at + e.getValue() < bestAt) {
                bestAt = at + e.getValue();
                best = e.getKey();
            }
        }
        if (best == null) return null;
        List<Leg> legs = new ArrayList<>();
        int stopId = best;
        while (reachedBy.containsKey(stopId)) {
            Hop[] pair = reachedBy.get(stopId);
            legs.add(0, new Leg(pair[0].trip, pair[0].index, pair[1].index + 1));
            stopId = pair[0].trip.stops[pair[0].index];
        }
        return new Journey(from.getOrDefault(stopId, 0), legs, to.get(best));
    }

    /**
     * Up to count journeys leaving at or after t0 (departure) or, when departure is false, the last count journeys
     * arriving at or before t0; each is the earliest arrival for its departure time.
     */
    public static List<Journey> journeys(Map<Integer, Integer> from, Map<Integer, Integer> to, LocalDateTime t0,
                                         boolean departure, int count, Options o) {
        if (departure) return scan(from, to, t0, j -> false, count, o);
        List<Journey> out = scan(from, to, t0.minusHours(3), j -> j.arr().isAfter(t0), 1000, o);
        return out.size() <= count ? out : new ArrayList<>(out.subList(out.size() - count, out.size()));
    }

    /** The journeys just before the one leaving at dep (for the previous page of results). */
    public static List<Journey> journeysBefore(Map<Integer, Integer> from, Map<Integer, Integer> to, LocalDateTime dep,
                                               int count, Options o) {
        List<Journey> out = scan(from, to, dep.minusHours(2), j -> !j.dep().isBefore(dep), 1000, o);
        return out.size() <= count ? out : new ArrayList<>(out.subList(out.size() - count, out.size()));
    }

    /** Journeys one after another from t, until count are found or one matches end (which is left out). */
    private static List<Journey> scan(Map<Integer, Integer> from, Map<Integer, Integer> to, LocalDateTime t,
                                      java.util.function.Predicate<Journey> end, int count, Options o) {
        List<Journey> out = new ArrayList<>();
        while (out.size() < count) {
            Journey j = earliest(from, to, t, o);
            if (j == null || end.test(j)) break;
            if (o.maxChange < 0 || j.legs.size() - 1 <= o.maxChange) {
                // a later departure arriving as early makes the earlier one pointless
                if (!out.isEmpty() && !out.get(out.size() - 1).arr().isBefore(j.arr())) out.remove(out.size() - 1);
                out.add(j);
            }
            t = j.dep().plusMinutes(1);
        }
        return out;
    }

    /** Fare zones a journey passes through, in order of first use. */
    public static List<String> zones(Journey j) {
        List<String> out = new ArrayList<>();
        for (Leg l : j.legs) for (int i = l.board; i <= l.alight; i++) {
            String z = stop(l.trip.stops[i]).zone;
            if (!out.contains(z)) out.add(z);
        }
        return out;
    }

    /** Length in metres of a leg, stop to stop in straight lines. */
    public static double length(Leg l) {
        double m = 0;
        for (int i = l.board; i < l.alight; i++) {
            Stop a = stop(l.trip.stops[i]), b = stop(l.trip.stops[i + 1]);
            m += distance(a.lat, a.lon, b.lat, b.lon);
        }
        return m;
    }

    /** Price of parking in a zone from start for the given minutes: hours started inside the paid hours, capped. */
    public static int parkingPrice(ParkingZone z, LocalDateTime start, int minutes) {
        int paid = 0;
        for (int m = 0; m < Math.min(minutes, z.maxHours * 60); m++) {
            LocalDateTime t = start.plusMinutes(m);
            int minuteOfDay = t.getHour() * 60 + t.getMinute();
            boolean free = HOLIDAYS.contains(t.toLocalDate()) || t.getDayOfWeek().getValue() > z.lastWeekday
                    || minuteOfDay < z.from || minuteOfDay >= z.to;
            if (!free) paid++;
        }
        if (paid == 0) return 0;
        return Math.max(z.minPrice, (int) Math.ceil(paid * z.pricePerHour / 60.0));
    }

    /** Bike tower price for a stay: TOWER_PRICE for every started 12 hours. */
    public static int towerPrice(long minutes) {
        return (int) (Math.max(1, (minutes + 719) / 720) * TOWER_PRICE);
    }
}
