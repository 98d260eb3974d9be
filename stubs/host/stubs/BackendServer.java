/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver) that answers from the data files in stubs/data. Record lists
 * hold only the records newer than the changeId asked for, the resource config names this
 * server as its baseUrl, and every resource path is answered with a plain solid PNG. "${base}"
 * in a data file stands for this server's own address.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class BackendServer {

    private static BackendServer instance;

    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean broken;
    private volatile boolean kickstarterActive;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The one server of this JVM, started on first use on a free port. */
    public static synchronized BackendServer get() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Path and query of every request answered so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** While broken, every /api and /kickstarter call is answered with a server error. */
    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    /** While active, the kickstarter teaser model is served with teaserActive set. */
    public void setKickstarterActive(boolean active) {
        this.kickstarterActive = active;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        Map<String, String> params = params(query);
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        try {
            if (broken && (path.startsWith("/api/") || path.startsWith("/kickstarter/"))) {
                send(exchange, 500, "text/plain", "broken".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/resourceconfig")) {
                sendJson(exchange, data("resourceconfig.json"));
            } else if (path.equals("/api/cartoons") || path.equals("/api/teasers")
                    || path.equals("/api/donations")) {
                sendJson(exchange, newer(data(path.substring(5) + ".json"), params, null));
            } else if (path.startsWith("/api/feed/")) {
                sendJson(exchange, newer(data("feed-items.json"), params, path.substring(10)));
            } else if (path.equals("/api/thumbnail")) {
                // the older Webservice: a thumbnail by cartoon id
                send(exchange, 200, "image/png", png(path + "/" + Integer.parseInt(params.get("cartoonId"))));
            } else if (path.equals("/api/ecard") && "POST".equals(exchange.getRequestMethod())) {
                // the older Webservice's e-card form: 1 when accepted, else the code of the first
                // field refused (2/3 sender empty/no address, 4/5 recipient, 6 message, 7 cartoon)
                String mail = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
                String from = params.getOrDefault("from", ""), to = params.getOrDefault("to", "");
                int code = from.isEmpty() ? 2 : !from.matches(mail) ? 3 : to.isEmpty() ? 4 : !to.matches(mail) ? 5
                        : params.getOrDefault("message", "").isEmpty() ? 6
                        : params.getOrDefault("cartoon", "").isEmpty() ? 7 : 1;
                send(exchange, 200, "text/plain", Integer.toString(code).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/res/")) {
                send(exchange, 200, "image/png", png(path));
            } else if (path.equals("/kickstarter/kickstarter-teaser.json")) {
                JsonObject model = new JsonParser().parse(data("kickstarter-teaser.json")).getAsJsonObject();
                model.addProperty("teaserActive", kickstarterActive);
                sendJson(exchange, model.toString());
            } else if (path.startsWith("/kickstarter/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path));
            } else if (path.startsWith("/video/")) {
                VimeoPlayer.answer(this, exchange, path);
            } else {
                send(exchange, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The data file's items that are newer than the changeId asked for (and of the feed). */
    private static String newer(String json, Map<String, String> params, String feedId) {
        long changeId = params.containsKey("changeId") ? Long.parseLong(params.get("changeId")) : 0;
        JsonArray result = new JsonArray();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("changeId").getAsLong() > changeId
                    && (feedId == null || feedId.equals(item.get("feedId").getAsString()))) {
                result.add(item);
            }
        }
        JsonObject response = new JsonObject();
        response.add("items", result);
        return response.toString();
    }

    /** A solid square whose colour follows the path, so that images tell apart. */
    static byte[] png(String path) throws IOException {
        int size = path.contains("/3x/") ? 96 : path.contains("/1x/") ? 32 : 64;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    String data(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubs/" + name)) {
            if (in == null) {
                throw new IllegalStateException("no data file " + name);
            }
            return new String(readAll(in), StandardCharsets.UTF_8).replace("${base}", baseUrl());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
