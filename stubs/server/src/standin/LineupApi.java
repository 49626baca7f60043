// Stand-in for the app's API server, used for runs and tests: league lineups
// (League/EnterLeagueOnLineupSystem, League/updateOnLineupInfo), battle results
// (League/getLeagueBattleResult, League/getProcessingLeagueBattleResult) and team pages
// (League/getLeagueTeamInfoForApp), from league_results.json; stored lineups are kept in memory.
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class LineupApi {
    /** A teammate's temporary lineup is stored (resend with isReplaceData=true to replace it); the lineup is already final. */
    static final String SAVED_BY_OTHER = "E50027", ALREADY_ENTERED = "E50028";

    static void register(StandInServer s, State st) {
        s.route("League/EnterLeagueOnLineupSystem", r -> { synchronized (st) { return enter(st, r); } });
        s.route("League/updateOnLineupInfo", r -> { synchronized (st) { return update(st, r); } });
        s.route("League/getLeagueBattleResult", r -> { synchronized (st) { return battleResult(st, r, true); } });
        s.route("League/getProcessingLeagueBattleResult", r -> { synchronized (st) { return battleResult(st, r, false); } });
        s.route("League/getLeagueTeamInfoForApp", r -> { synchronized (st) { return teamInfo(st, r); } });
    }

    private static JsonObject db(State st) { return st.data("league_results"); }

    private static JsonObject obj(JsonObject o, String... path) {
        for (String k : path) o = o == null || k == null || !o.has(k) ? null : o.getAsJsonObject(k);
        return o;
    }

    private static String str(JsonObject o, String key) { return o.get(key).getAsString(); }

    private static JsonObject group(State st, String leagueId, String groupId) {
        return obj(db(st), "leagues", leagueId, "groups", groupId);
    }

    /** The battle of battleId, when it belongs to the leagueId and groupId sent (if sent). */
    private static JsonObject battle(State st, Request r) {
        JsonObject b = obj(db(st), "battles", r.get("battleId"));
        if (b == null || r.get("leagueId") != null && !r.get("leagueId").equals(str(b, "leagueId"))
                || r.get("groupId") != null && !r.get("groupId").equals(str(b, "groupId"))) return null;
        return b;
    }

    /** A player of users.json, or a guest of the league data: nickName (Base64) and fidoID. */
    private static JsonObject person(State st, String id) {
        JsonObject p = st.player(id);
        return p != null ? p : obj(db(st), "guests", id);
    }

    private static List<String> members(JsonObject team) {
        List<String> ids = new ArrayList<>();
        team.getAsJsonArray("members").forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    private static String date(JsonObject b) {
        return LocalDate.now().plusDays(b.get("day").getAsLong()) + " " + str(b, "time");
    }

    private static List<JsonObject> templateSets(JsonObject group) {
        List<JsonObject> sets = new ArrayList<>();
        group.getAsJsonArray("sections").forEach(sec -> sec.getAsJsonObject().getAsJsonArray("set").forEach(s -> sets.add(s.getAsJsonObject())));
        return sets;
    }

    private static JsonObject failed(String code, State st, String playerId) {
        JsonObject o = result(code);
        o.add("playerName", person(st, playerId).get("nickName"));
        return o;
    }

    // ---- lineup ----

    private static String enter(State st, Request r) {
        JsonObject me = r.player(), b = battle(st, r);
        String teamId = r.get("teamId");
        if (me == null || b == null || teamId == null
                || !teamId.equals(str(b, "true".equals(r.get("isHomeTeam")) ? "homeTeamId" : "awayTeamId"))) return result(FAILED).toString();
        JsonObject team = obj(db(st), "teams", teamId), group = group(st, str(b, "leagueId"), str(b, "groupId"));
        if (!members(team).contains(str(me, "playerId"))) return result(FAILED).toString();
        JsonObject lineup = obj(db(st), "lineups", r.get("battleId"), teamId);
        JsonObject o = result(OK);
        o.add("leagueName", obj(db(st), "leagues", str(b, "leagueId")).get("leagueName"));
        o.add("groupName", group.get("groupName"));
        o.add("teamName", team.get("name"));
        o.addProperty("matchDate", date(b));
        o.addProperty("isOnLineup", lineup != null && lineup.get("isFinal").getAsBoolean());
        JsonArray teammembers = new JsonArray();
        for (String id : members(team)) {
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.add("nickName", person(st, id).get("nickName"));
            teammembers.add(m);
        }
        o.add("teammembers", teammembers);
        JsonArray sections = group.getAsJsonArray("sections").deepCopy();
        if (lineup != null) {
            sections.forEach(sec -> sec.getAsJsonObject().getAsJsonArray("set").forEach(s ->
                    s.getAsJsonObject().add("players", obj(lineup, "sets").get(str(s.getAsJsonObject(), "id")))));
        }
        JsonObject gameDetail = new JsonObject();
        gameDetail.add("sections", sections);
        o.add("gameDetail", gameDetail);
        return o.toString();
    }

    /**
     * Stores the team's lineup for the battle. A final lineup can't change (E50028, naming who
     * entered it); a teammate's temporary one is replaced only when isReplaceData is true (else
     * E50027, naming who saved it). Every slot must hold a team member or, when saved temporarily,
     * be empty; no member twice in a set nor more than maxLineupCount times in a section, and
     * joinBattlePlayers must list exactly the members chosen.
     */
    private static String update(State st, Request r) {
        JsonObject me = r.player(), b = obj(db(st), "battles", r.get("battleId"));
        String teamId = r.get("teamId");
        if (me == null || b == null || b.get("isOver").getAsBoolean() || teamId == null
                || !teamId.equals(str(b, "homeTeamId")) && !teamId.equals(str(b, "awayTeamId"))
                || !r.signed("battleId", "teamId", "onLineupData", "joinBattlePlayers", "isTempSave", "isReplaceData")) return result(FAILED).toString();
        String myId = str(me, "playerId");
        List<String> members = members(obj(db(st), "teams", teamId));
        if (!members.contains(myId)) return result(FAILED).toString();
        JsonObject stored = obj(db(st), "lineups", r.get("battleId"), teamId);
        if (stored != null && stored.get("isFinal").getAsBoolean()) return failed(ALREADY_ENTERED, st, str(stored, "savedBy")).toString();
        if (stored != null && !str(stored, "savedBy").equals(myId) && !"true".equals(r.get("isReplaceData")))
            return failed(SAVED_BY_OTHER, st, str(stored, "savedBy")).toString();

        boolean isFinal = "false".equals(r.get("isTempSave"));
        Map<String, JsonArray> sent = new HashMap<>();
        JsonParser.parseString(r.get("onLineupData")).getAsJsonObject().getAsJsonArray("sets")
                .forEach(e -> sent.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject().getAsJsonArray("players")));
        Set<String> chosen = new LinkedHashSet<>();
        JsonObject sets = new JsonObject();
        for (JsonElement sec : group(st, str(b, "leagueId"), str(b, "groupId")).getAsJsonArray("sections")) {
            Map<String, Integer> count = new HashMap<>();
            for (JsonElement e : sec.getAsJsonObject().getAsJsonArray("set")) {
                String setId = str(e.getAsJsonObject(), "id");
                JsonArray players = sent.get(setId);
                if (players == null || players.size() != e.getAsJsonObject().get("playerCountMode").getAsInt()) return result(FAILED).toString();
                Set<String> inSet = new HashSet<>();
                for (JsonElement p : players) {
                    String id = p.getAsString();
                    if (id.isEmpty() && isFinal || !id.isEmpty() && (!members.contains(id) || !inSet.add(id)
                            || count.merge(id, 1, Integer::sum) > sec.getAsJsonObject().get("maxLineupCount").getAsInt())) return result(FAILED).toString();
                    if (!id.isEmpty()) chosen.add(id);
                }
                sets.add(setId, players);
            }
        }
        Set<String> join = new HashSet<>();
        JsonParser.parseString(r.get("joinBattlePlayers")).getAsJsonArray().forEach(e -> join.add(e.getAsString()));
        if (!join.equals(chosen)) return result(FAILED).toString();

        JsonObject lineup = new JsonObject();
        lineup.addProperty("savedBy", myId);
        lineup.addProperty("isFinal", isFinal);
        lineup.add("sets", sets);
        JsonObject lineups = db(st).getAsJsonObject("lineups");
        if (!lineups.has(r.get("battleId"))) lineups.add(r.get("battleId"), new JsonObject());
        lineups.getAsJsonObject(r.get("battleId")).add(teamId, lineup);
        return result(OK).toString();
    }

    // ---- battle results ----

    /** x01 legs go to the lower remaining score (the first player's: a team shares it); cricket (35) and count-up (36) to the higher total. */
    private static int legWinner(String gameType, JsonObject leg) {
        if (!gameType.equals("35") && !gameType.equals("36")) {
            return Double.compare(score(leg, "home", true), score(leg, "away", true)) < 0 ? 0 : 1;
        }
        return Double.compare(score(leg, "home", false), score(leg, "away", false)) > 0 ? 0 : 1;
    }

    private static double score(JsonObject leg, String side, boolean firstOnly) {
        double sum = 0;
        for (JsonElement p : leg.getAsJsonArray(side)) {
            sum += Double.parseDouble(str(p.getAsJsonObject(), "Score"));
            if (firstOnly) break;
        }
        return sum;
    }

    private static JsonObject recordedSet(JsonObject b, String setId) {
        for (JsonElement s : b.getAsJsonArray("sets")) if (str(s.getAsJsonObject(), "set").equals(setId)) return s.getAsJsonObject();
        return null;
    }

    private static JsonObject player(State st, String id, JsonObject record) {
        JsonObject p = new JsonObject();
        p.add("name", person(st, id).get("nickName"));
        JsonObject sr = new JsonObject();
        for (String k : new String[] {"AVG", "Score", "dartCount", "MPR"}) sr.addProperty(k, record != null && record.has(k) ? str(record, k) : "");
        p.add("ScoreRecord", sr);
        return p;
    }

    /**
     * The battle's sets in template order: those played with their legs' scores and winners,
     * the others (while the battle runs) with the players of both teams' final lineups. Each
     * set won gives a point; points plus the battle's bonus points are the total.
     */
    private static String battleResult(State st, Request r, boolean finishedOnly) {
        JsonObject b = battle(st, r);
        if (b == null || finishedOnly && !b.get("isOver").getAsBoolean()) return result(FAILED).toString();
        JsonObject group = group(st, str(b, "leagueId"), str(b, "groupId"));
        String[] teamIds = {str(b, "homeTeamId"), str(b, "awayTeamId")};
        JsonObject[] lineups = {obj(db(st), "lineups", r.get("battleId"), teamIds[0]), obj(db(st), "lineups", r.get("battleId"), teamIds[1])};
        boolean planned = lineups[0] != null && lineups[1] != null && lineups[0].get("isFinal").getAsBoolean() && lineups[1].get("isFinal").getAsBoolean();
        int[] points = new int[2];
        JsonArray sets = new JsonArray();
        for (JsonObject ts : templateSets(group)) {
            JsonObject played = recordedSet(b, str(ts, "id"));
            if (played == null && !planned) continue;
            JsonArray legs = new JsonArray();
            int[] legWins = new int[2];
            JsonArray gameTypes = ts.getAsJsonArray("gameTypes");
            for (int i = 0; i < gameTypes.size(); i++) {
                String gameType = gameTypes.get(i).getAsString();
                JsonObject leg = played == null ? null : played.getAsJsonArray("legs").get(i).getAsJsonObject();
                int winner = leg == null ? -1 : legWinner(gameType, leg);
                if (winner >= 0) legWins[winner]++;
                JsonArray teams = new JsonArray();
                for (int side = 0; side < 2; side++) {
                    JsonObject team = new JsonObject();
                    team.addProperty("isHandicap", ts.get("isHandicap").getAsBoolean());
                    team.addProperty("isWin", winner == side);
                    JsonArray players = new JsonArray();
                    if (leg != null) {
                        leg.getAsJsonArray(side == 0 ? "home" : "away").forEach(p -> players.add(player(st, str(p.getAsJsonObject(), "id"), p.getAsJsonObject())));
                    } else {
                        obj(lineups[side], "sets").getAsJsonArray(str(ts, "id")).forEach(p -> players.add(player(st, p.getAsString(), null)));
                    }
                    team.add("players", players);
                    teams.add(team);
                }
                JsonObject legObj = new JsonObject();
                legObj.addProperty("gameType", gameType);
                legObj.add("teams", teams);
                legs.add(legObj);
            }
            if (legWins[0] != legWins[1]) points[legWins[0] > legWins[1] ? 0 : 1]++;
            JsonObject set = new JsonObject();
            set.addProperty("isAbandon", played != null && played.has("isAbandon") && played.get("isAbandon").getAsBoolean());
            set.add("playerCountMode", ts.get("playerCountMode"));
            set.add("legs", legs);
            sets.add(set);
        }
        JsonObject info = new JsonObject();
        info.add("leagueName", obj(db(st), "leagues", str(b, "leagueId")).get("leagueName"));
        info.add("groupName", group.get("groupName"));
        info.add("round", b.get("round"));
        info.add("competingStoreName", obj(db(st), "stores", str(b, "storeId")).get("storeName"));
        info.addProperty("competingDate", date(b).substring(0, 16));
        info.add("isMakeup", b.get("isMakeup"));
        info.add("isOver", b.get("isOver"));
        int[] totals = new int[2];
        for (int side = 0; side < 2; side++) {
            JsonObject team = obj(db(st), "teams", teamIds[side]);
            JsonElement bonus = b.getAsJsonObject("bonusPoints").get(teamIds[side]);
            totals[side] = points[side] + (bonus == null ? 0 : bonus.getAsInt());
            JsonObject t = new JsonObject();
            t.add("name", team.get("name"));
            t.addProperty("id", teamIds[side]);
            t.add("storeName", obj(db(st), "stores", str(team, "storeId")).get("storeName"));
            t.addProperty("bonusPoints", bonus == null ? 0 : bonus.getAsInt());
            t.addProperty("points", points[side]);
            t.addProperty("totalPoints", totals[side]);
            info.add(side == 0 ? "homeTeam" : "awayTeam", t);
        }
        for (int side = 0; side < 2; side++) {
            obj(info, side == 0 ? "homeTeam" : "awayTeam").addProperty("isWin", b.get("isOver").getAsBoolean() && totals[side] > totals[1 - side]);
        }
        JsonObject detail = new JsonObject();
        detail.add("setLegType", group.get("setLegType"));
        detail.add("sets", sets);
        JsonObject o = result(OK);
        o.add("battleInfo", info);
        o.add("battleDetail", detail);
        return o.toString();
    }

    // ---- team page ----

    /** A player's legs won and lost, cricket MPRs and count-up scores over the given battles. */
    private static JsonObject userData(State st, String id, List<JsonObject> battles, JsonObject group) {
        int won = 0, lost = 0;
        List<Double> mpr = new ArrayList<>(), countUp = new ArrayList<>();
        Map<String, JsonObject> template = new HashMap<>();
        templateSets(group).forEach(ts -> template.put(str(ts, "id"), ts));
        for (JsonObject b : battles) {
            for (JsonElement s : b.getAsJsonArray("sets")) {
                JsonArray gameTypes = template.get(str(s.getAsJsonObject(), "set")).getAsJsonArray("gameTypes");
                JsonArray legs = s.getAsJsonObject().getAsJsonArray("legs");
                for (int i = 0; i < legs.size(); i++) {
                    String gameType = gameTypes.get(i).getAsString();
                    JsonObject leg = legs.get(i).getAsJsonObject();
                    for (int side = 0; side < 2; side++) {
                        for (JsonElement p : leg.getAsJsonArray(side == 0 ? "home" : "away")) {
                            JsonObject rec = p.getAsJsonObject();
                            if (!str(rec, "id").equals(id)) continue;
                            if (legWinner(gameType, leg) == side) won++; else lost++;
                            if (gameType.equals("35")) mpr.add(Double.parseDouble(str(rec, "MPR")));
                            if (gameType.equals("36")) countUp.add(Double.parseDouble(str(rec, "Score")));
                        }
                    }
                }
            }
        }
        JsonObject person = person(st, id), rating = obj(db(st), "ratings", id);
        JsonObject u = new JsonObject();
        u.add("fidoID", person.get("fidoID"));
        u.add("name", person.get("nickName"));
        u.add("cricketRating", rating.get("cricket"));
        u.add("countUpRating", rating.get("countUp"));
        u.addProperty("mpr", String.format(Locale.ROOT, "%.2f", mpr.stream().mapToDouble(Double::doubleValue).average().orElse(0)));
        u.addProperty("score", String.format(Locale.ROOT, "%.0f", countUp.stream().mapToDouble(Double::doubleValue).average().orElse(0)));
        u.addProperty("winCount", String.valueOf(won));
        u.addProperty("lossCount", String.valueOf(lost));
        u.addProperty("winRate", won + lost == 0 ? "0%" : Math.round(100.0 * won / (won + lost)) + "%");
        return u;
    }

    private static JsonObject statistics(State st, JsonObject team, List<JsonObject> battles, JsonObject group) {
        JsonObject o = new JsonObject();
        JsonArray memberData = new JsonArray();
        for (String id : members(team)) {
            if (id.equals(str(team, "leaderId"))) o.add("leaderData", userData(st, id, battles, group));
            else memberData.add(userData(st, id, battles, group));
        }
        o.add("memberData", memberData);
        return o;
    }

    /** The team of the group with its store and its players' statistics over the last 30 days and the season's finished battles. */
    private static String teamInfo(State st, Request r) {
        JsonObject group = group(st, r.get("leagueId"), r.get("groupId")), team = obj(db(st), "teams", r.get("teamId"));
        if (group == null || team == null || !group.getAsJsonArray("teams").contains(new JsonPrimitive(r.get("teamId")))) return result(FAILED).toString();
        List<JsonObject> season = new ArrayList<>(), recent = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : db(st).getAsJsonObject("battles").entrySet()) {
            JsonObject b = e.getValue().getAsJsonObject();
            if (!str(b, "leagueId").equals(r.get("leagueId")) || !str(b, "groupId").equals(r.get("groupId")) || !b.get("isOver").getAsBoolean()) continue;
            season.add(b);
            if (b.get("day").getAsInt() >= -30) recent.add(b);
        }
        JsonObject store = obj(db(st), "stores", str(team, "storeId")).deepCopy();
        store.add("storeId", team.get("storeId"));
        store.add("fidoTeamId", team.get("fidoTeamId"));
        JsonObject playerData = new JsonObject();
        playerData.add("leagueNearly30", statistics(st, team, recent, group));
        playerData.add("leagueSeason", statistics(st, team, season, group));
        JsonObject o = result(OK);
        o.add("leagueName", obj(db(st), "leagues", r.get("leagueId")).get("leagueName"));
        o.add("groupName", group.get("groupName"));
        o.add("teamName", team.get("name"));
        o.add("storeData", store);
        o.add("playerData", playerData);
        return o.toString();
    }
}
