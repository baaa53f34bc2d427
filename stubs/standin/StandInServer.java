// Stand-in for the app's remote hosts (notes-server.example, portal.example, www.service.example and the image
// hosts), used by the tests and the start command. It runs in-process and the JVM reaches it as its HTTP proxy
// (http.proxyHost/http.proxyPort), so every URL in the app stays as written. Its data is in stubs/standin/*.json,
// read relative to the working directory (the project root); users, sessions and their rows live in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Answers the app's HTTP calls from one synchronized handler that routes on host and path: fixed
 * JSON from the data files for the news, inbox and deletion reads, a fine computed from the yearly
 * index table, the same placeholder PNG for every image host, and a 404 for anything else. The
 * notes endpoint reads a form body and checks the SESSION token against the USER_ID it was issued
 * to. It keeps each user's rows per route in memory, so accounts, sessions and saved rows last
 * only while this object lives, and ids restart at 1 in a new one. Refusals still come back with
 * status 200, shaped as a one-element list holding an error object for reads and the DELETEITEM
 * route, as plain text for other deletes, and as an error object otherwise. start() must run
 * before the app makes requests, since it points http.proxyHost and http.proxyPort at the loopback
 * port the server picked; stop() clears them only if they still name this server's port.
 */
public class StandInServer {
    private static final String DATA = "stubs/standin/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<String> IMAGE_HOSTS =
            Arrays.asList("news-site.example", "media-site.example", "portal.example", "lawsite.example");
    private static final List<String> USER_ROUTES = Arrays.asList("MYLAW", "MYNOTE", "NOTE", "TERMINOLOGYFAVORITE",
            "LAWFAVORITEITEM", "ConvanscionFavoriteItem", "AraVahdatFavoriteItem", "OpinionFavoriteItem", "FAVORITENEWS");
    private static final List<String> NUMBER_FIELDS = Arrays.asList("id", "headerId", "hits", "catid");
    private static final List<String> NOT_STORED = Arrays.asList("session", "user_id", "route", "action", "id");

    private final HttpServer server;
    private final JsonElement inbox, deletions, news;
    private final JsonObject fineIndex;
    private final byte[] image;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private int nextUserId = 1, nextLawId = 1, nextNoteId = 1;

    private static class User {
        String id, username, password, tel;
        // route -> row key -> row
        final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<>();
    }

    /** A refusal; sent as {"error"}, [{"error"}] or text, as the request's reply kind wants. */
    private static class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    private StandInServer() throws IOException {
        inbox = readJson("inbox.json");
        deletions = readJson("deleteitem.json");
        news = readJson("news.json");
        fineIndex = readJson("fine-index.json").getAsJsonObject().getAsJsonObject("index");
        image = Files.readAllBytes(Paths.get(DATA + "placeholder.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private static JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA + name)), StandardCharsets.UTF_8));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> query = parseForm(uri.getRawQuery());
            if (host.equals("notes-server.example") && path.equals("/md8/index.php")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                notesServer(ex, parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (host.equals("portal.example") && path.equals("/webservice.php")) {
                JsonElement rows = news.getAsJsonObject().get(query.getOrDefault("op", ""));
                if (rows == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, "application/json", GSON.toJson(rows));
            } else if (host.equals("www.service.example") && path.equals("/webservice.php")
                    && "fine".equals(query.get("op"))) {
                fine(ex, query);
            } else if (IMAGE_HOSTS.contains(host)) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, image.length);
                ex.getResponseBody().write(image);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    // ---- late-payment fine: total x index(year2, month2) / index(year1, month1), -1 without an index

    private void fine(HttpExchange ex, Map<String, String> q) throws IOException {
        BigDecimal result;
        try {
            BigDecimal due = index(Integer.parseInt(q.get("year1")), Integer.parseInt(q.get("month1")));
            BigDecimal paid = index(Integer.parseInt(q.get("year2")), Integer.parseInt(q.get("month2")));
            BigDecimal total = new BigDecimal(q.get("total"));
            result = due == null || paid == null ? BigDecimal.valueOf(-1)
                    : total.multiply(paid).divide(due, 0, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "bad query: " + e);
            return;
        }
        send(ex, 200, "application/json", GSON.toJson(Collections.singletonList(Collections.singletonMap("result", result))));
    }

    private BigDecimal index(int year, int month) {
        JsonArray months = fineIndex.getAsJsonArray(String.valueOf(year));
        if (months == null || month < 1 || month > months.size()) return null;
        return months.get(month - 1).getAsBigDecimal();
    }

    // ---- notes-server.example/md8/index.php

    private void notesServer(HttpExchange ex, Map<String, String> f) throws IOException {
        String route = f.getOrDefault("ROUTE", ""), action = f.getOrDefault("ACTION", "");
        boolean list = action.equals("READ") || route.equals("DELETEITEM");
        boolean text = action.equals("DELETE") && !list;
        Object reply;
        try {
            reply = route(route, action, f, list);
        } catch (Fail e) {
            Map<String, String> error = Collections.singletonMap("error", e.getMessage());
            reply = list ? Collections.singletonList(error) : text ? "error: " + e.getMessage() : error;
        }
        if (reply instanceof String) send(ex, 200, "text/plain", (String) reply);
        else send(ex, 200, "application/json", GSON.toJson(reply));
    }

    private Object route(String route, String action, Map<String, String> f, boolean list) {
        if (route.equals("LOGIN") && action.equals("REGISTERATION")) return register(f);
        if (route.equals("LOGIN") && action.equals("LOGIN")) return login(f);
        if (route.equals("READITEM") && action.equals("READ"))
            return "inbox".equals(f.get("TABLE")) ? inbox : new ArrayList<>();
        if (route.equals("DELETEITEM") && action.equals("DELETE"))
            return "deleteitem".equals(f.get("TABLE")) ? deletions : new ArrayList<>();
        if (!USER_ROUTES.contains(route)) throw new Fail("درخواست نامعتبر است");

        String session = f.getOrDefault("SESSION", "");
        if (session.isEmpty() && list) return new ArrayList<>();
        if (session.isEmpty()) throw new Fail("ابتدا وارد حساب کاربری شوید");
        User user = sessions.get(session);
        if (user == null || !user.id.equals(f.get("USER_ID")))
            throw new Fail("نشست معتبر نیست، دوباره وارد حساب کاربری شوید");
        Map<String, Map<String, Object>> rows = user.tables.computeIfAbsent(route, k -> new LinkedHashMap<>());
        if (route.equals("MYLAW")) return myLaw(user, rows, action, f);
        if (route.equals("MYNOTE")) return myNote(user, rows, action, f);
        if (route.equals("NOTE")) return note(rows, action, f);
        return favourite(rows, action, f);
    }

    private Object register(Map<String, String> f) {
        String username = f.getOrDefault("USERNAME", ""), password = f.getOrDefault("PASSWORD", "");
        if (username.isEmpty() || password.isEmpty()) throw new Fail("نام کاربری و رمز عبور را وارد کنید");
        // a name this server does not take
        if (username.contains("error")) throw new Fail("این نام کاربری پذیرفته نیست");
        if (users.containsKey(username)) throw new Fail("این نام کاربری قبلا ثبت شده است");
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.username = username;
        user.password = password;
        user.tel = f.getOrDefault("TEL", "");
        users.put(username, user);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", user.id);
        reply.put("username", user.username);
        reply.put("session", newSession(user));
        return reply;
    }

    private Object login(Map<String, String> f) {
        User user = users.get(f.getOrDefault("USERNAME", ""));
        if (user == null || !user.password.equals(f.get("PASSWORD")))
            throw new Fail("نام کاربری یا رمز عبور اشتباه است");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("user_id", user.id);
        reply.put("username", user.username);
        reply.put("session", newSession(user));
        reply.put("tel", user.tel);
        return reply;
    }

    private String newSession(User user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user);
        return session;
    }

    private Object myLaw(User user, Map<String, Map<String, Object>> rows, String action, Map<String, String> f) {
        Map<String, Object> row;
        switch (action) {
            case "READ":
                return newestFirst(rows);
            case "ADD":
                row = new LinkedHashMap<>();
                row.put("id", nextLawId++);
                rows.put(String.valueOf(row.get("id")), row);
                break;
            case "EDIT":
                row = rows.get(f.get("MYLAW_ID"));
                if (row == null) throw new Fail("این قانون پیدا نشد");
                break;
            case "DELETE":
                if (rows.remove(f.get("MYLAW_ID")) == null) throw new Fail("این قانون پیدا نشد");
                return "OK";
            default:
                throw new Fail("درخواست نامعتبر است");
        }
        row.put("title", f.getOrDefault("TITLE", ""));
        row.put("content", f.getOrDefault("CONTENT", ""));
        row.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        row.put("user_id", user.id);
        return row;
    }

    private Object myNote(User user, Map<String, Map<String, Object>> rows, String action, Map<String, String> f) {
        Map<String, Object> row;
        switch (action) {
            case "READ":
                List<Map<String, Object>> ofType = new ArrayList<>();
                for (Map<String, Object> r : newestFirst(rows))
                    if (r.get("type").equals(f.getOrDefault("TYPE", ""))) ofType.add(r);
                return ofType;
            case "ADD":
                row = new LinkedHashMap<>();
                row.put("id", nextNoteId++);
                rows.put(String.valueOf(row.get("id")), row);
                break;
            case "EDIT":
                row = rows.get(f.get("MYNOT_ID"));
                if (row == null) throw new Fail("این یادداشت پیدا نشد");
                break;
            case "DELETE":
                if (rows.remove(f.get("MYNOT_ID")) == null) throw new Fail("این یادداشت پیدا نشد");
                return "OK";
            default:
                throw new Fail("درخواست نامعتبر است");
        }
        for (String field : Arrays.asList("type", "name", "location", "number", "date", "subject"))
            row.put(field, f.getOrDefault(field.toUpperCase(Locale.ROOT), ""));
        row.put("user_id", user.id);
        return row;
    }

    /** Notes on the bundled content: one per table and item, a later ADD replaces it. */
    private Object note(Map<String, Map<String, Object>> rows, String action, Map<String, String> f) {
        if (action.equals("READ")) return new ArrayList<>(rows.values());
        if (!action.equals("ADD")) throw new Fail("درخواست نامعتبر است");
        String table = f.getOrDefault("TABLE", ""), id = f.getOrDefault("ID", "");
        if (table.isEmpty() || id.isEmpty()) throw new Fail("جدول و شناسه را بفرستید");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("table_law", table);
        row.put("id", number(id));
        row.put("note", f.getOrDefault("NOTE", ""));
        rows.put(table + "/" + id, row);
        return row;
    }

    /** Favourites, keyed by the item's ID; a row keeps every field sent, named as the app's columns. */
    private Object favourite(Map<String, Map<String, Object>> rows, String action, Map<String, String> f) {
        String id = f.getOrDefault("ID", "");
        switch (action) {
            case "READ":
                return new ArrayList<>(rows.values());
            case "ADD":
                if (id.isEmpty()) throw new Fail("شناسه را بفرستید");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", number(id));
                for (Map.Entry<String, String> e : f.entrySet()) {
                    String name = e.getKey().equals("HEADERID") ? "headerId" : e.getKey().toLowerCase(Locale.ROOT);
                    if (!NOT_STORED.contains(name))
                        row.put(name, NUMBER_FIELDS.contains(name) ? number(e.getValue()) : e.getValue());
                }
                rows.put(id, row);
                return Collections.singletonMap("id", row.get("id"));
            case "DELETE":
                if (rows.remove(id) == null) throw new Fail("این مورد در علاقه مندی ها نیست");
                return "OK";
            default:
                throw new Fail("درخواست نامعتبر است");
        }
    }

    private static List<Map<String, Object>> newestFirst(Map<String, Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>(rows.values());
        Collections.reverse(list);
        return list;
    }

    private static Object number(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
