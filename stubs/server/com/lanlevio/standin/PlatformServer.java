package com.lanlevio.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * Stand-in for the platform server (the game platform's server is not rebuilt here): a small HTTP
 * server on a loopback port, started in the same JVM by the tests and the example. The SDK reaches
 * it in debug mode through the JVM's http.proxyHost / http.proxyPort (useAsProxy). Each reply is
 * made from the request's JSON body; code 0 means success. It keeps every body it received.
 */
public class PlatformServer {
    private final HttpServer server;
    private final List<String[]> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger orders = new AtomicInteger();

    public PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Sends this JVM's plain-http requests (the SDK's debug base URL) here.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The JSON bodies received at a path such as "user/token", oldest first.
     */
    public List<JsonObject> requests(String path) {
        List<JsonObject> bodies = new ArrayList<>();
        for (String[] request : received) {
            if (request[0].equals(path)) {
                bodies.add(JsonParser.parseString(request[1]).getAsJsonObject());
            }
        }
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject reply;
        try {
            reply = reply(path, JsonParser.parseString(body).getAsJsonObject());
        } catch (RuntimeException notJson) {
            send(exchange, 400, "bad request");
            return;
        }
        if (reply == null) {
            send(exchange, 404, "not found");
            return;
        }
        received.add(new String[]{path, body});
        send(exchange, 200, reply.toString());
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * null for a path the platform does not have.
     */
    private JsonObject reply(String path, JsonObject request) {
        JsonObject data = new JsonObject();
        switch (path) {
            case "comm/init/":
                boolean known = !text(request, "gameid").isEmpty() && !text(request, "channelid").isEmpty();
                return result(known ? 0 : 1, known ? "ok" : "unknown game or channel", data);
            case "user/token":
                JsonObject login = new JsonObject();
                login.addProperty("islegal", !text(request, "cuid").isEmpty() && !text(request, "ctoken").isEmpty());
                login.addProperty("cuid", text(request, "cuid"));
                login.addProperty("accountName", text(request, "accountName"));
                data.addProperty("data", URLEncoder.encode(login.toString(), StandardCharsets.UTF_8));
                data.addProperty("paydelay", 0);
                return result(0, "ok", data);
            case "pay/dopay/":
                data.addProperty("orderid", "SO" + text(request, "gameid") + "-" + orders.incrementAndGet());
                return result(0, "ok", data);
            case "comm/qualification/":
                String game = text(request, "gameid");
                for (String key : new String[]{"privaryurl", "serviceurl", "copyrightowner", "copyrightsoftware",
                        "publishunit", "operationunit", "license", "isbn", "icp"}) {
                    data.addProperty(key, key + " of game " + game);
                }
                return result(0, "ok", data);
            case "user/collinfo/":
            case "user/login/":
            case "user/playCheck":
            case "antiaddiction/heartBeat":
            case "extra/collerr":
            case "comm/loadHome/":
            case "deliver/notify":
                return result(0, "ok", data);
            default:
                return null;
        }
    }

    private static String text(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
    }

    private static JsonObject result(int code, String msg, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }
}
