// Stand-in for the game's stats server: it answers the install, source and error requests on this machine.
package gamestats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer {
    /** Ids whose install was reported. */
    public final Set<String> installed = ConcurrentHashMap.newKeySet();
    /** Error texts reported. */
    public final List<String> errors = new CopyOnWriteArrayList<>();
    private final Set<String> nonOrganic;
    private final HttpServer server;

    private StatsServer(HttpServer server, Collection<String> nonOrganicIds) {
        this.server = server;
        this.nonOrganic = Set.copyOf(nonOrganicIds);
    }

    /** Answers on 127.0.0.1 at the port (0: a free one); the source lookup says "1" for the given ids. */
    public static StatsServer start(int port, Collection<String> nonOrganicIds) throws IOException {
        StatsServer stats = new StatsServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), nonOrganicIds);
        stats.server.createContext("/", stats::answer);
        stats.server.start();
        return stats;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * From now on this JVM's https requests go to the server that the system property stubs.server
     * names, as on a network whose stats hosts are this machine; without it they go out as they are.
     */
    public static void redirectHttps() throws MalformedURLException {
        if (System.getProperties().putIfAbsent("stubs.redirected", "true") != null) {
            return; // a JVM takes one handler factory, whichever class loader asks
        }
        URL direct = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                String server = System.getProperty("stubs.server");
                return server == null ? new URL(direct, url.toString()).openConnection()
                        : new URL(server + (url.getPath().isEmpty() ? "/" : "") + url.getFile()).openConnection();
            }
        });
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String id = query.get("gps_adid");
        int status = 200;
        String body = "";
        if (path.endsWith("/install") && id != null) {
            installed.add(id);
        } else if (path.endsWith("/src") && id != null) {
            body = nonOrganic.contains(id) ? "1" : "0";
        } else if (path.equals("/") && query.containsKey("err")) {
            errors.add(query.get("err"));
        } else {
            status = 404;
        }
        System.out.println("stats server: " + exchange.getRequestURI() + " -> " + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** java -cp target/classes gamestats.StatsServer PORT [NON_ORGANIC_ID...] */
    public static void main(String[] args) throws IOException {
        System.out.println("stats server on " + start(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length)).url());
    }
}
