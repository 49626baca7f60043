// Stand-in for the app's API server, used for runs and tests: the Match/ endpoints of the practice
// analyses (gameType 10 Bullseye, 9 Consistency, 41 99 Darts, 11 Double, 45 Checkout). A game of
// battles_practice.json (summary row fields as Match/getBattlesNew lists them, "target" aimed at)
// stores its "sides", each a player ("players": [id of users.json or a guest id]) and the darts
// thrown as board positions "x,y" (mm from the centre, y downwards); Checkout stores per challenge
// the score to check out and its rounds split by "|". The answers work out regions, hits, rates,
// scores, the darts' centre and spread, and its offset from the target's centre (in cm) from them.
package standin;

import static standin.ApplicationApi.BOARD;
import static standin.ApplicationApi.points;
import static standin.ApplicationApi.region;
import static standin.ApplicationApi.xy;
import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class PracticeApi {
    static void register(StandInServer s, State st) {
        s.route("Match/getBattleBullseyeDetail", r -> analysis(st, r, "10"));
        s.route("Match/getBattleConsistencyDetail", r -> analysis(st, r, "9"));
        s.route("Match/getBattle99DartsDetail", r -> analysis(st, r, "41"));
        s.route("Match/getBattleDoublesDetail", r -> analysis(st, r, "11"));
        s.route("Match/getBattleCheckOutDetail", r -> {
            JsonObject g = game(st, r, "45"), data = new JsonObject();
            if (g == null || !"45".equals(r.get("gameType"))) return result(FAILED).toString();
            JsonArray players = new JsonArray();
            double[] scores = new double[g.getAsJsonArray("sides").size()];
            for (JsonElement e : g.getAsJsonArray("sides")) {
                JsonObject p = player(st, e.getAsJsonObject(), players.size());
                JsonArray roundData = new JsonArray();
                int cleared = 0;
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("challenges")) {
                    JsonObject challenge = new JsonObject(), rounds = new JsonObject();
                    int left = c.getAsJsonObject().get("target").getAsInt();
                    for (String part : c.getAsJsonObject().get("rounds").getAsString().split("\\|")) {
                        JsonObject round = new JsonObject();
                        List<String> regions = new ArrayList<>();
                        int before = left;
                        for (String dart : part.trim().split("\\s+")) {
                            double[] at = xy(dart);
                            String region = region(at[0], at[1]);
                            JsonObject shot = new JsonObject(), location = new JsonObject();
                            location.addProperty("x", at[0]);
                            location.addProperty("y", at[1]);
                            shot.addProperty("region", region);
                            shot.add("location", location);
                            round.add(String.valueOf(regions.size() + 1), shot);
                            regions.add(region);
                            left -= points(region);
                            if (left < 0 || left == 1 || left == 0 && !region.startsWith("D")) {
                                left = before; // bust: double out, the round counts nothing and ends
                                break;
                            }
                            if (left == 0) break;
                        }
                        round.addProperty("roundScore", String.valueOf(before - left));
                        round.addProperty("award", String.valueOf(ApplicationApi.award(regions, before - left, false)));
                        rounds.add(String.valueOf(rounds.size() + 1), round);
                        if (left == 0) break;
                    }
                    cleared += left == 0 ? 1 : 0;
                    challenge.add("target", c.getAsJsonObject().get("target"));
                    challenge.add("rounds", rounds);
                    roundData.add(challenge);
                }
                scores[players.size()] = cleared;
                p.addProperty("isHandicap", false);
                p.addProperty("score", String.valueOf(cleared));
                p.addProperty("score2", rate(cleared, roundData.size()));
                p.add("roundData", roundData);
                players.add(p);
            }
            wins(players, scores);
            data.addProperty("gameType", "45");
            data.add("scoreTitle1", g.get("scoreTitle1"));
            data.add("scoreTitle2", g.get("scoreTitle2"));
            data.add("players", players);
            JsonObject o = result(OK);
            o.add("data", data);
            return o.toString();
        });
    }

    /** The practice game of the request's matchId and the game type that the session player took part in, or null. */
    static JsonObject game(State st, Request r, String gameType) {
        JsonObject g = ApplicationApi.find(st.data("battles_practice"), "matchId", r.get("matchId"));
        return g != null && g.get("gameType").getAsString().equals(gameType) && ApplicationApi.side(g, r) >= 0 ? g : null;
    }

    /** A side's player fields: id, Base64 name (empty for a guest), attack order. */
    static JsonObject player(State st, JsonObject side, int index) {
        JsonObject p = new JsonObject();
        String id = side.getAsJsonArray("players").get(0).getAsString();
        JsonObject user = st.player(id);
        p.addProperty("playerId", id);
        p.addProperty("name", user == null ? "" : user.get("name").getAsString());
        p.addProperty("attackIndex", index + 1);
        return p;
    }

    /** Marks the players with the highest score as winners. */
    static void wins(JsonArray players, double[] scores) {
        double most = Double.NEGATIVE_INFINITY;
        for (double v : scores) most = Math.max(most, v);
        for (int i = 0; i < scores.length; i++) players.get(i).getAsJsonObject().addProperty("isWin", scores[i] == most);
    }

    /** Bullseye, Consistency, 99 Darts and Double: per player the TargetDetail of the darts. */
    static String analysis(State st, Request r, String gameType) {
        JsonObject g = game(st, r, gameType), data = new JsonObject();
        if (g == null) return result(FAILED).toString();
        String rule = String.valueOf(r.get("gameRule"));
        String[] targets = gameType.equals("11") ? targets(rule, g) : new String[] {gameType.equals("10") ? "Bull" : g.get("target").getAsString()};
        // 99 Darts: the level of the rule and its points to reach
        JsonArray levels = gameType.equals("41") ? st.data("battles_practice").getAsJsonObject("rules99").getAsJsonArray(rule) : null;
        if (targets == null || gameType.equals("41") && levels == null) return result(FAILED).toString();
        JsonArray detail = new JsonArray();
        double[] scores = new double[g.getAsJsonArray("sides").size()];
        for (JsonElement e : g.getAsJsonArray("sides")) {
            JsonObject t = player(st, e.getAsJsonObject(), detail.size());
            JsonArray location = new JsonArray(), items = new JsonArray();
            List<double[]> darts = new ArrayList<>();
            int points = 0, hits = 0, bulls = 0, at = 0, count = 0;
            int[] twenty = new int[3];
            for (String dart : e.getAsJsonObject().get("darts").getAsString().trim().split("\\s+")) {
                if (at == targets.length) break; // Double: every target hit
                double[] p = xy(dart);
                String region = region(p[0], p[1]), target = targets[at];
                boolean hit = target.equals("Bull") ? region.endsWith("Bull") : region.equals(target);
                JsonObject spot = new JsonObject();
                spot.addProperty("x", p[0]);
                spot.addProperty("y", p[1]);
                location.add(spot);
                darts.add(p);
                points += points(region);
                hits += hit ? 1 : 0;
                bulls += region.equals("DBull") ? 1 : 0;
                int k = "T20 D20 S20".indexOf(region);
                if (k >= 0 && region.length() == 3) twenty[k / 4]++;
                count++;
                // Double: the darts at one target until it is hit, then the next
                if (hit && targets.length > 1) {
                    items.add(item(count, 1, target));
                    at++;
                    count = 0;
                }
            }
            if (targets.length == 1) items.add(item(count, hits, targets[0]));
            else if (at < targets.length && count > 0) items.add(item(count, 0, targets[at]));
            int n = darts.size();
            double cx = 0, cy = 0, spread = 0;
            for (double[] p : darts) {
                cx += p[0] / n;
                cy += p[1] / n;
            }
            for (double[] p : darts) spread += Math.hypot(p[0] - cx, p[1] - cy) / n / 10;
            double[] aim = centre(targets.length == 1 ? targets[0] : "Bull");
            String rate = rate(hits, n), total = rate(twenty[0] + twenty[1] + twenty[2], n);
            t.addProperty("isWin", false);
            t.addProperty("target", targets.length == 1 ? targets[0] : "");
            t.addProperty("hitRate", rate);
            t.addProperty("circleCenterX", String.format(Locale.US, "%.1f", cx));
            t.addProperty("circleCenterY", String.format(Locale.US, "%.1f", cy));
            t.addProperty("radius", String.format(Locale.US, "%.1f", spread));
            t.addProperty("consistency", String.format(Locale.US, "%.1fcm", spread));
            t.addProperty("offset", String.format(Locale.US, "%.1fcm", Math.hypot(cx - aim[0], cy - aim[1]) / 10));
            t.add("dartsLocation", location);
            t.addProperty("avg", String.format(Locale.US, "%.2f", n == 0 ? 0 : (double) points / n));
            String[] keys = {"targetT20", "targetD20", "targetS20"};
            for (int i = 0; i < 3 && gameType.equals("41"); i++) {
                t.addProperty(keys[i] + "Count", String.valueOf(twenty[i]));
                t.addProperty(keys[i] + "HitRate", rate(twenty[i], n));
            }
            if (gameType.equals("10")) {
                t.addProperty("targetBullHitCount", String.valueOf(hits));
                t.addProperty("targetBullHitRate", rate);
                t.addProperty("targetDBullHitCount", String.valueOf(bulls));
                t.addProperty("targetDBullHitRate", rate(bulls, n));
            }
            t.add("targetDeatil", items);
            t.addProperty("isLastTargetCheckOut", targets.length == 1 ? hits > 0 : at == targets.length);
            // Double: targets hit and the hit rate; 99 Darts: points and the rate on the 20; else points and the hit rate.
            boolean doubles = gameType.equals("11");
            scores[detail.size()] = doubles ? hits : points;
            t.addProperty("totalHitRate", gameType.equals("41") ? total : rate);
            t.addProperty("score", String.valueOf(doubles ? hits : points));
            t.addProperty("score2", gameType.equals("41") ? total : rate);
            detail.add(t);
        }
        wins(detail, scores);
        data.add("scoreTitle1", g.get("scoreTitle1"));
        data.add("scoreTitle2", g.get("scoreTitle2"));
        data.add("gameDetail", detail);
        if (levels != null) data.add("gameRule", levels);
        JsonObject o = result(OK);
        o.add("data", data);
        return o.toString();
    }

    /** The doubles of a Double rule: 1 the game's target, 2 clockwise from D20, 3 D1 to D20, 4 D20 D10 D5, 5 D16 D8 D4 D2. */
    static String[] targets(String rule, JsonObject g) {
        String[] t = new String[20];
        for (int i = 0; i < 20; i++) t[i] = "D" + ("2".equals(rule) ? BOARD[i] : i + 1);
        switch (rule) {
            case "1": return new String[] {g.get("target").getAsString()};
            case "2": case "3": return t;
            case "4": return new String[] {"D20", "D10", "D5"};
            case "5": return new String[] {"D16", "D8", "D4", "D2"};
            default: return null;
        }
    }

    static JsonObject item(int count, int hits, String target) {
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.addProperty("hitRate", rate(hits, count));
        o.addProperty("target", target);
        return o;
    }

    /** The centre of a target area in mm: the bull, or the middle of the number's ring (T, D, S/IS inner, OS outer single). */
    static double[] centre(String target) {
        String digits = target.replaceAll("\\D", "");
        int i = 0;
        while (!digits.isEmpty() && BOARD[i] != Integer.parseInt(digits)) i++;
        double r = digits.isEmpty() ? 0 : target.startsWith("T") ? 103 : target.startsWith("D") ? 166 : target.startsWith("O") ? 134.5 : 57.5;
        return new double[] {r * Math.sin(Math.toRadians(i * 18)), -r * Math.cos(Math.toRadians(i * 18))};
    }

    static String rate(int hits, int of) {
        return String.format(Locale.US, "%.1f%%", of == 0 ? 0 : 100.0 * hits / of);
    }
}
