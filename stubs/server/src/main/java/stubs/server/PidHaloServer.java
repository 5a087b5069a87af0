/*
 * Finds the on-demand line by name and the first trip of it that leaves the origin stop no earlier
 * than a minute before the requested time and reaches the destination later. It stores a text
 * summary under a random id, which the chat page shows. Chats live only in this server's memory.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.CityData.Line;
import stubs.server.CityData.Trip;

/**
 * Stand-in for the on-demand transport server (api/PidHaloApi): ordering a ride on an on-demand line of
 * {@link CityData} opens a chat (conversation id and a chat page on this server) when the line, its stops (station
 * keys) and the time match a trip of that line; the page shows the order.
 */
public final class PidHaloServer extends StubServer {
    private final Map<String, String> chats = new ConcurrentHashMap<>();

    @Override
    protected Object route(Request r) {
        if (r.is("POST", "Order/initiate-chat")) return order(r.json());
        if (r.is("GET", "chat/*")) {
            String text = chats.get(r.seg(1));
            return text == null ? null : Reply.text("text/html; charset=utf-8", "<html><body><h1>Objednávka spoje</h1><p>"
                    + text + "</p><p>Dispečink potvrdí jízdu zprávou.</p></body></html>");
        }
        return null;
    }

    private Object order(JsonObject body) {
        String lineName = str(body, "demandLine", "");
        Line line = null;
        for (Line l : CityData.LINES) if (l.onDemand() && l.name().equalsIgnoreCase(lineName)) line = l;
        if (line == null) return Reply.json(400, obj("message", "Linka " + lineName + " nejezdí na objednávku."));
        JsonObject from = body.has("demandOrigin") ? body.getAsJsonObject("demandOrigin") : body.getAsJsonObject("origin");
        JsonObject to = body.has("demandDestination") ? body.getAsJsonObject("demandDestination") : body.getAsJsonObject("destination");
        int fromStop = CityData.stopIdOfKey(Long.parseLong(str(from, "stopKey", "0"))), toStop = CityData.stopIdOfKey(Long.parseLong(str(to, "stopKey", "0")));
        LocalDateTime at = parse(str(from, "dateTime", null));
        Trip trip = null;
        for (CityData.Call c : CityData.departures(fromStop, line.category(), at.minusMinutes(1), 50, true)) {
            if (c.trip().line() == line && c.trip().indexOf(toStop) > c.index()) {
                trip = c.trip();
                break;
            }
        }
        if (trip == null) return Reply.json(400, obj("message", "Spoj linky " + line.name() + " v tuto dobu nejede."));
        String id = UUID.randomUUID().toString();
        JsonObject customer = body.has("customer") && body.get("customer").isJsonObject() ? body.getAsJsonObject("customer") : new JsonObject();
        chats.put(id, "Linka " + line.name() + ", " + CityData.stop(fromStop).name() + " " + trip.at(trip.indexOf(fromStop)).toLocalTime()
                + " → " + CityData.stop(toStop).name() + (customer.size() > 0 ? ", zákazník " + customer : "")
                + (body.has("coveredByCoupon") && body.get("coveredByCoupon").getAsBoolean() ? ", jízdenka: kupón" : ""));
        return obj("conversationId", id, "chatUrl", url("chat/" + id));
    }

    private static LocalDateTime parse(String s) {
        LocalDateTime t = parseTime(s);
        return t == null ? CityData.now() : t;
    }
}
