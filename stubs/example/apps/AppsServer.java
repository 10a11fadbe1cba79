// Stand-in for the cross-promotion (ad) apps server at apps.example: answers a POST to
// /bgremover/bgremove.php or /exitlink.php with the app list in stubs/apps.json, and a GET of
// /icons/<name>.png with that icon from stubs/icons (404 for a name it doesn't hold). It listens on this
// machine's port 80; -Djdk.net.hosts.file=stubs/hosts maps apps.example here.
package example.apps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppsServer implements HttpHandler {
    private static HttpServer server;

    /** Starts the server once; a server already listening on the port is left to answer. */
    public static synchronized void start() throws IOException {
        if (server != null)
            return;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        AppsServer handler = new AppsServer();
        server.createContext("/bgremover/bgremove.php", handler);
        server.createContext("/exitlink.php", handler);
        server.createContext("/icons/", handler);
        server.start();
    }

    public void handle(HttpExchange exchange) throws IOException {
        try (InputStream request = exchange.getRequestBody()) {
            request.readAllBytes();
        }
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/icons/")) {
            sendIcon(exchange, path.substring("/icons/".length()));
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json", Files.readAllBytes(Paths.get("stubs", "apps.json")));
    }

    private static void sendIcon(HttpExchange exchange, String name) throws IOException {
        Path icon = Paths.get("stubs", "icons", name);
        if (!name.matches("[a-z0-9_-]+\\.png") || !Files.isRegularFile(icon)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "image/png", Files.readAllBytes(icon));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
