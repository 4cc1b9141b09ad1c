// Stand-in for the app's backend, which can't be had: one small HTTP server (the JDK's) on
// 127.0.0.1 that computes every answer from backend.json beside this file and from the requests it
// gets. "{base}" in the data stands for the server's own address. Sessions, watched and favourite
// items and reports live in memory. An unknown movie or episode id gets HTTP 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All traffic goes through handle(), which chooses a reply by path and, for account actions, by
 * the user found through the ci_session cookie. Login creates a random session that maps to the
 * caller's token. Later watch, favorite, report and watched calls use that token to reach the
 * user's own sets. Replies are built with answer(), and POST bodies are parsed by form(). Any
 * exception during routing turns into a 500 whose JSON data is the exception text. The server
 * starts in the constructor and runs until stop().
 */
public final class StandInServer {
    /**
     * This path is resolved against the working directory, so the process must start from the
     * folder that contains stubs.
     */
    public static final String DATA = "stubs/standin/backend.json";
    /**
     * Group 1 is the kind and group 2 the id, and the kind plus "s" names the data section; for
     * example, /v1.3/api/movie/42/servers reads movies.42.
     */
    static final Pattern SERVERS = Pattern.compile("/v1\\.3/api/(movie|episode)/([^/]+)/servers");
    /**
     * Captures the cookie value up to the next semicolon or whitespace.
     */
    static final Pattern SESSION = Pattern.compile("ci_session=([^;\\s]+)");

    public final HttpServer server;
    public final String base;
    public final JSONObject data;
    /** session -> the login token of its user */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** login token -> "type/id" items */
    public final Map<String, Set<String>> watched = new ConcurrentHashMap<>(), favorites = new ConcurrentHashMap<>();
    /**
     * This is not a concurrent list, so the handler adds to it while holding a lock on the list
     * itself.
     */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /**
     * Maps an embed path to how many times it has been requested, counting failed requests too.
     */
    public final Map<String, Integer> embedHits = new ConcurrentHashMap<>();

    /** Listens on 127.0.0.1:port (0 = any free port). */
    public StandInServer(int port) throws IOException {
        // A backlog of 0 lets the JDK choose its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Reads the port actually bound, so port 0 gives the real chosen port.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
        try {
            // The address is substituted before parsing, so URLs in the data point back at this
            // server.
            data = new JSONObject(text.replace("{base}", base));
        } catch (Exception e) {
            throw new IOException("Bad " + DATA, e);
        }
        // One context covers every path, and handle() does the routing.
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json";
        int status = 200;
        Object body;
        try {
            Matcher servers = SERVERS.matcher(path);
            // A missing header becomes the text "null", which never matches, so session is then
            // empty.
            Matcher cookie = SESSION.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            String session = cookie.find() ? cookie.group(1) : "";
            // This is null unless the cookie names a session created by login.
            String user = sessions.get(session);
            // Strips the 10-character "/v1.3/api/" prefix, so /v1.3/api/watch gives watch; any
            // other path stays whole and matches no action.
            String action = path.startsWith("/v1.3/api/") ? path.substring(10) : path;
            if (path.equals("/json/server_config.json")) {
                body = data.getJSONObject("config");
            } else if (path.equals("/v1.3/api/settings")) {
                body = data.getJSONObject("settings");
            } else if (servers.matches()) {
                // An unknown id gives null and leads to the 404 below, while a missing section
                // throws and gives a 500.
                body = data.getJSONObject(servers.group(1) + "s").optJSONObject(servers.group(2));
                if (body == null) {
                    status = 404;
                    body = answer(false, "No such " + servers.group(1), null);
                }
            } else if (path.startsWith("/embed/")) {
                JSONObject page = data.getJSONObject("embeds").optJSONObject(path.substring(7));
                // The request is counted before the check, and a path with no page is counted as
                // well.
                int hits = embedHits.merge(path, 1, Integer::sum);
                type = "text/html";
                // With failures set to 2, hits 1 and 2 get a 500 and hit 3 gets the page.
                status = page == null ? 404 : hits <= page.optInt("failures", 0) ? 500 : 200;
                body = status == 200 ? page.getString("html") : "<html><body>HTTP " + status + "</body></html>";
            } else if (action.equals("google/login")) {
                // The token is read from the url-encoded POST body.
                String token = form(exchange).get("id_token");
                JSONObject account = token == null ? null : data.getJSONObject("users").optJSONObject(token);
                if (account == null) {
                    status = 401;
                    body = answer(false, "Unknown token", null);
                } else {
                    String newSession = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(newSession, token);
                    // Copies the account so that adding status and auth leaves the stored data
                    // unchanged.
                    body = new JSONObject(account.toString()).put("status", true).put("auth", newSession);
                }
            } else if (action.matches("watch|unwatch|favorite|unfavorite|report|watched")) {
                // All six actions require a live session.
                if (user == null) {
                    status = 401;
                    body = answer(false, "Session expired", null);
                } else if (action.equals("watched")) {
                    JSONArray items = new JSONArray();
                    // A user who has watched nothing gets an empty list.
                    for (String item : watched.getOrDefault(user, Set.of())) {
                        // A limit of 2 keeps any further slashes inside the id.
                        String[] typeId = item.split("/", 2);
                        // An item of an unknown type, such as "null/null" from a form missing its
                        // fields, throws here and the request gives a 500.
                        JSONObject known = data.getJSONObject(typeId[0] + "s").optJSONObject(typeId[1]);
                        // The title falls back to the id when the item is unknown or has no title.
                        items.put(new JSONObject().put("type", typeId[0]).put("id", typeId[1])
                                .put("title", known != null ? known.optString("title", typeId[1]) : typeId[1]));
                    }
                    body = answer(true, items, session);
                } else if (action.equals("report")) {
                    // The lock pairs with the plain ArrayList declared above.
                    synchronized (reports) {
                        reports.add(form(exchange));
                    }
                    body = answer(true, "Report received", session);
                } else {
                    Map<String, String> form = form(exchange);
                    String item = form.get("type") + "/" + form.get("id");
                    // endsWith("watch") matches both watch and unwatch, while favorite and
                    // unfavorite go to favorites.
                    Set<String> items = (action.endsWith("watch") ? watched : favorites)
                            .computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
                    // add and remove report whether the set changed, so a second watch of movie/42
                    // answers "Unchanged: watch movie/42".
                    boolean changed = action.startsWith("un") ? items.remove(item) : items.add(item);
                    body = answer(true, (changed ? "Done: " : "Unchanged: ") + action + " " + item, session);
                }
            } else if (action.matches("top_users|plans|news")) {
                // The arrays are returned as stored, and a missing key throws and gives a 500.
                body = answer(true, data.getJSONArray(action), null);
            } else {
                status = 404;
                body = answer(false, "Not found", null);
            }
        } catch (Exception e) {
            status = 500;
            // Built by hand because answer() can itself throw; JSONObject.quote escapes the
            // exception text.
            body = "{\"status\":false,\"data\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        // The body is either a JSONObject or a String, and toString serializes both.
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** {status, data, auth} as the app's account API answers. */
    static JSONObject answer(boolean status, Object data, String session) throws Exception {
        JSONObject json = new JSONObject().put("status", status).put("data", data);
        // auth echoes the session only when one is passed, so errors and the public lists leave it
        // out.
        return session != null ? json.put("auth", session) : json;
    }

    /** The url-encoded form of a POST body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            // An empty body splits into one empty pair, which the length check below skips.
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] nameValue = pair.split("=", 2);
                // Pairs without "=" are dropped, and a repeated name keeps its last value.
                if (nameValue.length == 2) form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
