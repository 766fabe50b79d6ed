package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the couriers' backend (the real server can't be had): a small HTTP server on the
 * loopback address that answers the app's API methods from its in-memory State.
 * <ul>
 * <li>legacy methods: &lt;base&gt;/api/&lt;method&gt;</li>
 * <li>Retrofit 2.x methods: &lt;base&gt;/api/courier/2.22/&lt;method&gt;</li>
 * <li>pages: &lt;base&gt;/captcha/&lt;id&gt; (the captcha the app shows in a WebView),
 * &lt;base&gt;/uploads/&lt;id&gt; (files the app sent), &lt;base&gt;/help/&lt;id&gt; (a help instruction)</li>
 * </ul>
 * The methods are in MethodTable. In tests: {@code BackendServer server = BackendServer.start();}
 * then point the app at {@code server.baseUrl()} and call {@code server.stop()} at the end.
 * On its own: {@code java stubs.backend.BackendServer [port [seed.json]]}; port 0 (the default)
 * takes a free one, and the base URL is printed.
 */
public final class BackendServer {

    private static final String V2_PREFIX = "/api/courier/2.22/";
    private static final String LEGACY_PREFIX = "/api/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;
    private final MethodTable methods = new MethodTable();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private volatile boolean verbose;

    private BackendServer(int port, State state) throws IOException {
        this.state = state;
        // Loopback only: the stand-in is never reachable from another machine
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /**
     * Starts on a free loopback port with the seed from the classpath.
     */
    public static BackendServer start() throws IOException {
        return start(0, State.fromSeedResource());
    }

    public static BackendServer start(int port, State state) throws IOException {
        BackendServer backend = new BackendServer(port, state);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * E.g. "http://127.0.0.1:38211", without a trailing slash, as the app's base URL
     * (Consts.getBaseUrl) is.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host;
            byte[] body = readAll(exchange.getRequestBody());
            Reply reply;
            Call.Api api;
            String method;
            if (path.startsWith(V2_PREFIX)) {
                api = Call.Api.V2;
                method = path.substring(V2_PREFIX.length());
            } else if (path.startsWith(LEGACY_PREFIX)) {
                api = Call.Api.LEGACY;
                method = path.substring(LEGACY_PREFIX.length());
            } else {
                api = null;
                method = path;
            }
            Call call;
            try {
                call = new Call(api == null ? Call.Api.V2 : api, method, exchange.getRequestMethod(),
                    exchange.getRequestHeaders(), exchange.getRequestURI().getRawQuery(), body, state, base);
            } catch (JsonParseException | IllegalArgumentException e) {
                send(exchange, null, api == Call.Api.LEGACY ? Reply.legacyError(-1, "Bad request body") : Reply.error("invalid_post_json"));
                return;
            }
            if (api == null) {
                reply = page(call, path);
            } else {
                Handler handler = methods.find(api, method);
                if (handler == null) {
                    reply = api == Call.Api.LEGACY
                        ? Reply.raw(404, "application/json; charset=utf-8", "{\"result\":0,\"error_code\":[-1]}")
                        : Reply.error("invalid_api_method").withStatus(404);
                } else {
                    reply = handle(handler, call);
                }
            }
            if (verbose) {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status
                    + (reply.successful ? "" : " refused " + reply.errors));
            }
            send(exchange, call, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, null, Reply.raw(500, "text/plain; charset=utf-8", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private Reply handle(Handler handler, Call call) {
        // One call at a time: handlers read and change the state without further locking
        synchronized (state) {
            try {
                return handler.handle(call);
            } catch (Reply.Refusal refusal) {
                return refusal.reply;
            } catch (Exception e) {
                e.printStackTrace();
                return call.api == Call.Api.LEGACY ? Reply.legacyError(-1, String.valueOf(e)) : Reply.error("unexpected_error");
            }
        }
    }

    private Reply page(Call call, String path) {
        synchronized (state) {
            if (path.startsWith("/captcha/")) {
                return StartMethods.captchaPage(call, path.substring("/captcha/".length()));
            }
            if (path.startsWith("/payment/")) {
                return BalanceMethods.paymentPage(call, path.substring("/payment/".length()));
            }
            if (path.startsWith("/cod-payment/")) {
                return CodPaymentMethods.paymentPage(call, path.substring("/cod-payment/".length()));
            }
            if (path.startsWith("/bank-card/")) {
                return ProfileMoneyMethods.bankCardPage(call, path.substring("/bank-card/".length()));
            }
            if (path.startsWith("/help/")) {
                return MessagesMethods.helpPage(call, path.substring("/help/".length()));
            }
            if (path.startsWith("/uploads/")) {
                Multipart.Part part = state.upload(path.substring("/uploads/".length()));
                if (part != null) {
                    return Reply.raw(200, part.contentType == null ? "application/octet-stream" : part.contentType, part.data);
                }
            }
            return Reply.raw(404, "text/plain; charset=utf-8", "Not found");
        }
    }

    private void send(HttpExchange exchange, Call call, Reply reply) throws IOException {
        byte[] bytes;
        String contentType;
        if (reply.raw != null) {
            bytes = reply.raw;
            contentType = reply.contentType;
        } else {
            bytes = gson.toJson(envelope(call, reply)).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject envelope(Call call, Reply reply) {
        JsonObject out = new JsonObject();
        boolean legacy = call != null && call.api == Call.Api.LEGACY;
        // A closed session is sent back too: the app keeps it, and its next legacy call answered
        // INVALID_SESSION for it logs the courier out
        String session = reply.newSession;
        if (session == null && call != null) {
            session = call.session();
        }
        JsonObject courier = session == null ? null : state.courierBySession(session);
        if (legacy) {
            out.addProperty("result", reply.successful ? 1 : 0);
            if (!reply.successful) {
                out.add("error_code", reply.errors);
                if (reply.errorMessage != null) {
                    out.addProperty("error_message", reply.errorMessage);
                }
            }
            if (session != null) {
                out.addProperty("session", session);
            }
        } else {
            out.addProperty("is_successful", reply.successful);
            if (!reply.successful) {
                out.add("errors", reply.errors);
                if (reply.parameterErrors.size() > 0) {
                    out.add("parameter_errors", reply.parameterErrors);
                }
            }
            // The app stores this session whatever it is, so it is always sent
            out.add("session", session == null ? JsonNull.INSTANCE : new JsonPrimitive(session));
        }
        out.addProperty("server_datetime", state.serverDateTime(courier));
        for (Map.Entry<String, JsonElement> field : reply.data.entrySet()) {
            out.add(field.getKey(), field.getValue());
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    /**
     * Runs the stand-in on its own until the process is stopped. Arguments: [port [seed.json]].
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        State state = args.length > 1 ? State.fromSeedFile(Paths.get(args[1])) : State.fromSeedResource();
        BackendServer backend = start(port, state);
        backend.setVerbose(true);
        state.setLogSms(true);
        System.out.println("Backend stand-in listening at " + backend.baseUrl());
        System.out.println("Point the app at it: api_override = " + backend.baseUrl());
        Thread.currentThread().join();
    }
}
