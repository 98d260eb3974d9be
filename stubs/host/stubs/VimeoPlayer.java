/*
 * Stand-in for Vimeo's player (player.vimeo.com), which can't be had: GET /video/<id>/config
 * answers the player config that VideoUtil reads, request.files.progressive[] with one entry
 * (quality, url) per quality that stubs/data/vimeo-videos.json lists for that video, and every
 * url, /video/<id>/<quality>.mp4 on this server, is answered with the tiny placeholder mp4.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class VimeoPlayer {

    private VimeoPlayer() {
    }

    static void answer(BackendServer server, HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        JsonElement qualities = parts.length == 4
                ? new JsonParser().parse(server.data("vimeo-videos.json")).getAsJsonObject()
                        .getAsJsonObject("videos").get(parts[2])
                : null;
        if (parts.length == 4 && parts[3].equals("config") && qualities != null) {
            JsonArray progressive = new JsonArray();
            for (JsonElement quality : qualities.getAsJsonArray()) {
                JsonObject file = new JsonObject();
                file.addProperty("quality", quality.getAsString());
                file.addProperty("url", server.baseUrl() + "/video/" + parts[2] + "/"
                        + quality.getAsString() + ".mp4");
                progressive.add(file);
            }
            JsonObject files = new JsonObject();
            files.add("progressive", progressive);
            JsonObject request = new JsonObject();
            request.add("files", files);
            // The config built here holds only request.files.progressive, each entry with just
            // quality and url; Vimeo's real player config also carries other data, such as a video
            // object with the title and duration, which this stub leaves out.
            JsonObject config = new JsonObject();
            config.add("request", request);
            BackendServer.send(exchange, 200, "application/json; charset=utf-8",
                    config.toString().getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 4 && qualities != null && parts[3].endsWith(".mp4")
                && qualities.getAsJsonArray().contains(new JsonPrimitive(parts[3].replace(".mp4", "")))) {
            try (InputStream in = VimeoPlayer.class.getResourceAsStream("/stubs/vimeo-placeholder.mp4")) {
                BackendServer.send(exchange, 200, "video/mp4", in.readAllBytes());
            }
        } else {
            BackendServer.send(exchange, 404, "text/plain",
                    ("no video " + path).getBytes(StandardCharsets.UTF_8));
        }
    }
}
