/*
 * Answers the app's HTTP calls from in-memory maps. The synchronized route method passes each
 * request to a handler chosen by method and path, and returns null when no handler matches.
 * Callbacks registered with Payments are wrapped by locked, so a payment approval that adds
 * tickets, passes or identifiers takes the same monitor as the request handlers. Orders, tickets,
 * passes, pass orders, identifiers, payment cards and new accounts all draw their ids from one
 * shared counter that starts at 1001. Each record carries an owner string, either "acc:" plus the
 * e-mail or "dev:" plus the device id, and every listing and lookup filters on that string. An
 * order's reported status comes from asking Payments whether its payment is paid.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.CityData.Notice;
import stubs.server.CityData.Product;
import stubs.server.CityData.Tariff;

/**
 * Stand-in for the app's backend (api/BackendApi): accounts, ticket prices, orders and the tickets they issue,
 * activation, transfer and history of tickets with their documents (PDFs), the pass e-shop (tariffs, prices,
 * orders) and the passes it puts on identifiers, identifiers and their time keys, payment cards, announcements,
 * congress codes, feedback and the offline databases (the app's prepacked ones, published when the stand-in starts).
 * Sign-in is not rebuilt: only the test account {@value CityData#TEST_EMAIL} / {@value CityData#TEST_PASSWORD}
 * (HTTP Basic) signs in; without it, tickets belong to the device (X-App-Id). Payments stay unpaid unless a test
 * approves them ({@link Payments}); an approved order issues its tickets, an approved pass order its pass, an
 * approved card registration its identifier.
 */
public final class BackendServer extends StubServer {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");

    private static final class Account {
        long id;
        String email, password, photoStatus = "none";
        boolean verified;
        JsonObject data = new JsonObject(), settings = new JsonObject();
        byte[] photo;
    }

    private static final class Ticket {
        int tid;
        String owner, zones, transferredTo, cancelReason;
        Product product;
        LocalDateTime validSince, validUntil, activatedAt, bought, cancelledAt;
    }

    private static final class Order {
        long id;
        String owner, status = "new", paymentId;
        Product product;
        int amount;
        double price;
        boolean activate, saveCard;
        JsonObject activation;
    }

    private static final class Identifier {
        int id;
        String owner, name, type, deviceId, cancelReason;
        boolean personalized;
        LocalDateTime validUntil, cancelledAt;
        final byte[] secret = new byte[16];
    }

    private static final class Pass {
        int id, tariffId, cp, identifierId;
        String zones, owner;
        LocalDateTime validSince, validUntil;
        /** Sold on an unpersonalised identifier; a pass sold on a personalised one is personal. Kept when it moves. */
        boolean transferable;
    }

    /** An order of the pass e-shop; its coupons become passes when paid. */
    private static final class PassOrder {
        long id;
        String owner, paymentId;
        final List<Pass> coupons = new ArrayList<>();
    }

    private final Payments payments;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<Integer, Ticket> tickets = new ConcurrentHashMap<>();
    private final Map<Long, Order> orders = new ConcurrentHashMap<>();
    private final Map<Integer, Identifier> identifiers = new java.util.concurrent.ConcurrentSkipListMap<>();
    private final Map<String, Identifier> registrations = new ConcurrentHashMap<>();
    private final Map<Integer, Pass> passes = new ConcurrentHashMap<>();
    private final Map<Long, PassOrder> passOrders = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> cards = new ConcurrentHashMap<>();
    private final Map<String, String> congressUsed = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1001);

    /** Congress codes: code, product issued, whether an attendee's e-mail is needed, the attendees. */
    private record Congress(String code, int productId, boolean needsEmail, List<String> attendees) {}

    private static final List<Congress> CONGRESS = List.of(
            new Congress("KONGRES24", 3, false, List.of()),
            new Congress("SJEZD2026", 3, true, List.of(CityData.TEST_EMAIL, "host@example.com")));

    public BackendServer(Payments payments) {
        this.payments = payments;
        Account test = new Account();
        test.id = 1;
        test.email = CityData.TEST_EMAIL;
        test.password = CityData.TEST_PASSWORD;
        test.verified = true;
        test.data = obj("firstName", "Tereza", "lastName", "Testová", "phone", "+420 600 000 000",
                "birthday", "1990-05-01T00:00:00+0200", "hasTermsAccepted", true);
        accounts.put(test.email, test);
    }

    static String date(LocalDateTime t) { return t == null ? null : DATE.format(t.atZone(CityData.ZONE)); }

    static LocalDateTime parseDate(String s) { return parseTime(s); }

    private static Reply error(int status, int code, String message) {
        return Reply.json(status, obj("code", code, "message", message, "errorKind", null));
    }

    /** The account whose Basic credentials the request carries, or null. */
    private Account account(Request r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        String[] up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        Account a = accounts.get(up[0].toLowerCase());
        // sign-in is not rebuilt: a registered account is kept, but only the test account signs in
        return a != null && a.email.equals(CityData.TEST_EMAIL) && up.length == 2 && a.password.equals(up[1]) ? a : null;
    }

    /** Who owns what the request buys: the signed-in account, else the device. */
    private String owner(Request r) {
        Account a = account(r);
        if (a != null && a.verified) return "acc:" + a.email;
        String device = r.header("X-App-Id");
        return "dev:" + (device == null ? "unknown" : device);
    }

    /** Runs on a test's approval, under the same lock as the requests. */
    private Runnable locked(Runnable r) {
        return () -> {
            synchronized (this) {
                r.run();
            }
        };
    }

    @Override
    protected synchronized Object route(Request r) throws Exception {
        if (r.is("GET", "gateway/*")) return payments.page(r.seg(1));
        if (r.seg(0) != null && r.seg(0).equals("account")) return account(r, account(r));
        if (r.is("GET", "accessibility/lines")) return Accessibility.lines();
        if (r.is("GET", "announcements")) return announcements();
        if (r.is("GET", "announcements/*")) return announcementPage(r.seg(1));
        if (r.is("GET", "congress/*")) return congress(r, r.seg(1), r.q("email"));
        if (r.is("GET", "db/*")) return database(r.seg(1), r.q("lastUpdate"), r.q("mode"));
        if (r.is("POST", "feedback")) {
            JsonObject f = r.json();
            if (str(f, "text", "").isBlank()) return error(400, 400, "Zpráva je prázdná.");
            return obj("received", true, "topic", str(f, "topic", ""));
        }
        if (r.is("GET", "payments/googlepay/info")) return ParkingServer.googlePayInfo();
        if (r.is("GET", "orders/price")) return price(r);
        if (r.seg(0) != null && r.seg(0).equals("orders")) return orders(r);
        if (r.seg(0) != null && r.seg(0).equals("tickets")) return tickets(r);
        if (r.seg(0) != null && r.seg(0).equals("passes")) return passes(r);
        if (r.seg(0) != null && r.seg(0).equals("identifiers")) return identifiers(r);
        if (r.seg(0) != null && r.seg(0).equals("payment-cards")) return cards(r);
        return null;
    }

    // ---- offline databases

    /** The offline databases by the type the app asks for, and the file of each (the app's prepacked one, copied in at the build). */
    private static final Map<String, String> DATABASES = Map.of("stops", "Stops", "points-of-sale", "PointOfSales", "parking", "Parking",
            "new-products", "Products", "ipt", "Ipt", "ipt-settings", "IptSettings");
    /** When the databases held here were published (seconds): this stand-in's start. */
    private final long databasesPublished = System.currentTimeMillis() / 1000;

    /**
     * The whole database (the SQLite file that OfflineDatabasesWorker stores) when the app's last update (seconds) is
     * older than the databases held here, else 304. No increments are kept, so an increment (mode=onlyIncrement) is
     * answered 304 and the worker then asks for the whole database.
     */
    private Object database(String type, String lastUpdate, String mode) throws java.io.IOException {
        String name = DATABASES.get(type);
        if (name == null) return null;
        if (mode != null || lastUpdate != null && Long.parseLong(lastUpdate) >= databasesPublished) return Reply.empty(304);
        try (java.io.InputStream in = BackendServer.class.getResourceAsStream("/offline-databases/" + name + ".prepacked.sqlite")) {
            return new Reply(200, "application/octet-stream", in.readAllBytes());
        }
    }

    // ---- account

    private Object account(Request r, Account a) {
        if (r.is("POST", "account")) {
            JsonObject body = r.json();
            String email = str(body, "email", "").toLowerCase();
            String password = str(body, "password", "");
            if (!email.contains("@")) return error(400, 4001, "Neplatný e-mail.");
            if (password.length() < 8) return error(400, 4002, "Heslo je příliš krátké.");
            if (accounts.containsKey(email)) return error(409, 4003, "Účet s tímto e-mailem už existuje.");
            Account n = new Account();
            n.id = ids.getAndIncrement();
            n.email = email;
            n.password = password;
            n.data = body.deepCopy();
            n.data.remove("password");
            accounts.put(email, n);
            return accountJson(n);
        }
        if (r.is("POST", "account/reset-password")) {
            // No mail is sent here: a known e-mail is answered as sent, an unknown one as not found.
            if (!accounts.containsKey(str(r.json(), "email", "").toLowerCase())) return error(404, 404, "Účet nenalezen.");
            return obj("sent", true);
        }
        if (a == null) return error(401, 401, "Neplatné přihlašovací údaje.");
        if (r.is("GET", "account")) return accountJson(a);
        if (r.is("PUT", "account")) {
            JsonObject body = r.json();
            if (body.has("password") && !str(body, "password", "").isEmpty()) a.password = str(body, "password", a.password);
            for (Map.Entry<String, JsonElement> e : body.entrySet())
                if (!e.getKey().equals("password") && !e.getKey().equals("email")) a.data.add(e.getKey(), e.getValue());
            return accountJson(a);
        }
        if (r.is("PUT", "account/settings")) {
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) a.settings.add(e.getKey(), e.getValue());
            return settingsJson(a);
        }
        if (r.is("PUT", "account/photo")) {
            a.photo = r.body.getBytes(StandardCharsets.ISO_8859_1);
            a.photoStatus = "new";
            return obj("photoStatus", a.photoStatus);
        }
        if (r.is("GET", "account/photo")) {
            return a.photo == null ? Reply.empty(404) : new Reply(200, "image/jpeg", a.photo);
        }
        return null;
    }

    private JsonObject settingsJson(Account a) {
        JsonObject s = obj("clientTimestamp", 0, "alertOnPassExpiration", true, "alertOnIdentifierExpiration", true,
                "alertOnDiscountExpiration", true, "alertOnExceptions", false, "alertOnExclusions", false,
                "alertOnTicketExpiration", true, "alertOnParkingExpiration", true, "alertOnParkingMinutesBefore", 10,
                "alertOnParkingNews", false, "offerTicketPurchase", true, "ticketPurchaseOfferType", "passes",
                "sendInvoices", false, "myZones", "P", "myCustomerProfile", 1, "pushToken", null, "oneClickPaymentToken", null,
                "transferUsers", arr(), "disableIpt", false, "disableIptFeedback", false, "ticketActivationProtection", 120);
        for (Map.Entry<String, JsonElement> e : a.settings.entrySet()) s.add(e.getKey(), e.getValue());
        return s;
    }

    private JsonObject accountJson(Account a) {
        JsonObject o = obj("id", a.id, "email", a.email, "isVerified", a.verified, "hasTermsAccepted", false,
                "photoStatus", a.photoStatus, "photoRejectReason", null, "supportPhrase", "tramvaj" + a.id,
                "hasArchivedTickets", history("acc:" + a.email).size() > 0);
        for (Map.Entry<String, JsonElement> e : a.data.entrySet()) o.add(e.getKey(), e.getValue());
        JsonArray ids = new JsonArray();
        for (Identifier i : identifiers.values()) if (i.owner.equals("acc:" + a.email)) ids.add(identifierJson(i));
        o.add("identifiers", ids);
        if (!o.has("billingInformation"))
            o.add("billingInformation", obj("firstName", str(a.data, "firstName", null), "lastName", str(a.data, "lastName", null),
                    "useCompanyInfo", false));
        o.add("settings", settingsJson(a));
        // the adult fare ends where the senior fare starts, at 60
        LocalDateTime born = parseDate(str(a.data, "birthday", null));
        o.add("customerProfiles", arr(obj("cp", 1, "name", "Dospělý", "validSince", "2020-01-01T00:00:00+0100",
                "validUntil", born == null ? null : date(born.plusYears(60).minusSeconds(1)))));
        return o;
    }

    // ---- announcements and congress

    private JsonArray announcements() {
        JsonArray a = new JsonArray();
        for (Notice n : CityData.NOTICES) {
            if (!n.kind().equals("announcement") || !n.current()) continue;
            a.add(obj("id", n.id(), "description", obj("cs", n.text(), "en", n.text(), "uk", n.text()),
                    "url", obj("cs", url("announcements/" + n.id()), "en", url("announcements/" + n.id()), "uk", url("announcements/" + n.id())),
                    "showBanner", true, "bannerDescription", obj("cs", n.title(), "en", n.title(), "uk", n.title()),
                    "validSince", date(n.from()), "validUntil", date(n.to()), "validFor", "all"));
        }
        return a;
    }

    private Object announcementPage(String id) {
        for (Notice n : CityData.NOTICES)
            if (String.valueOf(n.id()).equals(id) && n.kind().equals("announcement"))
                return Reply.text("text/html; charset=utf-8", "<html><body><h1>" + n.title() + "</h1><p>" + n.text() + "</p></body></html>");
        return null;
    }

    private Object congress(Request r, String code, String email) {
        Congress c = null;
        for (Congress x : CONGRESS) if (x.code.equalsIgnoreCase(code)) c = x;
        if (c == null) return error(400, 4007, "Neplatný kód.");
        if (c.needsEmail && email == null) return error(400, 4008, "Zadejte e-mail, na který jste se registrovali.");
        if (c.needsEmail && !c.attendees.contains(email.toLowerCase())) return error(400, 4009, "E-mail není mezi účastníky.");
        String key = c.code + "/" + (c.needsEmail ? email.toLowerCase() : owner(r));
        if (congressUsed.containsKey(key)) return error(400, 4009, "Kód už byl použit.");
        congressUsed.put(key, owner(r));
        Ticket t = issue(owner(r), CityData.product(c.productId), null, null);
        return arr(ticketJson(t));
    }

    // ---- prices, orders and tickets

    /** Zones a zone product gets: the chosen ones, each must be a fare zone, as many as the product allows. */
    private static String zones(Product p, String chosen) {
        if (!p.zoneActivation()) return p.zones();
        if (chosen == null) return null;
        List<String> out = new ArrayList<>();
        for (String z : chosen.split("[,;\\s]+")) if (!z.isBlank() && !out.contains(z.trim())) out.add(z.trim());
        if (out.size() != p.zoneCount()) throw new IllegalArgumentException("Vyberte " + p.zoneCount() + " pásma.");
        for (String z : out) if (!List.of("P", "0", "1").contains(z)) throw new IllegalArgumentException("Neznámé pásmo " + z + ".");
        return String.join(",", out);
    }

    private Object price(Request r) {
        Product p = CityData.product(Integer.parseInt(r.q("productId", "0")));
        if (p == null) return error(404, 404, "Neznámá jízdenka.");
        int amount = Integer.parseInt(r.q("amount", "1"));
        try {
            zones(p, r.q("zones"));
        } catch (IllegalArgumentException e) {
            return error(400, 400, e.getMessage());
        }
        return obj("totalPrice", p.price() * amount, "discount", null, "cappingUsed", false, "capping", null);
    }

    private JsonObject orderJson(Order o) {
        String status = o.paymentId == null ? o.status : payments.isPaid(o.paymentId) ? "paid" : "canceled";
        return obj("id", o.id, "totalPrice", o.price, "status", status);
    }

    private Object orders(Request r) {
        if (r.is("POST", "orders")) {
            JsonObject body = r.json();
            Product p = CityData.product(num(body, "productId", 0));
            if (p == null) return error(404, 404, "Neznámá jízdenka.");
            Order o = new Order();
            o.id = ids.getAndIncrement();
            o.owner = owner(r);
            o.product = p;
            o.amount = Math.max(1, num(body, "amount", 1));
            o.price = p.price() * o.amount;
            o.activate = body.has("activate") && body.get("activate").getAsBoolean();
            o.activation = body.has("activation") ? body.getAsJsonObject("activation") : null;
            try {
                if (o.activate && p.zoneActivation()) zones(p, o.activation == null ? null : str(o.activation, "zones", null));
            } catch (IllegalArgumentException e) {
                return error(400, 400, e.getMessage());
            }
            orders.put(o.id, o);
            return orderJson(o);
        }
        Order o = orders.get(Long.parseLong(r.seg(1)));
        if (o == null) return error(404, 404, "Objednávka nenalezena.");
        if (r.is("GET", "orders/*")) return orderJson(o);
        boolean newCard = r.is("POST", "orders/*/pay");
        if (newCard || r.is("POST", "orders/*/payment/init") || r.is("POST", "orders/*/payment/process")) {
            if (o.paymentId == null) {
                o.paymentId = UUID.randomUUID().toString();
                o.saveCard = r.json().has("saveToken") && r.json().get("saveToken").getAsBoolean();
                o.status = "inProgress";
                payments.register(o.paymentId, locked(() -> paid(o)));
            }
            JsonObject order = obj("id", o.id, "totalPrice", o.price, "status", "inProgress");
            if (newCard) return obj("paymentUrl", url("gateway/" + o.paymentId), "order", order);
            return obj("actions", null, "order", order, "fingerprint", null, "sdkInit", null);
        }
        return null;
    }

    /** A test approved the order's payment: its tickets are issued (activated when asked), the card kept if asked. */
    private void paid(Order o) {
        o.status = "paid";
        String zones = o.activation == null ? null : str(o.activation, "zones", null);
        LocalDateTime since = null;
        if (o.activate) {
            since = o.activation == null ? null : parseDate(str(o.activation, "validSince", null));
            if (since == null) since = CityData.now().plusMinutes(1);
        }
        for (int i = 0; i < o.amount; i++) issue(o.owner, o.product, since, zones);
        if (o.saveCard) addCard(o.owner, null);
    }

    private Ticket issue(String owner, Product p, LocalDateTime validSince, String zones) {
        Ticket t = new Ticket();
        t.tid = ids.getAndIncrement();
        t.owner = owner;
        t.product = p;
        t.bought = CityData.now();
        t.zones = p.zoneActivation() ? zones : p.zones();
        if (validSince != null) activate(t, validSince);
        tickets.put(t.tid, t);
        return t;
    }

    private static void activate(Ticket t, LocalDateTime since) {
        t.activatedAt = CityData.now();
        t.validSince = since;
        t.validUntil = since.plusMinutes(t.product.minutes());
    }

    /** 16-byte keys in hex, one per 300 s from a start, derived from a secret (tickets' inspection codes, time keys). */
    static List<String> keys(String secret, long fromSeconds, int count) {
        List<String> out = new ArrayList<>();
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (int i = 0; i < count; i++) {
                byte[] h = sha.digest((secret + ":" + (fromSeconds + i * 300L)).getBytes(StandardCharsets.UTF_8));
                out.add(HexFormat.of().withUpperCase().formatHex(h, 0, 16));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static long seconds(LocalDateTime t) { return t.atZone(CityData.ZONE).toEpochSecond(); }

    private JsonObject productJson(Product p) {
        return obj("id", p.id(), "cptp", p.id(), "name", p.name(), "type", p.type(), "price", p.price(), "vatRate", 12,
                "availableSince", "2020-01-01T00:00:00+0100", "availableUntil", "2099-12-31T23:59:59+0100",
                "validDuration", p.minutes(), "validZones", p.zones(), "excludedZones", null, "validZoneCount", p.zoneCount(),
                "zoneActivationRequired", p.zoneActivation(), "excludesTrains", false, "isCapAble", false,
                "excludesStations", null, "pricingType", 1, "durationType", 1, "excludesDistricts", null);
    }

    private JsonObject ticketJson(Ticket t) {
        long from = t.validSince == null ? 0 : seconds(t.validSince);
        List<String> rvi = t.validSince == null ? List.of() : keys("ticket" + t.tid, from, (t.product.minutes() + 4) / 5);
        String etd = "TID:" + t.tid + "*SG:" + keys("etd" + t.tid, 0, 1).get(0) + "*";
        String notice = t.product.name() + (t.zones == null ? "" : ", pásma " + t.zones);
        return obj("tid", t.tid, "etd", etd, "validSince", date(t.validSince), "validUntil", date(t.validUntil),
                "validZones", t.zones, "issuerName", "Dopravní podnik", "product", productJson(t.product),
                "cancelReason", t.cancelReason, "cancelledAt", date(t.cancelledAt), "rviTimestamp", from, "rviKeys", rvi,
                "hasInvoice", !t.owner.startsWith("dev:"), "transferredTo", t.transferredTo, "activationProtection", 120,
                "activationTime", null, "activatedAt", date(t.activatedAt),
                "noticeLocalizations", obj("cs", notice, "en", notice, "uk", notice));
    }

    private boolean used(Ticket t) {
        return t.transferredTo != null || t.validUntil != null && t.validUntil.isBefore(CityData.now());
    }

    private List<Ticket> history(String owner) {
        List<Ticket> out = new ArrayList<>();
        for (Ticket t : tickets.values()) if (t.owner.equals(owner) && used(t)) out.add(t);
        out.sort((a, b) -> b.bought.compareTo(a.bought));
        return out;
    }

    private Object tickets(Request r) {
        String owner = owner(r);
        if (r.is("GET", "tickets")) {
            JsonArray a = new JsonArray();
            for (Ticket t : tickets.values()) if (t.owner.equals(owner) && !used(t)) a.add(ticketJson(t));
            return a;
        }
        if (r.is("GET", "tickets/history")) {
            int page = Math.max(1, Integer.parseInt(r.q("page", "1")));
            List<Ticket> h = history(owner);
            JsonArray a = new JsonArray();
            for (int i = (page - 1) * 20; i < Math.min(h.size(), page * 20); i++) a.add(ticketJson(h.get(i)));
            return a;
        }
        Ticket t = tickets.get(Integer.parseInt(r.seg(1)));
        // documents (GET) are found by the ticket id alone, as the download manager sends no credentials
        if (t == null || !t.owner.equals(owner) && !r.method.equals("GET")) return error(404, 404, "Jízdenka nenalezena.");
        if (r.is("POST", "tickets/*/activate")) {
            if (t.validSince != null && !t.validSince.isAfter(CityData.now())) return error(400, 400, "Jízdenka už je aktivní.");
            JsonObject body = r.json();
            try {
                if (t.product.zoneActivation()) t.zones = zones(t.product, str(body, "zones", null));
            } catch (IllegalArgumentException e) {
                return error(400, 400, e.getMessage());
            }
            LocalDateTime since = parseDate(str(body, "validSince", null));
            activate(t, since == null ? CityData.now() : since);
            return ticketJson(t);
        }
        if (r.is("POST", "tickets/*/transfer")) {
            String to = str(r.json(), "receiverAccount", "").toLowerCase();
            if (t.validSince != null) return error(400, 400, "Aktivní jízdenku nelze předat.");
            if (!accounts.containsKey(to) || ("acc:" + to).equals(owner)) return error(404, 404, "Příjemce nenalezen.");
            Ticket moved = issue("acc:" + to, t.product, null, t.zones);
            moved.bought = t.bought;
            t.transferredTo = to;
            t.cancelReason = "transfer";
            t.cancelledAt = CityData.now();
            return ticketJson(t);
        }
        if (r.is("GET", "tickets/*/invoice") || r.is("GET", "tickets/*/use-confirmation")) {
            boolean invoice = r.seg(2).equals("invoice");
            return Reply.pdf(List.of(invoice ? "Faktura" : "Potvrzeni o pouziti jizdenky", "",
                    "Jizdenka " + t.tid + ": " + t.product.name() + " (" + t.product.type() + ")",
                    "Cena: " + t.product.price() + " CZK vcetne DPH 12 %",
                    "Koupeno: " + date(t.bought),
                    t.validSince == null ? "Neaktivovano" : "Platnost: " + date(t.validSince) + " - " + date(t.validUntil)));
        }
        return null;
    }

    // ---- passes e-shop

    private static JsonObject ok() { return obj("ID", 0, "Text", "OK", "Type", null); }

    private static String money(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    /** Tariff ids of the e-shop: tariff id x 10 + customer profile (1 adult, 2 reduced). */
    private static double zonePrice(Tariff t, int cp) {
        return (cp == 2 ? t.reduced() : t.adult()) / t.zones().split(",").length;
    }

    private static int zoneId(String zone) { return zone.equals("P") ? 100 : Integer.parseInt(zone); }

    private Identifier identifierOf(Request r, int id) {
        Identifier i = identifiers.get(id);
        return i != null && i.owner.equals(owner(r)) ? i : null;
    }

    private Object passes(Request r) {
        if (r.is("GET", "passes/*/invoice")) {
            Pass p = passes.get(Integer.parseInt(r.seg(1)));
            if (p == null) return null;
            Tariff t = CityData.tariff(p.tariffId);
            return Reply.pdf(List.of("Faktura - dlouhodoby kupon", "", "Kupon " + p.id + ": " + t.name() + ", pasma " + p.zones,
                    "Cena: " + money(zonePrice(t, p.cp) * p.zones.split(",").length) + " CZK",
                    "Platnost: " + date(p.validSince) + " - " + date(p.validUntil)));
        }
        if (!owner(r).startsWith("acc:")) return error(401, 401, "Přihlaste se.");
        if (r.is("POST", "passes/eshop")) {
            JsonObject body = r.json();
            JsonObject p = body.has("params") ? body.getAsJsonObject("params") : new JsonObject();
            switch (str(body, "action", "")) {
                case "GetTokenTariffs": {
                    if (identifierOf(r, num(p, "TokenID", -1)) == null) return obj("Result", obj("ID", 1, "Text", "Neznámý identifikátor.", "Type", null));
                    LocalDateTime start = parseDate(str(p, "StartDate", null));
                    if (start == null) start = CityData.now().toLocalDate().atStartOfDay();
                    JsonArray list = new JsonArray();
                    for (Tariff t : CityData.TARIFFS) for (int cp = 1; cp <= 2; cp++) {
                        JsonArray zones = new JsonArray();
                        for (String z : t.zones().split(","))
                            zones.add(obj("ZoneName", z, "TariffZoneID", zoneId(z), "Price", money(zonePrice(t, cp))));
                        String profile = cp == 1 ? "Dospělý" : "Zlevněný";
                        list.add(obj("TariffID", t.id() * 10 + cp, "CustomerID", 1, "TariffName", t.name(), "TP", t.name(),
                                "CustomerProfileID", cp, "CustomerProfileName", t.name() + " – " + profile, "CP", profile,
                                "TariffProfileID", cp, "TariffProfileName", profile, "SplitDate", null,
                                "NewCouponValidFrom", date(start), "NewCouponValidTill", date(start.plusDays(t.days()).minusSeconds(1)),
                                "Zones", zones, "CouponValidFromFirstDayOfYear", false));
                    }
                    return obj("Result", ok(), "CouponTariff", list);
                }
                case "GetTariffPrice": {
                    Tariff t = CityData.tariff(num(p, "TariffID", 0) / 10);
                    if (t == null) return obj("Result", obj("ID", 1, "Text", "Neznámý tarif.", "Type", null));
                    int cp = num(p, "TariffID", 0) % 10;
                    int zones = p.has("TariffZoneIDs") ? p.getAsJsonArray("TariffZoneIDs").size() : t.zones().split(",").length;
                    return obj("Result", ok(), "Price", money(zonePrice(t, cp) * zones));
                }
                case "AddItemToOrder": return addPassItem(r, p);
                case "ChangeOrderReceiptDetails":
                    return passOrders.containsKey((long) num(p, "OrderID", -1)) ? ok() : obj("ID", 1, "Text", "Objednávka nenalezena.", "Type", null);
                default:
                    return error(400, 400, "Neznámá akce.");
            }
        }
        if (r.is("POST", "passes/*/move")) {
            Pass p = passes.get(Integer.parseInt(r.seg(1)));
            Identifier to = identifierOf(r, num(r.json(), "identifierId", -1));
            if (p == null || !p.owner.equals(owner(r)) || to == null) return error(404, 404, "Kupón nebo identifikátor nenalezen.");
            p.identifierId = to.id;
            return passJson(p);
        }
        PassOrder o = r.seg(2) == null ? null : passOrders.get(Long.parseLong(r.seg(2)));
        if (o == null || !o.owner.equals(owner(r))) return error(404, 404, "Objednávka nenalezena.");
        if (r.is("GET", "passes/orders/*")) return passOrderJson(o);
        boolean newCard = r.is("POST", "passes/orders/*/pay");
        if (newCard || r.is("POST", "passes/orders/*/payment/init") || r.is("POST", "passes/orders/*/payment/process")) {
            if (o.paymentId == null) {
                o.paymentId = UUID.randomUUID().toString();
                payments.register(o.paymentId, locked(() -> passes.putAll(passMap(o))));
            }
            JsonObject order = passOrderJson(o);
            order.addProperty("Status", 1);
            if (newCard) return obj("paymentUrl", url("gateway/" + o.paymentId), "order", order);
            return obj("actions", null, "order", order, "fingerprint", null, "sdkInit", null);
        }
        return null;
    }

    private static Map<Integer, Pass> passMap(PassOrder o) {
        Map<Integer, Pass> m = new LinkedHashMap<>();
        for (Pass p : o.coupons) m.put(p.id, p);
        return m;
    }

    private Object addPassItem(Request r, JsonObject p) {
        Identifier i = identifierOf(r, num(p, "TokenID", -1));
        JsonObject coupon = p.has("NewCoupon") ? p.getAsJsonObject("NewCoupon") : new JsonObject();
        Tariff t = CityData.tariff(num(coupon, "TariffID", 0) / 10);
        if (i == null || t == null) return obj("Result", obj("ID", 1, "Text", "Neznámý identifikátor nebo tarif.", "Type", null));
        List<String> zones = new ArrayList<>();
        if (coupon.has("TariffZoneIDs")) coupon.getAsJsonArray("TariffZoneIDs").forEach(z -> zones.add(z.getAsInt() == 100 ? "P" : z.getAsString()));
        if (zones.isEmpty()) zones.addAll(List.of(t.zones().split(",")));
        Pass pass = new Pass();
        pass.id = ids.getAndIncrement();
        pass.tariffId = t.id();
        pass.cp = num(coupon, "TariffID", 0) % 10;
        pass.identifierId = i.id;
        pass.transferable = !i.personalized;
        pass.owner = owner(r);
        pass.zones = String.join(",", zones);
        LocalDateTime from = parseDate(str(coupon, "ValidFrom", null));
        pass.validSince = from == null ? CityData.now().toLocalDate().atStartOfDay() : from;
        LocalDateTime till = parseDate(str(coupon, "ValidTill", null));
        pass.validUntil = till == null ? pass.validSince.plusDays(t.days()).minusSeconds(1) : till;
        boolean overlap = false;
        for (Pass x : passes.values())
            if (x.identifierId == i.id && x.validSince.isBefore(pass.validUntil) && pass.validSince.isBefore(x.validUntil)) overlap = true;
        PassOrder o = new PassOrder();
        o.id = ids.getAndIncrement();
        o.owner = owner(r);
        o.coupons.add(pass);
        passOrders.put(o.id, o);
        return obj("Result", ok(), "OrderID", o.id, "CouponID", pass.id, "CouponOverlap", overlap);
    }

    private JsonObject passOrderJson(PassOrder o) {
        int status = o.paymentId == null ? 1 : payments.isPaid(o.paymentId) ? 2 : 4;
        JsonArray coupons = new JsonArray();
        for (Pass p : o.coupons) {
            String profile = p.cp == 2 ? "Zlevněný" : "Dospělý";
            coupons.add(obj("CouponID", p.id, "CustomerID", 1, "TariffID", p.tariffId * 10 + p.cp, "CustomerProfileID", p.cp,
                    "CustomerProfileName", profile, "Zones", p.zones, "TP", CityData.tariff(p.tariffId).name()));
        }
        return obj("Status", status, "OrderID", o.id, "ReceiptAvailable", status == 2, "Coupons", coupons);
    }

    private JsonObject passJson(Pass p) {
        Tariff t = CityData.tariff(p.tariffId);
        Identifier i = identifiers.get(p.identifierId);
        String profile = p.cp == 2 ? "Zlevněný" : "Dospělý";
        return obj("id", p.id, "cptp", p.cp * 100 + p.tariffId, "type", p.cp == 2 ? "reduced" : "adult", "validDuration", t.days(),
                "validSince", date(p.validSince), "validUntil", date(p.validUntil), "validZones", p.zones,
                "zoneActivationRequired", false, "isTransferable", p.transferable, "issuerName", "Dopravní podnik", "hasInvoice", true,
                "identifierId", p.identifierId, "cancelReason", null, "typeTranslation", t.name() + " – " + profile,
                "typeTranslationShort", t.name(), "identifierName", i == null ? null : i.name,
                "isAppPass", i != null && "mobapp".equals(i.type), "identifierValidUntil", i == null ? null : date(i.validUntil));
    }

    // ---- identifiers

    private JsonObject identifierJson(Identifier i) {
        JsonArray ps = new JsonArray();
        for (Pass p : passes.values()) if (p.identifierId == i.id) ps.add(passJson(p));
        long from = (System.currentTimeMillis() / 1000) / 300 * 300;
        boolean app = "mobapp".equals(i.type);
        String secret = HexFormat.of().formatHex(i.secret);
        return obj("id", i.id, "name", i.name, "type", i.type, "isPersonalized", i.personalized, "validUntil", date(i.validUntil),
                "cancelReason", i.cancelReason, "cancelledAt", date(i.cancelledAt), "deviceId", i.deviceId,
                "etd", Base64.getEncoder().encodeToString((i.id + ";" + i.type + ";" + keys(secret, 0, 1).get(0)).getBytes(StandardCharsets.UTF_8)),
                "passes", ps, "timeKeysTimestamp", app ? from : 0, "timeKeys", app ? keys(secret, from, 12) : List.of(),
                "isRegistered", true);
    }

    private Identifier newIdentifier(String owner, String type, String name) {
        Identifier i = new Identifier();
        i.id = ids.getAndIncrement();
        i.owner = owner;
        i.type = type;
        i.name = name;
        i.validUntil = CityData.now().plusYears(type.equals("bpk") ? 4 : 6);
        new java.security.SecureRandom().nextBytes(i.secret);
        return i;
    }

    private Object identifiers(Request r) {
        String owner = owner(r);
        if (!owner.startsWith("acc:")) return error(401, 401, "Přihlaste se.");
        if (r.is("GET", "identifiers")) {
            JsonArray a = new JsonArray();
            for (Identifier i : identifiers.values()) if (i.owner.equals(owner)) a.add(identifierJson(i));
            return a;
        }
        if (r.is("POST", "identifiers")) {
            String type = str(r.json(), "type", "");
            if (!List.of("bpk", "inkarta", "litacka").contains(type)) return error(400, 400, "Neznámý typ identifikátoru.");
            String registration = UUID.randomUUID().toString();
            Identifier i = newIdentifier(owner, type, type.equals("bpk") ? "Platební karta" : "In Karta");
            registrations.put(registration, i);
            payments.register(registration, locked(() -> identifiers.put(i.id, i)));
            return obj("gtwUrl", url("gateway/" + registration));
        }
        if (r.is("GET", "identifiers/registrations/*")) {
            Identifier i = registrations.get(r.seg(2));
            if (i == null || !i.owner.equals(owner)) return error(404, 404, "Registrace nenalezena.");
            return obj("gtwUrl", payments.isPaid(r.seg(2)) ? null : url("gateway/" + r.seg(2)));
        }
        if (r.is("POST", "identifiers/app")) {
            JsonObject body = r.json();
            String device = str(body, "deviceId", "");
            if (device.isBlank()) return error(400, 400, "Chybí identifikace zařízení.");
            List<Identifier> olds = new ArrayList<>();
            for (Identifier i : identifiers.values()) if (i.owner.equals(owner) && "mobapp".equals(i.type)) olds.add(i);
            Identifier i = newIdentifier(owner, "mobapp", str(body, "deviceModel", "Telefon"));
            i.deviceId = device;
            i.personalized = true;
            identifiers.put(i.id, i);
            boolean move = body.has("transferPasses") && body.get("transferPasses").getAsBoolean();
            for (Identifier old : olds) {
                for (Pass p : passes.values()) if (move && p.identifierId == old.id) p.identifierId = i.id;
                old.deviceId = null;
                if (passes.values().stream().noneMatch(p -> p.identifierId == old.id)) identifiers.remove(old.id);
            }
            return identifierJson(i);
        }
        if (r.is("GET", "identifiers/time-keys")) {
            Identifier app = null;
            for (Identifier i : identifiers.values()) if (i.owner.equals(owner) && "mobapp".equals(i.type)) app = i;
            if (app == null) return error(404, 404, "Telefon není identifikátor.");
            long from = r.q("from") == null ? System.currentTimeMillis() / 1000 : Long.parseLong(r.q("from"));
            from = from / 300 * 300;
            long duration = Long.parseLong(r.q("duration", "3600"));
            return arrOf(keys(HexFormat.of().formatHex(app.secret), from, (int) Math.max(1, Math.min(duration / 300, 2016))));
        }
        Identifier i = identifierOf(r, Integer.parseInt(r.seg(1)));
        if (i == null) return error(404, 404, "Identifikátor nenalezen.");
        if (r.is("DELETE", "identifiers/*")) {
            for (Pass p : passes.values()) if (p.identifierId == i.id && p.validUntil.isAfter(CityData.now()))
                return error(400, 400, "Identifikátor má platný kupón.");
            identifiers.remove(i.id);
            return obj("id", i.id);
        }
        if (r.is("PUT", "identifiers/*")) {
            JsonObject body = r.json();
            if (body.has("name")) i.name = str(body, "name", i.name);
            if (body.has("blocked")) {
                boolean blocked = body.get("blocked").getAsBoolean();
                i.cancelReason = blocked ? "blocked" : null;
                i.cancelledAt = blocked ? CityData.now() : null;
            }
            if (body.has("isPersonalized")) i.personalized = body.get("isPersonalized").getAsBoolean();
            return identifierJson(i);
        }
        return null;
    }

    // ---- payment cards

    private JsonObject addCard(String owner, JsonObject given) {
        List<JsonObject> list = cards.computeIfAbsent(owner, k -> new ArrayList<>());
        int id = ids.getAndIncrement();
        String last = String.format("%04d", id % 10000);
        JsonObject c = obj("id", id, "name", "Karta " + last, "paymentIdOriginal", "card-" + id,
                "longMaskedCln", "4111 11** **** " + last, "maskedCln", "**** " + last, "expiration", "12/30");
        if (given != null) for (String k : new String[]{"name", "paymentIdOriginal", "longMaskedCln", "maskedCln", "expiration"})
            if (given.has(k) && !given.get(k).isJsonNull()) c.add(k, given.get(k));
        if (given != null && given.has("origPayId")) c.add("paymentIdOriginal", given.get("origPayId"));
        for (JsonObject x : list) if (str(x, "paymentIdOriginal", "").equals(str(c, "paymentIdOriginal", ""))) return x;
        list.add(c);
        return c;
    }

    private Object cards(Request r) {
        String owner = owner(r);
        if (!owner.startsWith("acc:")) return error(401, 401, "Přihlaste se.");
        List<JsonObject> list = cards.computeIfAbsent(owner, k -> new ArrayList<>());
        if (r.is("GET", "payment-cards")) return arrOf(list);
        if (r.is("POST", "payment-cards")) return addCard(owner, r.json());
        JsonObject card = null;
        for (JsonObject c : list) if (String.valueOf(num(c, "id", -1)).equals(r.seg(1))) card = c;
        if (card == null) return error(404, 404, "Karta nenalezena.");
        if (r.is("PUT", "payment-cards/*")) {
            String name = str(r.json(), "name", "").trim();
            if (name.isEmpty()) return error(400, 400, "Zadejte název karty.");
            card.addProperty("name", name);
            return card;
        }
        if (r.is("DELETE", "payment-cards/*")) {
            list.remove(card);
            return obj("code", 0, "message", "Karta smazána.", "errorKind", null);
        }
        return null;
    }
}
