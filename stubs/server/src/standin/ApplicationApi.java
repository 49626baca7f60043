// Stand-in for the app's API server, used for runs and tests: the Application/ endpoints of the PRO
// battle analyses (battleMode 3, 5, 6). A battle of battles_pro.json (summary row fields as
// Match/getBattlesNew lists them) stores its "sides" (players: ids of users.json or guests' names;
// rating, flight, cricketRating, cricketFlight, handicap) and its "sets": [{"setId", "legs":
// [{"matchId", "gameType", "first" (side throwing first) or "cork" (bull-off rounds), "rounds"}]}],
// each round the darts of every side as board positions "x,y" (mm from the centre, y downwards),
// sides split by "|". The answers work out regions, scores, busts, wins, marks, awards and averages
// from them under the game type's rules (x01 below, standard cricket).
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ApplicationApi {
    /** The board's numbers clockwise from the top. */
    static final int[] BOARD = {20, 1, 18, 4, 13, 6, 10, 15, 2, 17, 3, 19, 7, 16, 8, 11, 14, 9, 12, 5};
    /** x01 game types of the PRO screens: start score, D double out, I double in. */
    static final String X01 = " 1:301 2:501 3:701 4:901 5:1101 15:301D 16:501D 27:501 29:501DI 31:501D 38:501D 39:501 43:401D"
            + " 53:501DI 57:301D 59:501D 64:1001 ";
    static final String CRICKET = ",6,28,32,35,";

    static void register(StandInServer s, State st) {
        s.route("Application/getBattleDetailResult", r -> {
            JsonObject b = battle(st, r, r.get("battleId")), data = new JsonObject();
            if (b == null) return result(FAILED).toString();
            JsonArray sides = b.getAsJsonArray("sides"), setInfo = new JsonArray(), battleData = new JsonArray();
            int n = sides.size();
            Side[] all = sides(n);
            JsonArray[] sets = new JsonArray[n];
            for (int i = 0; i < n; i++) sets[i] = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("sets")) {
                JsonObject set = e.getAsJsonObject(), info = new JsonObject();
                JsonArray matchInfo = new JsonArray();
                Side[] sum = sides(n);
                JsonArray[] legs = new JsonArray[n];
                for (int i = 0; i < n; i++) legs[i] = new JsonArray();
                for (JsonElement l : set.getAsJsonArray("legs")) {
                    Side[] played = play(sides, l.getAsJsonObject());
                    if (played == null) return result(FAILED).toString();
                    JsonObject match = new JsonObject();
                    match.add("matchId", l.getAsJsonObject().get("matchId"));
                    match.addProperty("gameType", l.getAsJsonObject().get("gameType").getAsInt());
                    matchInfo.add(match);
                    for (int i = 0; i < n; i++) {
                        legs[i].add(played[i].leg());
                        sum[i].add(played[i]);
                    }
                }
                info.add("setId", set.get("setId"));
                info.add("matchInfo", matchInfo);
                setInfo.add(info);
                int best = best(sum);
                for (int i = 0; i < n; i++) {
                    JsonObject d = sum[i].stats();
                    d.addProperty("winLegCount", sum[i].wins);
                    d.addProperty("isWinSet", i == best);
                    d.add("legsDetail", legs[i]);
                    sets[i].add(d);
                    all[i].add(sum[i]);
                    all[i].sets += i == best ? 1 : 0;
                }
            }
            // One set: the battle counts legs, else sets.
            int[] count = new int[n];
            int winner = 0;
            for (int i = 0; i < n; i++) {
                count[i] = setInfo.size() > 1 ? all[i].sets : all[i].wins;
                if (count[i] > count[winner]) winner = i;
            }
            for (int i = 0; i < n; i++) {
                JsonObject side = sides.get(i).getAsJsonObject(), d = all[i].stats(), award = new JsonObject(), mark = new JsonObject();
                JsonArray players = new JsonArray();
                for (JsonElement id : side.getAsJsonArray("players")) {
                    JsonObject p = new JsonObject(), user = st.player(id.getAsString());
                    p.add("playerId", id);
                    p.add("playerName", user == null ? id : user.get("name"));
                    players.add(p);
                }
                for (String k : new String[] {"rating", "flight", "cricketRating", "cricketFlight"}) d.add(k, side.get(k));
                String[] awards = {"plus100", "plus140", "plus180", "hatTrick", "threeInABed", "whiteHorse", "blackHat"};
                for (int a = 0; a < 7; a++) award.addProperty(awards[a], a < 3 ? all[i].ton[a] : all[i].awards[new int[] {2, 3, 6, 7}[a - 3]]);
                String[] marks = {"threeMark", "fourMark", "fiveMark", "sixMark", "sevenMark", "eightMark", "nineMark"};
                for (int m = 0; m < 7; m++) mark.addProperty(marks[m], all[i].mark[m + 3]);
                d.addProperty("groupIndex", i);
                d.addProperty("winCount", count[i]);
                d.addProperty("isWinBattle", i == winner);
                d.add("playerInfo", players);
                d.add("award", award);
                d.add("mark", mark);
                d.add("setsDetail", sets[i]);
                battleData.add(d);
            }
            data.addProperty("battleMode", b.get("battleMode").getAsInt());
            data.add("localCreatedAt", b.get("localCreatedAt"));
            data.add("localEndAt", b.get("localEndAt"));
            data.addProperty("isBattleHandicap", Arrays.stream(all).anyMatch(x -> x.isHandicap));
            data.add("isTeamMode", b.get("isTeamMode"));
            data.addProperty("selfGroupIndex", side(b, r));
            data.add("setInfo", setInfo);
            data.add("battleData", battleData);
            JsonObject o = result(OK);
            o.add("data", data);
            return o.toString();
        });
        s.route("Application/getMatchDartsDetail", r -> {
            JsonObject b = battle(st, r, r.get("battleId")), leg = null, data = new JsonObject();
            for (JsonElement set : b == null ? new JsonArray() : b.getAsJsonArray("sets")) {
                if (set.getAsJsonObject().get("setId").getAsString().equals(r.get("setId"))) {
                    leg = State.find(set.getAsJsonObject().getAsJsonArray("legs"), "matchId", String.valueOf(r.get("matchId")));
                }
            }
            Side[] played = leg == null ? null : play(b.getAsJsonArray("sides"), leg);
            if (played == null) return result(FAILED).toString();
            JsonArray matchDetail = new JsonArray(), cork = new JsonArray();
            for (int i = 0; i < played.length; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("groupIndex", i);
                m.addProperty("isFirstAttack", played[i].first);
                m.addProperty("isHandicap", played[i].isHandicap);
                m.addProperty("handicapScore", played[i].handicap);
                m.addProperty("isWin", played[i].won);
                m.add("roundDetail", played[i].roundDetail);
                matchDetail.add(m);
            }
            cork(leg, cork);
            data.add("matchDetail", matchDetail);
            data.add("drawCorkDetail", cork);
            JsonObject o = result(OK);
            o.add("data", data);
            return o.toString();
        });
    }

    /** The PRO battle of the id that the session player took part in, or null. */
    static JsonObject battle(State st, Request r, String id) {
        JsonObject b = find(st.data("battles_pro"), "battleId", id);
        return b != null && side(b, r) >= 0 ? b : null;
    }

    /** The index of the session player's side in a battle or game, -1 if not in it. */
    static int side(JsonObject game, Request r) {
        JsonObject p = r.player();
        JsonArray sides = game.getAsJsonArray("sides");
        for (int i = 0; p != null && i < sides.size(); i++) {
            if (sides.get(i).getAsJsonObject().getAsJsonArray("players").contains(p.get("playerId"))) return i;
        }
        return -1;
    }

    /** The first object of a data tree (at any depth) whose key holds value, or null. */
    static JsonObject find(JsonElement e, String key, String value) {
        List<JsonElement> kids = new ArrayList<>();
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsString().equals(value)) return o;
            for (Map.Entry<String, JsonElement> k : o.entrySet()) kids.add(k.getValue());
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(kids::add);
        }
        for (JsonElement k : kids) {
            JsonObject found = find(k, key, value);
            if (found != null) return found;
        }
        return null;
    }

    /** A side's darts in a leg, or its totals over legs. */
    static final class Side {
        int handicap, left, score, darts, rounds, marks, chances, outs, wins, winDarts, sets;
        boolean cricket, isHandicap, in, first, won;
        /** Marks on 20..15 and the bull. */
        final int[] closed = new int[7];
        /** Rounds by award code, by 100+/140+/180 and by marks. */
        final int[] awards = new int[8], ton = new int[3], mark = new int[16];
        final JsonArray roundDetail = new JsonArray();

        void add(Side o) {
            score += o.score;
            darts += o.darts;
            rounds += o.rounds;
            marks += o.marks;
            chances += o.chances;
            outs += o.outs;
            wins += o.wins;
            winDarts += o.winDarts;
            cricket = o.cricket;
            isHandicap |= o.isHandicap;
            for (int i = 0; i < 16; i++) {
                if (i < 8) awards[i] += o.awards[i];
                if (i < 3) ton[i] += o.ton[i];
                mark[i] += o.mark[i];
            }
        }

        JsonObject stats() {
            JsonObject o = new JsonObject();
            o.addProperty("avg", cricket ? "" : fmt(darts == 0 ? 0 : (double) score / darts));
            o.addProperty("mpr", cricket ? fmt(rounds == 0 ? 0 : (double) marks / rounds) : "");
            o.addProperty("checkOutRate", String.format(Locale.US, "%.1f", chances == 0 ? 0 : 100.0 * outs / chances));
            o.addProperty("avgDartCount", String.format(Locale.US, "%.1f", wins == 0 ? 0 : (double) winDarts / wins));
            return o;
        }

        JsonObject leg() {
            JsonObject o = stats();
            o.addProperty("isWin", won);
            o.addProperty("isHandicap", isHandicap);
            o.addProperty("handicapScore", handicap);
            o.addProperty("teamScore", score);
            o.addProperty("isFirstAttack", first);
            o.addProperty("throwDartCount", darts);
            o.addProperty("remainingScore", left);
            if (cricket) {
                JsonObject c = new JsonObject();
                String[] keys = {"score20", "score19", "score18", "score17", "score16", "score15", "scoreBull"};
                for (int i = 0; i < 7; i++) c.addProperty(keys[i], closed[i]);
                o.add("cricketData", c);
            }
            return o;
        }
    }

    static Side[] sides(int n) {
        Side[] s = new Side[n];
        for (int i = 0; i < n; i++) s[i] = new Side();
        return s;
    }

    /** The side with the most wins (the first of equals). */
    static int best(Side[] s) {
        int best = 0;
        for (int i = 1; i < s.length; i++) if (s[i].wins > s[best].wins) best = i;
        return best;
    }

    /** Plays a leg's rounds in turn from the first attacker on; null for a game type without rules here. */
    static Side[] play(JsonArray sides, JsonObject leg) {
        String code = leg.get("gameType").getAsString(), rule = "";
        boolean cricket = CRICKET.contains("," + code + ",");
        int at = X01.indexOf(" " + code + ":"), n = sides.size(), first = cork(leg, null), winner = -1;
        if (at >= 0) rule = X01.substring(at + code.length() + 2, X01.indexOf(' ', at + 1));
        else if (!cricket) return null;
        Side[] s = sides(n);
        for (int i = 0; i < n; i++) {
            JsonObject side = sides.get(i).getAsJsonObject();
            s[i].cricket = cricket;
            s[i].handicap = side.has("handicap") ? side.get("handicap").getAsInt() : 0;
            s[i].isHandicap = s[i].handicap > 0;
            s[i].left = cricket ? 0 : Integer.parseInt(rule.replaceAll("\\D", "")) - s[i].handicap;
            s[i].score = cricket ? s[i].handicap : 0;
            s[i].in = !rule.contains("I");
            s[i].first = i == first;
        }
        boolean out2 = rule.contains("D");
        for (JsonElement round : leg.getAsJsonArray("rounds")) {
            String[] parts = round.getAsString().split("\\|", -1);
            for (int k = 0; k < n && winner < 0; k++) {
                int i = (first + k) % n, before = cricket ? s[i].score : s[i].left, marks = 0;
                Side me = s[i];
                JsonArray shots = new JsonArray();
                List<String> regions = new ArrayList<>();
                for (String spot : parts[i].trim().split("\\s+")) {
                    if (spot.isEmpty() || winner >= 0) break;
                    double[] p = xy(spot);
                    String region = region(p[0], p[1]);
                    regions.add(region);
                    shots.add(dart(spot, region));
                    me.darts++;
                    if (cricket) {
                        marks += marks(region);
                        if (cricket(s, i, region)) winner = i;
                        continue;
                    }
                    me.in |= region.startsWith("D");
                    if (!me.in) continue;
                    if (me.left == 50 || me.left <= 40 && me.left % 2 == 0
                            || !out2 && (me.left <= 20 || me.left == 25 || me.left <= 60 && me.left % 3 == 0)) me.chances++;
                    int left = me.left - points(region);
                    if (left < 0 || out2 && (left == 1 || left == 0 && !region.startsWith("D"))) {
                        me.left = before; // bust: the round counts nothing and ends
                        break;
                    }
                    me.left = left;
                    if (left == 0) {
                        me.outs++;
                        winner = i;
                    }
                }
                if (regions.isEmpty()) continue;
                int got = cricket ? me.score - before : before - me.left, award = award(regions, got, cricket);
                me.score += cricket ? 0 : got;
                me.rounds++;
                me.marks += marks;
                me.awards[award]++;
                me.mark[Math.min(marks, 15)]++;
                if (!cricket && got >= 100) me.ton[got >= 180 ? 2 : got >= 140 ? 1 : 0]++;
                JsonObject detail = new JsonObject();
                detail.addProperty("round", String.valueOf(me.rounds));
                detail.addProperty("gameScore", String.valueOf(cricket ? me.score : me.left));
                detail.addProperty("roundScore", String.valueOf(got));
                detail.addProperty("award", String.valueOf(award));
                detail.add("darts", shots);
                me.roundDetail.add(detail);
            }
        }
        // Darts that end no leg: x01 goes to the fewest points left, cricket to the most points.
        if (winner < 0) {
            winner = 0;
            for (int i = 1; i < n; i++) if (cricket ? s[i].score > s[winner].score : s[i].left < s[winner].left) winner = i;
        }
        s[winner].won = true;
        s[winner].wins = 1;
        s[winner].winDarts = s[winner].darts;
        return s;
    }

    /** Marks and points of a cricket dart; true when the side has closed every target and leads or ties. */
    static boolean cricket(Side[] s, int i, String region) {
        int n = number(region), t = n == 25 ? 6 : n >= 15 ? 20 - n : -1, m = marks(region);
        if (t < 0) return false;
        Side me = s[i];
        int extra = Math.max(0, me.closed[t] + m - 3);
        me.closed[t] = Math.min(3, me.closed[t] + m);
        boolean open = false, done = true;
        for (Side o : s) open |= o != me && o.closed[t] < 3;
        if (open) me.score += extra * n;
        for (int c : me.closed) done &= c == 3;
        for (Side o : s) done &= o.score <= me.score;
        return done;
    }

    /** The side that throws first: the closer to the centre in the leg's last cork round, else "first"; fills drawCorkDetail. */
    static int cork(JsonObject leg, JsonArray detail) {
        if (!leg.has("cork")) return leg.get("first").getAsInt();
        int win = 0;
        for (JsonElement round : leg.getAsJsonArray("cork")) {
            String[] darts = round.getAsString().split("\\|");
            double least = Double.MAX_VALUE;
            for (int i = 0; i < darts.length; i++) {
                double[] p = xy(darts[i].trim());
                String region = region(p[0], p[1]);
                if (Math.hypot(p[0], p[1]) < least) {
                    least = Math.hypot(p[0], p[1]);
                    win = i;
                }
                if (detail == null) continue;
                if (detail.size() <= i) {
                    JsonObject side = new JsonObject();
                    side.addProperty("groupIndex", i);
                    side.add("round", new JsonArray());
                    detail.add(side);
                }
                detail.get(i).getAsJsonObject().getAsJsonArray("round").add(dart(darts[i].trim(), region.endsWith("Bull") ? region : "OUT"));
            }
        }
        return win;
    }

    /** Award of a round: 7 black hat, 2 hat trick, 5 ton 80, 3 three in a bed, 6 white horse, 4 high ton, 1 low ton, else 0. */
    static int award(List<String> d, int got, boolean cricket) {
        if (d.size() == 3) {
            boolean same = d.get(0).equals(d.get(1)) && d.get(1).equals(d.get(2));
            if (same && d.get(0).equals("DBull")) return 7;
            if (d.stream().allMatch(x -> x.endsWith("Bull"))) return 2;
            if (!cricket && got == 180) return 5;
            if (same && d.get(0).matches("[TD]\\d+")) return 3;
            if (cricket && d.stream().distinct().count() == 3 && d.stream().allMatch(x -> x.startsWith("T") && marks(x) == 3)) return 6;
        }
        return cricket ? 0 : got >= 151 ? 4 : got >= 100 ? 1 : 0;
    }

    static double[] xy(String dart) {
        String[] p = dart.split(",");
        return new double[] {Double.parseDouble(p[0]), Double.parseDouble(p[1])};
    }

    /** The region at a position: DBull, SBull, S/T/D and the number, or OUT; the rings of the app's board (R.array.HardTarget). */
    static String region(double x, double y) {
        double r = Math.hypot(x, y), angle = Math.toDegrees(Math.atan2(x, -y)) + 369;
        int n = BOARD[(int) (angle % 360 / 18)];
        return r <= 6.4 ? "DBull" : r <= 15.9 ? "SBull" : r > 170 ? "OUT" : (r > 99 && r <= 107 ? "T" : r > 162 ? "D" : "S") + n;
    }

    /** The number a region is on: 1..20, 25 for the bull, 0 off the board. */
    static int number(String region) {
        return region.endsWith("Bull") ? 25 : region.equals("OUT") ? 0 : Integer.parseInt(region.substring(1));
    }

    static int multiplier(String region) {
        return region.startsWith("T") ? 3 : region.startsWith("D") ? 2 : region.equals("OUT") ? 0 : 1;
    }

    static int points(String region) {
        return number(region) * multiplier(region);
    }

    /** Cricket marks of a region (on 15..20 and the bull). */
    static int marks(String region) {
        return number(region) >= 15 ? multiplier(region) : 0;
    }

    /** A dart of getMatchDartsDetail: region, position, points, cricket marks and distance from the centre in cm. */
    static JsonObject dart(String at, String region) {
        double[] p = xy(at);
        JsonObject o = new JsonObject();
        o.addProperty("region", region);
        o.addProperty("x", at.split(",")[0]);
        o.addProperty("y", at.split(",")[1]);
        o.addProperty("regionScore", String.valueOf(region.equals("OUT") ? 0 : points(region)));
        o.addProperty("markCount", String.valueOf(region.equals("OUT") ? 0 : marks(region)));
        o.addProperty("distance", String.format(Locale.US, "%.1f", Math.hypot(p[0], p[1]) / 10));
        return o;
    }

    static String fmt(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
