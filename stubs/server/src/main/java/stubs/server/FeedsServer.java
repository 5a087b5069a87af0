package stubs.server;

import com.google.gson.JsonArray;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.CityData.Line;
import stubs.server.CityData.Notice;
import stubs.server.CityData.Trip;

/**
 * Stand-in for the transit-information web server (api/PidApi RSS feeds and the traffic-plans page's
 * downloads-json): the restriction, disruption and news feeds made from the notices of {@link CityData} that are
 * current (restrictions: current or coming), a page per notice, and a traffic plan per line (a general plan, in the
 * page's category "obecné": a PDF of its stops and departures made from the timetable).
 */
public final class FeedsServer extends StubServer {
    private static final DateTimeFormatter RFC = DateTimeFormatter.RFC_1123_DATE_TIME;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d. M. yyyy");

    @Override
    protected Object route(Request r) {
        if (r.is("GET", "feed/rss-vyluky")) return rss("restriction");
        if (r.is("GET", "feed/rss-mimoradnosti")) return rss("exception");
        if (r.is("GET", "feed")) return rss("news");
        if (r.is("GET", "notice/*")) {
            for (Notice n : CityData.NOTICES) if (String.valueOf(n.id()).equals(r.seg(1)))
                return Reply.text("text/html; charset=utf-8", "<html><body><h1>" + xml(n.title()) + "</h1><p>"
                        + xml(period(n)) + "</p><p>" + xml(n.text()) + "</p></body></html>");
            return null;
        }
        if (r.is("GET", "downloads-json")) return plans();
        if (r.is("GET", "plans/*")) return plan(r.seg(1).replaceFirst("\\.pdf$", ""));
        return null;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String period(Notice n) {
        return DAY.format(n.from()) + " – " + DAY.format(n.to().minusDays(1));
    }

    private Reply rss(String kind) {
        StringBuilder items = new StringBuilder();
        for (Notice n : CityData.NOTICES) {
            if (!n.kind().equals(kind)) continue;
            if (kind.equals("restriction") ? !n.to().isAfter(CityData.now()) : !n.current()) continue;
            String pubDate = RFC.format(n.from().minusDays(1).atZone(CityData.ZONE));
            items.append("<item><title>").append(xml(n.title())).append("</title><link>").append(url("notice/" + n.id()))
                    .append("</link><pubDate>").append(pubDate).append("</pubDate>");
            if (kind.equals("restriction")) {
                items.append("<date>").append(xml(period(n))).append("</date><dateFrom>")
                        .append(n.from().atZone(CityData.ZONE).toInstant().toEpochMilli()).append("</dateFrom><dateTo>")
                        .append(n.to().atZone(CityData.ZONE).toInstant().toEpochMilli()).append("</dateTo><priority>")
                        .append(n.priority()).append("</priority><lines>");
                for (String l : n.lines()) items.append("<line>").append(xml(l)).append("</line>");
                items.append("</lines>");
            } else {
                items.append("<description><![CDATA[").append(n.text()).append("]]></description>");
            }
            items.append("<content:encoded><![CDATA[<p>").append(n.text()).append("</p>]]></content:encoded></item>");
        }
        return Reply.text("application/rss+xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>" + kind
                + "</title><link>" + url("feed/") + "</link><description>" + kind + "</description>" + items
                + "</channel></rss>");
    }

    private JsonArray plans() {
        JsonArray a = new JsonArray();
        int order = 0;
        for (Line l : CityData.LINES) {
            a.add(obj("name", "Linka " + l.name(), "desc", "Plán linky " + l.name() + ": " + stops(l), "type", "plan",
                    "subtype", "obecné", "url", url("plans/" + l.name() + ".pdf"),
                    "date", CityData.now().toLocalDate().toString(), "term_order", order++));
        }
        return a;
    }

    private static String stops(Line l) {
        List<String> names = new ArrayList<>();
        for (int s : l.stops()) names.add(CityData.stop(s).name());
        return String.join(" – ", names);
    }

    /** A line's plan: its stops with minutes from the first, and the first and last departures of the day. */
    private static Object plan(String name) {
        for (Line l : CityData.LINES) {
            if (!l.name().equalsIgnoreCase(name)) continue;
            List<String> lines = new ArrayList<>(List.of("Linka " + l.name() + " (" + l.typeName() + ")", ""));
            for (int i = 0; i < l.stops().length; i++)
                lines.add(String.format(Locale.ROOT, "%3d min  %s", l.minutes()[i], CityData.stop(l.stops()[i]).name()));
            List<Trip> trips = CityData.trips(CityData.now().toLocalDate());
            lines.add("");
            lines.add("Interval " + l.headway() + " min");
            for (Trip t : trips) if (t.line() == l && t.index() == 0)
                lines.add("Prvni spoj do " + t.lastStop().name() + ": " + t.at(0).toLocalTime());
            return Reply.pdf(lines);
        }
        return null;
    }
}
