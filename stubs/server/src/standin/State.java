// Stand-in for the app's API server, used for runs and tests: its state, loaded lazily from
// <name>.json files in the data folder and kept (and changed) in memory only.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class State {
    public static final String SESSION_COOKIE = "SESSID";
    /** Folder of the data files: system property standin.data, else stubs/server/data or ../stubs/server/data. */
    public final Path dir;
    /** Live sessions: session id -> playerId. */
    public final JsonObject sessions = new JsonObject();
    private final Map<String, JsonObject> data = new HashMap<>();

    public State() {
        String p = System.getProperty("standin.data");
        Path d = Paths.get(p != null ? p : "stubs/server/data");
        dir = p == null && !Files.isDirectory(d) ? Paths.get("../stubs/server/data") : d;
    }

    /** The tree of <name>.json, loaded on first use. */
    public synchronized JsonObject data(String name) {
        return data.computeIfAbsent(name, n -> {
            try (Reader r = Files.newBufferedReader(dir.resolve(n + ".json"))) {
                return JsonParser.parseReader(r).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** The first object of a whose key holds value, or null. */
    public static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    public JsonArray players() { return data("users").getAsJsonArray("players"); }

    public JsonObject player(String playerId) { return find(players(), "playerId", playerId); }

    public synchronized String newSession(String playerId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.addProperty(id, playerId);
        return id;
    }

    public synchronized JsonObject sessionPlayer(String sessionId) {
        JsonElement id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : player(id.getAsString());
    }

    public synchronized void endSessions(String playerId) {
        sessions.entrySet().removeIf(e -> e.getValue().getAsString().equals(playerId));
    }
}
