// Stand-in for the lobby server, which cannot be had: serves the app's API from stubs/lobby-data.json,
// plus /pages/* and generated /img/*.png. Run: java stubs/LobbyServer.java [port]
package stubs;

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.*;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings("unchecked")
public class LobbyServer implements HttpHandler {
    static class Obj extends LinkedHashMap<String, Object> {}
    static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    final Obj data;
    final Map<String, Obj> sessions = new HashMap<>(), devices = new LinkedHashMap<>();
    final Map<String, BigDecimal> platformWallets = new HashMap<>(); // "wallet/platform" -> balance
    final String base;

    LobbyServer(Obj data, String base) { this.data = data; this.base = base; }

    public static void main(String[] args) throws IOException {
        System.out.println("Lobby stand-in on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/lobby-data.json").getAddress().getPort());
    }

    public static HttpServer start(int port, String dataPath) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new LobbyServer((Obj) parse(Files.readString(Paths.get(dataPath)).replaceAll("\"/(img|pages)/", "\"" + base + "/$1/")), base));
        server.start();
        return server;
    }

    public void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getRawPath();
        int status = 200;
        Object r;
        try {
            Map<String, String> p = form(uri.getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            if (!body.startsWith("{")) p.putAll(form(body)); // a form, unless JSON
            r = path.startsWith("/pages/") ? "<h1>" + uri + "</h1>"
                    : path.startsWith("/img/") ? png(path) : map("results", api(ex.getRequestMethod() + " " + path, p, body, ex));
        } catch (RuntimeException e) {
            status = e instanceof Fail ? ((Fail) e).status : 500;
            r = map("message", e instanceof Fail ? e.getMessage() : String.valueOf(e));
        }
        byte[] out = r instanceof byte[] ? (byte[]) r : (r instanceof String ? (String) r : json(r)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", r instanceof byte[] ? "image/png" : r instanceof String ? "text/html" : "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    Object api(String route, Map<String, String> p, String body, HttpExchange ex) {
        switch (route) {
            case "GET /api/guest/landing": return landing(null, need(p, "country"));
            case "GET /api/member/landing": return landing(user(ex, p), null);
            case "POST /api/member/language": {
                Obj user = user(ex, p);
                user.put("locale", ok(ex.getRequestHeaders().getFirst("Accept-Language"), 400, "Missing Accept-Language").trim());
                return map("locale", user.get("locale"));
            }
            case "POST /api/login": {
                Obj c = country(need(p, "country"));
                String code = need(p, "code");
                Obj u = find(list(data.get("users")), x -> code.equals(x.get("code")) && c.get("code").equals(x.get("country")), 401, "Wrong login code");
                String token = UUID.randomUUID().toString();
                sessions.put(token, u);
                return map("token", token, "user_country", countryOut(c), "user_info", userInfo(u));
            }
            case "POST /api/game/launch": return launch(user(ex, p), need(p, "game_id"), p.getOrDefault("game_code", "").trim());
            case "POST /api/wallet/transfer": {
                Obj user = user(ex, p);
                String from = need(p, "from"), to = need(p, "to");
                BigDecimal moved = platformWallets.remove(to + "/" + from);
                if (moved != null) user.put("wallet_balance", new BigDecimal((String) user.get("wallet_balance")).add(moved).toPlainString());
                return map("wallet_balance", user.get("wallet_balance"));
            }
            case "GET /api/promotions": return map("promotions", ok(((Obj) data.get("promotions")).get(need(p, "category").toLowerCase()), 404, "Unknown category " + p.get("category")));
            case "GET /api/countries": return map("countries", list(data.get("countries")).stream().map(LobbyServer::countryOut).collect(Collectors.toList()));
            case "GET /api/announcements": return map("announcements", list(country(need(p, "country")).get("announcements")));
            case "GET /api/customer-service": return map("customer_service", list(country(need(p, "country")).get("customer_service")));
            case "GET /api/sub-games": {
                String id = need(p, "game_type_id");
                return map("games", gamesOut(find(games(), x -> id.equals(String.valueOf(x.get("game_type_id"))) && x.get("sub_games") != null, 404, "Unknown game type " + id).get("sub_games")));
            }
            case "POST /api/device": { // one record per logged-in token, else per device; GET lists them for tests
                Obj info = (Obj) parse(body);
                String key = sessions.containsKey(bearer(ex)) ? bearer(ex) : "device:" + info.getOrDefault("device_token", json(info));
                Obj record = devices.computeIfAbsent(key, k -> map("device_id", "DEV-" + (devices.size() + 1)));
                record.put("info", info);
                return map("device_id", record.get("device_id"));
            }
            case "GET /api/device": return map("devices", new ArrayList<>(devices.values()));
            default: throw new Fail(404, "No such endpoint: " + route);
        }
    }

    Obj landing(Obj user, String countryCode) {
        Obj country = country(user != null ? (String) user.get("country") : countryCode);
        List<Obj> announcements = list(country.get("announcements")), groups = new ArrayList<>();
        for (Obj g : list(data.get("groups"))) {
            Obj o = omit(g);
            o.put("group_items", gamesOut(g.get("group_items")));
            groups.add(o);
        }
        Obj r = map("announcements", announcements, "groups", groups, "user_country", countryOut(country), "announcement_pop_up", !announcements.isEmpty());
        if (user != null) r.put("user_info", userInfo(user));
        return r;
    }

    // game_id is the game_type_id; no game_code: the loadable "Game type" item itself
    Obj launch(Obj user, String id, String code) {
        Obj game = find(games(), x -> id.equals(String.valueOf(x.get("game_type_id"))) && (code.isEmpty()
                ? "Game type".equals(x.get("type")) && !Boolean.FALSE.equals(x.get("loadable")) : code.equals(x.get("code"))),
                404, "Unknown game " + id + "/" + code);
        ok(!Boolean.TRUE.equals(game.get("maintenance")), 400, (String) game.get("maintenance_text"));
        Obj pf = platform(game);
        String pc = (String) pf.get("code"), gc = (String) game.get("code"), wallet = (String) user.get("wallet_code");
        if ("h5".equals(pf.get("platform_type")) && "WebView".equals(pf.get("target"))) { // the balance moves to the game only where the in-app browser's close moves it back
            platformWallets.merge(wallet + "/" + pc, new BigDecimal((String) user.get("wallet_balance")), BigDecimal::add);
            user.put("wallet_balance", "0.00");
        }
        Obj r = map("platform_type", pf.get("platform_type"), "url", base + "/pages/game?code=" + gc + "&platform=" + pc, "redirect", pf.get("target"),
                "screen", pf.get("screen"), "user", map("wallet", map("wallet_code", wallet)), "platform_wallet", map("wallet_code", pc));
        if ("app".equals(pf.get("platform_type"))) {
            r.put("package", pf.get("package"));
            r.put("username", (pc + "_" + user.get("username")).toLowerCase());
            r.put("password", Integer.toHexString((user.get("code") + ":" + gc).hashCode()));
        }
        return r;
    }

    List<Obj> games() { // every group item, each followed by its sub-games
        List<Obj> all = new ArrayList<>();
        for (Obj g : list(data.get("groups")))
            for (Obj item : list(g.get("group_items"))) {
                all.add(item);
                all.addAll(list(item.get("sub_games")));
            }
        return all;
    }

    List<Obj> gamesOut(Object games) {
        List<Obj> out = new ArrayList<>();
        for (Obj g : list(games)) {
            Obj r = map("img2", "", "type", "Game", "loadable", true, "maintenance", false, "maintenance_text", "");
            r.putAll(omit(g, "sub_games"));
            r.put("platform", omit(platform(g), "screen", "package"));
            out.add(r);
        }
        return out;
    }

    Obj user(HttpExchange ex, Map<String, String> p) {
        String token = Objects.toString(bearer(ex), p.getOrDefault("key", ""));
        ok(!token.isEmpty(), 401, "Login required");
        return ok(sessions.get(token), 401, "Invalid or expired token");
    }

    static String bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    Obj country(String code) {
        return find(list(data.get("countries")), c -> code.equalsIgnoreCase((String) c.get("code")), 404, "Unknown country " + code);
    }

    Obj platform(Obj game) { return (Obj) ((Obj) data.get("platforms")).get(game.get("platform")); }

    static Obj countryOut(Obj c) { return omit(c, "announcements", "customer_service"); }

    static Obj userInfo(Obj u) { return omit(u, "code", "country", "wallet_code"); }

    static <T> T ok(T value, int status, String message) { // value, else (null/false) an error answer
        if (value == null || Boolean.FALSE.equals(value)) throw new Fail(status, message);
        return value;
    }

    static Obj find(List<Obj> items, Predicate<Obj> test, int status, String missing) {
        return ok(items.stream().filter(test).findFirst().orElse(null), status, missing);
    }

    static String need(Map<String, String> p, String key) {
        return ok(p.getOrDefault(key, "").trim().isEmpty() ? null : p.get(key).trim(), 400, "Missing " + key);
    }

    static Obj omit(Obj from, String... keys) {
        Obj m = new Obj();
        m.putAll(from);
        m.keySet().removeAll(Arrays.asList(keys));
        return m;
    }

    static Obj map(Object... kv) {
        Obj m = new Obj();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Obj> list(Object o) { return o == null ? new ArrayList<>() : (List<Obj>) o; }

    static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String kv : Objects.toString(raw, "").split("&"))
            if (kv.indexOf('=') > 0) m.put(URLDecoder.decode(kv.split("=", 2)[0], UTF_8), URLDecoder.decode(kv.split("=", 2)[1], UTF_8));
        return m;
    }

    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 96 * 96; i++) img.setRGB(i % 96, i / 96, name.hashCode() | 0x606060); // a light colour from the name
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String json(Object v) {
        if (v instanceof Map)
            return ((Map<String, Object>) v).entrySet().stream().map(e -> quote(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (v instanceof List) return ((List<?>) v).stream().map(LobbyServer::json).collect(Collectors.joining(",", "[", "]"));
        return v instanceof String ? quote((String) v) : String.valueOf(v);
    }

    static String quote(String s) {
        return '"' + Pattern.compile("[\"\\\\\\x00-\\x1f]").matcher(s).replaceAll(r -> String.format("\\\\u%04x", (int) r.group().charAt(0))) + '"';
    }

    static Object parse(String s) { // lenient: "," and ":" are skipped
        Deque<String> t = new ArrayDeque<>();
        for (Matcher m = Pattern.compile("\"(\\\\.|[^\"\\\\])*\"|[\\w.+-]+|[^\\s,:]").matcher(s); m.find(); ) t.add(m.group());
        try {
            return value(t);
        } catch (RuntimeException e) {
            throw new Fail(400, "Bad JSON");
        }
    }

    static Object value(Deque<String> t) {
        String k = t.poll();
        if ("{[".contains(k)) {
            List<Object> l = new ArrayList<>();
            while (!t.peek().equals(k.equals("{") ? "}" : "]")) l.add(value(t));
            t.poll();
            return k.equals("[") ? l : map(l.toArray()); // keys and values alternate
        }
        if (k.startsWith("\"")) return Pattern.compile("\\\\(u....|.)").matcher(k.substring(1, k.length() - 1)).replaceAll(r -> Matcher.quoteReplacement(
                r.group(1).length() > 1 ? "" + (char) Integer.parseInt(r.group(1).substring(1), 16) : "" + "\b\f\n\r\t/\\\"".charAt("bfnrt/\\\"".indexOf(r.group(1)))));
        return k.equals("null") ? null : k.matches("true|false") ? (Object) Boolean.valueOf(k) : k.matches("-?\\d+") ? (Object) Long.valueOf(k) : Double.valueOf(k);
    }
}
