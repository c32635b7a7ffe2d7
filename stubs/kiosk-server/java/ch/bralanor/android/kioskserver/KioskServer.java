/*
 * A stand-in of the kiosk web API, for running and testing the app on this machine. It listens on
 * 127.0.0.1 and answers every request the app makes from its data folder:
 *   kiosks/<kiosk id>.json   one kiosk: styles, menu, collections, documents, subscriptions,
 *                            access tags, users
 *   files/                   PDFs and PNG covers, served at /files/<name>
 *   pages/                   HTML pages of the web and app tabs, served at /pages/<name>
 * Every string value in the data that starts with '/' is answered as an absolute URL on this
 * server. Devices and purchases that the app POSTs are kept in memory only.
 */
package ch.bralanor.android.kioskserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KioskServer {

    /** The kiosk the app is pointed at by default (kiosk.id); the data also holds "city". */
    public static final String DEFAULT_KIOSK_ID = "demo";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9._-]+");
    private static final Pattern PDF_PAGE = Pattern.compile("/Type\\s*/Page(?![a-z])");
    private static final Pattern PDF_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*0\\s+0\\s+([0-9.]+)\\s+([0-9.]+)\\s*\\]");

    private final HttpServer server;
    private final Path dataDir;
    private final List<Map<String, String>> devices = new ArrayList<>();
    private final List<Map<String, String>> purchases = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    private KioskServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "kiosk-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts serving dataDir on 127.0.0.1; port 0 takes any free port. */
    public static KioskServer start(int port, Path dataDir) throws IOException {
        KioskServer kioskServer = new KioskServer(port, dataDir.toAbsolutePath());
        kioskServer.server.start();
        return kioskServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app keeps as its server url, e.g. http://127.0.0.1:8765/kiosk/ */
    public String baseUrl() {
        return origin() + "/kiosk/";
    }

    /** The devices POSTed to {kiosk}/devices, one per kiosk and device token (kiosk, device_token, app_platform, enabled). */
    public synchronized List<Map<String, String>> devices() {
        return new ArrayList<>(devices);
    }

    /** The purchases POSTed to {kiosk}/purchases (kiosk, device_token, app_platform, transaction_id, product_id). */
    public synchronized List<Map<String, String>> purchases() {
        return new ArrayList<>(purchases);
    }

    /** Every request received, as "METHOD /path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/kiosk-server/data");
        KioskServer kioskServer = start(port, data);
        System.out.println("Kiosk server on " + kioskServer.baseUrl() + " serving " + data.toAbsolutePath());
        System.out.println("  app settings: -Dkiosk.base_url=" + kioskServer.baseUrl() + " -Dkiosk.id=" + DEFAULT_KIOSK_ID);
        try (java.util.stream.Stream<Path> kiosks = Files.list(data.resolve("kiosks"))) {
            kiosks.forEach(p -> System.out.println("  kiosk " + kioskServer.baseUrl() + p.getFileName().toString().replace(".json", "") + "?minified"));
        }
        Thread.currentThread().join();
    }

    private String origin() {
        return "http://127.0.0.1:" + port();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (this) {
                requests.add(method + " " + path + (query == null ? "" : "?" + query));
            }
            if (path.startsWith("/files/") || path.startsWith("/pages/")) {
                sendFile(exchange, path);
                return;
            }
            String[] parts = path.replaceAll("/+$", "").split("/");
            // parts: "", "kiosk", <kiosk id>, ...
            if (parts.length < 3 || !parts[1].equals("kiosk")) {
                sendJson(exchange, 404, error("No such path: " + path));
                return;
            }
            String kioskId = decode(parts[2]);
            JsonObject data = loadKiosk(kioskId);
            if (data == null) {
                sendJson(exchange, 404, error("No such kiosk: " + kioskId));
                return;
            }
            Map<String, String> params = parseForm(query);
            if (method.equals("POST")) {
                params.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String endpoint = parts.length == 3 ? "" : parts[3];
            JsonObject reply;
            if (parts.length == 3) {
                reply = wrap("kiosk", kiosk(kioskId, data));
            } else if (parts.length == 4 && endpoint.equals("subscriptions")) {
                reply = new JsonObject();
                reply.add("subscriptions", orEmptyArray(data.get("subscriptions")));
                reply.add("android", data.has("android") ? data.get("android") : new JsonObject());
            } else if (parts.length == 4 && endpoint.equals("access_tags")) {
                reply = wrap("access_tags", orEmptyArray(data.get("access_tags")));
            } else if (parts.length == 5 && endpoint.equals("collection")) {
                JsonObject collection = findById(data.getAsJsonArray("collections"), decode(parts[4]));
                if (collection == null) {
                    sendJson(exchange, 404, error("No such collection: " + parts[4]));
                    return;
                }
                reply = wrap("collection", collection(data, collection));
            } else if (parts.length == 9 && endpoint.equals("collection") && parts[5].equals("section") && parts[7].equals("document")) {
                reply = documentReply(data, decode(parts[4]), decode(parts[6]), decode(parts[8]));
                if (reply == null) {
                    sendJson(exchange, 404, error("No such document: " + path));
                    return;
                }
            } else if (parts.length == 4 && endpoint.equals("search")) {
                reply = search(data, params.getOrDefault("q", ""));
            } else if (parts.length == 4 && endpoint.equals("authentication")) {
                authenticate(exchange, kioskId, data, params);
                return;
            } else if (parts.length == 4 && endpoint.equals("purchases")) {
                reply = method.equals("POST") ? addPurchase(kioskId, params) : listPurchases(kioskId, params);
            } else if (parts.length == 4 && endpoint.equals("devices") && method.equals("POST")) {
                reply = addDevice(kioskId, params);
            } else {
                sendJson(exchange, 404, error("No such request: " + method + " " + path));
                return;
            }
            sendJson(exchange, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    // ------------------------------------------------------------------ kiosk content

    private JsonObject loadKiosk(String kioskId) throws IOException {
        if (!SAFE_NAME.matcher(kioskId).matches()) {
            return null;
        }
        Path file = dataDir.resolve("kiosks").resolve(kioskId + ".json");
        if (!Files.isRegularFile(file)) {
            return null;
        }
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject kiosk(String kioskId, JsonObject data) throws IOException {
        JsonObject kiosk = new JsonObject();
        kiosk.addProperty("id", kioskId);
        kiosk.addProperty("title", string(data, "title"));
        kiosk.add("styles", data.get("styles"));
        kiosk.add("menu", orEmptyArray(data.get("menu")));
        JsonArray collections = new JsonArray();
        for (JsonElement collection : data.getAsJsonArray("collections")) {
            collections.add(collection(data, collection.getAsJsonObject()));
        }
        kiosk.add("collections", collections);
        return kiosk;
    }

    private JsonObject collection(JsonObject data, JsonObject source) throws IOException {
        JsonObject collection = new JsonObject();
        for (String key : new String[]{"id", "type", "title", "icon", "url"}) {
            collection.addProperty(key, string(source, key));
        }
        JsonArray sections = new JsonArray();
        for (JsonElement element : orEmptyArray(source.get("sections"))) {
            JsonObject sourceSection = element.getAsJsonObject();
            JsonObject section = new JsonObject();
            for (String key : new String[]{"id", "title", "description", "presentation", "layout_group", "sorting"}) {
                section.addProperty(key, string(sourceSection, key));
            }
            // the 31 section style keys: the kiosk's section_style, overridden by the section's own
            JsonObject sectionStyle = data.has("section_style") ? data.getAsJsonObject("section_style") : new JsonObject();
            for (Map.Entry<String, JsonElement> style : sectionStyle.entrySet()) {
                section.add(style.getKey(), sourceSection.has(style.getKey()) ? sourceSection.get(style.getKey()) : style.getValue());
            }
            JsonArray documents = new JsonArray();
            for (JsonElement documentId : orEmptyArray(sourceSection.get("documents"))) {
                documents.add(document(data, documentId.getAsString(), false));
            }
            section.add("documents", documents);
            sections.add(section);
        }
        collection.add("sections", sections);
        return collection;
    }

    /** One document; pages, width, height, sha1_checksum, cover_size and signed_qss come from its files. */
    private JsonObject document(JsonObject data, String documentId, boolean withElements) throws IOException {
        JsonObject source = data.getAsJsonObject("documents").getAsJsonObject(documentId);
        if (source == null) {
            throw new IOException("Document " + documentId + " is placed in a section but not defined");
        }
        byte[] pdf = readFile(string(source, "full_pdf"));
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        Matcher box = PDF_BOX.matcher(text);
        boolean hasBox = box.find();
        int pages = 0;
        for (Matcher page = PDF_PAGE.matcher(text); page.find(); ) {
            pages++;
        }
        byte[] cover = readFile(string(source, "cover"));
        // PNG: width and height are the big-endian ints at bytes 16 and 20 of the IHDR chunk
        int coverWidth = ((cover[16] & 0xff) << 24) | ((cover[17] & 0xff) << 16) | ((cover[18] & 0xff) << 8) | (cover[19] & 0xff);
        int coverHeight = ((cover[20] & 0xff) << 24) | ((cover[21] & 0xff) << 16) | ((cover[22] & 0xff) << 8) | (cover[23] & 0xff);

        JsonObject document = new JsonObject();
        document.addProperty("id", documentId);
        document.addProperty("slug", string(source, "slug"));
        document.addProperty("title", string(source, "title"));
        document.addProperty("description", string(source, "description"));
        document.addProperty("cover", string(source, "cover"));
        document.addProperty("cover_tab", source.has("cover_tab") ? string(source, "cover_tab") : string(source, "cover"));
        document.addProperty("cover_size", coverWidth + "x" + coverHeight);
        // the page size in points, from the PDF's first MediaBox
        document.addProperty("width", hasBox ? number(box.group(1)) : 0);
        document.addProperty("height", hasBox ? number(box.group(2)) : 0);
        document.addProperty("pages", pages);
        document.addProperty("page_no", 1);
        document.addProperty("privacy_mode", source.has("privacy_mode") ? string(source, "privacy_mode") : "public");
        document.addProperty("url", source.has("url") ? string(source, "url") : string(source, "full_pdf"));
        document.addProperty("full_pdf", string(source, "full_pdf"));
        document.addProperty("sha1_checksum", sha1(pdf));
        document.addProperty("gp_product_id", string(source, "gp_product_id"));
        document.add("access_tags", orEmptyArray(source.get("access_tags")));
        document.add("subscriptions", orEmptyArray(source.get("subscriptions")));
        document.addProperty("date_validity_from", string(source, "date_validity_from"));
        document.addProperty("date_validity_until", string(source, "date_validity_until"));
        document.addProperty("new_badge_visible", flag(source, "new_badge_visible"));
        document.addProperty("magazine_premium_blurred", flag(source, "magazine_premium_blurred"));
        document.addProperty("magazine_premium_blurred_page_range", string(source, "magazine_premium_blurred_page_range"));
        document.addProperty("magazine_page_teaser", flag(source, "magazine_page_teaser"));
        document.addProperty("magazine_page_teaser_page_range", string(source, "magazine_page_teaser_page_range"));
        document.addProperty("magazine_page_teaser_url", string(source, "magazine_page_teaser_url"));
        document.addProperty("magazine_page_teaser_image_url", string(source, "magazine_page_teaser_image_url"));
        // one signed query string per page, appended by the app to cover URLs after '?'
        JsonObject signedQss = new JsonObject();
        for (int page = 1; page <= pages; page++) {
            String signature = sha1((documentId + ":" + page).getBytes(StandardCharsets.UTF_8));
            signedQss.addProperty(String.valueOf(page), "page=" + page + "&signature=" + signature.substring(0, 16));
        }
        document.add("signed_qss", signedQss);
        if (withElements) {
            document.add("elements", source.has("elements") ? source.get("elements") : new JsonObject());
        }
        return document;
    }

    private JsonObject documentReply(JsonObject data, String collectionId, String sectionId, String documentId) throws IOException {
        JsonObject collection = findById(data.getAsJsonArray("collections"), collectionId);
        JsonObject section = collection == null ? null : findById(orEmptyArray(collection.get("sections")), sectionId);
        if (section == null || !orEmptyArray(section.get("documents")).contains(new JsonPrimitive(documentId))) {
            return null;
        }
        JsonObject document = document(data, documentId, true);
        document.addProperty("collection_id", collectionId);
        document.addProperty("section_id", sectionId);
        return wrap("document", document);
    }

    /** Documents whose title or description contains q, ignoring case; each once, with its first place. */
    private JsonObject search(JsonObject data, String q) throws IOException {
        String needle = q.trim().toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("collections")) {
            JsonObject collection = c.getAsJsonObject();
            for (JsonElement s : orEmptyArray(collection.get("sections"))) {
                JsonObject section = s.getAsJsonObject();
                for (JsonElement d : orEmptyArray(section.get("documents"))) {
                    String documentId = d.getAsString();
                    JsonObject source = data.getAsJsonObject("documents").getAsJsonObject(documentId);
                    String text = (string(source, "title") + "\n" + string(source, "description")).toLowerCase(Locale.ROOT);
                    if (!seen.contains(documentId) && text.contains(needle)) {
                        seen.add(documentId);
                        JsonObject document = document(data, documentId, false);
                        document.addProperty("collection_id", string(collection, "id"));
                        document.addProperty("collection_type", string(collection, "type"));
                        document.addProperty("section_id", string(section, "id"));
                        results.add(document);
                    }
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("q", q);
        reply.add("results", results);
        return reply;
    }

    // ------------------------------------------------------------------ users, devices, purchases

    private void authenticate(HttpExchange exchange, String kioskId, JsonObject data, Map<String, String> params) throws Exception {
        String username = params.getOrDefault("username", "");
        String password = params.getOrDefault("password", "");
        for (JsonElement u : orEmptyArray(data.get("users"))) {
            JsonObject user = u.getAsJsonObject();
            if (string(user, "username").equals(username) && string(user, "password").equals(password)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.addProperty("token", sha1((kioskId + ":" + username).getBytes(StandardCharsets.UTF_8)));
                reply.addProperty("username", username);
                reply.addProperty("name", string(user, "name"));
                reply.add("access_tags", orEmptyArray(user.get("access_tags")));
                sendJson(exchange, 200, reply);
                return;
            }
        }
        sendJson(exchange, 401, error(username.isEmpty() ? "Username missing." : "Wrong username or password."));
    }

    private synchronized JsonObject addDevice(String kioskId, Map<String, String> params) {
        Map<String, String> device = new LinkedHashMap<>();
        device.put("kiosk", kioskId);
        device.put("device_token", params.getOrDefault("device_token", ""));
        device.put("app_platform", params.getOrDefault("app_platform", ""));
        device.put("enabled", params.getOrDefault("enabled", "true"));
        devices.removeIf(d -> d.get("kiosk").equals(kioskId) && d.get("device_token").equals(device.get("device_token")));
        devices.add(device);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("device", GSON.toJsonTree(device));
        return reply;
    }

    private synchronized JsonObject addPurchase(String kioskId, Map<String, String> params) {
        Map<String, String> purchase = new LinkedHashMap<>();
        purchase.put("kiosk", kioskId);
        for (String key : new String[]{"device_token", "app_platform", "transaction_id", "product_id"}) {
            purchase.put(key, params.getOrDefault(key, ""));
        }
        purchases.add(purchase);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("purchase", GSON.toJsonTree(purchase));
        return reply;
    }

    private synchronized JsonObject listPurchases(String kioskId, Map<String, String> params) {
        String deviceToken = params.getOrDefault("device_token", "");
        JsonArray list = new JsonArray();
        for (Map<String, String> purchase : purchases) {
            if (purchase.get("kiosk").equals(kioskId) && purchase.get("device_token").equals(deviceToken)) {
                list.add(GSON.toJsonTree(purchase));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("device_token", deviceToken);
        reply.add("purchases", list);
        return reply;
    }

    // ------------------------------------------------------------------ HTTP and helpers

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        String folder = path.startsWith("/files/") ? "files" : "pages";
        String name = decode(path.substring(folder.length() + 2));
        Path file = dataDir.resolve(folder).resolve(name);
        if (!SAFE_NAME.matcher(name).matches() || !Files.isRegularFile(file)) {
            sendJson(exchange, 404, error("No such file: " + path));
            return;
        }
        String type = name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        String json = GSON.toJson(absoluteUrls(body));
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Every string that starts with '/' (a path on this server in the data) becomes an absolute URL. */
    private JsonElement absoluteUrls(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                object.add(entry.getKey(), absoluteUrls(entry.getValue()));
            }
            return object;
        } else if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(absoluteUrls(item));
            }
            return array;
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(origin() + element.getAsString());
        }
        return element;
    }

    private byte[] readFile(String url) throws IOException {
        // the data names its files as "/files/<name>"
        return Files.readAllBytes(dataDir.resolve(url.replaceFirst("^/", "")));
    }

    /** Form or query parameters; values are trimmed. */
    private static Map<String, String> parseForm(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String key = decode(equals < 0 ? pair : pair.substring(0, equals)).trim();
            String value = equals < 0 ? "" : decode(pair.substring(equals + 1)).trim();
            if (!key.isEmpty()) {
                params.put(key, value);
            }
        }
        return params;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static JsonObject findById(JsonArray array, String id) {
        if (array != null) {
            for (JsonElement element : array) {
                if (string(element.getAsJsonObject(), "id").equals(id)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Number number(String text) {
        return text.contains(".") ? (Number) Double.parseDouble(text) : (Number) Integer.parseInt(text);
    }

    private static boolean flag(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }

    private static JsonArray orEmptyArray(JsonElement element) {
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject error(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("success", false);
        object.addProperty("message", message);
        return object;
    }

    /** The SHA-1 of bytes as lower-case hex. */
    private static String sha1(byte[] bytes) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder text = new StringBuilder();
        for (byte b : digest) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
