package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the platform server, which is not part of this project: serves the files of a
 * folder (stubs/platform/files: the plugins' zips and the answers to the HTTP service's requests)
 * on loopback at the port of the app's server_url. Each answer sets a new session cookie; a path
 * with no file answers 404. It keeps each request's path and query.
 */
public class PlatformServer implements HttpHandler {

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final File folder;

    private final HttpServer server;

    public PlatformServer(File folder, String serverUrl) throws IOException {
        this.folder = folder;
        int port = URI.create(serverUrl).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.toString());
        File file = new File(folder, uri.getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + UUID.randomUUID());
        exchange.sendResponseHeaders(200, file.length());
        OutputStream out = exchange.getResponseBody();
        Files.copy(file.toPath(), out);
        out.close();
    }
}
