package stubs.server;

import static stubs.server.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubs.server.CityData.Line;
import stubs.server.CityData.Stop;

/**
 * The backend's answer on the stations' accessibility (GET accessibility/lines, the app's AccessibilityLines): the
 * city's metro lines, each with its stations in line order, their state and their lifts. A station's state follows
 * its lifts: all working, some working ("partially-accessible"), or none working or none at all ("not-working").
 */
final class Accessibility {
    /** A lift: its station (stop id), name, type (5 elevator, 2 platform lift), levels it joins (5 platform-surface,
     *  6 platform-transfer, 4 to the street) and whether it works. */
    private record Lift(int stopId, String name, int type, int level, boolean working) {}

    private static final List<Lift> LIFTS = List.of(
            new Lift(1, "Václavské náměstí", 5, 5, true),
            new Lift(1, "přestup A/B", 5, 6, false),
            new Lift(2, "Národní muzeum", 5, 5, true),
            new Lift(3, "Vinohradská", 5, 5, true),
            new Lift(4, "Na Knížecí", 5, 5, false),
            new Lift(7, "Křižíkova", 5, 5, true),
            new Lift(7, "autobusové nádraží", 2, 4, true));

    private Accessibility() {}

    static JsonObject lines() {
        JsonArray lines = new JsonArray();
        for (Line l : CityData.LINES) {
            if (l.category() != 5) continue;
            JsonArray stations = new JsonArray();
            for (int i = 0; i < l.stops().length; i++) {
                Stop s = CityData.stop(l.stops()[i]);
                JsonArray lifts = new JsonArray();
                int working = 0;
                for (Lift lift : LIFTS) {
                    if (lift.stopId() != s.id()) continue;
                    lifts.add(obj("name", lift.name(), "working", lift.working(), "type_id", lift.type(), "level_id", lift.level()));
                    if (lift.working()) working++;
                }
                String state = working == 0 ? "not-working" : working < lifts.size() ? "partially-accessible" : "working";
                stations.add(obj("id", s.id(), "name", s.name(), "state", state, "terminus", i == 0 || i == l.stops().length - 1,
                        "url", null, "equipment", lifts, "substations", new JsonArray()));
            }
            lines.add(obj("color", l.color(), "stations", stations));
        }
        return obj("lines", lines);
    }
}
