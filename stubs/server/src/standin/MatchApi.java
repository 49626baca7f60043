// Stand-in for the app's API server, used for runs and tests: the Match/ endpoints of the battle
// history. The logged-in player's battles are the "battles" arrays under his playerId in
// battles.json, battles_pro.json and battles_practice.json ({"<playerId>": {"battles": [...]}}; a
// missing file counts as empty). getBattlesNew lists their summary rows, newest first, paged by
// endAt. The detail endpoints work out rounds, scores, awards, dart positions, team, cricket and
// set/leg figures from the darts a battle stores: "players": [{"playerId" (of users.json) or "name",
// "team" (team mode), "handicap", "flight", "rating", "rounds": ["T20 S20 D5", ...]}], and for PRO
// battles "sets": [{"legs": [{"matchId", "gameType", "rounds": [[player 0's rounds], ...]}]}].
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MatchApi {
    static final String[] FILES = {"battles", "battles_pro", "battles_practice"};
    static final int PAGE = 10;
    /** The board's numbers clockwise from the top. */
    static final int[] BOARD = {20, 1, 18, 4, 13, 6, 10, 15, 2, 17, 3, 19, 7, 16, 8, 11, 14, 9, 12, 5};
    /** Starting score of each x01 game type (1-based codes), 0 for the others. */
    static final String[] START = ("301 501 701 901 1101 0 0 0 0 0 0 0 0 0 301 501 701 901 1101 0 0 0 0 101 0 0 501 0 501 0 501"
            + " 0 0 0 0 0 301 501 501 0 0 301 401 401 0 701 701 901 901 1101 1101 301 501 701 901 1101 301 401 501 701 901 1001"
            + " 1101 1001 1001 1001 1001 1001 0 0 0").split(" ");
    static final String CRICKET = ",6,20,25,28,30,32,35,40,";

    static void register(StandInServer s, State st) {
        s.route("Match/getBattlesNew", r -> {
            JsonObject p = r.player(), o = result(p == null ? FAILED : OK);
            JsonArray rows = new JsonArray();
            o.add("battles", rows);
            if (p == null) return o.toString();
            String from = r.get("startDate") == null ? "9" : r.get("startDate");
            List<JsonObject> list = battles(st, p.get("playerId").getAsString());
            list.removeIf(b -> b.get("endAt").getAsString().compareTo(from) > 0);
            list.sort(Comparator.comparing((JsonObject b) -> b.get("endAt").getAsString()).reversed());
            for (JsonObject b : list.subList(0, Math.min(PAGE, list.size()))) {
                JsonObject row = b.deepCopy();
                row.remove("players");
                row.remove("sets");
                rows.add(row);
            }
            return o.toString();
        });
        s.route("Match/getBattleDetail", r -> {
            List<Side> sides = r.signed("playerId", "matchId", "isTeamMode", "gameType") ? game(st, r, "true".equals(r.get("isTeamMode"))) : null;
            if (sides == null) return result(FAILED).toString();
            String code = sides.get(0).code;
            boolean cricket = CRICKET.contains("," + code + ","), x01 = start(code) > 0;
            JsonObject data = new JsonObject(), o = result(OK);
            data.addProperty("gameType", code);
            data.addProperty("scoreTitle1", cricket ? "MPR" : "PPD");
            data.addProperty("scoreTitle2", x01 ? "" : "Score");
            JsonArray players = new JsonArray();
            for (Side side : sides) {
                JsonObject p = new JsonObject(), rounds = new JsonObject();
                p.addProperty("name", b64(side.name));
                p.addProperty("playerId", side.playerId);
                p.addProperty("score", side.stat(cricket, -1));
                p.addProperty("score2", String.valueOf(side.score));
                p.addProperty("isWin", side.won);
                p.addProperty("isHandicap", side.handicap);
                p.addProperty("gameScoreTitle", cricket ? "Marks" : "Points");
                for (int i = 0; i < side.played.size(); i++) rounds.add(String.valueOf(i + 1), side.played.get(i));
                p.add("rounds", rounds);
                players.add(p);
            }
            data.add("players", players);
            o.add("data", data);
            return o.toString();
        });
        s.route("Match/getBattleTeamInfo", r -> {
            List<Side> sides = r.signed("playerId", "matchId", "gameType") ? game(st, r, true) : null;
            if (sides == null) return result(FAILED).toString();
            boolean cricket = CRICKET.contains("," + sides.get(0).code + ",");
            JsonObject data = new JsonObject(), o = result(OK);
            data.addProperty("gameType", sides.get(0).code);
            data.addProperty("scoreTitle1", cricket ? "MPR" : "PPD");
            data.addProperty("scoreTitle2", "Score");
            JsonArray teams = new JsonArray();
            for (Side side : sides) {
                JsonObject t = new JsonObject();
                JsonArray members = new JsonArray();
                t.addProperty("name", "Team " + (teams.size() + 1));
                t.addProperty("score", side.stat(cricket, -1));
                t.addProperty("score2", String.valueOf(side.score));
                t.addProperty("isWin", side.won);
                t.addProperty("isHandicap", side.handicap);
                t.addProperty("gridTitle1", "Player Name");
                t.addProperty("gridTitle2", cricket ? "MPR" : "PPD");
                t.addProperty("gridTitle3", "Darts");
                for (int m = 0; m < side.members.size(); m++) {
                    JsonObject member = new JsonObject();
                    member.addProperty("playerId", side.members.get(m).has("playerId") ? side.members.get(m).get("playerId").getAsString() : "");
                    member.addProperty("gridValue1", b64(side.names.get(m)));
                    member.addProperty("gridValue2", side.stat(cricket, m));
                    member.addProperty("gridValue3", String.valueOf(side.memberDarts[m]));
                    members.add(member);
                }
                t.add("players", members);
                teams.add(t);
            }
            data.add("teams", teams);
            o.add("data", data);
            return o.toString();
        });
        s.route("Match/getBattleCricketDetail", r -> {
            List<Side> sides = game(st, r, "true".equals(r.get("isTeamMode")));
            JsonObject o = result(sides == null ? FAILED : OK);
            // Only cricket games have marks to draw; for the others data is null.
            if (sides == null || !CRICKET.contains("," + sides.get(0).code + ",")) {
                o.add("data", null);
                return o.toString();
            }
            JsonObject data = new JsonObject();
            data.addProperty("scoreTitle1", "MPR");
            data.addProperty("scoreTitle2", "Score");
            JsonArray detail = new JsonArray();
            String[] keys = {"score20", "score19", "score18", "score17", "score16", "score15", "scoreBull", "scoreT", "scoreD", "scoreB"};
            for (Side side : sides) {
                JsonObject d = new JsonObject(), target = new JsonObject();
                d.addProperty("name", b64(side.name));
                d.addProperty("score", side.stat(true, -1));
                d.addProperty("score2", String.valueOf(side.score));
                for (int i = 0; i < keys.length; i++) target.addProperty(keys[i], String.valueOf(side.hits[i]));
                d.add("target", target);
                detail.add(d);
            }
            data.add("gameDetail", detail);
            o.add("data", data);
            return o.toString();
        });
        s.route("Match/getBattleAdvancedInfo", r -> {
            JsonObject p = r.player(), battle = null;
            for (JsonObject b : p == null ? List.<JsonObject>of() : battles(st, p.get("playerId").getAsString())) {
                if (b.get("battleId").getAsString().equals(r.get("battleId")) && b.has("sets")) battle = b;
            }
            if (battle == null) return result(FAILED).toString();
            return advanced(st, battle).toString();
        });
    }

    /** The player's battles of the three files (copies, so that lists may be changed). */
    static List<JsonObject> battles(State st, String playerId) {
        List<JsonObject> list = new ArrayList<>();
        for (String file : FILES) {
            JsonObject data;
            try {
                data = st.data(file);
            } catch (UncheckedIOException missing) {
                continue;
            }
            JsonObject player = data.getAsJsonObject(playerId);
            if (player == null || !player.has("battles")) continue;
            for (JsonElement b : player.getAsJsonArray("battles")) list.add(b.getAsJsonObject());
        }
        return list;
    }

    /** The game of the request's matchId among the session player's battles and their legs, played out; null if none. */
    static List<Side> game(State st, Request r, boolean team) {
        JsonObject p = r.player();
        if (p == null) return null;
        for (JsonObject b : battles(st, p.get("playerId").getAsString())) {
            if (!b.has("players")) continue;
            List<JsonArray> rounds = new ArrayList<>();
            if (b.get("matchId").getAsString().equals(r.get("matchId"))) {
                for (JsonElement player : b.getAsJsonArray("players")) rounds.add(player.getAsJsonObject().getAsJsonArray("rounds"));
                return play(st, b.get("gameType").getAsString(), b.getAsJsonArray("players"), rounds, team);
            }
            for (JsonElement set : b.has("sets") ? b.getAsJsonArray("sets") : new JsonArray()) {
                for (JsonElement leg : set.getAsJsonObject().getAsJsonArray("legs")) {
                    JsonObject l = leg.getAsJsonObject();
                    if (!l.get("matchId").getAsString().equals(r.get("matchId"))) continue;
                    for (JsonElement each : l.getAsJsonArray("rounds")) rounds.add(each.getAsJsonArray());
                    return play(st, l.get("gameType").getAsString(), b.getAsJsonArray("players"), rounds, team);
                }
            }
        }
        return null;
    }

    /** One side of a game (a player, or in team mode a team whose members throw in turn) and what it made. */
    static final class Side {
        String code, playerId = "", name = "";
        boolean handicap, won;
        final List<JsonObject> members = new ArrayList<>();
        /** Each member's position in the battle's players. */
        final List<Integer> at = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final List<String[]> rounds = new ArrayList<>();
        final List<Integer> thrower = new ArrayList<>();
        final JsonArray played = new JsonArray();
        /** Cricket marks on 20..15, bull and, for Cricket T/D/B, on triples, doubles and bulls. */
        final int[] hits = new int[10];
        int[] memberPoints, memberMarks, memberDarts, memberTurns;
        int left, score, marks, darts, turns, ton, ton140, ton180, chances;

        /** MPR (marks per round) for cricket, else PPD (points per dart), of the side or of member m. */
        String stat(boolean cricket, int m) {
            int points = m < 0 ? score : memberPoints[m], mk = m < 0 ? marks : memberMarks[m];
            int d = m < 0 ? darts : memberDarts[m], t = m < 0 ? turns : memberTurns[m];
            return String.format(Locale.US, "%.2f", cricket ? (t == 0 ? 0 : mk / (double) t) : (d == 0 ? 0 : points / (double) d));
        }
    }

    static int start(String code) {
        int i = Integer.parseInt(code) - 1;
        return i >= 0 && i < START.length ? Integer.parseInt(START[i]) : 0;
    }

    /** Plays the rounds (rounds.get(i) of players.get(i)) in turn and works out each side's rounds and totals. */
    static List<Side> play(State st, String code, JsonArray players, List<JsonArray> rounds, boolean team) {
        List<Side> sides = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) {
            JsonObject p = players.get(i).getAsJsonObject();
            int t = team && p.has("team") ? p.get("team").getAsInt() : sides.size();
            while (sides.size() <= t) sides.add(new Side());
            Side side = sides.get(t);
            JsonObject user = p.has("playerId") ? st.player(p.get("playerId").getAsString()) : null;
            side.members.add(p);
            side.at.add(i);
            side.names.add(user != null ? new String(Base64.getDecoder().decode(user.get("nickName").getAsString()), StandardCharsets.UTF_8) : p.get("name").getAsString());
            side.handicap |= p.has("handicap") && p.get("handicap").getAsBoolean();
            if (!team && p.has("playerId")) side.playerId = p.get("playerId").getAsString();
        }
        int most = 0;
        for (Side side : sides) {
            side.code = code;
            side.name = String.join("%&&&&&%", side.names);
            int n = side.members.size();
            side.memberPoints = new int[n];
            side.memberMarks = new int[n];
            side.memberDarts = new int[n];
            side.memberTurns = new int[n];
            for (int r = 0, added = 1; added > 0; r++) {
                added = 0;
                for (int m = 0; m < n; m++) {
                    JsonArray own = rounds.get(side.at.get(m));
                    if (r < own.size()) {
                        side.rounds.add(own.get(r).getAsString().trim().split("\\s+"));
                        side.thrower.add(m);
                        added++;
                    }
                }
            }
            side.left = start(code);
            most = Math.max(most, side.rounds.size());
        }
        boolean cricket = CRICKET.contains("," + code + ","), x01 = start(code) > 0, over = false;
        for (int r = 0; r < most && !over; r++) {
            for (Side side : sides) {
                if (r >= side.rounds.size() || over) continue;
                String[] darts = side.rounds.get(r);
                int m = side.thrower.get(r), before = side.score, marks = 0, points = 0;
                if (x01 && side.left <= 170) side.chances++;
                JsonObject round = new JsonObject();
                for (int d = 0; d < darts.length; d++) {
                    if (cricket) marks += mark(side, sides, darts[d]);
                    else points += value(darts[d]);
                    JsonObject dart = new JsonObject();
                    dart.addProperty("location", location(darts[d]));
                    dart.addProperty("region", darts[d]);
                    round.add(String.valueOf(d), dart);
                }
                if (cricket) points = side.score - before;
                else if (x01 && points > side.left) points = 0; // bust: the round counts nothing
                side.score += cricket ? 0 : points;
                side.left -= x01 ? points : 0;
                over = x01 && side.left == 0;
                side.marks += marks;
                side.darts += darts.length;
                side.turns++;
                side.memberPoints[m] += points;
                side.memberMarks[m] += marks;
                side.memberDarts[m] += darts.length;
                side.memberTurns[m]++;
                if (points >= 180) side.ton180++;
                else if (points >= 140) side.ton140++;
                else if (points >= 100) side.ton++;
                round.addProperty("gameScore", String.valueOf(cricket ? marks : points));
                round.addProperty("roundScore", String.valueOf(x01 ? side.left : side.score));
                round.addProperty("award", String.valueOf(award(darts, points)));
                side.played.add(round);
            }
        }
        // x01: the side with the fewest points left (none once finished); else the most points, then marks.
        Side best = sides.get(0);
        for (Side side : sides) {
            if (x01 ? side.left < best.left : side.score > best.score || side.score == best.score && side.marks > best.marks) best = side;
        }
        best.won = true;
        return sides;
    }

    static int multiplier(String region) {
        return region.startsWith("T") ? 3 : region.startsWith("D") ? 2 : region.startsWith("S") ? 1 : 0;
    }

    /** The number a dart hit: 1..20, 25 for the bull, 0 off the board. */
    static int number(String region) {
        return region.endsWith("Bull") ? 25 : multiplier(region) == 0 ? 0 : Integer.parseInt(region.substring(1));
    }

    static int value(String region) {
        return number(region) * multiplier(region);
    }

    /** Marks a cricket dart makes; a mark on a target the side has closed scores while another side has it open. */
    static int mark(Side side, List<Side> sides, String region) {
        int n = number(region), target = n == 25 ? 6 : n >= 15 ? 20 - n : -1;
        if ("40".equals(side.code)) {
            int extra = region.endsWith("Bull") ? 9 : region.startsWith("T") ? 7 : region.startsWith("D") ? 8 : -1;
            if (extra > 0) side.hits[extra] = Math.min(3, side.hits[extra] + 1);
        }
        if (target < 0) return 0;
        int count = multiplier(region);
        for (int k = 0; k < count; k++) {
            if (side.hits[target] < 3) {
                side.hits[target]++;
            } else {
                for (Side other : sides) {
                    if (other.hits[target] < 3) {
                        side.score += n;
                        break;
                    }
                }
            }
        }
        return count;
    }

    /** Award of a round: 5 ton 80, 7 black hat, 2 hat trick, 3 three in a bed, 6 white horse, 4 high ton, 1 low ton, else 0. */
    static int award(String[] darts, int points) {
        if (darts.length == 3) {
            String a = darts[0], b = darts[1], c = darts[2];
            boolean same = a.equals(b) && b.equals(c);
            if (points == 180) return 5;
            if (same && a.equals("DBull")) return 7;
            if (a.endsWith("Bull") && b.endsWith("Bull") && c.endsWith("Bull")) return 2;
            if (same && multiplier(a) >= 2) return 3;
            if (multiplier(a) == 3 && multiplier(b) == 3 && multiplier(c) == 3 && !a.equals(b) && !b.equals(c) && !a.equals(c)
                    && number(a) >= 15 && number(b) >= 15 && number(c) >= 15) return 6;
        }
        return points >= 151 ? 4 : points >= 100 ? 1 : 0;
    }

    /** Where on the board (mm from the centre, y downwards, double ring's edge at 170) a dart of the region lands. */
    static String location(String region) {
        int n = number(region), m = multiplier(region), i = 0;
        while (i < BOARD.length && BOARD[i] != n) i++;
        double r = n == 25 ? (m == 2 ? 5 : 11) : m == 0 ? 170 : m == 3 ? 103 : m == 2 ? 166 : 134;
        double angle = Math.toRadians(n == 25 ? 45 : i * 18 + 5);
        return String.format(Locale.US, "{\"x\":%.1f,\"y\":%.1f}", r * Math.sin(angle), -r * Math.cos(angle));
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Match/getBattleAdvancedInfo: the PRO battle's players (top, middle) and its sets and legs (bottom). */
    static JsonObject advanced(State st, JsonObject battle) {
        JsonArray players = battle.getAsJsonArray("players"), sets = new JsonArray(), tops = new JsonArray(), middles = new JsonArray();
        int n = players.size();
        int[] setWins = new int[n], legWins = new int[n], points = new int[n], darts = new int[n];
        int[] ton = new int[n], ton140 = new int[n], ton180 = new int[n], chances = new int[n];
        List<Side> last = null;
        for (JsonElement set : battle.getAsJsonArray("sets")) {
            int[] wins = new int[n], setPoints = new int[n], setDarts = new int[n];
            JsonArray legs = new JsonArray();
            for (JsonElement leg : set.getAsJsonObject().getAsJsonArray("legs")) {
                JsonObject l = leg.getAsJsonObject(), item = new JsonObject();
                List<JsonArray> rounds = new ArrayList<>();
                for (JsonElement each : l.getAsJsonArray("rounds")) rounds.add(each.getAsJsonArray());
                List<Side> sides = last = play(st, l.get("gameType").getAsString(), players, rounds, false);
                JsonArray legPlayers = new JsonArray();
                for (int i = 0; i < n; i++) {
                    Side side = sides.get(i);
                    JsonObject lp = new JsonObject();
                    lp.addProperty("id", side.playerId);
                    lp.addProperty("AVG", Math.round(avg(side.score, side.darts) * 100) / 100.0);
                    lp.addProperty("Score", String.valueOf(side.left));
                    lp.addProperty("darts", String.valueOf(side.darts));
                    lp.addProperty("isWin", side.won);
                    legPlayers.add(lp);
                    wins[i] += side.won ? 1 : 0;
                    setPoints[i] += side.score;
                    setDarts[i] += side.darts;
                    ton[i] += side.ton;
                    ton140[i] += side.ton140;
                    ton180[i] += side.ton180;
                    chances[i] += side.chances;
                }
                item.addProperty("gameType", l.get("gameType").getAsString());
                item.addProperty("matchId", l.get("matchId").getAsString());
                item.addProperty("isTeamMode", false);
                item.add("players", legPlayers);
                legs.add(item);
            }
            JsonObject s = new JsonObject();
            JsonArray avg = new JsonArray(), winCount = new JsonArray();
            int best = 0;
            for (int i = 0; i < n; i++) {
                avg.add(String.format(Locale.US, "%.2f", avg(setPoints[i], setDarts[i])));
                winCount.add(String.valueOf(wins[i]));
                legWins[i] += wins[i];
                points[i] += setPoints[i];
                darts[i] += setDarts[i];
                if (wins[i] > wins[best]) best = i;
            }
            setWins[best]++;
            s.add("AVG", avg);
            s.add("winCount", winCount);
            s.add("legs", legs);
            sets.add(s);
        }
        // One set: the score counts legs, else sets.
        int[] score = sets.size() > 1 ? setWins : legWins;
        int winner = 0;
        for (int i = 0; i < n; i++) if (score[i] > score[winner]) winner = i;
        for (int i = 0; i < n; i++) {
            JsonObject p = players.get(i).getAsJsonObject(), top = new JsonObject(), middle = new JsonObject(), record = new JsonObject();
            top.addProperty("flight", p.has("flight") ? p.get("flight").getAsString() : "");
            top.addProperty("rating", p.has("rating") ? p.get("rating").getAsString() : "");
            tops.add(top);
            middle.addProperty("name", b64(last.get(i).name));
            middle.addProperty("playerId", last.get(i).playerId);
            middle.addProperty("winCount", String.valueOf(score[i]));
            middle.addProperty("isWin", i == winner);
            record.addProperty("Score100plus", String.valueOf(ton[i]));
            record.addProperty("Score140plus", String.valueOf(ton140[i]));
            record.addProperty("Score180", String.valueOf(ton180[i]));
            record.addProperty("checkOutRate", String.valueOf(chances[i] == 0 ? 0 : Math.round(100.0 * legWins[i] / chances[i])));
            record.addProperty("darts", String.valueOf(darts[i]));
            record.addProperty("AVG", String.format(Locale.US, "%.2f", avg(points[i], darts[i])));
            middle.add("gameRecord", record);
            middles.add(middle);
        }
        JsonObject topData = new JsonObject(), middleData = new JsonObject(), bottomData = new JsonObject(), data = new JsonObject();
        topData.addProperty("createdAt", battle.get("createdAt").getAsString());
        topData.addProperty("endAt", battle.get("endAt").getAsString());
        topData.addProperty("gameType", battle.get("gameType").getAsString());
        topData.add("players", tops);
        middleData.add("players", middles);
        bottomData.add("sets", sets);
        data.add("topData", topData);
        data.add("middleData", middleData);
        data.add("bottomData", bottomData);
        JsonObject o = result(OK);
        o.add("data", data);
        return o;
    }

    /** Three-dart average. */
    static double avg(int points, int darts) {
        return darts == 0 ? 0 : points * 3.0 / darts;
    }
}
