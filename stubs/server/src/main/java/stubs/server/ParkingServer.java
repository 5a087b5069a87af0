/*
 * Price lists store each offered Item under a random id, startPayment turns an Item into a Session
 * kept in bought and registers issue with Payments, and the session joins the user's history, or
 * lengthens the session it extends, only when that callback runs. Gateway pages, sign-in, zone
 * information, QR look-up, Google Pay info and documents need no token. Every other route needs a
 * Bearer token from signIn and runs while synchronized on that user.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.CityData.ParkingZone;

/**
 * Stand-in for the parking server (api/ParkingApi): sign-in (not rebuilt) of the test account only as a registered
 * user ({@value CityData#TEST_EMAIL} / {@value CityData#TEST_PASSWORD}) or of a device as an unregistered one, the
 * user's profile, price lists computed from the zone tariffs of {@link CityData}, payments
 * (unpaid unless a test approves them, see {@link Payments}), the parking sessions they start or extend, history,
 * cards and plates used, tax documents (a PDF on this server), zone information and QR look-up.
 * Every answer is wrapped as {succeeded, message, errors, pageNumber, pageSize, data}.
 */
public final class ParkingServer extends StubServer {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");

    /** A paid parking in a zone; an extension is a child of the session it extends. */
    private static final class Session {
        String requestId, paymentId, zone, plate, status = "Paid";
        LocalDateTime from, to;
        double price;
        JsonObject card;
        final List<Session> children = new ArrayList<>();
    }

    /** One signed-in user (the test account, or one device without an account). */
    private static final class User {
        final String id, name;
        JsonObject profile = new JsonObject();
        final List<Session> sessions = new ArrayList<>();

        User(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** What a price list item would buy. */
    private record Item(String zone, String plate, LocalDateTime from, int minutes, int price, String parent) {}

    private final Payments payments;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, Item> items = new ConcurrentHashMap<>();
    private final Map<String, Session> bought = new ConcurrentHashMap<>();
    private final AtomicInteger cardIds = new AtomicInteger(1);

    public ParkingServer(Payments payments) { this.payments = payments; }

    static String date(LocalDateTime t) { return DATE.format(t.atZone(CityData.ZONE)); }

    private static JsonObject ok(Object data) {
        return obj("succeeded", true, "message", null, "errors", arr(), "pageNumber", null, "pageSize", null, "data", data);
    }

    private static Reply fail(int code, String message) {
        return Reply.json(code, obj("succeeded", false, "message", message, "errors", arr(message), "data", null));
    }

    @Override
    protected Object route(Request r) {
        if (r.is("GET", "gateway/*")) return payments.page(r.seg(1));
        if (r.is("POST", "accounts/authenticate-registered-user")) return signIn(r.json(), true);
        if (r.is("POST", "accounts/authenticate-unregistered-user")) return signIn(r.json(), false);
        if (r.is("GET", "parking-objects/parking-zones/information")) return zonesInformation();
        if (r.is("GET", "parking-objects/qr-code")) return qrCode(r.q("QrCodeValue", ""));
        if (r.is("GET", "payments/googlepay/info")) return ok(googlePayInfo());
        if (r.is("GET", "documents/*")) return document(r.seg(1));
        String auth = r.header("Authorization");
        User u = auth == null ? null : tokens.get(auth.replaceFirst("(?i)^Bearer\\s+", ""));
        if (u == null) return fail(401, "Nepřihlášený uživatel.");
        synchronized (u) {
            return route(r, u);
        }
    }

    private Object route(Request r, User u) {
        if (r.is("GET", "profiles/user/current")) return ok(profile(u));
        if (r.is("PUT", "profiles/user/current")) {
            u.profile = r.json();
            return ok(null);
        }
        if (r.is("GET", "price-lists")) return priceList(u, r.q("LicensePlate", ""), r.q("PlaceCode", ""));
        if (r.is("POST", "payments") || r.is("POST", "payments/googlepay") || r.is("POST", "payments/oneclick"))
            return startPayment(u, r.json(), null, r.seg.size() > 1);
        if (r.is("POST", "payments/*/extend")) return startPayment(u, r.json(), r.seg(1), false);
        if (r.is("POST", "payments/*/*/extend")) return startPayment(u, r.json(), r.seg(2), true);
        if (r.is("POST", "payments/*/*/start")) return ok(obj("actions", null));
        if (r.is("GET", "payments/oneclick/payment-tokens/*")) {
            boolean known = cards(u).stream().anyMatch(c -> r.seg(3).equals(str(c, "paymentIdOriginal", "")));
            return ok(obj("validationCode", known ? "Valid" : "Unknown", "valid", known));
        }
        if (r.is("GET", "payments/*")) return paymentInfo(r.seg(1));
        if (r.is("GET", "parking-sessions/payment-cards")) return ok(arrOf(cards(u)));
        if (r.is("GET", "parking-sessions/license-plates")) {
            List<String> plates = new ArrayList<>();
            for (Session s : u.sessions) if (!plates.contains(s.plate)) plates.add(s.plate);
            JsonArray a = new JsonArray();
            for (String p : plates) a.add(obj("licensePlate", p));
            return ok(a);
        }
        if (r.is("POST", "parking-sessions/accounting-documents/export/pdf")) {
            List<String> ids = requestIds(r.json());
            return ok(obj("downloadLinkUrl", url("documents/" + String.join(",", ids) + ".pdf")));
        }
        if (r.is("POST", "parking-sessions/accounting-documents/email/send")) {
            List<String> ids = requestIds(r.json());
            String email = str(r.json(), "emailAddress", u.name);
            return ok("Doklady (" + ids.size() + ") odeslány na " + email + ".");
        }
        if (r.is("GET", "parking-sessions/*")) {
            for (Session s : u.sessions) if (s.requestId.equals(r.seg(1))) return ok(sessionJson(s));
            return fail(404, "Parkování nenalezeno.");
        }
        if (r.is("GET", "parking-sessions")) return sessions(u, r);
        return null;
    }

    // ---- sign-in and profile

    private Object signIn(JsonObject body, boolean registered) {
        User u;
        if (registered) {
            String text = body.toString();
            String password = str(body, "password", null);
            if (!text.contains(CityData.TEST_EMAIL) || (password != null && !password.equals(CityData.TEST_PASSWORD)))
                return fail(401, "Neplatné přihlašovací údaje.");
            u = users.computeIfAbsent(CityData.TEST_EMAIL, k -> new User("user-test", CityData.TEST_EMAIL));
        } else {
            String device = str(body, "deviceId", body.toString());
            u = users.computeIfAbsent("device:" + device, k -> new User("device-" + Math.abs(k.hashCode()), ""));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return ok(obj("userId", u.id, "userName", u.name, "roles", arr(registered ? "RegisteredUser" : "UnregisteredUser"),
                "accessToken", token, "refreshToken", UUID.randomUUID().toString()));
    }

    private static JsonObject profile(User u) {
        JsonObject p = u.profile.deepCopy();
        p.addProperty("userId", u.id);
        p.addProperty("userName", u.name);
        for (String list : new String[]{"favoriteCars", "favoritePaymentCards", "favoriteParkingSections"})
            if (!p.has(list)) p.add(list, new JsonArray());
        if (!p.has("taxDocumentsSendingSettings")) p.add("taxDocumentsSendingSettings", obj("sendingTaxDocumentsByEmail", false));
        if (!p.has("notificationSettings"))
            p.add("notificationSettings", obj("endOfParking", true, "minutesBeforeEnd", 10, "newsAndInformation", false));
        if (!p.has("clientTimestamp")) p.addProperty("clientTimestamp", 0);
        return p;
    }

    // ---- prices and payments

    /** The zone of a place code: a zone's code, or its street. */
    private static ParkingZone zone(String place) {
        ParkingZone z = CityData.parkingZone(place);
        if (z != null) return z;
        for (ParkingZone p : CityData.PARKING_ZONES) if (place.toLowerCase().contains(p.street().toLowerCase())) return p;
        return null;
    }

    private Session active(User u, String plate, String zone, LocalDateTime now) {
        for (Session s : u.sessions) if (s.plate.equalsIgnoreCase(plate) && s.zone.equals(zone) && s.to.isAfter(now)) return s;
        return null;
    }

    /** Items of 15, 30, 60 ... minutes up to the zone's longest stay, from now or from the end of a running session. */
    private Object priceList(User u, String plate, String place) {
        ParkingZone z = zone(place);
        if (z == null) return fail(404, "Neznámé parkovací místo " + place + ".");
        if (plate.isBlank()) return fail(400, "Chybí registrační značka.");
        LocalDateTime now = CityData.now();
        Session running = active(u, plate, z.code(), now);
        LocalDateTime from = running == null ? now : running.to;
        int left = z.maxHours() * 60 - (running == null ? 0 : (int) Duration.between(running.from, running.to).toMinutes());
        JsonArray list = new JsonArray();
        for (int minutes : new int[]{15, 30, 60, 90, 120, 180, 240, 480, 720, 1440}) {
            if (minutes > left) break;
            int price = CityData.parkingPrice(z, from, minutes);
            String id = UUID.randomUUID().toString();
            items.put(id, new Item(z.code(), plate.toUpperCase(), from, minutes, price, running == null ? null : running.requestId));
            String label = minutes < 60 ? minutes + " min" : minutes % 60 == 0 ? minutes / 60 + " h" : minutes / 60 + " h " + minutes % 60 + " min";
            list.add(obj("from", date(from), "to", date(from.plusMinutes(minutes)), "label", label, "price", price,
                    "currency", "CZK", "duration", Duration.ofMinutes(minutes).toString(), "message", null,
                    "priceListItemId", id, "discountAmount", 0, "originalPriceTotal", price, "discountName", null));
        }
        String message = list.isEmpty() ? "V zóně " + z.code() + " už nelze parkovat déle." : null;
        return ok(obj("created", date(now), "validUntil", date(now.plusMinutes(5)), "message", message,
                "priceListItems", list));
    }

    private Object startPayment(User u, JsonObject body, String parentId, boolean threeDs) {
        Item item = items.get(str(body, "priceListItemId", ""));
        if (item == null) return fail(400, "Ceník vypršel.");
        if (parentId != null && (item.parent == null || !item.parent.equals(parentId)))
            return fail(400, "Parkování k prodloužení nenalezeno.");
        String requestId = UUID.randomUUID().toString(), paymentId = UUID.randomUUID().toString();
        String cardId = str(body, "originalPaymentId", null);
        JsonObject card = null;
        if (cardId != null) for (JsonObject c : cards(u)) if (cardId.equals(str(c, "paymentIdOriginal", ""))) card = c;
        JsonObject usedCard = card != null ? card : newCard();
        Session s = new Session();
        s.requestId = requestId;
        s.paymentId = paymentId;
        s.zone = item.zone;
        s.plate = item.plate;
        s.from = item.from;
        s.to = item.from.plusMinutes(item.minutes);
        s.price = item.price;
        s.card = usedCard;
        bought.put(requestId, s);
        payments.register(requestId, () -> issue(u, s, item.parent));
        JsonObject data = obj("paymentId", paymentId, "requestId", requestId, "parentRequestId", parentId);
        if (threeDs) data.add("actions", null);
        else data.addProperty("payUrl", url("gateway/" + requestId));
        return ok(data);
    }

    private JsonObject newCard() {
        int id = cardIds.getAndIncrement();
        String last = String.format("%04d", 1000 + id);
        return obj("id", id, "name", "Karta " + last, "paymentIdOriginal", "card-" + id,
                "longMaskedCln", "4111 11** **** " + last, "maskedCln", "**** " + last, "expiration", "12/30");
    }

    /** Runs when a test approves the payment: the session starts, or the running one is extended. */
    private void issue(User u, Session s, String parentId) {
        synchronized (u) {
            Session parent = null;
            for (Session p : u.sessions) if (p.requestId.equals(parentId)) parent = p;
            if (parent == null) {
                u.sessions.add(s);
            } else {
                parent.children.add(s);
                parent.to = s.to;
                parent.price += s.price;
            }
        }
    }

    private Object paymentInfo(String requestId) {
        Session s = bought.get(requestId);
        if (s == null) return fail(404, "Platba nenalezena.");
        return ok(obj("paymentId", s.paymentId, "paymentCard", s.card, "requestId", requestId, "actions", null,
                "paymentStatus", payments.isPaid(requestId) ? "Completed" : "Canceled"));
    }

    private static List<JsonObject> cards(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (Session s : u.sessions) {
            List<Session> all = new ArrayList<>(s.children);
            all.add(0, s);
            for (Session x : all) if (out.stream().noneMatch(c -> c.get("id").equals(x.card.get("id")))) out.add(x.card);
        }
        return out;
    }

    // ---- sessions and documents

    private static JsonObject sessionJson(Session s) {
        JsonArray children = new JsonArray();
        for (Session c : s.children) children.add(obj("requestId", c.requestId, "parkingSessionStatus", c.status, "paymentCard", c.card));
        ParkingZone z = CityData.parkingZone(s.zone);
        JsonObject parking = obj("id", CityData.PARKING_ZONES.indexOf(z) + 1, "uuid", z.code(), "name", z.code(),
                "streetAddress", z.street(), "lat", z.lat(), "lon", z.lon(), "parkingType", "on_street");
        return obj("requestId", s.requestId, "paymentId", s.paymentId, "place", s.zone, "price", s.price,
                "paidSessionLength", Duration.between(s.from, s.to).toString(), "licensePlate", s.plate,
                "from", date(s.from), "to", date(s.to), "parkingSessionStatus", s.status, "paymentCard", s.card,
                "childParkingSessions", children, "parking", parking);
    }

    /** A day of the history filter ("2025-06-02" or a time on it): from its start, or (end) to the next day's start. */
    private static LocalDateTime day(String text, boolean end) {
        if (text == null || text.length() < 10) return null;
        LocalDateTime t = parseTime(text);
        LocalDate d = t != null ? t.toLocalDate() : LocalDate.parse(text.substring(0, 10));
        return end ? d.plusDays(1).atStartOfDay() : d.atStartOfDay();
    }

    private Object sessions(User u, Request r) {
        LocalDateTime now = CityData.now();
        boolean recent = "true".equalsIgnoreCase(r.q("ActiveAndExpiredRecently"));
        LocalDateTime from = day(r.q("DateTimeFrom"), false), to = day(r.q("DateTimeTo"), true);
        List<String> cards = r.qs("OriginalPaymentIds"), plates = r.qs("LicensePlates");
        List<Session> found = new ArrayList<>();
        for (Session s : u.sessions) {
            if (recent && s.to.plusMinutes(10).isBefore(now)) continue;
            if (from != null && s.to.isBefore(from) || to != null && !s.from.isBefore(to)) continue;
            if (!cards.isEmpty() && !cards.contains(str(s.card, "paymentIdOriginal", ""))) continue;
            if (!plates.isEmpty() && !plates.contains(s.plate)) continue;
            found.add(s);
        }
        found.sort((a, b) -> b.from.compareTo(a.from));
        int page = Math.max(1, Integer.parseInt(r.q("PageNumber", "1"))), size = Integer.parseInt(r.q("PageSize", "100"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) data.add(sessionJson(found.get(i)));
        JsonObject out = ok(data);
        out.addProperty("pageNumber", page);
        out.addProperty("pageSize", size);
        return out;
    }

    private static List<String> requestIds(JsonObject body) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (e.getValue().isJsonArray()) e.getValue().getAsJsonArray().forEach(x -> ids.add(x.getAsString()));
        return ids;
    }

    /** documents/{ids}.pdf: a tax document listing the sessions. */
    private Object document(String name) {
        List<String> lines = new ArrayList<>(List.of("Danovy doklad - parkovani", ""));
        for (String id : name.replaceFirst("\\.pdf$", "").split(",")) {
            Session s = bought.get(id);
            if (s != null && payments.isPaid(id))
                lines.add(s.plate + "  " + s.zone + "  " + date(s.from) + " - " + date(s.to) + "  " + s.price + " CZK");
        }
        return Reply.pdf(lines);
    }

    // ---- information

    private static Object zonesInformation() {
        String blue = null, purple = null, orange = null;
        for (ParkingZone z : CityData.PARKING_ZONES) {
            String text = "Zóna " + z.code() + " (" + z.street() + "): " + z.pricePerHour() + " Kč za hodinu, nejvýše "
                    + z.maxHours() + " h, " + (z.lastWeekday() == 5 ? "po–pá" : "po–so") + " " + z.from() / 60 + "–" + z.to() / 60 + " h.";
            switch (z.category()) {
                case "VIS" -> orange = text;
                case "MIX" -> purple = text;
                default -> blue = text;
            }
        }
        if (blue == null) blue = "Modrá zóna je jen pro rezidenty a abonenty.";
        return ok(obj("blueZone", blue, "purpleZone", purple, "orangeZone", orange));
    }

    /** A QR code names a zone code or the P+R car park. */
    private static Object qrCode(String value) {
        for (ParkingZone z : CityData.PARKING_ZONES)
            if (value.toUpperCase().contains(z.code())) return ok(obj("parkingType", "ParkingPlace", "parkingObjectId", z.code()));
        if (value.contains(CityData.PR_UUID)) return ok(obj("parkingType", "ParkAndRide", "parkingObjectId", CityData.PR_UUID));
        return fail(404, "Neznámý QR kód.");
    }

    static JsonObject googlePayInfo() {
        return obj("paymentMethodType", "CARD", "allowedCardNetworks", arr("MASTERCARD", "VISA"),
                "allowedCardAuthMethods", arr("PAN_ONLY", "CRYPTOGRAM_3DS"), "assuranceDetailsRequired", false,
                "billingAddressRequired", false, "billingAddressParametersFormat", "MIN",
                "tokenizationSpecificationType", "PAYMENT_GATEWAY", "gateway", "stub", "gatewayMerchantId", "stub-merchant",
                "googlePayMerchantId", "stub-merchant", "merchantName", "Stand-in", "apiVersion", 2, "apiVersionMinor", 0,
                "environment", "TEST", "totalPriceStatus", "FINAL", "countryCode", "CZ");
    }
}
