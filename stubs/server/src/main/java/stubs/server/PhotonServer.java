/*
 * Picks CityData places whose normalized name or street starts with the query, then returns them
 * as a GeoJSON FeatureCollection with Photon-style properties.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.CityData.Place;

/**
 * Stand-in for the Photon geocoder (api/PhotonApi): search by name ("api?q", nearest first when lat/lon are given)
 * and reverse look-up of the nearest house or street within the radius (km) ("reverse"), over the addresses and
 * places of {@link CityData}. Answers are GeoJSON features with Photon's properties.
 */
public final class PhotonServer extends StubServer {
    @Override
    protected Object route(Request r) {
        if (r.is("GET", "api")) {
            String q = CityData.normalize(r.q("q", ""));
            List<Place> found = new ArrayList<>();
            for (Place p : CityData.PLACES) {
                String n = CityData.normalize(p.name());
                if (!q.isEmpty() && (n.startsWith(q) || n.contains(" " + q) || CityData.normalize(p.street()).startsWith(q))) found.add(p);
            }
            if (r.q("lat") != null && r.q("lon") != null) {
                double lat = Double.parseDouble(r.q("lat")), lon = Double.parseDouble(r.q("lon"));
                // When lat and lon are given, hits are sorted strictly by distance here, whereas
                // Photon only uses the position to favour nearer results.
                found.sort(Comparator.comparingDouble(p -> CityData.distance(lat, lon, p.lat(), p.lon())));
            }
            int limit = Integer.parseInt(r.q("limit", "10"));
            return features(found.subList(0, Math.min(limit, found.size())));
        }
        if (r.is("GET", "reverse")) {
            double lat = Double.parseDouble(r.q("lat", "0")), lon = Double.parseDouble(r.q("lon", "0"));
            double radius = Double.parseDouble(r.q("radius", "1")) * 1000;
            String filter = String.join(" ", r.qs("query_string_filter"));
            boolean streets = filter.contains("highway");
            Place best = null;
            for (Place p : CityData.PLACES) {
                if (streets != p.type().equals("street") || !streets && !p.type().equals("house")) continue;
                double d = CityData.distance(lat, lon, p.lat(), p.lon());
                if (d <= radius && (best == null || d < CityData.distance(lat, lon, best.lat(), best.lon()))) best = p;
            }
            return features(best == null ? List.of() : List.of(best));
        }
        return null;
    }

    private static JsonObject features(List<Place> places) {
        JsonArray a = new JsonArray();
        for (Place p : places) {
            boolean street = p.type().equals("street"), house = p.type().equals("house");
            // City and county come only from whether latitude is below 50.0, and osm_id is a hash
            // of the name, unlike Photon, which takes both from OpenStreetMap data.
            String city = p.lat() < 50.0 ? "Černošice" : "Praha";
            a.add(obj("type", "Feature", "geometry", obj("type", "Point", "coordinates", arr(p.lon(), p.lat())),
                    "properties", obj("osm_id", Math.abs((long) p.name().hashCode()), "osm_type", street ? "W" : "N",
                            "osm_key", street ? "highway" : house ? "place" : "tourism", "osm_value", street ? "residential" : house ? "house" : p.type(),
                            "type", street ? "street" : house ? "house" : "other", "name", house ? null : p.name(),
                            "street", p.street(), "housenumber", p.houseNumber(), "locality", null,
                            "district", city.equals("Praha") ? "Praha 1" : null, "city", city,
                            "county", city.equals("Praha") ? "Hlavní město Praha" : "Praha-západ", "country", "Česko",
                            "countrycode", "CZ")));
        }
        return obj("type", "FeatureCollection", "features", a);
    }
}
