// Stand-in for the app's API server, used for runs and tests (in-process under Robolectric, or
// started by main). Each path goes to a Handler; every answer is HTTP 200 with an ASCII-only JSON
// body, failures included (errorCode in the body).
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    public interface Handler { String handle(Request r) throws Exception; }

    /** OK; refused (unknown account, wrong password or confirmCode, unknown player); unknown path; handler fault. */
    public static final String OK = "E00000", FAILED = "E00001", UNKNOWN_PATH = "E99999", SERVER_ERROR = "E99998";

    public final State state = new State();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final HttpServer server;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
        UsersApi.register(this, state);
        MatchApi.register(this, state);
        StoreApi.register(this, state);
        LeagueApi.register(this, state);
        ThemeApi.register(this, state);
        ApplicationApi.register(this, state);
        RegisterApi.register(this, state);
        PlayerApi.register(this, state);
        AccountApi.register(this, state);
        LeaderBoardApi.register(this, state);
        PracticeApi.register(this, state);
        QrApi.register(this, state);
        LineupApi.register(this, state);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    public void route(String path, Handler h) { routes.put(path, h); }

    /** Hands every path under prefix to h, which answers the exchange itself (the S3 bucket's raw bytes). */
    public void context(String prefix, com.sun.net.httpserver.HttpHandler h) { server.createContext("/" + prefix, h); }

    private void serve(HttpExchange ex) throws IOException {
        String body;
        try {
            Request r = new Request(ex, state);
            Handler h = routes.get(r.path);
            body = h == null ? result(UNKNOWN_PATH).toString() : h.handle(r);
        } catch (Exception e) {
            e.printStackTrace();
            body = result(SERVER_ERROR).toString();
        }
        byte[] out = ascii(body).getBytes(StandardCharsets.US_ASCII);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** A JSON object holding just errorCode; handlers add their fields to it. */
    public static JsonObject result(String errorCode) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", errorCode);
        return o;
    }

    /** Escapes every char above 127 as \\uXXXX, since some app readers take each byte as a char. */
    public static String ascii(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c < 128) b.append(c);
            else b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString();
    }

    /** Lowercase hex MD5 of the UTF-8 bytes, as URLrequest.md5 makes confirmCode. */
    public static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8088).baseUrl());
    }
}
