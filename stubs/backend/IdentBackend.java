/*
 * Stand-in for the ident backend (the EMMI REST service of core/io/rest/PostidentEmmiService),
 * which can't be had here: a small HTTP server on 127.0.0.1 with the backend's logic over the
 * cases of the data file backend/cases.json. Each area of the app registers its paths in its
 * own *Routes class; the server keeps what the app sent, for the runner and the tests to see.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IdentBackend {

    /** The path the API lives under; the app's base URL is {@link #baseUrl()}. */
    public static final String API_PATH = "/emmi/api/";

    /** Each area of the app adds the paths it serves here. */
    private static final List<Consumer<IdentBackend>> AREAS = Arrays.asList(
            CoreRoutes::register,
            CoreScreensRoutes::register,
            BasicRoutes::register,
            NpaRoutes::register,
            PhotoRoutes::register,
            VideoRoutes::register);

    private static final Gson GSON = new Gson();

    /** A request as a route sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;
        public final Map<String, List<String>> headers;

        Request(String method, String path, byte[] body, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.headers = headers;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement json() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(text());
        }
    }

    /** What a route answers: a status and a JSON (or other) body. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, Object body) {
            String text = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
            return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response ok(Object body) {
            return json(200, body);
        }

        /** The empty answer of the calls that return core.io.endpoint.Void. */
        public static Response empty() {
            return json(200, new JsonObject());
        }

        public static Response error(int status, String errorCode, String errorText) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", errorCode);
            error.addProperty("errorText", errorText);
            return json(status, error);
        }
    }

    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    private HttpServer server;
    private final int port;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonElement>> received = new LinkedHashMap<>();
    private final JsonObject data;

    private IdentBackend(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        port = server.getAddress().getPort();
        for (Consumer<IdentBackend> area : AREAS) {
            area.accept(this);
        }
    }

    /** Starts a backend on a free port of 127.0.0.1 over a fresh copy of the data file. */
    public static IdentBackend start() throws IOException {
        try (InputStream in = IdentBackend.class.getResourceAsStream("/backend/cases.json")) {
            if (in == null) {
                throw new IOException("backend/cases.json is not on the class path");
            }
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            IdentBackend backend = new IdentBackend(data);
            backend.server.start();
            return backend;
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** After {@link #stop()}: answers again at the same address, with the same data. */
    public void resume() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The base URL the app's setting ident.api.url takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + API_PATH;
    }

    /** The data file's content; routes keep the state of the cases in it. */
    public JsonObject data() {
        return data;
    }

    /** The case of the data file with this id, or null. */
    public JsonObject caseById(String caseId) {
        JsonObject cases = data.getAsJsonObject("cases");
        return cases != null && cases.has(caseId) ? cases.getAsJsonObject(caseId) : null;
    }

    /** The case with this id if it offers the ident method ("video", "photo", "basic", "npa"), else null. */
    public JsonObject caseOffering(String caseId, String method) {
        JsonObject theCase = caseById(caseId);
        return theCase != null && theCase.getAsJsonArray("methods").contains(new JsonPrimitive(method)) ? theCase : null;
    }

    /** The answer for a case id the backend does not know. */
    public static Response notFound() {
        return Response.error(404, "CASE_NOT_FOUND", "Zu dieser Vorgangsnummer wurde kein Vorgang gefunden.");
    }

    /** An interaction of a module: a button or link with its text and target. */
    public static JsonObject link(String type, String text, String target) {
        JsonObject link = new JsonObject();
        link.addProperty("type", type);
        link.addProperty("text", text);
        if (target != null) {
            link.addProperty("target", target);
        }
        return link;
    }

    /** Registers a route: template relative to the API path, with {name} parts. */
    public void on(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    /** Keeps what the app sent under a name, for the runner and the tests. */
    public synchronized void record(String what, JsonElement value) {
        received.computeIfAbsent(what, k -> new ArrayList<>()).add(value);
    }

    public synchronized List<JsonElement> received(String what) {
        return new ArrayList<>(received.getOrDefault(what, new ArrayList<>()));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            Response response;
            if (!rawPath.startsWith(API_PATH)) {
                response = Response.error(404, "NOT_FOUND", "no such path: " + rawPath);
            } else {
                Request request = new Request(exchange.getRequestMethod(), rawPath.substring(API_PATH.length()),
                        readAll(exchange.getRequestBody()), exchange.getRequestHeaders());
                parseQuery(exchange.getRequestURI().getRawQuery(), request.query);
                response = dispatch(request);
            }
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        } catch (RuntimeException | IOException e) {
            byte[] body = ("{\"errorCode\":\"SERVER_ERROR\",\"errorText\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private Response dispatch(Request request) throws IOException {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                request.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
            }
            return route.handler.handle(request);
        }
        return pathKnown ? Response.error(405, "METHOD_NOT_ALLOWED", request.method + " " + request.path)
                : Response.error(404, "NOT_FOUND", "no such path: " + request.path);
    }

    /** Adds the parameters of a raw query string to the map. */
    public static void parseQuery(String rawQuery, Map<String, String> into) throws IOException {
        if (rawQuery == null) {
            return;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The whole stream. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the backend alone until stopped: prints its base URL. */
    public static void main(String[] args) throws Exception {
        IdentBackend backend = start();
        System.out.println("ident backend stand-in at " + backend.baseUrl());
        Thread.currentThread().join();
    }
}
