/*
 * Stand-in for the app's data host, which cannot be had here: a small HTTP server that serves the
 * files under stubs/datahost (the upgrade file, the app-exchange and popup lists, the albums'
 * wallpaper lists and images). The README's start command and the tests bring it up on this
 * machine, on the port that the "bit.datahost" setting names.
 */
package datahost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DataHostServer {

    /**
     * Serves root on the port of the "bit.datahost" setting (host:port); does nothing when that
     * port already serves, as when an earlier test of this run started it.
     */
    public static void start(final File root) throws IOException {
        String host = System.getProperty("bit.datahost", "localhost:8089");
        int port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
                boolean ok = file.isFile() && file.getPath().startsWith(root.getCanonicalPath());
                byte[] body = ok ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
                exchange.sendResponseHeaders(ok ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/datahost"));
        System.out.println("data host on " + System.getProperty("bit.datahost", "localhost:8089"));
    }
}
