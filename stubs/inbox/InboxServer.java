/* Stand-in for the app's inbox server (the Backbench API behind GET /api/notif/inbox): a small HTTP server on 127.0.0.1 that holds the items it is given, checks the bearer token and answers the items newer than since with its own time. */
package inbox;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InboxServer {
    private final HttpServer server;
    private final String token;
    private final List<JSONObject> items = new ArrayList<>();
    /** When set, answered as the body in place of the JSON (an error page, say). */
    public volatile String body;

    public InboxServer(String token) throws IOException {
        this.token = token;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/notif/inbox", this::answer);
        server.start();
    }

    /** The api base the app signs in with. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Posts an item ({tag, kind, title, body, url}) to the inbox now. */
    public synchronized void add(JSONObject item) throws Exception {
        items.add(0, new JSONObject(item.toString()).put("at", System.currentTimeMillis()));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String out = body;
        if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
            out = "{\"error\":\"unauthorized\"}";
        } else if (out == null) {
            String query = exchange.getRequestURI().getQuery();
            long since = Long.parseLong(query.substring(query.indexOf("since=") + 6));
            JSONArray newer = new JSONArray();
            synchronized (this) {
                // newest first
                for (JSONObject item : items) if (item.optLong("at") > since) newer.put(item);
            }
            try {
                out = new JSONObject().put("items", newer).put("now", System.currentTimeMillis()).toString();
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
