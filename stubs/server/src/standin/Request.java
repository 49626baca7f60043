// Stand-in for the app's API server, used for runs and tests: one request's form fields (query and
// body), cookies, session player, raw body and headers.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class Request {
    public final String path, body;
    public final Headers headers;
    private final Map<String, String> fields = new HashMap<>(), cookies = new HashMap<>();
    private final HttpExchange ex;
    private final State state;

    Request(HttpExchange ex, State state) throws IOException {
        this.ex = ex;
        this.state = state;
        headers = ex.getRequestHeaders();
        path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] raw = ex.getRequestBody().readAllBytes();
        body = new String(raw, StandardCharsets.UTF_8);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parse(new String(q.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        parse(new String(raw, StandardCharsets.ISO_8859_1));
        // "a=b;c=d" as URLrequest joins them, or "a=b; c=d"; $Path and quotes of RFC 2965 cookies are dropped.
        for (String h : headers.getOrDefault("Cookie", List.of())) {
            for (String c : h.split("[;,]")) {
                int i = c.indexOf('=');
                String k = i > 0 ? c.substring(0, i).trim() : "";
                if (!k.isEmpty() && !k.startsWith("$")) cookies.put(k, c.substring(i + 1).trim().replaceAll("^\"|\"$", ""));
            }
        }
    }

    // Split on '&' and the first '=', then form-decoded as a real server does: '+' is a space.
    private void parse(String s) {
        if (s.isEmpty()) return;
        for (String p : s.split("&")) {
            int i = p.indexOf('=');
            fields.put(decode(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : decode(p.substring(i + 1)));
        }
    }

    // s holds one byte per char; '+' and %XX are decoded, then the bytes are read as UTF-8.
    private static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            int hi = s.charAt(i) == '%' && i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1;
            int lo = hi < 0 ? -1 : Character.digit(s.charAt(i + 2), 16);
            if (lo >= 0) {
                b.write(hi * 16 + lo);
                i += 2;
            } else b.write(s.charAt(i) == '+' ? ' ' : s.charAt(i));
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    public String get(String key) { return fields.get(key); }

    public Map<String, String> fields() { return fields; }

    public String cookie(String name) { return cookies.get(name); }

    /** The player of the SESSID cookie's live session, or null. */
    public JsonObject player() { return state.sessionPlayer(cookie(State.SESSION_COOKIE)); }

    /** True when confirmCode is md5 of the named fields' values joined by "|", as URLrequest signs. */
    public boolean signed(String... keys) {
        StringJoiner j = new StringJoiner("|");
        for (String k : keys) j.add(String.valueOf(get(k)));
        return StandInServer.md5(j.toString()).equals(get("confirmCode"));
    }

    /**
     * Adds a response header spelled exactly as given. Headers.add would send "Set-cookie", while
     * the app looks up "Set-Cookie" in a case-sensitive map, so this writes into the Headers' own
     * map; the JVM needs --add-opens=jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED for that.
     */
    @SuppressWarnings("unchecked")
    public void responseHeader(String name, String value) throws ReflectiveOperationException {
        Field map = Headers.class.getDeclaredField("map");
        map.setAccessible(true);
        ((Map<String, List<String>>) map.get(ex.getResponseHeaders())).computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }
}
