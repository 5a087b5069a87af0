/*
 * Each subclass answers through route, and serve turns its result into a response. A null result
 * becomes 404 and any thrown exception becomes 500 carrying the exception text. Static helpers
 * build JSON and one-page PDF bodies and read times and fields from requests for the subclasses.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the server stand-ins: an HTTP server on a free port of this machine's loopback address that hands each
 * request to {@link #route(Request)} and writes back what it returns (a JSON element, or a {@link Reply}).
 */
public abstract class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, getClass().getSimpleName());
        t.setDaemon(true);
        return t;
    });

    protected StubServer() {
        try {
            // Port 0 makes the system choose a free port, and getPort and url read the bound port
            // back.
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    public int getPort() { return http.getAddress().getPort(); }

    /** http://127.0.0.1:port/ followed by path. */
    public String url(String path) {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/" + path;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Answers one request: a JsonElement (200), a Reply, or null (404). */
    protected abstract Object route(Request r) throws Exception;

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request(ex);
            Object out = route(r);
            reply = out == null ? Reply.status(404, obj("message", "No such path: " + r.path))
                    : out instanceof Reply ? (Reply) out : Reply.json(200, (JsonElement) out);
        } catch (Exception e) {
            reply = Reply.status(500, obj("message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        byte[] body = reply.body;
        // The JDK's HttpExchange reads -1 as "no body", while 0 would mean chunked output, so an
        // empty Reply has to send -1.
        ex.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One request: method, path segments (after the server's root), query, headers and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final List<String> seg;
        public final Map<String, List<String>> query = new LinkedHashMap<>();
        public final String body;
        private final HttpExchange ex;

        Request(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            // Stripping the leading and trailing slashes makes "/api/" and "api" give the same
            // segments for is().
            path = p.replaceAll("^/+|/+$", "");
            seg = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) seg.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        /** True when the method matches and the path matches the pattern, where "*" stands for any one segment. */
        public boolean is(String m, String pattern) {
            if (!method.equalsIgnoreCase(m)) return false;
            String[] parts = pattern.isEmpty() ? new String[0] : pattern.split("/");
            if (parts.length != seg.size()) return false;
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals("*") && !parts[i].equalsIgnoreCase(seg.get(i))) return false;
            }
            return true;
        }

        public String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String q(String name, String def) {
            String v = q(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public List<String> qs(String name) { return query.getOrDefault(name, List.of()); }

        public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** The body as a JSON object (empty when there is none). */
        public JsonObject json() {
            if (body.isBlank()) return new JsonObject();
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** Segment i, or null. */
        public String seg(int i) { return i < seg.size() ? seg.get(i) : null; }
    }

    /** An answer with its own status code and content type. */
    public static final class Reply {
        final int code;
        final String contentType;
        final byte[] body;

        Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int code, JsonElement e) { return text(code, "application/json; charset=utf-8", GSON.toJson(e)); }

        public static Reply status(int code, JsonElement e) { return json(code, e); }

        public static Reply empty(int code) { return new Reply(code, "text/plain", new byte[0]); }

        public static Reply text(String contentType, String body) { return text(200, contentType, body); }

        public static Reply text(int code, String contentType, String body) {
            return new Reply(code, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply pdf(List<String> lines) { return new Reply(200, "application/pdf", StubServer.pdf(lines)); }
    }

    /** A JSON object from name/value pairs; values may be JSON elements, strings, numbers, booleans, lists or null. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    public static JsonArray arr(Object... items) { return arrOf(Arrays.asList(items)); }

    public static JsonArray arrOf(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(el(o));
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) return arrOf(c);
        return GSON.toJsonTree(v);
    }

    /** A one-page PDF document with the given lines of text (Latin-1; other letters lose their accents). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL");
        for (String l : lines) {
            String plain = java.text.Normalizer.normalize(l, java.text.Normalizer.Form.NFD).replaceAll("[^\\x20-\\x7e]", "");
            text.append(" (").append(plain.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            // The xref table needs byte offsets. Character counts can serve as those because every
            // character written is printable ASCII, since accents and other letters were stripped
            // above. Encoding as ISO-8859-1 then gives one byte per character.
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static final java.time.format.DateTimeFormatter ANY_DATE = java.time.format.DateTimeFormatter.ofPattern(
            "yyyy-MM-dd['T'][' ']HH:mm[:ss][.SSS][XXX][XX][X]");

    /**
     * A time as the app sends it: ISO with or without fraction and offset ("+01:00", "+0100", "Z"), or
     * "dd.MM.yyyy HH:mm"; in Prague time. Null when it is none of these.
     */
    static java.time.LocalDateTime parseTime(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            java.time.temporal.TemporalAccessor t = ANY_DATE.parse(s.trim());
            java.time.LocalDateTime local = java.time.LocalDateTime.from(t);
            // A time without an offset is taken as already local. One with an offset is moved to
            // CityData.ZONE, so "10:00Z" becomes 11:00 when Prague is one hour ahead.
            if (!t.isSupported(java.time.temporal.ChronoField.OFFSET_SECONDS)) return local;
            return local.atOffset(java.time.ZoneOffset.ofTotalSeconds(t.get(java.time.temporal.ChronoField.OFFSET_SECONDS)))
                    .atZoneSameInstant(CityData.ZONE).toLocalDateTime();
        } catch (RuntimeException e) {
            try {
                return java.time.LocalDateTime.parse(s.trim(), java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"));
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }

    /** A string member of a JSON object, or def. */
    static String str(JsonObject o, String name, String def) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? def : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String name, int def) {
        String s = str(o, name, null);
        try {
            return s == null ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
