/*
 * Serves three GET routes from CityData and returns null for any other request: a JSON list
 * pairing each filter with Czech and English links to its info page, an HTML page per filter
 * listing that category's zones, and a GeoJSON collection in which each zone is a rectangle around
 * its point, 0.0015 degrees of longitude and 0.001 of latitude each way.
 */
package stubs.server;

import com.google.gson.JsonArray;

import stubs.server.CityData.ParkingZone;

/**
 * Stand-in for two small parking information servers: the OICT storage (api/OictApi: the information links of the
 * parking map filters, to pages on this server) and the P-zone server (api/PZoneGlobdataApi: the on-street zones
 * of {@link CityData} as GeoJSON, with their tariffs).
 */
public final class ParkingInfoServer extends StubServer {
    private static final String[] FILTERS = {"VIS", "MIX", "RES", "PR", "TOWER"};
    /** The link ids the parking filter reads (BindingHolder.bindZoneLinks): visitor, mixed and resident zones. */
    private static final String[] LINK_IDS = {"zone_orange", "zone_violet", "zone_blue", "PR", "TOWER"};

    @Override
    protected Object route(Request r) {
        if (r.is("GET", "storage/FE/Parking/FilterInformationLinks.json")) {
            JsonArray a = new JsonArray();
            for (int i = 0; i < FILTERS.length; i++)
                a.add(obj("id", LINK_IDS[i], "links", obj("cs", url("info/" + FILTERS[i] + "?lang=cs"), "en", url("info/" + FILTERS[i] + "?lang=en"))));
            return a;
        }
        if (r.is("GET", "info/*")) return Reply.text("text/html; charset=utf-8", "<html><body>" + info(r.seg(1)) + "</body></html>");
        if (r.is("GET", "api/v1/pid/p-zone")) return zones();
        return null;
    }

    private static String info(String filter) {
        StringBuilder out = new StringBuilder("<h1>" + filter + "</h1>");
        for (ParkingZone z : CityData.PARKING_ZONES)
            if (z.category().equals(filter))
                out.append("<p>").append(z.code()).append(", ").append(z.street()).append(": ").append(z.pricePerHour())
                        .append(" Kč/h, nejvýše ").append(z.maxHours()).append(" h</p>");
        if (filter.equals("PR")) out.append("<p>").append(CityData.PR_NAME).append(": ").append(CityData.PR_SPACES).append(" míst</p>");
        if (filter.equals("TOWER")) out.append("<p>").append(CityData.TOWER_NAME).append(": ").append(CityData.TOWER_PRICE).append(" Kč / 12 h</p>");
        return out.toString();
    }

    private static Object zones() {
        JsonArray features = new JsonArray();
        for (ParkingZone z : CityData.PARKING_ZONES) {
            double dLat = 0.001, dLon = 0.0015;
            JsonArray ring = arr(arr(z.lon() - dLon, z.lat() - dLat), arr(z.lon() + dLon, z.lat() - dLat),
                    arr(z.lon() + dLon, z.lat() + dLat), arr(z.lon() - dLon, z.lat() + dLat), arr(z.lon() - dLon, z.lat() - dLat));
            features.add(obj("type", "Feature", "geometry", obj("type", "Polygon", "coordinates", arr(ring)),
                    "properties", obj("code", z.code(), "category", z.category(), "street", z.street(),
                            "pricePerHour", z.pricePerHour(), "maxHours", z.maxHours(), "minPrice", z.minPrice(),
                            "from", String.format("%02d:%02d", z.from() / 60, z.from() % 60),
                            "to", String.format("%02d:%02d", z.to() / 60, z.to() % 60), "lastWeekday", z.lastWeekday())));
        }
        return obj("type", "FeatureCollection", "features", features);
    }
}
