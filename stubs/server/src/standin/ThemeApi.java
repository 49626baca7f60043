// Stand-in for the app's API server, used for runs and tests: the theme list, the player's theme
// choice and each theme's thumbnail (data in themes.json).
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ThemeApi {
    static void register(StandInServer s, State st) {
        // The same catalogue for every caller (the app reads themes whatever the errorCode); name,
        // description and acquireRule travel as JSON texts, as the app parses them.
        s.route("Theme/getThemes", r -> {
            JsonArray themes = new JsonArray();
            for (JsonElement e : st.data("themes").getAsJsonArray("themes")) {
                JsonObject t = e.getAsJsonObject(), o = new JsonObject();
                o.add("themeId", t.get("themeId"));
                for (String k : new String[] {"name", "description", "acquireRule"}) o.addProperty(k, t.get(k).toString());
                o.addProperty("thumbnailURL", s.baseUrl() + "Theme/thumbnail?themeId=" + t.get("themeId").getAsString());
                themes.add(o);
            }
            JsonObject o = result(OK);
            o.add("themes", themes);
            return o.toString();
        });
        s.route("Theme/thumbnail", r -> {
            JsonObject t = State.find(st.data("themes").getAsJsonArray("themes"), "themeId", r.get("themeId"));
            return t == null ? result(FAILED).toString() : thumbnail(t.getAsJsonArray("color"));
        });
        s.route("Users/setTheme", r -> {
            JsonObject p = player(r);
            if (p == null || !r.signed("playerId", "themeId")
                    || State.find(st.data("themes").getAsJsonArray("themes"), "themeId", r.get("themeId")) == null)
                return result(FAILED).toString();
            p.addProperty("themeId", r.get("themeId"));
            return result(OK).toString();
        });
    }

    /**
     * A 64x40 BMP of one solid colour. The server sends every body as ASCII, so each header byte
     * and colour component stays below 128 (the data's components are kept to 0-127).
     */
    private static String thumbnail(JsonArray rgb) {
        int[] header = {'B', 'M', 0x36, 0x1E, 0, 0, 0, 0, 0, 0, 0x36, 0, 0, 0, 0x28, 0, 0, 0, 64, 0, 0, 0, 40, 0, 0, 0,
                1, 0, 24, 0, 0, 0, 0, 0, 0, 0x1E, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        StringBuilder b = new StringBuilder();
        for (int x : header) b.append((char) x);
        for (int i = 0; i < 64 * 40; i++) {
            for (int c = 2; c >= 0; c--) b.append((char) (rgb.get(c).getAsInt() & 0x7F));
        }
        return b.toString();
    }

    /** The session's player when the request's playerId names it, else null. */
    private static JsonObject player(Request r) {
        JsonObject p = r.player();
        return p != null && p.get("playerId").getAsString().equals(r.get("playerId")) ? p : null;
    }
}
