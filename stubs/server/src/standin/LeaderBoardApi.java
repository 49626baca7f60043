// Stand-in for the app's API server, used for runs and tests: Match/getLeaderBoard ranks the stored
// players by their stored game scores (leaderboard.json, keyed by playerId) for a game type over the
// day, month or year (GMT) of startDate.
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class LeaderBoardApi {
    /** Game of each type code (01, Cricket, Count Up) and the score field the app reads for it. */
    private static final String[] GAMES = {"01", "cricket", "countup"}, FIELDS = {"ppd", "mpr", "score"};

    static void register(StandInServer s, State st) {
        s.route("Match/getLeaderBoard", r -> {
            JsonObject me = r.player();
            String type = r.get("leaderBoardType"), date = r.get("startDate");
            int code = type == null || !type.matches("\\d+") ? -1 : Integer.parseInt(type);
            // day 0/3/6, month 2/5/8, year 18/19/20; the period is the date's first 10, 7 or 4 chars
            int game = code >= 18 && code <= 20 ? code - 18 : code >= 0 && code <= 8 && code % 3 != 1 ? code / 3 : -1;
            int len = code >= 18 ? 4 : code % 3 == 2 ? 7 : 10;
            if (me == null || game < 0 || date == null || date.length() < len
                    || !StandInServer.md5(me.get("playerId").getAsString() + "|" + type + "|" + date).equals(r.get("confirmCode"))) {
                return result(FAILED).toString();
            }
            String period = date.substring(0, len);
            JsonObject scores = st.data("leaderboard").getAsJsonObject("scores");
            List<JsonObject> rows = new ArrayList<>();
            List<Double> values = new ArrayList<>();
            for (JsonElement e : st.players()) {
                JsonObject p = e.getAsJsonObject();
                JsonArray games = scores.getAsJsonArray(p.get("playerId").getAsString());
                double sum = 0;
                int n = 0;
                String store = "";
                for (JsonElement g : games == null ? new JsonArray() : games) {
                    JsonObject o = g.getAsJsonObject();
                    String day = o.has("daysAgo") ? LocalDate.now(ZoneOffset.UTC).minusDays(o.get("daysAgo").getAsInt()).toString() : o.get("date").getAsString();
                    if (o.get("game").getAsString().equals(GAMES[game]) && day.startsWith(period)) {
                        sum += o.get("value").getAsDouble();
                        n++;
                        store = o.get("storeName").getAsString();
                    }
                }
                if (n == 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("playerId", p.get("playerId").getAsString());
                row.addProperty("playerName", p.get("nickName").getAsString());
                row.addProperty("storeName", store);
                row.addProperty(FIELDS[game], String.format(Locale.US, game == 2 ? "%.0f" : "%.2f", sum / n));
                int at = 0;
                while (at < values.size() && values.get(at) >= sum / n) at++;
                values.add(at, sum / n);
                rows.add(at, row);
            }
            JsonArray board = new JsonArray();
            for (JsonObject row : rows) {
                row.addProperty("rank", String.valueOf(board.size() + 1));
                board.add(row);
            }
            JsonObject o = result(OK);
            o.add("leaderBoard", board);
            return o.toString();
        });
    }
}
