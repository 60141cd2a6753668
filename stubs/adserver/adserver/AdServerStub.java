// Stand-in for the in-house ad SDK's server (the host in com.brabevel.yesdk.comm.network.URL): an in-memory HTTP
// server on 127.0.0.1 that answers the SDK's paths from what it is told at start, serves placeholder PNGs for the
// own ads (platforms 6, 10, 11) and records every request, reports included. Request bodies are form-urlencoded (as
// the SDK posts them); query-string parameters are read too. Every answer is HTTP 200 JSON {"code","msg","data"}.
//   int port = AdServerStub.start(new AdServerStub.Config().slot(AdServerStub.SPLASH, 6, "801").network("1", "5001"));
// start() points the SDK here by setting the system property yesdk.base.url; stop() clears it.
package adserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class AdServerStub {
    /** Placement paths under ad/api/, one per ad type (ad_type 1, 3, 2, 5, 7, 4, 6). */
    public static final String SPLASH = "opening", BANNER = "banner", INTERSTITIAL = "screen", FULL_SCREEN = "full_screen",
            REWARD = "incentive_video", STREAM = "stream", DRAW_STREAM = "draw_info_stream";
    public static final String BASE_URL_PROPERTY = "yesdk.base.url";
    /** The app that a personalise (11) ad offers for download. */
    private static final String APP_NAME = "Ad app", APP_PACKAGE = "adstub.app";

    /** One placement answer: the network (platform number) and its slot id (ad_id), plus unit_id for Mintegral. */
    private static final class Slot {
        public final int platform;
        public final String adId, unitId;

        Slot(int platform, String adId, String unitId) { this.platform = platform; this.adId = adId; this.unitId = unitId; }
    }

    /** What the server answers. */
    public static final class Config {
        final Map<String, List<Slot>> slots = new LinkedHashMap<>();
        final Map<String, String> networks = new LinkedHashMap<>();
        int jumpWay = 1;
        String adLink;

        /**
         * Adds a slot for a placement path (SPLASH, BANNER, ...). Several slots on one path form a waterfall: a
         * request carrying last_platform=P gets the first slot after the last one with platform P. A path without
         * slots (or with none left) answers code 0. Kuaishou (9) and InMobi (8) slot ids must be numbers.
         */
        public Config slot(String path, int platform, String adId) { return slot(path, platform, adId, null); }

        public Config slot(String path, int platform, String adId, String unitId) {
            slots.computeIfAbsent(path, k -> new ArrayList<>()).add(new Slot(platform, adId, unitId));
            return this;
        }

        /** A network's app id for ad/api/getAppId, keyed as the SDK reads it: "1", "2", "4", "5", "5_key", "7", "8", "9". */
        public Config network(String key, String appId) { networks.put(key, appId); return this; }

        /** Own ads (6, 10): jump_way 1 in-app page, 2 browser, 3 click report only; link defaults to this server's ad/landing. */
        public Config ownAd(int jumpWay, String link) { this.jumpWay = jumpWay; this.adLink = link; return this; }
    }

    /** One recorded request: its path (no leading slash) and its parameters. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) { this.path = path; this.params = Collections.unmodifiableMap(params); }

        @Override public String toString() { return path + " " + params; }
    }

    private static HttpServer server;
    private static Config config;
    private static String base;
    private static final List<Request> requests = new CopyOnWriteArrayList<>();
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private AdServerStub() {}

    /** Starts (or restarts) the server on a free port of 127.0.0.1, sets yesdk.base.url and returns the port. */
    public static synchronized int start(Config c) throws IOException {
        stop();
        config = c;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", AdServerStub::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(BASE_URL_PROPERTY, base);
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        requests.clear();
        System.clearProperty(BASE_URL_PROPERTY);
    }

    /** Every request since start, oldest first. */
    public static List<Request> requests() { return new ArrayList<>(requests); }

    /** The requests to one path, e.g. "ad/api/opening". */
    public static List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) if (r.path.equals(path)) out.add(r);
        return out;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim(), params);
            requests.add(new Request(path, params));
            if (path.startsWith("ad/img/")) { send(ex, "image/png", png(640, 320, path.hashCode())); return; }
            if (path.startsWith("ad/apk/")) { send(ex, "application/vnd.android.package-archive", ("placeholder apk " + path).getBytes(StandardCharsets.UTF_8)); return; }
            if (path.equals("ad/landing")) {
                send(ex, "text/html; charset=utf-8", ("<html><body>ad " + params.get("ad_id") + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, "application/json; charset=utf-8", gson.toJson(answer(path, params)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, "application/json; charset=utf-8", gson.toJson(reply(0, "bad request: " + e, null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject answer(String path, Map<String, String> p) {
        String appId = p.get("app_id"), adId = p.get("ad_id");
        switch (path) {
            case "ad/api/getAppId": {
                if (blank(appId)) return reply(0, "app_id is empty", null);
                JsonObject data = new JsonObject();
                config.networks.forEach(data::addProperty);
                return reply(1, "ok", data);
            }
            case "ad/apiinit/device": {
                JsonObject data = new JsonObject();
                data.addProperty("DID", "d" + ids.incrementAndGet());
                return reply(1, "ok", data);
            }
            case "ad/api/customAd":
            case "ad/api/sclmad": {
                if (blank(adId)) return reply(0, "ad_id is empty", null);
                JsonObject data = new JsonObject();
                data.addProperty("ad_file", base + "ad/img/" + adId + ".png");
                data.addProperty("ad_link", config.adLink != null ? config.adLink : base + "ad/landing?ad_id=" + adId);
                data.addProperty("jump_way", config.jumpWay);
                data.addProperty("tag_m_id", "t" + ids.incrementAndGet());
                return reply(1, "ok", data);
            }
            case "ad/apicustom/ad": {
                if (blank(adId)) return reply(0, "ad_id is empty", null);
                JsonObject info = new JsonObject();
                info.addProperty("appname", APP_NAME);
                info.addProperty("developername", APP_NAME);
                info.addProperty("size", "1 KB");
                info.addProperty("updatetime", "2026-01-01");
                info.addProperty("version", "1.0");
                info.addProperty("icon", base + "ad/img/icon.png");
                info.addProperty("packagename", APP_PACKAGE);
                JsonObject data = new JsonObject();
                data.addProperty("ad_file", base + "ad/img/" + adId + ".png");
                data.addProperty("ad_link", base + "ad/apk/" + adId + ".apk");
                data.addProperty("appId", ids.incrementAndGet());
                data.add("appInfo", info);
                data.addProperty("customadtype", 0);
                data.addProperty("permission_info", "none");
                data.addProperty("privacy_policy", base + "ad/landing?ad_id=" + adId);
                data.addProperty("tag_m_id", "t" + ids.incrementAndGet());
                return reply(1, "ok", data);
            }
            default:
                if (path.startsWith("ad/apireport/")) return reply(1, "", null);
                if (path.startsWith("ad/api/")) return placement(path.substring("ad/api/".length()), p);
                return reply(0, "unknown path " + path, null);
        }
    }

    private static JsonObject placement(String type, Map<String, String> p) {
        if (blank(p.get("app_id")) || blank(p.get("ad_id"))) return reply(0, "app_id or ad_id is empty", null);
        List<Slot> list = config.slots.getOrDefault(type, Collections.emptyList());
        int from = 0;
        if (!blank(p.get("last_platform")))
            for (int i = 0; i < list.size(); i++) if (String.valueOf(list.get(i).platform).equals(p.get("last_platform"))) from = i + 1;
        if (from >= list.size()) return reply(0, "no ad for " + type, null);
        Slot s = list.get(from);
        JsonObject data = new JsonObject();
        data.addProperty("app_id", p.get("app_id"));
        data.addProperty("ad_id", s.adId);
        data.addProperty("unit_id", s.unitId);
        data.addProperty("platform", s.platform);
        data.addProperty("ad_type", p.containsKey("ad_type") ? Integer.parseInt(p.get("ad_type")) : 0);
        return reply(1, "ok", data);
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private static void parseForm(String s, Map<String, String> into) {
        if (blank(s)) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** A solid-colour RGB PNG, its colour taken from seed (kept dark enough for white text). */
    static byte[] png(int w, int h, int seed) throws IOException {
        int rgb = (40 + (seed & 0x7f)) << 16 | (40 + ((seed >> 8) & 0x7f)) << 8 | (40 + ((seed >> 16) & 0x7f));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Runs the server until killed. Arguments: "<path>=<platform>:<ad_id>[:<unit_id>]" (repeat a path for a
     * waterfall), "app.<key>=<network app id>", "jump_way=<1|2|3>", "ad_link=<url>". Prints the base URL.
     */
    public static void main(String[] args) throws Exception {
        Config c = new Config();
        String link = null;
        int jump = 1;
        for (String a : args) {
            int eq = a.indexOf('=');
            String k = a.substring(0, eq), v = a.substring(eq + 1);
            if (k.startsWith("app.")) c.network(k.substring(4), v);
            else if (k.equals("jump_way")) jump = Integer.parseInt(v);
            else if (k.equals("ad_link")) link = v;
            else {
                String[] s = v.split(":", 3);
                c.slot(k, Integer.parseInt(s[0]), s[1], s.length > 2 ? s[2] : null);
            }
        }
        c.ownAd(jump, link);
        start(c);
        System.out.println(base);
        Thread.currentThread().join();
    }
}
