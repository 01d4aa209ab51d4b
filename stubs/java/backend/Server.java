// Replacement for the app's server, which can't be had: a small HTTP server on this machine that
// does the real work for every path the app posts to, on the in-memory Store. Each area of the app
// registers its paths in its own Routes class. Run alone with: java backend.Server [PORT]
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class Server {
    static final Logger LOG = Logger.getLogger("backend");

    /** What a path does with the posted parameters; the returned object goes back as JSON. */
    public interface Route {
        Object handle(Map<String, String> params) throws Exception;
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();

    public Server(int port) throws IOException {
        // Listens only on the loopback address, so only programs on this machine can post to it;
        // with port 0 the system picks a free port, which url() then reports.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(url());
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        StartRoutes.register(this, store);
        TeacherCourseRoutes.register(this, store);
        CourseRoutes.register(this, store);
        SearchRoutes.register(this, store);
        AccountRoutes.register(this, store);
        HomeRoutes.register(this, store);
        TeacherLiveRoutes.register(this, store);
        LearnRoutes.register(this, store);
        http.start();
        LOG.info("backend listening on " + url());
    }

    /** The address the app posts to: GConstants.URL. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void on(String path, Route route) {
        routes.put("/" + path, route);
    }

    /** A path whose handler reads the request itself (multipart uploads, served files). */
    public void raw(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext("/" + path, handler);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                File file = store.file(path.substring("/files/".length()));
                file = file.isFile() ? file : AccountRoutes.uploaded(path.substring("/files/".length()));
                send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, ("no path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = read(exchange.getRequestBody());
            params.putAll(type.startsWith("multipart/form-data") ? AccountRoutes.multipart(type, body) : form(new String(body, StandardCharsets.UTF_8)));
            Object reply;
            // All routes run one at a time under the Store's lock, so handlers may change the
            // shared tables freely even though requests arrive on a cached thread pool.
            synchronized (store) {
                reply = route.handle(params);
            }
            LOG.info(path + " " + params);
            send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LOG.warning(path + ": " + e);
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return params;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}
