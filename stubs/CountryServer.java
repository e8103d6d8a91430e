// Stand-in for the country lookup server that CountryLookup asks (R.string.country_lookup_url).
// Run: java stubs/CountryServer.java PORT ADDRESS=CC [ADDRESS=CC ...]
// Listens on this machine's loopback address and answers each caller, as plain text, the
// two-letter code that the command line gives for the caller's address; a caller that the command
// line does not name gets 404.

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CountryServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Map<String, String> countries = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            countries.put(pair[0], pair[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/country", exchange -> {
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            String country = countries.get(caller);
            byte[] body = (country == null ? "unknown caller " + caller : country).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(country == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("country server listening on port " + port);
    }
}
