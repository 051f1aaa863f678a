// Stand-in for the Modrinth API: answers GET /v2/project/{slug}/version on this machine's loopback address
// from the versions it is given, filtered by the loaders and game_versions query, newest first.
package standin;

import codx.qc.util.UpdateChecker;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModrinthStandIn {
    private static final Gson GSON = new Gson();

    /**
     * Five fields only; Modrinth's version objects also carry ids, files and more.
     */
    public record Version(String slug, String version_number, List<String> loaders, List<String> game_versions,
                          String date_published) {}

    private ModrinthStandIn() {}

    /** Starts the API on a free loopback port and points the mod's update check at it. */
    public static HttpServer start(List<Version> versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v2/project/", exchange -> answer(exchange, versions));
        server.start();
        System.setProperty(UpdateChecker.API_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    private static void answer(HttpExchange exchange, List<Version> versions) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, List<?>> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            // Keys other than loaders and game_versions are parsed but never used, so a featured
            // filter has no effect here.
            query.put(kv[0], GSON.fromJson(URLDecoder.decode(kv[1], StandardCharsets.UTF_8), List.class));
        }
        // Only a slug matches here; the Modrinth API also accepts the project id.
        String slug = path.length == 5 && path[4].equals("version") ? path[3] : null;
        List<Version> project = versions.stream().filter(v -> v.slug().equals(slug)).toList();
        List<Version> found = project.stream()
                .filter(v -> !query.containsKey("loaders") || v.loaders().stream().anyMatch(query.get("loaders")::contains))
                .filter(v -> !query.containsKey("game_versions") || v.game_versions().stream().anyMatch(query.get("game_versions")::contains))
                .sorted(Comparator.comparing(Version::date_published).reversed())
                .toList();
        byte[] body = (project.isEmpty() ? "{\"error\":\"not_found\"}" : GSON.toJson(found)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(project.isEmpty() ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
