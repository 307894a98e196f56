/*
 * Stand-in for the department's servers (web services, unified platform, statistics, object storage).
 * It holds no answers of its own: each request is answered from a data folder given at start, one reply
 * file per path (the path without its query, as a file under the folder; a file named "<path>.json" or
 * "<path>.html" serves too). PUT stores the body under "<folder>/objects/<path>" and a later GET of that
 * path returns it. Every request is logged to "<folder>/requests.log" and kept for the caller.
 * Start: java -cp stub-server.jar stubs.server.StubServer <data folder> [port]
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class StubServer {

    /** One request as it reached the server. */
    public static final class Request {
        public final String method, path, query, body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }

        /** Query and form body, URL-decoded, for looking up what was sent. */
        public String params() {
            String all = query + "&" + body;
            try {
                return URLDecoder.decode(all, "UTF-8");
            } catch (Exception e) {
                return all;
            }
        }

        /** The value of a query or form parameter, URL-decoded, or null. */
        public String param(String name) {
            for (String pair : (query + "&" + body).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    try {
                        return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    } catch (Exception e) {
                        return pair.substring(eq + 1);
                    }
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query) + " " + body;
        }
    }

    private final File dataDir;
    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    public StubServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path ends with the given text. */
    public List<Request> requests(String pathEnd) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path.endsWith(pathEnd)) {
                found.add(r);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        byte[] body = readAll(exchange.getRequestBody());
        Request request = new Request(method, URLDecoder.decode(path, "UTF-8"),
                exchange.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8));
        requests.add(request);
        Files.write(new File(dataDir, "requests.log").toPath(),
                (request + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);

        String relative = request.path.replaceAll("^/+", "");
        File object = new File(new File(dataDir, "objects"), relative);
        int status = 200;
        byte[] reply;
        String type = "application/json; charset=utf-8";
        if ("PUT".equals(method)) {
            object.getParentFile().mkdirs();
            Files.write(object.toPath(), body);
            reply = new byte[0];
        } else {
            File file = replyFile(relative);
            if (file == null && object.isFile()) {
                file = object;
            }
            if (file == null) {
                status = 404;
                reply = ("no reply file for " + relative).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                reply = Files.readAllBytes(file.toPath());
                type = contentType(file.getName());
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private File replyFile(String relative) {
        for (String suffix : new String[]{"", ".json", ".html"}) {
            File file = new File(dataDir, relative + suffix);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static String contentType(String name) {
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/json; charset=utf-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        StubServer stub = new StubServer(dir, port).start();
        System.out.println("stand-in server on 127.0.0.1:" + stub.port() + " answering from " + dir.getAbsolutePath());
    }
}
