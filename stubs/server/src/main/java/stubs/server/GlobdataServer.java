package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the bike-tower server (api/ParkingGlobdataApi): the tower of {@link CityData}, its zones and
 * occupancy, its operating rules (a PDF on this server), and paying a stay. A tower ticket is the QR code the gate
 * prints on entry, "{tower id}-{entry time yyyyMMddHHmm}" (an unknown code counts as entering now); the price is
 * TOWER_PRICE for every started 12 hours since entry. Payments stay unpaid unless a test approves them
 * ({@link Payments}); a paid ticket lets the bike out within 15 minutes.
 */
public final class GlobdataServer extends StubServer {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final DateTimeFormatter QR_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    private static final class Ticket {
        String guid, qrCode, number, email, status = "CREATED", card;
        int towerId;
        LocalDateTime entry, paidAt;
        double price;
    }

    private final Payments payments;
    private final Map<String, Ticket> byQr = new ConcurrentHashMap<>();
    private final Map<String, Ticket> byGuid = new ConcurrentHashMap<>();
    private final AtomicInteger numbers = new AtomicInteger(1000);

    public GlobdataServer(Payments payments) { this.payments = payments; }

    @Override
    protected synchronized Object route(Request r) {
        if (r.is("GET", "gateway/*")) return payments.page(r.seg(1));
        if (r.is("GET", "ParkingTowers"))
            return arr(obj("parkingId", CityData.TOWER_ID, "id", CityData.TOWER_ID, "state", "OK", "status", "OK"));
        if (r.is("GET", "ParkingTowers/*/zones")) return tower(r) == null ? arr() : zones();
        if (r.is("GET", "ParkingTowers/*/info")) {
            if (tower(r) == null) return arr();
            return arr(obj("key", "Operating_rules", "url", url("rules/cs.pdf")), obj("key", "Operating_rules_EN", "url", url("rules/en.pdf")));
        }
        if (r.is("GET", "rules/*")) return rules(r.seg(1).startsWith("cs"));
        if (r.is("POST", "Tickets/*/CalculatePrice")) return price(r.json());
        if (r.is("POST", "Tickets/*")) return order(r.json());
        if (r.is("POST", "Payment/GooglePay/Process") || r.is("POST", "Payment/CustomerTokenPayment/Process")) {
            Ticket t = find(r.json());
            return t == null ? obj("success", false, "message", "Lístek nenalezen.") : payment(t, false);
        }
        if (r.is("POST", "Tickets/*/*/checkStatus")) {
            Ticket t = byGuid.get(r.seg(2));
            return t == null ? Reply.json(404, obj("success", false, "message", "Lístek nenalezen.")) : ticketJson(t);
        }
        if (r.is("POST", "Receipts/*/mail")) {
            Ticket t = byGuid.get(r.seg(1));
            boolean paid = t != null && payments.isPaid(t.guid);
            return obj("success", paid, "message", paid ? "Doklad odeslán na " + t.email + "." : "Lístek není zaplacen.");
        }
        return null;
    }

    private static Integer tower(Request r) {
        return String.valueOf(CityData.TOWER_ID).equals(r.seg(1)) ? CityData.TOWER_ID : null;
    }

    /** Bikes in the tower: tickets entered and not yet let out (paid more than 15 minutes ago), all in zone 1. */
    private JsonArray zones() {
        LocalDateTime now = CityData.now();
        int inside = 0;
        for (Ticket t : byQr.values()) if (t.paidAt == null || t.paidAt.plusMinutes(15).isAfter(now)) inside++;
        JsonArray a = new JsonArray();
        for (int i = 0; i < CityData.TOWER_ZONES.length; i++) {
            a.add(obj("idZone", i + 1, "visible", true, "name", CityData.TOWER_ZONES[i], "capacity", CityData.TOWER_PLACES[i],
                    "engage", i == 0 ? inside : 0, "reservationCapacity", 0, "reservationEngage", 0,
                    "lastActivity", ParkingServer.date(now)));
        }
        return a;
    }

    private static Reply rules(boolean czech) {
        return Reply.pdf(czech
                ? List.of(CityData.TOWER_NAME, "Provozni rad", "Cena: " + CityData.TOWER_PRICE + " Kc za kazdych zapocatych 12 hodin.",
                "Nejdelsi pobyt: " + CityData.TOWER_MAX_DAYS + " dni.", "Po zaplaceni je 15 minut na vyzvednuti kola.")
                : List.of(CityData.TOWER_NAME, "Operating rules", "Price: " + CityData.TOWER_PRICE + " CZK per started 12 hours.",
                "Longest stay: " + CityData.TOWER_MAX_DAYS + " days.", "After paying you have 15 minutes to take the bike out."));
    }

    /** The ticket of a QR code, made on first sight with the entry time the code carries. */
    private Ticket ticket(int towerId, String qrCode) {
        return byQr.computeIfAbsent(qrCode, q -> {
            Ticket t = new Ticket();
            t.guid = UUID.randomUUID().toString();
            t.qrCode = q;
            t.towerId = towerId;
            t.number = String.valueOf(numbers.getAndIncrement());
            LocalDateTime entry = CityData.now();
            String[] parts = q.split("-");
            try {
                entry = LocalDateTime.parse(parts[parts.length - 1], QR_TIME);
            } catch (RuntimeException e) {
                // a code without an entry time enters now
            }
            t.entry = entry;
            byGuid.put(t.guid, t);
            return t;
        });
    }

    private Ticket find(JsonObject body) {
        for (String name : new String[]{"ticketGUID", "ticketGuid", "paymentGWReference"}) {
            Ticket t = byGuid.get(str(body, name, ""));
            if (t != null) return t;
        }
        Ticket t = byQr.get(str(body, "qrCode", ""));
        return t;
    }

    private Object price(JsonObject body) {
        int towerId = num(body, "parkingId", -1);
        String qr = str(body, "qrCode", "");
        if (towerId != CityData.TOWER_ID || qr.isBlank()) return obj("success", false, "message", "Neznámá cyklověž nebo lístek.");
        Ticket t = ticket(towerId, qr);
        LocalDateTime now = CityData.now();
        long minutes = Duration.between(t.entry, now).toMinutes();
        if (!payments.isPaid(t.guid)) t.price = CityData.towerPrice(minutes);
        boolean tooLong = minutes > CityData.TOWER_MAX_DAYS * 1440L;
        return obj("success", !tooLong, "message", tooLong ? "Pobyt je delší než " + CityData.TOWER_MAX_DAYS + " dní, obraťte se na obsluhu." : null,
                "entryTime", DATE.format(t.entry), "exitTime", DATE.format(payments.isPaid(t.guid) ? now.plusMinutes(15) : t.entry),
                "validFrom", DATE.format(t.entry), "validTill", DATE.format(now.plusMinutes(15)), "currentTime", DATE.format(now),
                "number", t.number, "priceWithVAT", t.price, "benefitPriceWithVAT", t.price,
                "ticket", payments.isPaid(t.guid) ? ticketJson(t) : null, "canApplyBenefit", false, "licensePlate", null);
    }

    private Object order(JsonObject body) {
        int towerId = num(body, "parkingId", -1);
        String qr = str(body, "qrCode", "");
        if (towerId != CityData.TOWER_ID || qr.isBlank()) return obj("success", false, "message", "Neznámá cyklověž nebo lístek.");
        Ticket t = ticket(towerId, qr);
        if (payments.isPaid(t.guid)) return obj("success", false, "message", "Lístek je už zaplacen.", "ticket", ticketJson(t));
        t.price = CityData.towerPrice(Duration.between(t.entry, CityData.now()).toMinutes());
        t.email = str(body, "email", null);
        JsonObject pay = body.has("ticketPayment") ? body.getAsJsonObject("ticketPayment") : new JsonObject();
        t.card = str(pay, "paymentGWToken", null);
        if (!payments.exists(t.guid)) payments.register(t.guid, () -> {
            synchronized (this) {
                t.paidAt = CityData.now();
                t.status = "PAID";
            }
        });
        return payment(t, t.card == null && !"googlepay".equals(str(pay, "paymentMethod", "")));
    }

    private JsonObject payment(Ticket t, boolean gateway) {
        return obj("success", true, "message", null, "ticket", ticketJson(t), "paymentGWReference", t.guid,
                "paymentGWRedirectURL", gateway ? url("gateway/" + t.guid) : null, "paymentSuccessful", true,
                "paymentInProgress", !payments.isPaid(t.guid), "actions", null);
    }

    /** The ticket; while a payment is not paid it reads CANCELLED (the payment step is not rebuilt). */
    private JsonObject ticketJson(Ticket t) {
        boolean paid = payments.isPaid(t.guid);
        String status = paid ? "PAID" : payments.exists(t.guid) ? "CANCELLED" : t.status;
        return obj("ticketGUID", t.guid, "paymentId", paid ? "pay-" + t.guid : null, "priceTotal", t.price,
                "parkingTowerName", CityData.TOWER_NAME, "parkingTowerID", t.towerId,
                "paymentDate", paid ? DATE.format(t.paidAt) : null, "parkingFrom", DATE.format(t.entry),
                "dateCreated", DATE.format(t.entry), "parkingTo", paid ? DATE.format(t.paidAt.plusMinutes(15)) : null,
                "terminateAt", paid ? DATE.format(t.paidAt.plusMinutes(15)) : null,
                "cardExpiration", t.card == null ? null : "12/30", "cardMaskedCLN", t.card == null ? null : "**** " + t.card,
                "gateParkingID", 0, "gateParkingName", null, "licensePlate", null, "paymentStatus", status);
    }
}
