// Stand-in for the app's ad-settings server (its backend, which can't be had here). It listens on
// this machine at the address of the app's server_url setting: app_version answers the settings
// kept in ad-settings.json beside this file; token records a non-empty token and answers
// {"status": true}, or {"status": false} for an empty or missing one.
// Start it with: java -cp target/classes adserver.AdSettingsServer [port] [settings file]
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdSettingsServer {

    public static final int PORT = 18765;
    public static final String SETTINGS = "stubs/adserver/ad-settings.json";

    private final HttpServer server;
    private final List<String> tokens = new CopyOnWriteArrayList<>();

    public AdSettingsServer(int port, final Path settings) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app_version", exchange -> answer(exchange, Files.readString(settings)));
        server.createContext("/token", exchange -> {
            String token = parameter(exchange, "token");
            if (token.isEmpty()) {
                answer(exchange, "{\"status\": false}");
            } else {
                tokens.add(token);
                answer(exchange, "{\"status\": true}");
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The tokens registered so far, in order.
     */
    public List<String> getTokens() {
        return tokens;
    }

    /**
     * The value of a form or query parameter, or "" when it is missing.
     */
    private static String parameter(HttpExchange exchange, String name) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (form + "&" + query).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path settings = Paths.get(args.length > 1 ? args[1] : SETTINGS);
        new AdSettingsServer(port, settings).start();
        System.out.println("Ad-settings server on http://localhost:" + port + "/ with " + settings);
    }
}
