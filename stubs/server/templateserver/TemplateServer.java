/*
 * Each request goes through handle, which merges query and form-body parameters and serves
 * uploads/ and api/key before any key check. It then routes api/ paths by exact match and turns
 * any RuntimeException into a 500 JSON envelope. Images are made on demand as one flat colour
 * square. Their size depends on the folder, and their hue on the post, sticker or background
 * number. Unknown names give 404 with an empty body.
 */
package templateserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the template server, which cannot be had here (built with the tests only). It runs
 * on the JDK's HttpServer at the address of the app's setting (string resource server_url) and
 * answers, from its own small data set, the requests the app makes:
 * POST api/key (device) gives a key; POST api/categories (key, cat_id, ratio; cat_id 0 and ratio 0
 * mean all) the categories and their template thumbnails; POST api/template (key, post_id) one
 * template with its texts and stickers; POST api/backgrounds (key) the background categories;
 * GET uploads/... the images, plain solid-colour PNGs made here. JSON keys are those of the
 * logo_builder models. A request with a wrong key gets 403.
 */
public final class TemplateServer {
    private static HttpServer server;
    private static final String KEY = UUID.randomUUID().toString();
    private static final Gson GSON = new Gson();

    /** Category ids, names and template post ids; a post id ending in 3 is pro. */
    private static final Object[][] CATEGORIES = {
            {1, "Business", new int[]{101, 102, 103}},
            {2, "Sports", new int[]{201, 202, 203}},
            {3, "Food", new int[]{301, 302}},
            {4, "Music", new int[]{401, 402, 403}},
    };
    private static final String[] STICKERS = {"star", "circle", "leaf"};
    private static final String[] BACKGROUND_CATEGORIES = {"Gradient", "Texture"};

    private TemplateServer() {
    }

    /** Starts the server at the port of baseUrl (http://127.0.0.1:port/) on 127.0.0.1. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext("/", exchange -> handle(exchange, baseUrl));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the server until the process ends; the argument is the app's server_url. */
    public static void main(String[] args) throws IOException {
        start(args[0]);
        System.out.println("Template server at " + args[0]);
    }

    private static void handle(HttpExchange exchange, String baseUrl) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        try {
            if (path.startsWith("/uploads/")) {
                byte[] png = image(path.substring("/uploads/".length()));
                send(exchange, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else if (path.equals("/api/key")) {
                sendJson(exchange, 200, element("key", KEY));
            } else if (!KEY.equals(params.get("key"))) {
                sendJson(exchange, 403, envelope("true", "invalid key", new ArrayList<>()));
            } else if (path.equals("/api/categories")) {
                sendJson(exchange, 200, envelope("false", "categories",
                        categories(parseInt(params.get("cat_id")), params.get("ratio"))));
            } else if (path.equals("/api/template")) {
                Map<String, Object> template = template(parseInt(params.get("post_id")), baseUrl);
                List<Object> data = new ArrayList<>();
                if (template != null) {
                    data.add(template);
                }
                sendJson(exchange, template == null ? 404 : 200, envelope(template == null ? "true" : "false", "template", data));
            } else if (path.equals("/api/backgrounds")) {
                sendJson(exchange, 200, backgrounds());
            } else {
                sendJson(exchange, 404, envelope("true", "not found", new ArrayList<>()));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, envelope("true", String.valueOf(e), new ArrayList<>()));
        }
    }

    private static List<Object> categories(int catId, String ratio) {
        List<Object> list = new ArrayList<>();
        for (Object[] category : CATEGORIES) {
            if (catId != 0 && catId != (int) category[0]) {
                continue;
            }
            List<Object> thumbs = new ArrayList<>();
            for (int postId : (int[]) category[2]) {
                if (ratio == null || ratio.equals("0") || ratio.equals(ratioOf(postId))) {
                    Map<String, Object> thumb = new LinkedHashMap<>();
                    thumb.put("post_id", postId);
                    thumb.put("pro", postId % 10 == 3 ? 1 : 0);
                    thumb.put("post_thumb", "thumbs/" + postId + ".png");
                    thumb.put("ratio", ratioOf(postId));
                    thumbs.add(thumb);
                }
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("cat_id", String.valueOf(category[0]));
            entry.put("cat_name", category[1]);
            entry.put("post_thumbs", thumbs);
            list.add(entry);
        }
        return list;
    }

    /**
     * A template: one text with its category's name, one with the template number, and two stickers.
     * Each item's pos_x/pos_y are its left/top edges and width/height its right/bottom edges, in
     * percent of the canvas, as the editor reads them.
     */
    private static Map<String, Object> template(int postId, String baseUrl) {
        for (Object[] category : CATEGORIES) {
            for (int id : (int[]) category[2]) {
                if (id != postId) {
                    continue;
                }
                Map<String, Object> template = new LinkedHashMap<>();
                template.put("name", category[1] + " " + postId);
                template.put("height", 600.0f);
                template.put("ratio", ratioOf(postId));
                template.put("image_path", baseUrl + "uploads/templates/" + postId + ".png");
                List<Object> texts = new ArrayList<>();
                texts.add(element("text", ((String) category[1]).toUpperCase(), "font", "font/cabin.ttf",
                        "color", "#FFFFFF", "pos_x", "10", "pos_y", "15", "width", "90", "height", "35",
                        "rotation", "0", "order", "1"));
                texts.add(element("text", "Logo " + postId, "font", "font/cabin.ttf",
                        "color", "#212121", "pos_x", "20", "pos_y", "70", "width", "80", "height", "82",
                        "rotation", "0", "order", "2"));
                template.put("text", texts);
                List<Object> stickers = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    String name = STICKERS[(postId + i) % STICKERS.length];
                    stickers.add(element("image_path", "stickers/" + name + ".png", "color", "",
                            "pos_x", String.valueOf(15 + 45 * i), "pos_y", "40", "width", String.valueOf(40 + 45 * i), "height", "65",
                            "rotation", String.valueOf(15 * i), "order", String.valueOf(3 + i)));
                }
                template.put("sticker", stickers);
                return template;
            }
        }
        return null;
    }

    /** The background categories, in the shape Logo_BG / Logo_ThumbBG / Logo_BGImage / Logo_ImgBG read. */
    private static Map<String, Object> backgrounds() {
        List<Object> categories = new ArrayList<>();
        for (int c = 0; c < BACKGROUND_CATEGORIES.length; c++) {
            List<Object> images = new ArrayList<>();
            for (int i = 1; i <= 4; i++) {
                int id = (c + 1) * 10 + i;
                images.add(element("id", id, "category_name", BACKGROUND_CATEGORIES[c],
                        "thumb_url", "backgrounds/thumb_" + id + ".png", "image_url", "backgrounds/" + id + ".png"));
            }
            categories.add(element("category_id", c + 1, "category_name", BACKGROUND_CATEGORIES[c], "category_list", images));
        }
        return element("category_name", "Backgrounds", "thumbnail_bg", categories);
    }

    /** A PNG for a path this data set names, or null: templates/ID, thumbs/ID, stickers/NAME, backgrounds/[thumb_]ID. */
    private static byte[] image(String path) throws IOException {
        if (!path.endsWith(".png")) {
            return null;
        }
        String dir = path.contains("/") ? path.substring(0, path.indexOf('/')) : "";
        String name = path.substring(dir.length() + 1, path.length() - 4);
        int size;
        int seed;
        if (dir.equals("templates") || dir.equals("thumbs")) {
            int postId = parseInt(name);
            if (!knownPost(postId)) {
                return null;
            }
            size = dir.equals("templates") ? 600 : 240;
            seed = postId;
        } else if (dir.equals("stickers")) {
            int index = java.util.Arrays.asList(STICKERS).indexOf(name);
            if (index < 0) {
                return null;
            }
            size = 120;
            seed = 500 + index;
        } else if (dir.equals("backgrounds")) {
            int id = parseInt(name.replace("thumb_", ""));
            if (id / 10 < 1 || id / 10 > BACKGROUND_CATEGORIES.length || id % 10 < 1 || id % 10 > 4) {
                return null;
            }
            size = name.startsWith("thumb_") ? 200 : 600;
            seed = 700 + id;
        } else {
            return null;
        }
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((seed * 0.137f) % 1f, 0.55f, 0.85f));
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static boolean knownPost(int postId) {
        for (Object[] category : CATEGORIES) {
            for (int id : (int[]) category[2]) {
                if (id == postId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String ratioOf(int postId) {
        return postId % 2 == 0 ? "16:9" : "1:1";
    }

    private static Map<String, Object> envelope(String error, String message, List<Object> data) {
        return element("data", data, "error", error, "message", message);
    }

    private static Map<String, Object> element(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Parameters of the query string and of a form-encoded body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
