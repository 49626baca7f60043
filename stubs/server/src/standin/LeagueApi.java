// Stand-in for the app's API server, used for runs and tests: the League area's pages (the player's
// league page, the league list, a league group's info, ranking, schedule and teams), answered from
// league.json; scores, points, rankings, averages and ratings are computed from the stored battle results.
//
// league.json (LineupApi reads it too):
//   regions[{id, name}]; stores[{storeId (that of stores.json), storeName, address, latitude, longitude}];
//   statTypes{oiDo|oiOo|cricket|countUp: [gameType]}: the leg game types that feed each statistic;
//   ratingScale{avg|mpr|countUp: [threshold]}: a rating is 1 + the number of thresholds the value reaches;
//   rankRules[{id, detail[sort key]}]; players[{playerId, name (B64), fidoID}]: players not in users.json;
//   leagues[{leagueId, leagueName, regionId, dartType, year, status (<5 running), groups[{groupId, groupName}],
//     info{the fields of getLeagueInfoForApp's info; rankRule: a rankRules id}, game{setLegType, schedule[],
//     sections[{maxLineupCount, sets[schedule sequence]}] (the lineup template: set i plays schedule[i], id its sequence)}}];
//   teams[{teamId, leagueId, groupId, teamName, storeId, fidoTeamId, leaderId, members[playerId]}];
//   battles[{battleId, leagueId, groupId, session, matchDate ("yyyy-MM-dd HH:mm:ss", or "today+N HH:mm:ss",
//     N days from the day it is read), storeId, home, away (teamIds), isMakeup, isOver,
//     lineups{teamId: {onLineupData{sets[{id, players[playerId]}]}, joinBattlePlayers[playerId], isTempSave, savedBy}}
//     (a team is on the lineup once its entry is there and not a temporary save),
//     sets[{isAbandon, playerCountMode, legs[{gameType, isAbandon, teams[home, away: {isWin, isHandicap,
//     players[{playerId, ScoreRecord{AVG, Score, dartCount, MPR}}]}]}]}] (the results so far; set i, or leg i
//     when setLegType isn't "1", scores by game.schedule[i]: winPoint, lossPoint, abandonPoint for the loser)}].
// Helpers LineupApi may use: league, team, store, person, matchDate, isToday, onLineup, score, stats.
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

final class LeagueApi {
    private static final String[] KINDS = {"oiDo", "oiOo", "cricket", "countUp"};
    private static final String[] VALUES = {"avg", "avg", "mpr", "score"}, FIELDS = {"AVG", "AVG", "MPR", "Score"},
            SCALES = {"avg", "avg", "mpr", "countUp"};

    static void register(StandInServer s, State st) {
        s.route("League/getLeagueRegionList", r -> {
            JsonArray regions = new JsonArray();
            for (JsonObject region : all(st, "regions", x -> true)) {
                if (!all(st, "leagues", l -> str(l, "regionId").equals(str(region, "id"))
                        && str(l, "dartType").equals(r.get("dartType"))).isEmpty()) regions.add(region);
            }
            JsonObject o = result(OK);
            o.add("regionData", regions);
            return o.toString();
        });
        s.route("League/getLeagueOverviewForApp", r -> {
            JsonArray processing = new JsonArray(), completed = new JsonArray();
            for (JsonObject l : all(st, "leagues", l -> str(l, "regionId").equals(r.get("regionId"))
                    && str(l, "dartType").equals(r.get("dartType")))) {
                JsonObject row = new JsonObject();
                row.add("leagueId", l.get("leagueId"));
                row.add("leagueName", l.get("leagueName"));
                if (!running(l)) row.add("year", l.get("year"));
                row.add("group", l.get("groups"));
                (running(l) ? processing : completed).add(row);
            }
            JsonObject leagues = new JsonObject(), o = result(OK);
            leagues.add("processing", processing);
            leagues.add("completed", completed);
            o.add("leagues", leagues);
            return o.toString();
        });
        s.route("League/getLeaguePersonInfoForApp", r -> {
            JsonObject p = r.player();
            if (p == null) return result(FAILED).toString();
            String id = str(p, "playerId");
            JsonObject info = new JsonObject(), o = result(OK);
            info.add("name", p.get("nickName"));
            info.add("fidoID", p.get("fidoID"));
            info.add("photoUrl", p.get("photoURL"));
            JsonArray ratings = new JsonArray(), next = new JsonArray(), mine = new JsonArray();
            Set<String> rated = new HashSet<>();
            for (JsonObject t : all(st, "teams", t -> members(t).contains(id))) {
                JsonObject l = league(st, str(t, "leagueId")), row = new JsonObject();
                row.add("leagueName", l.get("leagueName"));
                row.add("leagueId", l.get("leagueId"));
                row.add("groupName", group(l, str(t, "groupId")).get("groupName"));
                row.add("groupId", t.get("groupId"));
                row.add("teamId", t.get("teamId"));
                row.add("teamName", t.get("teamName"));
                row.add("status", l.get("status"));
                row.add("competitionDate", l.getAsJsonObject("info").get("competingDate"));
                mine.add(row);
                if (rated.add(str(l, "leagueId"))) {
                    JsonObject rating = new JsonObject();
                    rating.add("leagueName", l.get("leagueName"));
                    rating.add("data", stats(st, id, str(l, "leagueId")));
                    ratings.add(rating);
                }
                all(st, "battles", b -> running(l) && !b.get("isOver").getAsBoolean() && sides(b).contains(str(t, "teamId")))
                        .stream().min(Comparator.comparing(LeagueApi::matchDate)).ifPresent(b -> {
                            JsonObject battle = row(st, b);
                            battle.add("playerTeamId", t.get("teamId"));
                            next.add(battle);
                        });
            }
            info.add("ratingData", ratings);
            o.add("playerInfo", info);
            o.add("nextBattle", next);
            o.add("myLeague", mine);
            return o.toString();
        });
        s.route("League/getLeagueInfoForApp", r -> {
            JsonObject l = league(st, r.get("leagueId")), g = l == null ? null : group(l, r.get("groupId"));
            if (g == null) return result(FAILED).toString();
            JsonObject info = l.getAsJsonObject("info").deepCopy(), o = result(OK);
            info.add("leagueName", l.get("leagueName"));
            info.add("groupName", g.get("groupName"));
            info.add("rankRule", rankRule(st, str(info, "rankRule")));
            o.add("info", info);
            o.add("game", l.get("game"));
            return o.toString();
        });
        s.route("League/getLeagueRankingListForApp", r -> {
            JsonObject l = league(st, r.get("leagueId")), g = l == null ? null : group(l, r.get("groupId"));
            if (g == null) return result(FAILED).toString();
            JsonObject rule = rankRule(st, r.get("rankRule"));
            if (rule == null) rule = rankRule(st, str(l.getAsJsonObject("info"), "rankRule"));
            List<JsonObject> rows = new ArrayList<>();
            String updated = "";
            for (JsonObject t : groupTeams(st, r.get("leagueId"), r.get("groupId"))) {
                int[] c = new int[11]; // battle, set, leg: win, loss, abandon; sessions; points
                for (JsonObject b : all(st, "battles", b -> b.get("isOver").getAsBoolean() && sides(b).contains(str(t, "teamId")))) {
                    JsonObject[] sc = score(st, b);
                    JsonObject me = sc[str(b, "home").equals(str(t, "teamId")) ? 0 : 1], other = sc[me == sc[0] ? 1 : 0];
                    boolean won = me.get("isWin").getAsBoolean(), lost = other.get("isWin").getAsBoolean();
                    boolean gaveUp = lost && me.get("score").getAsInt() == 0 && count(me, "set", "lossCount") + count(me, "leg", "lossCount") == 0;
                    if (won || lost) c[won ? 0 : gaveUp ? 2 : 1]++;
                    c[9]++;
                    String[] parts = {"set", "leg"}, counts = {"winCount", "lossCount", "abandonCount"};
                    for (int i = 0; i < 6; i++) c[3 + i] += count(me, parts[i / 3], counts[i % 3]);
                    c[10] += me.get("totalPoints").getAsInt();
                    String date = matchDate(b);
                    if (date.compareTo(updated) > 0) updated = date;
                }
                JsonObject row = new JsonObject();
                row.add("id", t.get("teamId"));
                row.add("teamName", t.get("teamName"));
                row.add("sotreName", store(st, str(t, "storeId")).get("storeName"));
                row.addProperty("totalSession", String.valueOf(c[9]));
                row.addProperty("points", String.valueOf(c[10]));
                row.add("battle", counts(c[0], c[1], c[2]));
                row.add("set", counts(c[3], c[4], c[5]));
                row.add("leg", counts(c[6], c[7], c[8]));
                rows.add(row);
            }
            Comparator<JsonObject> order = Comparator.comparingInt(x -> 0);
            for (JsonElement key : rule.getAsJsonArray("detail")) order = order.thenComparing(x -> -sortKey(x, key.getAsString()));
            rows.sort(order);
            JsonArray data = new JsonArray();
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("ranking", String.valueOf(i + 1));
                data.add(rows.get(i));
            }
            JsonObject o = result(OK);
            o.add("leagueName", l.get("leagueName"));
            o.add("groupName", g.get("groupName"));
            o.addProperty("updateTime", updated);
            o.add("data", data);
            return o.toString();
        });
        s.route("League/getLeagueScheduleForApp", r -> {
            JsonObject l = league(st, r.get("leagueId")), g = l == null ? null : group(l, r.get("groupId"));
            if (g == null) return result(FAILED).toString();
            JsonObject p = r.player();
            String mine = p == null ? "" : groupTeams(st, r.get("leagueId"), r.get("groupId")).stream()
                    .filter(t -> members(t).contains(str(p, "playerId"))).map(t -> str(t, "teamId")).findFirst().orElse("");
            String type = r.get("type");
            JsonArray rows = new JsonArray();
            all(st, "battles", b -> str(b, "leagueId").equals(r.get("leagueId")) && str(b, "groupId").equals(r.get("groupId"))
                    && ("2".equals(type) ? sides(b).contains(mine)
                    : "3".equals(type) ? !b.get("isOver").getAsBoolean()
                    : !"4".equals(type) || b.get("isOver").getAsBoolean()))
                    .stream().sorted(Comparator.comparing(LeagueApi::matchDate)).forEach(b -> rows.add(row(st, b)));
            JsonObject o = result(OK);
            o.add("leagueName", l.get("leagueName"));
            o.add("groupName", g.get("groupName"));
            o.addProperty("playerTeamId", mine);
            o.add("leagueSchedules", rows);
            return o.toString();
        });
        s.route("League/getLeagueTeamListForApp", r -> {
            JsonObject l = league(st, r.get("leagueId")), g = l == null ? null : group(l, r.get("groupId"));
            if (g == null) return result(FAILED).toString();
            JsonArray teams = new JsonArray();
            for (JsonObject t : groupTeams(st, r.get("leagueId"), r.get("groupId"))) {
                JsonObject row = new JsonObject();
                row.add("id", t.get("teamId"));
                row.add("name", t.get("teamName"));
                row.addProperty("rating", teamRating(st, t, null));
                row.addProperty("ratingSeason", teamRating(st, t, r.get("leagueId")));
                teams.add(row);
            }
            JsonObject o = result(OK);
            o.add("leagueName", l.get("leagueName"));
            o.add("leagueId", l.get("leagueId"));
            o.add("groupName", g.get("groupName"));
            o.add("groupId", g.get("groupId"));
            o.add("teams", teams);
            return o.toString();
        });
    }

    static JsonObject data(State st) { return st.data("league"); }

    /** The objects of league.json's array name that pass the test. */
    static List<JsonObject> all(State st, String name, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data(st).getAsJsonArray(name)) if (test.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        return found;
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static JsonObject league(State st, String id) { return State.find(data(st).getAsJsonArray("leagues"), "leagueId", String.valueOf(id)); }

    static JsonObject group(JsonObject league, String id) { return State.find(league.getAsJsonArray("groups"), "groupId", String.valueOf(id)); }

    static JsonObject team(State st, String id) { return State.find(data(st).getAsJsonArray("teams"), "teamId", String.valueOf(id)); }

    static JsonObject store(State st, String id) { return State.find(data(st).getAsJsonArray("stores"), "storeId", String.valueOf(id)); }

    /** A player of users.json or of league.json's players (playerId, name, fidoID...). */
    static JsonObject person(State st, String playerId) {
        JsonObject p = st.player(playerId);
        return p != null ? p : State.find(data(st).getAsJsonArray("players"), "playerId", playerId);
    }

    private static boolean running(JsonObject league) { return Integer.parseInt(str(league, "status")) < 5; }

    private static List<String> members(JsonObject team) {
        List<String> ids = new ArrayList<>();
        team.getAsJsonArray("members").forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    private static List<String> sides(JsonObject battle) { return List.of(str(battle, "home"), str(battle, "away")); }

    private static List<JsonObject> groupTeams(State st, String leagueId, String groupId) {
        return all(st, "teams", t -> str(t, "leagueId").equals(leagueId) && str(t, "groupId").equals(groupId));
    }

    private static JsonObject rankRule(State st, String id) { return State.find(data(st).getAsJsonArray("rankRules"), "id", String.valueOf(id)); }

    /** The battle's date as "yyyy-MM-dd HH:mm:ss"; "today+N time" counts N days from today. */
    static String matchDate(JsonObject battle) {
        String date = str(battle, "matchDate");
        if (!date.startsWith("today")) return date;
        int space = date.indexOf(' ');
        return LocalDate.now().plusDays(Integer.parseInt(date.substring(5, space).replace("+", ""))) + date.substring(space);
    }

    static boolean isToday(JsonObject battle) { return matchDate(battle).startsWith(LocalDate.now().toString()); }

    static boolean onLineup(JsonObject battle, String teamId) {
        JsonObject lineup = battle.has("lineups") ? battle.getAsJsonObject("lineups").getAsJsonObject(teamId) : null;
        return lineup != null && !(lineup.has("isTempSave") && lineup.get("isTempSave").getAsBoolean());
    }

    /** A battle as the schedule and the next battles list it. */
    private static JsonObject row(State st, JsonObject b) {
        JsonObject row = new JsonObject(), store = store(st, str(b, "storeId"));
        JsonObject[] sc = score(st, b);
        for (String key : new String[]{"session", "leagueId", "groupId", "battleId", "storeId", "isOver"}) row.add(key, b.get(key));
        row.add("storeName", store.get("storeName"));
        row.add("latitude", store.get("latitude"));
        row.add("longitude", store.get("longitude"));
        row.addProperty("matchDate", matchDate(b));
        row.addProperty("isToday", isToday(b));
        String[] names = {"homeTeam", "awayTeam"};
        for (int i = 0; i < 2; i++) {
            JsonObject team = new JsonObject();
            for (String key : new String[]{"id", "name", "score", "isWin"}) team.add(key, sc[i].get(key));
            team.addProperty("isOnLineup", onLineup(b, sc[i].get("id").getAsString()));
            row.add(names[i], team);
        }
        return row;
    }

    /**
     * The two sides (home, away) of a battle's results so far: id, name, storeName, score (sets won, or legs
     * when setLegType isn't "1"), isWin (of a battle that is over), points, bonusPoints, totalPoints and
     * set/leg {winCount, lossCount, abandonCount}.
     */
    static JsonObject[] score(State st, JsonObject b) {
        JsonObject l = league(st, str(b, "leagueId")), info = l.getAsJsonObject("info"), game = l.getAsJsonObject("game");
        JsonArray schedule = game.getAsJsonArray("schedule");
        boolean bySet = "1".equals(str(game, "setLegType"));
        int[][] c = new int[2][8]; // set win, loss, abandon; leg win, loss, abandon; units won; points
        List<Set<String>> players = List.of(new HashSet<>(), new HashSet<>());
        int unit = 0;
        for (JsonElement se : b.getAsJsonArray("sets")) {
            JsonObject set = se.getAsJsonObject();
            int[] legs = new int[2];
            for (JsonElement le : set.getAsJsonArray("legs")) {
                JsonObject leg = le.getAsJsonObject();
                JsonArray teams = leg.getAsJsonArray("teams");
                for (int k = 0; k < 2; k++) {
                    for (JsonElement p : teams.get(k).getAsJsonObject().getAsJsonArray("players")) players.get(k).add(str(p.getAsJsonObject(), "playerId"));
                }
                int w = teams.get(0).getAsJsonObject().get("isWin").getAsBoolean() ? 0 : teams.get(1).getAsJsonObject().get("isWin").getAsBoolean() ? 1 : -1;
                if (w >= 0) legs[w]++;
                count(c, w, 3, leg.get("isAbandon").getAsBoolean(), bySet ? null : schedule.get(Math.min(unit++, schedule.size() - 1)));
            }
            int w = legs[0] == legs[1] ? -1 : legs[0] > legs[1] ? 0 : 1;
            if (bySet) count(c, w, 0, set.get("isAbandon").getAsBoolean(), schedule.get(Math.min(unit++, schedule.size() - 1)));
        }
        JsonObject[] sides = new JsonObject[2];
        boolean over = b.get("isOver").getAsBoolean();
        for (int k = 0; k < 2; k++) {
            JsonObject t = team(st, sides(b).get(k)), side = new JsonObject();
            boolean win = over && c[k][6] > c[1 - k][6];
            int bonus = (win && info.get("bonusPointFlag").getAsBoolean() ? info.get("bonusPoint").getAsInt() : 0)
                    + (info.get("bonusPersonFlag").getAsBoolean() && players.get(k).size() >= info.get("bonusPersonLimit").getAsInt()
                    ? info.get("bonusPersonPoint").getAsInt() : 0);
            side.add("id", t.get("teamId"));
            side.add("name", t.get("teamName"));
            side.add("storeName", store(st, str(t, "storeId")).get("storeName"));
            side.addProperty("score", c[k][6]);
            side.addProperty("isWin", win);
            side.addProperty("points", c[k][7]);
            side.addProperty("bonusPoints", bonus);
            side.addProperty("totalPoints", c[k][7] + bonus);
            side.add("set", counts(c[k][0], c[k][1], c[k][2]));
            side.add("leg", counts(c[k][3], c[k][4], c[k][5]));
            sides[k] = side;
        }
        return sides;
    }

    /** Counts one set (at 0) or leg (at 3) won by side w; with its schedule entry it is a unit that scores. */
    private static void count(int[][] c, int w, int at, boolean abandoned, JsonElement entry) {
        if (w < 0) return;
        c[w][at]++;
        c[1 - w][at + (abandoned ? 2 : 1)]++;
        if (entry == null) return;
        JsonObject points = entry.getAsJsonObject();
        c[w][6]++;
        c[w][7] += points.get("winPoint").getAsInt();
        c[1 - w][7] += points.get(abandoned ? "abandonPoint" : "lossPoint").getAsInt();
    }

    private static JsonObject counts(int win, int loss, int abandon) {
        JsonObject o = new JsonObject();
        o.addProperty("winCount", String.valueOf(win));
        o.addProperty("lossCount", String.valueOf(loss));
        o.addProperty("abandonCount", String.valueOf(abandon));
        return o;
    }

    private static int count(JsonObject side, String part, String key) { return side.getAsJsonObject(part).get(key).getAsInt(); }

    private static int sortKey(JsonObject row, String rule) {
        switch (rule) {
            case "totalPoints": return row.get("points").getAsInt();
            case "totalWinBattleCount": return count(row, "battle", "winCount");
            case "netWinBattleCount": return count(row, "battle", "winCount") - count(row, "battle", "lossCount") - count(row, "battle", "abandonCount");
            case "totalWinSetCount": return count(row, "set", "winCount");
            case "netWinSetCount": return count(row, "set", "winCount") - count(row, "set", "lossCount") - count(row, "set", "abandonCount");
            case "totalWinLegCount": return count(row, "leg", "winCount");
            case "netWinLegCount": return count(row, "leg", "winCount") - count(row, "leg", "lossCount") - count(row, "leg", "abandonCount");
            default: return 0;
        }
    }

    /**
     * A player's statistics from the legs he played: those of one league, or (leagueId null) his last 30 legs
     * of all leagues. {oiDo{avg, rating}, oiOo{avg, rating}, cricket{mpr, rating}, countUp{score, rating},
     * rating (mean of the kinds he played)}; "0" where he has no leg.
     */
    static JsonObject stats(State st, String playerId, String leagueId) {
        List<Object[]> legs = new ArrayList<>(); // date, gameType, ScoreRecord
        for (JsonObject b : all(st, "battles", b -> leagueId == null || str(b, "leagueId").equals(leagueId))) {
            for (JsonElement set : b.getAsJsonArray("sets")) {
                for (JsonElement le : set.getAsJsonObject().getAsJsonArray("legs")) {
                    if (le.getAsJsonObject().get("isAbandon").getAsBoolean()) continue;
                    for (JsonElement t : le.getAsJsonObject().getAsJsonArray("teams")) {
                        for (JsonElement p : t.getAsJsonObject().getAsJsonArray("players")) {
                            if (str(p.getAsJsonObject(), "playerId").equals(playerId)) legs.add(new Object[]{matchDate(b),
                                    str(le.getAsJsonObject(), "gameType"), p.getAsJsonObject().getAsJsonObject("ScoreRecord")});
                        }
                    }
                }
            }
        }
        legs.sort(Comparator.comparing(x -> (String) x[0], Comparator.reverseOrder()));
        List<Object[]> counted = leagueId == null && legs.size() > 30 ? legs.subList(0, 30) : legs;
        JsonObject out = new JsonObject(), types = data(st).getAsJsonObject("statTypes"), scales = data(st).getAsJsonObject("ratingScale");
        double ratingSum = 0;
        int rated = 0;
        for (int k = 0; k < KINDS.length; k++) {
            double sum = 0;
            int n = 0;
            for (Object[] leg : counted) {
                if (types.getAsJsonArray(KINDS[k]).contains(new JsonPrimitive((String) leg[1]))) {
                    sum += Double.parseDouble(str((JsonObject) leg[2], FIELDS[k]));
                    n++;
                }
            }
            double value = n == 0 ? 0 : sum / n;
            int rating = 1;
            for (JsonElement threshold : scales.getAsJsonArray(SCALES[k])) if (value >= threshold.getAsDouble()) rating++;
            JsonObject kind = new JsonObject();
            kind.addProperty(VALUES[k], n == 0 ? "0" : String.format(Locale.US, k == 3 ? "%.0f" : "%.2f", value));
            kind.addProperty("rating", n == 0 ? "0" : String.valueOf(rating));
            out.add(KINDS[k], kind);
            if (n > 0) {
                ratingSum += rating;
                rated++;
            }
        }
        out.addProperty("rating", rated == 0 ? "0" : String.format(Locale.US, "%.2f", ratingSum / rated));
        return out;
    }

    /** The mean rating of a team's members who have one: of their last 30 legs, or of one league's. */
    private static String teamRating(State st, JsonObject team, String leagueId) {
        double sum = 0;
        int n = 0;
        for (String id : members(team)) {
            double rating = stats(st, id, leagueId).get("rating").getAsDouble();
            if (rating > 0) {
                sum += rating;
                n++;
            }
        }
        return n == 0 ? "0" : String.format(Locale.US, "%.2f", sum / n);
    }
}
