// Stands in for the app's backend, which can't be had: a small HTTP server on this machine that answers
// the app's API paths in the envelope the app parses ({"code":200,"msg":...,"data":...}), its data in
// memory, seeded from stubs/server/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes by path alone, so every host the app names can point here. Each area registers its
 * endpoints with {@link #on}; an endpoint returns the envelope's data or throws {@link ApiError}.
 */
public final class StubServer {
    interface Endpoint {
        Object answer(ApiRequest request);
    }

    interface FileContent {
        byte[] bytes() throws IOException;
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Store store;

    private StubServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one), seeded from the data file. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(http, new Store(readData()));
        AccountEndpoints.register(stub, stub.store);
        ContentEndpoints.register(stub, stub.store, http);
        HomeEndpoints.register(stub, stub.store);
        MineEndpoints.register(stub, stub.store);
        DynamicEndpoints.register(stub, stub.store);
        MediaEndpoints.register(stub, stub.store, http);
        ChatEndpoints.register(stub, stub.store);
        CourseEndpoints.register(stub, stub.store);
        PourEndpoints.register(stub, stub.store);
        HeartEndpoints.register(stub, stub.store);
        MentorEndpoints.register(stub, stub.store);
        OrderEndpoints.register(stub, stub.store);
        WebEndpoints.register(stub, stub.store, http);
        http.createContext("/", stub::handle);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return stub;
    }

    /** Serves the files under path that end in suffix as type, their bytes made for each request; any other is not found. */
    static void serveFiles(HttpServer http, String path, String suffix, String type, FileContent content) {
        http.createContext(path, exchange -> {
            byte[] bytes = exchange.getRequestURI().getPath().endsWith(suffix) ? content.bytes() : null;
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(bytes != null ? 200 : 404, bytes != null ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (bytes != null) {
                    out.write(bytes);
                }
            }
        });
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on " + stub.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code the server last "sent" to the phone, or null. */
    public String smsCodeFor(String phone) {
        synchronized (store) {
            return store.smsCodeFor(phone);
        }
    }

    /** Makes the app release the server offers as the latest carry the given version code. */
    public void setLatestVersionCode(int code) {
        synchronized (store) {
            store.setting("latestVersion").addProperty("code", code);
        }
    }

    /** Makes the home index (user/index) send its banner list, or leave the field out as a server with none may. */
    public void setHomeIndexSendsBanners(boolean sends) {
        synchronized (store) {
            store.setting("homeIndex").addProperty("sendsBanners", sends);
        }
    }

    /** How many records the named data list holds now (for example "shares"). */
    public int recordCount(String list) {
        synchronized (store) {
            return store.list(list).size();
        }
    }

    void on(String method, String path, Endpoint endpoint) {
        endpoints.put(method + " " + path, endpoint);
    }

    /** The file named by the system property stub.data, else stubs/server/data.json, else the class path. */
    private static String readData() throws IOException {
        File file = new File(System.getProperty("stub.data", "stubs/server/data.json"));
        if (file.isFile()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream stream = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
            if (stream == null) {
                throw new IOException("No data file: " + file.getAbsolutePath());
            }
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        String method = exchange.getRequestMethod();
        Endpoint endpoint = endpoints.get(method + " " + path);
        JsonObject reply = new JsonObject();
        try {
            if (endpoint == null) {
                throw new ApiError(404, "接口不存在");
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            ApiRequest request = new ApiRequest(exchange.getRequestURI().getRawQuery(), body, exchange.getRequestHeaders(), store);
            Object data;
            synchronized (store) {
                data = endpoint.answer(request);
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", "success");
            reply.add("data", gson.toJsonTree(data));
        } catch (ApiError error) {
            reply.addProperty("code", error.code);
            reply.addProperty("msg", error.getMessage());
        } catch (RuntimeException error) {
            reply.addProperty("code", 500);
            reply.addProperty("msg", String.valueOf(error));
        }
        System.out.println("[stub-server] " + method + " " + path + " -> " + reply.get("code") + " " + reply.get("msg").getAsString());
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(endpoint == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
