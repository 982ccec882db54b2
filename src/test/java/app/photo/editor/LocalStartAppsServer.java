/*
 * Binds a JDK HttpServer to a free loopback port, serves the fixed JSON on every path and records
 * each request body, so tests can check what the app sent.
 */
package app.photo.editor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * A promoted-apps server on 127.0.0.1 for tests and runs: answers every post with one JSON body,
 * keeps the last posted form, and points Cpe_Const.START_APPS_URL at itself.
 */
class LocalStartAppsServer {
    private final HttpServer server;
    /**
     * Volatile because the handler writes it on a server thread and tests read it on their own.
     */
    volatile String postedForm;

    LocalStartAppsServer(final String json) throws IOException {
        // Port 0 lets the system pick a free port; the URL below reads the actual port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The \A delimiter makes the whole body one token; an empty body makes next()
                // throw.
                postedForm = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                byte[] body = json.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        Cpe_Const.START_APPS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/getalladsnew.php";
    }

    void stop() {
        server.stop(0);
    }
}
