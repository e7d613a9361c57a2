package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * The app's backend replacement: its content, AI-paint, IAP and sign-in servers can't be had, so this
 * one HTTP server on 127.0.0.1 answers what the app's code asks of the hosts in ai_common_host.prop
 * (ai.host, vip.host, refund.host, account.host) and of the update service (base_host.prop's
 * official_url). Answers are computed from each request, from the data shipped beside this class
 * (catalog.json, goods.json, updates.json, config.json) and from what the server was told (tasks, works,
 * orders, accounts).
 * AI painting has no image model (a finished task is a plain picture in a colour taken from the
 * prompt), billing is unpaid: only test code marks an order paid ({@link Shop#markPaid}), and sign-in
 * sends no SMS: it prints the code it issues ({@link Accounts}).
 * The start command runs it on the port ai_common_host.prop names; tests run it on any free port.
 */
public final class Backend implements AutoCloseable {

    /** How a route's request is read and its answer packed, as the app's request layers expect. */
    enum Kind {
        /** app.net.ApiRequestUtils.postJsonDirect: a length-prefixed raw-deflated JSON body; {"code":1,"data":..} deflated. */
        PACKED,
        /** ApiRequestUtils.upload: a multipart form (fields and a file); {"code":1,"data":..} deflated. */
        UPLOAD,
        /** VipRepository: query or url-encoded form; plain {"code":0,"data":..}. */
        PLAIN,
        /** A file (an image): the handler's bytes as they are. */
        FILE,
        /** An H5 page (WebViewActivity, the VIP orders screen): the handler's HTML bytes as they are. */
        PAGE,
        /** A file to download (an update's APK): the handler's bytes as they are. */
        DOWNLOAD,
        /** The analytics batches (app.net.http.Request): a gzipped JSON body; plain {"code":0,"data":..}. */
        GZIP
    }

    /** An answer the server refuses with: its code and message go to the app as the request layer reads them. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its fields (JSON body, form, multipart or query) and the uploaded file, if any. */
    static final class Request {
        final String path;
        /** This server as the app reached it, for the URLs its answers hold. */
        final String base;
        final JsonObject fields;
        byte[] file;

        Request(String path, String base, JsonObject fields) {
            this.path = path;
            this.base = base;
            this.fields = fields;
        }

        String text(String name) {
            JsonElement value = fields.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        long number(String name, long otherwise) {
            try {
                return text(name).isEmpty() ? otherwise : Long.parseLong(text(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    interface Handler {
        Object answer(Request request) throws Refusal;
    }

    private static final class Route {
        final Kind kind;
        final Handler handler;

        Route(Kind kind, Handler handler) {
            this.kind = kind;
            this.handler = handler;
        }
    }

    public final Catalog catalog;
    public final Painter painter;
    public final Shop shop;
    public final Accounts accounts;
    public final Pages pages;
    public final Config config;
    public final Updates updates;
    public final Stats stats;
    public final Crashes crashes;
    /** Each request served, as "METHOD path". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final ServerSocket front;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private Backend(HttpServer server, ServerSocket front) throws IOException {
        this.server = server;
        this.front = front;
        catalog = new Catalog(this, json("catalog.json"));
        painter = new Painter(this);
        shop = new Shop(this, json("goods.json"));
        accounts = new Accounts(this);
        pages = new Pages(this);
        config = new Config(this, json("config.json"));
        updates = new Updates(this, json("updates.json"));
        stats = new Stats(this);
        crashes = new Crashes(this);
        server.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        Thread accept = new Thread(this::acceptFront, "backend-front");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port). */
    public static Backend start(int port) throws IOException {
        return new Backend(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0),
                new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
    }

    /**
     * The port the app reaches is a lenient front, as many servers are: it drops request header lines that
     * have no name (the app's download engine names its headers with hidden strings, which read "" here),
     * which the JDK's server refuses (400), and hands each connection's request on to that server.
     */
    private void acceptFront() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread relay = new Thread(() -> relay(client), "backend-relay");
                relay.setDaemon(true);
                relay.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (client; Socket inner = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            for (String line = headLine(in); !line.isEmpty(); line = headLine(in)) {
                if (!line.startsWith(":") && !line.regionMatches(true, 0, "Connection:", 0, 11)) {
                    head.append(line).append("\r\n");
                }
            }
            // one request a connection: the server closes it after the answer
            inner.getOutputStream().write((head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            Thread body = new Thread(() -> {
                try {
                    in.transferTo(inner.getOutputStream());
                } catch (IOException ended) {
                    // the answer is sent and both ends closed
                }
            });
            body.setDaemon(true);
            body.start();
            inner.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException dropped) {
            // the client went away
        }
    }

    private static String headLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            line.append((char) c);
        }
        return line.toString().replaceFirst("\r$", "");
    }

    /** Runs the server on the port of ai.host in the given ai_common_host.prop until the process ends. */
    public static void main(String[] args) throws IOException {
        Backend backend = start(portOf(args[0]));
        System.out.println("Backend replacement on " + backend.url());
    }

    /** The port of ai.host in an ai_common_host.prop file. */
    public static int portOf(String propFile) throws IOException {
        Properties hosts = new Properties();
        try (InputStream in = new FileInputStream(propFile)) {
            hosts.load(in);
        }
        return URI.create(hosts.getProperty("ai.host")).getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + front.getLocalPort() + "/";
    }

    @Override
    public void close() {
        try {
            front.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.stop(0);
    }

    void route(String path, Kind kind, Handler handler) {
        routes.put(path, new Route(kind, handler));
    }

    static JsonObject json(String resource) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().add("Connection", "close"); // the front hands on one request a connection
        // Hosts end with or without a slash and paths start with or without one: "//v1/x" is "v1/x"
        // (which URI would read as the authority "v1", so the target is taken as sent).
        String path = exchange.getRequestURI().toString().replaceFirst("\\?.*", "").replaceAll("/+", "/").replaceFirst("^/", "");
        Route route = routes.get(path);
        for (Map.Entry<String, Route> prefix : routes.entrySet()) {
            if (route == null && prefix.getKey().endsWith("/") && path.startsWith(prefix.getKey())) {
                route = prefix.getValue();
            }
        }
        if (route == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        Request request = read(exchange, path, route.kind);
        requests.add(exchange.getRequestMethod() + " " + path);
        System.out.println("backend: " + exchange.getRequestMethod() + " " + path + " " + request.fields);
        Object answer;
        JsonObject body = new JsonObject();
        try {
            answer = route.handler.answer(request);
            body.addProperty("code", route.kind == Kind.PLAIN || route.kind == Kind.GZIP ? 0 : 1);
            body.add("data", (JsonElement) (answer instanceof byte[] ? null : answer));
        } catch (Refusal refusal) {
            answer = null;
            body.addProperty("code", refusal.code);
            body.addProperty(route.kind == Kind.PLAIN ? "msg" : "message", refusal.getMessage());
        }
        byte[] out;
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
            exchange.getResponseHeaders().add("Content-Type", route.kind == Kind.PAGE ? "text/html; charset=utf-8"
                    : route.kind == Kind.DOWNLOAD ? "application/vnd.android.package-archive" : "image/png");
        } else if (route.kind == Kind.PLAIN || route.kind == Kind.GZIP) {
            out = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
        } else {
            out = deflate(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        exchange.sendResponseHeaders(answer == null && (route.kind == Kind.FILE || route.kind == Kind.DOWNLOAD) ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Request read(HttpExchange exchange, String path, Kind kind) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonObject fields = new JsonObject();
        Request request = new Request(path, base, fields);
        String target = exchange.getRequestURI().toString();
        String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;
        if (kind == Kind.PACKED && raw.length > 2) {
            // a big-endian 16-bit length, then the raw-deflated JSON (app.net.DataPacker)
            InputStream in = new InflaterInputStream(new ByteArrayInputStream(raw, 2, raw.length - 2), new Inflater(true));
            request.fields.asMap().putAll(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().asMap());
        } else if (kind == Kind.GZIP) {
            request.fields.asMap().putAll(JsonParser.parseString(new String(new java.util.zip.GZIPInputStream(
                    new ByteArrayInputStream(raw)).readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().asMap());
        } else if (kind == Kind.UPLOAD) {
            readMultipart(raw, exchange.getRequestHeaders().getFirst("Content-Type"), request);
        } else if (kind != Kind.FILE) {
            form(new String(raw, StandardCharsets.UTF_8), fields);
            form(query == null ? "" : query, fields);
        }
        return request;
    }

    private static void form(String encoded, JsonObject fields) {
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** multipart/form-data: each part's name and text, or the bytes of the part that has a filename. */
    private static void readMultipart(byte[] raw, String contentType, Request request) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length() + 2;
            int next = text.indexOf(boundary, start);
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            byte[] content = text.substring(headersEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = headers.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                request.file = content;
            } else {
                request.fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes, new Deflater(9, true))) {
            out.write(data);
        }
        return bytes.toByteArray();
    }
}
