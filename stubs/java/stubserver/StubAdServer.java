// Stand-in for the SDK's ad server (GlobalConstants.HOSTNAME) and the ad exchange (HOSTNAME_JH).
package stubserver;

import com.bravonor.adsdk.Utils.PayloadCodec;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * A small HTTP server on 127.0.0.1 with a free port. It answers by request kind and ad zone id
 * from the slot table stubserver/slots.json, where "{host}" stands for its own address:
 * <ul>
 * <li>POST /sdk/{kind}: the body is PayloadCodec-encoded JSON with "action" and "adZoneId"; kind
 * "switch", "ad", "apiAd" or "nativeAd" answers the slot's entry of that name with code "200"
 * added (and a uuid for a switch), an unknown zone or kind answers code "404" and a message;
 * "event", "exception" and "apiData" are reports and answer code "200". Answers are encoded.</li>
 * <li>POST /jh: the exchange; plain JSON in and out, the slot's "jh" entry, else an errorMsg
 * "404:message".</li>
 * <li>GET /img/*.png: a plain PNG placeholder; GET /app.apk: a small file to download as an app;
 * a path under /t/ is a tracking hit and answers "ok"; anything else answers 404.</li>
 * </ul>
 * Every request is recorded (method, URI with its query, decoded body) and printed.
 */
public class StubAdServer {

    /** One request the server got. */
    public static class Hit {
        public final String method;
        public final String uri;
        public final String body;

        Hit(String method, String uri, String body) {
            this.method = method;
            this.uri = uri;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + uri + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final byte[] APP = new byte[8 * 1024];

    private final HttpServer server;
    private final String address;
    private final JsonObject slots;
    private final List<Hit> hits = new ArrayList<>();

    private StubAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        try (InputStream in = StubAdServer.class.getResourceAsStream("/stubserver/slots.json")) {
            slots = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", address)).getAsJsonObject();
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubAdServer start() throws IOException {
        return new StubAdServer();
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL, http://127.0.0.1:port. */
    public String address() {
        return address;
    }

    /** Value for GlobalConstants.HOSTNAME. */
    public String hostname() {
        return address + "/sdk";
    }

    /** Value for GlobalConstants.HOSTNAME_JH. */
    public String hostnameJh() {
        return address + "/jh";
    }

    public synchronized List<Hit> hits() {
        return new ArrayList<>(hits);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.startsWith("/sdk/")) {
            JsonObject request = parse(body, true);
            record(exchange, request.toString());
            send(exchange, 200, PayloadCodec.encode(answer(path.substring(5), request).toString()).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/jh")) {
            JsonObject request = parse(body, false);
            record(exchange, request.toString());
            JsonObject error = new JsonObject();
            error.addProperty("errorMsg", "404:no ad for zone " + request.get("adZoneId"));
            JsonElement ad = slot(request, "jh");
            send(exchange, 200, (ad != null ? ad : error).toString().getBytes(StandardCharsets.UTF_8));
        } else {
            record(exchange, body);
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(exchange, 200, png());
            } else if (path.equals("/app.apk")) {
                send(exchange, 200, APP);
            } else if (path.startsWith("/t/")) {
                send(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private JsonObject answer(String kind, JsonObject request) {
        JsonObject answer = new JsonObject();
        if (kind.equals("event") || kind.equals("exception") || kind.equals("apiData")) {
            answer.addProperty("code", "200");
            answer.addProperty("msg", "success");
            return answer;
        }
        JsonElement entry = slot(request, kind);
        if (entry == null) {
            // "msg" for the own beans, "message" for PengTai's
            String message = "no " + kind + " ad for zone " + request.get("adZoneId");
            answer.addProperty("code", "404");
            answer.addProperty("msg", message);
            answer.addProperty("message", message);
            return answer;
        }
        answer = entry.getAsJsonObject().deepCopy();
        answer.addProperty("code", "200");
        answer.addProperty("msg", "success");
        if (kind.equals("switch") && !answer.has("uuid")) {
            answer.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
        }
        return answer;
    }

    private JsonElement slot(JsonObject request, String kind) {
        JsonElement zone = request.get("adZoneId");
        if (zone == null || zone.isJsonNull() || !slots.has(zone.getAsString())) {
            return null;
        }
        return slots.getAsJsonObject(zone.getAsString()).get(kind);
    }

    private static JsonObject parse(String body, boolean encoded) {
        try {
            return JsonParser.parseString(encoded ? PayloadCodec.decode(body) : body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private synchronized void record(HttpExchange exchange, String body) {
        Hit hit = new Hit(exchange.getRequestMethod(), exchange.getRequestURI().toString(), body);
        hits.add(hit);
        System.out.println("stub ad server: " + hit);
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 64x64 PNG of one grey colour. */
    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, 0x999999);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
