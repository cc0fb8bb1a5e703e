/*
 * Stand-in for the three servers that the pay-config plug-in calls, served on this machine by one
 * JDK HttpServer:
 * - the game's pay server (timing_rule_show.php), answering the rule that its starter set for the
 *   request's gameId and qudaoId, quoted ("2,2,2"), or "none" for a pair it has no rule for;
 * - ip138's address page (ip2city.asp), a page holding the caller's own address;
 * - Baidu's IP location (location/ip), JSON with the province that its starter set for the ip.
 * stubs/hosts maps city.ip138.com and api.map.baidu.com to 127.0.0.1, where it listens.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServers {

    /** The pay server's rules, by "gameId,qudaoId". */
    public final Map<String, String> rules = new ConcurrentHashMap<>();

    /** The location service's provinces, by IP address. */
    public final Map<String, String> provinces = new ConcurrentHashMap<>();

    /** The query of each request that the pay server received. */
    public final List<String> payRequests = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public StandInServers(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gamePay2/common/interface/timing_rule_show.php", exchange -> {
            payRequests.add(exchange.getRequestURI().getRawQuery());
            Map<String, String> query = query(exchange);
            String rule = rules.get(query.get("gameId") + "," + query.get("qudaoId"));
            answer(exchange, "\"" + (rule == null ? "none" : rule) + "\"");
        });
        server.createContext("/ip2city.asp", exchange -> answer(exchange,
                "<html><body>[" + exchange.getRemoteAddress().getAddress().getHostAddress()
                        + "]</body></html>"));
        server.createContext("/location/ip", exchange -> answer(exchange,
                "{\"content\":{\"address_detail\":{\"province\":\""
                        + provinces.getOrDefault(query(exchange).get("ip"), "") + "\"}}}"));
        server.start();
    }

    /** The base address of the pay server, for PayConfigTools.payServer. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
