// Stand-in for the app's API server, used for runs and tests: the player's profile with the ratings
// and achievements computed from the stored games (Users/getPlayerInfo), and the history chart rows
// (Match/getHistoryScores). Data: users.json (profile) and player_info.json (games, achievements).
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class PlayerApi {
    private static final String[] PROFILE = {"nation", "photoURL", "name", "homeStoreId", "fidoID", "nickName",
            "gender", "birthday", "photoTS", "themeId"};
    private static final String[] ACHIEVEMENTS = {"lowTon", "hatTrick", "threeInABed", "ton80", "highTon", "whiteHorse",
            "T20Counts", "blackHat", "BullCounts", "DBullCounts"};
    /** The chart's value key by historyScoreType / 3: PPD (as ppr), MPR, count-up score, consistency. */
    private static final String[] METRIC = {"ppr", "mpr", "score", "distance"};

    static void register(StandInServer s, State st) {
        s.route("Users/getPlayerInfo", r -> {
            String id = r.get("playerId");
            JsonObject p = id == null || id.isEmpty() ? r.player() : st.player(id);
            if (p == null) return result(FAILED).toString();
            JsonObject data = stored(st, p);
            JsonObject info = new JsonObject();
            for (String k : PROFILE) info.add(k, p.get(k));
            for (Map.Entry<String, JsonElement> a : data.getAsJsonObject("achievements").entrySet()) info.add(a.getKey(), a.getValue());
            JsonArray games = data.getAsJsonArray("games");
            JsonObject game01 = new JsonObject();
            game01.add("oiDo", block(st, games, "oiDo", "ppr", "avg"));
            game01.add("oiOo", block(st, games, "oiOo", "ppr", "avg"));
            info.add("game01", game01);
            info.add("cricket", block(st, games, "cricket", "mpr", "mpr"));
            JsonObject countUp = block(st, games, "countUp", "score", "score");
            List<Double> scores = values(games, "countUp", "score");
            double best = scores.stream().mapToDouble(Double::doubleValue).max().orElse(0);
            countUp.addProperty("bestCountUpScore", String.valueOf((int) best));
            countUp.addProperty("bestCountUpRating", scores.isEmpty() ? "0" : String.valueOf(rating(st, "countUp", best)));
            info.add("countUp", countUp);
            List<Double> ppr = values(games, null, "ppr");
            info.addProperty("game01PPR", format(mean(ppr, 0, ratedGames(st))));
            info.addProperty("cricketMPR", format(mean(values(games, "cricket", "mpr"), 0, ratedGames(st))));
            info.addProperty("latestGame01PPD", ppr.isEmpty() ? "" : format(ppr.get(0) / 3));
            info.addProperty("latestCountUpScore", scores.isEmpty() ? "" : String.valueOf(scores.get(0).intValue()));
            JsonObject o = result(OK);
            o.add("playerInfo", info);
            return o.toString();
        });
        // No playerId field: the session's player, whose id only enters confirmCode.
        s.route("Match/getHistoryScores", r -> {
            JsonObject p = r.player();
            String type = r.get("historyScoreType"), start = r.get("startDate");
            if (p == null || type == null || start == null || !StandInServer.md5(p.get("playerId").getAsString()
                    + "|" + type + "|" + start).equals(r.get("confirmCode"))) return result(FAILED).toString();
            int n = Integer.parseInt(type), scale = n % 3;
            String key = METRIC[n / 3 % METRIC.length];
            LocalDate end = LocalDate.parse(start), from;
            if (scale == 0) from = end.minusDays(27);
            else if (scale == 1) {
                from = end.minusDays(end.getDayOfWeek().getValue() - 1).minusWeeks(7);
                end = from.plusWeeks(8).minusDays(1);
            } else {
                from = end.withDayOfMonth(1).minusMonths(6);
                end = end.withDayOfMonth(end.lengthOfMonth());
            }
            // period key -> sum and count of the games in it, in date order
            TreeMap<LocalDate, double[]> periods = new TreeMap<>();
            for (JsonElement e : stored(st, p).getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject();
                LocalDate day = LocalDate.now().minusDays(g.get("daysAgo").getAsInt());
                if (!g.has(key) || day.isBefore(from) || day.isAfter(end)) continue;
                LocalDate period = scale == 0 ? day : scale == 1 ? day.minusDays(day.getDayOfWeek().getValue() - 1) : day.withDayOfMonth(1);
                double[] sum = periods.computeIfAbsent(period, d -> new double[2]);
                sum[0] += g.get(key).getAsDouble();
                sum[1]++;
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<LocalDate, double[]> e : periods.entrySet()) {
                JsonObject row = new JsonObject();
                LocalDate d = e.getKey();
                if (scale == 0) row.addProperty("date", d.toString());
                else if (scale == 1) row.addProperty("week", d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
                else {
                    row.addProperty("year", d.getYear());
                    row.addProperty("month", d.getMonthValue());
                }
                row.addProperty(key, Math.round(e.getValue()[0] / e.getValue()[1] * 100) / 100.0);
                rows.add(row);
            }
            JsonObject o = result(OK);
            o.add("historyScores", rows);
            return o.toString();
        });
    }

    /** The player's stored games and achievements; no games and counts of 0 for a player the data doesn't hold. */
    private static JsonObject stored(State st, JsonObject player) {
        JsonObject data = st.data("player_info").getAsJsonObject("players").getAsJsonObject(player.get("playerId").getAsString());
        if (data != null) return data;
        data = new JsonObject();
        JsonObject achievements = new JsonObject();
        for (String k : ACHIEVEMENTS) achievements.addProperty(k, "0");
        data.add("achievements", achievements);
        data.add("games", new JsonArray());
        return data;
    }

    /**
     * One rating block: its value over the newest rated games, the change the newest game made to
     * it, the rating and flight, and the games still missing before it is rated.
     */
    private static JsonObject block(State st, JsonArray games, String type, String key, String name) {
        List<Double> v = values(games, type, key);
        int rated = ratedGames(st), lack = Math.max(0, st.data("player_info").get("minGames").getAsInt() - v.size());
        double now = mean(v, 0, rated), before = mean(v, 1, rated);
        JsonObject b = new JsonObject();
        b.addProperty("lack", String.valueOf(lack));
        b.addProperty(name, format(now));
        b.addProperty(name + "Diff", v.size() < 2 ? "" : format(now - before));
        int rating = rating(st, type, now);
        b.addProperty("rating", lack > 0 ? "" : String.valueOf(rating));
        b.addProperty("ratingDiff", lack > 0 || v.size() < 2 ? "" : String.valueOf(rating - rating(st, type, before)));
        b.addProperty("flight", lack > 0 ? "" : "CBAS".substring((rating - 1) / 3, (rating - 1) / 3 + 1).repeat((rating - 1) % 3 + 1));
        return b;
    }

    /** The key's values of the games of that type (any type when null), newest first. */
    private static List<Double> values(JsonArray games, String type, String key) {
        List<Double> out = new ArrayList<>();
        for (JsonElement e : games) {
            JsonObject g = e.getAsJsonObject();
            if ((type == null || type.equals(g.get("type").getAsString())) && g.has(key)) out.add(g.get(key).getAsDouble());
        }
        return out;
    }

    /** Mean of up to count values from index skip on; 0 when there are none. */
    private static double mean(List<Double> v, int skip, int count) {
        return v.stream().skip(skip).limit(count).mapToDouble(Double::doubleValue).average().orElse(0);
    }

    private static int rating(State st, String type, double value) {
        double step = st.data("player_info").getAsJsonObject("ratingStep").get(type).getAsDouble();
        return (int) Math.max(1, Math.min(12, Math.floor(value / step)));
    }

    private static int ratedGames(State st) {
        return st.data("player_info").get("ratedGames").getAsInt();
    }

    private static String format(double d) {
        return String.format(java.util.Locale.US, "%.2f", d);
    }
}
