// A stand-in for the goudon web API and the push-registration service, used by the tests and by
// the README's start. Every answer is worked out from data.json (on the class path) and the
// request; event registrations and device registrations are kept in memory.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class GoudonServer {
    private static final String[] EVENT = {"event_id", "img", "title", "details", "date", "date_general", "place"};
    private static final String[] LINK = {"img", "title", "description", "link"};

    private final HttpServer server;
    private final JsonArray provinces;
    private final byte[] png;
    private final List<String> requests = new ArrayList<>();
    private final List<Map<String, String>> devices = new ArrayList<>();
    /** Phone numbers registered per event id. */
    private final Map<String, Set<String>> registered = new HashMap<>();

    private GoudonServer() throws IOException {
        try (InputStream in = GoudonServer.class.getResourceAsStream("/data.json")) {
            if (in == null) throw new FileNotFoundException("data.json is not on the class path");
            provinces = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("provinces");
        }
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) image.setRGB(i % 32, i / 32, 0x3F7FBF);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        png = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static GoudonServer start() {
        try {
            GoudonServer s = new GoudonServer();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last path segment of every request received, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The form fields of each device registered through register_device. */
    public List<Map<String, String>> devices() {
        synchronized (devices) {
            return new ArrayList<>(devices);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().toString().split("[?#]", 2)[0];
            String seg = decode(path.substring(path.lastIndexOf('/') + 1)).trim();
            synchronized (requests) {
                requests.add(seg);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : url().substring("http://".length()));
            if (path.contains("/img/")) {
                send(ex, 200, "image/png", png);
            } else if (path.contains("/page/")) {
                String name = seg.replace(".html", "").replace("&", "&amp;").replace("<", "&lt;");
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + name + "</title></head><body><h1>"
                        + name + "</h1><p>A page of the goudon stand-in server.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject answer = api(seg, form(ex.getRequestBody()));
                if (answer == null) sendJson(ex, 404, fail("Not found", "no such endpoint: " + seg));
                else sendJson(ex, 200, absolute(answer, base));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, fail("Server error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** The answer for the endpoint {@code seg} given the form fields {@code f}, or null for an unknown endpoint. */
    private JsonObject api(String seg, Map<String, String> f) {
        JsonObject p = province(f.getOrDefault("province_id", ""));
        JsonObject ev = find("events", "event_id", f.getOrDefault("event_id", ""));
        switch (seg) {
            case "province.html":
                return success(obj("list", list(provinces, "province_id", "province_name")));
            case "event-list.html":
                return success(obj("banner", list(array(p, "banner"), "event_id", "img"), "list", list(array(p, "events"), EVENT)));
            case "event-details.html":
                return ev == null ? notFound("Event", "event_id", f) : success(pick(ev, EVENT));
            case "activity-details.html":
                if (ev == null) return notFound("Event", "event_id", f);
                JsonObject activity = obj("event_id", ev.get("event_id"));
                for (Map.Entry<String, JsonElement> e : ev.getAsJsonObject("activity").entrySet()) activity.add(e.getKey(), e.getValue());
                return success(activity);
            case "register.html":
                return register(f, ev);
            case "event-history-list.html": {
                JsonArray found = new JsonArray();
                for (String id : f.getOrDefault("event_id", "").split(",")) {
                    JsonObject e = find("events", "event_id", id.trim());
                    if (e != null) found.add(pick(e, EVENT));
                }
                return success(obj("list", found));
            }
            case "promotion-list.html":
            case "recommend-list.html": {
                String kind = seg.substring(0, seg.indexOf('-'));
                return success(obj("list", list(array(p, kind + "s"), kind + "_id", "img", "title", "description")));
            }
            case "promotion-details.html":
            case "recommend-details.html": {
                String kind = seg.substring(0, seg.indexOf('-'));
                JsonObject r = find(kind + "s", kind + "_id", f.getOrDefault(kind + "_id", ""));
                return r != null ? success(r) : notFound(kind.equals("promotion") ? "Promotion" : "Recommendation", kind + "_id", f);
            }
            case "travel-list.html":
            case "media.php": {
                String type = f.getOrDefault("content_type", "");
                JsonArray out = new JsonArray();
                for (JsonElement e : array(p, seg.equals("media.php") ? "media" : "travel"))
                    if (type.isEmpty() || e.getAsJsonObject().get("content_type").getAsString().equals(type))
                        out.add(pick(e.getAsJsonObject(), LINK));
                return success(obj("list", out));
            }
            case "banner.php":
                return success(p.has("banners") ? p.get("banners") : new JsonObject());
            case "emergency-call.html": {
                JsonObject main = new JsonObject();
                JsonArray items = array(p, "emergency_main");
                for (int i = 0; i < items.size(); i++) main.add("item_" + (i + 1), items.get(i));
                return success(obj("main", main, "list", array(p, "emergency_list")));
            }
            case "register_device": {
                boolean ok = !f.getOrDefault("device_token", "").isEmpty();
                if (ok) synchronized (devices) {
                    devices.add(Collections.unmodifiableMap(f));
                }
                return obj("result", ok ? "success" : "fail");
            }
            default:
                return null;
        }
    }

    private JsonObject register(Map<String, String> f, JsonObject ev) {
        String phone = f.getOrDefault("phone", "");
        if (ev == null) return notFound("Event", "event_id", f);
        if (f.getOrDefault("name", "").isEmpty() || phone.isEmpty())
            return fail("Please enter your name and phone number", "name or phone is empty");
        String id = ev.get("event_id").getAsString();
        synchronized (registered) {
            if (!registered.computeIfAbsent(id, k -> new HashSet<>()).add(phone))
                return fail("This phone number is already registered for this event", "phone " + phone + " is registered for event " + id);
        }
        return obj("status", "success", "message", "You are registered for " + ev.get("title").getAsString(), "data", new JsonObject());
    }

    /** The province with that id, or an empty object (so its lists are empty). */
    private JsonObject province(String id) {
        for (JsonElement p : provinces)
            if (p.getAsJsonObject().get("province_id").getAsString().equals(id)) return p.getAsJsonObject();
        return new JsonObject();
    }

    /** The record, in any province's array {@code records}, whose {@code key} equals {@code id}; or null. */
    private JsonObject find(String records, String key, String id) {
        for (JsonElement p : provinces)
            for (JsonElement r : array(p.getAsJsonObject(), records))
                if (r.getAsJsonObject().get(key).getAsString().equals(id)) return r.getAsJsonObject();
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonArray list(JsonArray items, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(pick(e.getAsJsonObject(), keys));
        return out;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    /** An object of the given name, value pairs; values that are not JSON become strings. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject success(JsonElement data) {
        return obj("status", "success", "data", data);
    }

    private static JsonObject fail(String message, String reason) {
        return obj("status", "fail", "message", message, "reason", reason);
    }

    private static JsonObject notFound(String what, String key, Map<String, String> f) {
        return fail(what + " not found", "unknown " + key + ": " + f.getOrDefault(key, ""));
    }

    /** A copy of {@code e} with every string that starts with "/" (a data path) put on {@code base}. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), absolute(m.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, base));
            return a;
        }
        return e.isJsonPrimitive() && e.getAsString().startsWith("/") ? new JsonPrimitive(base + e.getAsString()) : e;
    }

    /** The urlencoded form fields of the body, names and values decoded and trimmed. */
    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        Map<String, String> f = new LinkedHashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) f.put(decode(kv[0]).trim(), kv.length > 1 ? decode(kv[1]).trim() : "");
        }
        return f;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8);
        send(ex, code, "application/json; charset=utf-8", bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
