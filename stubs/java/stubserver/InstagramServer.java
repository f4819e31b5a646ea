// Stands in for Instagram's private API: the few endpoints the story saver's InstaProcess calls
// (users/search, feed/reels_tray, feed/user/<pk>/reel_media), answered from sample data in
// stubs/instagram (accounts.json, media/). Run: InstagramServer [port] [folder]; the app then
// takes -Dinstagram.api=http://127.0.0.1:<port>/api/v1/
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers come from a fixed accounts file over plain HTTP on the loopback address, unlike
 * Instagram's API, which runs over HTTPS and accepts only sessions it issued; here any Cookie
 * header containing "sessionid=" passes, whatever its value.
 */
public class InstagramServer {
    private static final Pattern REEL = Pattern.compile("/api/v1/feed/user/(\\w+)/reel_media/");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090, new File(args.length > 1 ? args[1] : "stubs/instagram"));
        System.out.println("instagram.api=http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/");
    }

    /** Serves folder on 127.0.0.1:port (0 picks a free port). */
    public static HttpServer start(int port, final File folder) throws IOException {
        final JsonArray accounts = new JsonParser().parse(new String(Files.readAllBytes(new File(folder, "accounts.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String media = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
            Matcher reel = REEL.matcher(path);
            JsonObject answer = new JsonObject();
            if (path.startsWith("/media/")) {
                File file = new File(folder, "media/" + new File(path).getName());
                if (!file.isFile()) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                send(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : "image/jpeg", Files.readAllBytes(file.toPath()));
                return;
            } else if (!String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).contains("sessionid=")) {
                answer.addProperty("message", "login_required");
                send(exchange, 403, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            } else if (path.equals("/api/v1/users/search/")) {
                String query = String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst("^q=", "").toLowerCase();
                JsonArray users = new JsonArray();
                for (JsonElement account : accounts) {
                    if (!query.isEmpty() && (get(account, "username") + " " + get(account, "full_name")).toLowerCase().contains(query)) {
                        users.add(user(account, media));
                    }
                }
                answer.add("users", users);
            } else if (path.equals("/api/v1/feed/reels_tray/")) {
                JsonArray tray = new JsonArray();
                for (JsonElement account : accounts) {
                    if (account.getAsJsonObject().getAsJsonArray("stories").size() > 0) {
                        JsonObject reelOf = new JsonObject();
                        reelOf.addProperty("id", get(account, "pk"));
                        reelOf.add("user", user(account, media));
                        tray.add(reelOf);
                    }
                }
                answer.add("tray", tray);
            } else if (reel.matches()) {
                JsonArray items = new JsonArray();
                for (JsonElement account : accounts) {
                    if (get(account, "pk").equals(reel.group(1))) {
                        answer.add("user", user(account, media));
                        for (JsonElement story : account.getAsJsonObject().getAsJsonArray("stories")) {
                            items.add(item(story.getAsJsonObject(), media));
                        }
                    }
                }
                answer.add("items", items);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            answer.addProperty("status", "ok");
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    private static String get(JsonElement account, String key) {
        return account.getAsJsonObject().get(key).getAsString();
    }

    private static JsonObject user(JsonElement account, String media) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"pk", "username", "full_name"}) {
            user.addProperty(key, get(account, key));
        }
        user.addProperty("profile_pic_url", media + get(account, "picture"));
        return user;
    }

    /** A story item: media_type 1 with image candidates, or 2 with video versions as well. */
    private static JsonObject item(JsonObject story, String media) {
        // Each item gets one image candidate and at most one video version, each holding only a
        // URL, unlike Instagram's items, which list several sizes and carry many more fields.
        JsonObject item = new JsonObject();
        JsonObject images = new JsonObject();
        JsonArray candidates = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("url", media + story.get("image").getAsString());
        candidates.add(image);
        images.add("candidates", candidates);
        item.addProperty("id", story.get("id").getAsString());
        item.addProperty("media_type", story.has("video") ? 2 : 1);
        item.add("image_versions2", images);
        if (story.has("video")) {
            JsonArray versions = new JsonArray();
            JsonObject video = new JsonObject();
            video.addProperty("url", media + story.get("video").getAsString());
            versions.add(video);
            item.add("video_versions", versions);
        }
        return item;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
