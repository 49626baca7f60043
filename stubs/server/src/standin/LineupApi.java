// Stand-in for the app's API server, used for runs and tests: league lineups
// (League/EnterLeagueOnLineupSystem, League/updateOnLineupInfo), battle results
// (League/getLeagueBattleResult, League/getProcessingLeagueBattleResult) and team pages
// (League/getLeagueTeamInfoForApp), from league.json (its shape and the helpers used here are in LeagueApi.java);
// stored lineups are kept in memory.
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

    private static String str(JsonObject o, String key) { return LeagueApi.str(o, key); }

    /** The battle of battleId, when it belongs to the leagueId and groupId sent (if sent). */
    private static JsonObject battle(State st, Request r) {
        JsonObject b = State.find(LeagueApi.data(st).getAsJsonArray("battles"), "battleId", String.valueOf(r.get("battleId")));
        if (b == null || r.get("leagueId") != null && !r.get("leagueId").equals(str(b, "leagueId"))
                || r.get("groupId") != null && !r.get("groupId").equals(str(b, "groupId"))) return null;
        return b;
    }

    /** A player's name (Base64): a user's nickName or a league player's name. */
    private static JsonElement name(State st, String id) {
        JsonObject p = LeagueApi.person(st, id);
        return p.get(p.has("nickName") ? "nickName" : "name");
    }

    private static List<String> members(JsonObject team) {
        List<String> ids = new ArrayList<>();
        team.getAsJsonArray("members").forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    private static JsonObject lineup(JsonObject b, String teamId) {
        return b.has("lineups") ? b.getAsJsonObject("lineups").getAsJsonObject(teamId) : null;
    }

    /** Who saved a stored lineup (the team's leader where the data doesn't say). */
    private static String savedBy(State st, JsonObject lineup, String teamId) {
        return lineup.has("savedBy") ? str(lineup, "savedBy") : str(LeagueApi.team(st, teamId), "leaderId");
    }

    /** A lineup's players by set id (empty for a set it lacks). */
    private static JsonArray players(JsonObject lineup, String setId) {
        if (lineup != null) {
            for (JsonElement s : lineup.getAsJsonObject("onLineupData").getAsJsonArray("sets")) {
                if (str(s.getAsJsonObject(), "id").equals(setId)) return s.getAsJsonObject().getAsJsonArray("players");
            }
        }
        return new JsonArray();
    }

    /** The league's lineup template: its sections, each set a schedule entry with its sequence as id. */
    private static JsonArray sections(JsonObject league) {
        JsonObject game = league.getAsJsonObject("game");
        JsonArray out = new JsonArray();
        for (JsonElement e : game.getAsJsonArray("sections")) {
            JsonObject section = new JsonObject();
            JsonArray sets = new JsonArray();
            for (JsonElement seq : e.getAsJsonObject().getAsJsonArray("sets")) {
                JsonObject set = State.find(game.getAsJsonArray("schedule"), "sequence", seq.getAsString()).deepCopy();
                set.add("id", seq);
                sets.add(set);
            }
            section.add("maxLineupCount", e.getAsJsonObject().get("maxLineupCount"));
            section.add("set", sets);
            out.add(section);
        }
        return out;
    }

    private static JsonObject failed(String code, State st, String playerId) {
        JsonObject o = result(code);
        o.add("playerName", name(st, playerId));
        return o;
    }

    // ---- lineup ----

    private static String enter(State st, Request r) {
        JsonObject me = r.player(), b = battle(st, r);
        String teamId = r.get("teamId");
        if (me == null || b == null || teamId == null
                || !teamId.equals(str(b, "true".equals(r.get("isHomeTeam")) ? "home" : "away"))) return result(FAILED).toString();
        JsonObject team = LeagueApi.team(st, teamId), league = LeagueApi.league(st, str(b, "leagueId"));
        if (!members(team).contains(str(me, "playerId"))) return result(FAILED).toString();
        JsonObject lineup = lineup(b, teamId);
        JsonObject o = result(OK);
        o.add("leagueName", league.get("leagueName"));
        o.add("groupName", LeagueApi.group(league, str(b, "groupId")).get("groupName"));
        o.add("teamName", team.get("teamName"));
        o.addProperty("matchDate", LeagueApi.matchDate(b));
        o.addProperty("isOnLineup", LeagueApi.onLineup(b, teamId));
        JsonArray teammembers = new JsonArray();
        for (String id : members(team)) {
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.add("nickName", name(st, id));
            teammembers.add(m);
        }
        o.add("teammembers", teammembers);
        JsonArray sections = sections(league);
        if (lineup != null) {
            sections.forEach(sec -> sec.getAsJsonObject().getAsJsonArray("set").forEach(s ->
                    s.getAsJsonObject().add("players", players(lineup, str(s.getAsJsonObject(), "id")))));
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
        JsonObject me = r.player(), b = State.find(LeagueApi.data(st).getAsJsonArray("battles"), "battleId", String.valueOf(r.get("battleId")));
        String teamId = r.get("teamId");
        if (me == null || b == null || b.get("isOver").getAsBoolean() || teamId == null
                || !teamId.equals(str(b, "home")) && !teamId.equals(str(b, "away"))
                || !r.signed("battleId", "teamId", "onLineupData", "joinBattlePlayers", "isTempSave", "isReplaceData")) return result(FAILED).toString();
        String myId = str(me, "playerId");
        List<String> members = members(LeagueApi.team(st, teamId));
        if (!members.contains(myId)) return result(FAILED).toString();
        JsonObject stored = lineup(b, teamId);
        if (stored != null && LeagueApi.onLineup(b, teamId)) return failed(ALREADY_ENTERED, st, savedBy(st, stored, teamId)).toString();
        if (stored != null && !savedBy(st, stored, teamId).equals(myId) && !"true".equals(r.get("isReplaceData")))
            return failed(SAVED_BY_OTHER, st, savedBy(st, stored, teamId)).toString();

        boolean isFinal = "false".equals(r.get("isTempSave"));
        Map<String, JsonArray> sent = new HashMap<>();
        JsonParser.parseString(r.get("onLineupData")).getAsJsonObject().getAsJsonArray("sets")
                .forEach(e -> sent.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject().getAsJsonArray("players")));
        Set<String> chosen = new LinkedHashSet<>();
        JsonArray sets = new JsonArray();
        for (JsonElement sec : sections(LeagueApi.league(st, str(b, "leagueId")))) {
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
                JsonObject set = new JsonObject();
                set.addProperty("id", setId);
                set.add("players", players);
                sets.add(set);
            }
        }
        JsonArray join = JsonParser.parseString(r.get("joinBattlePlayers")).getAsJsonArray();
        Set<String> joined = new HashSet<>();
        join.forEach(e -> joined.add(e.getAsString()));
        if (!joined.equals(chosen)) return result(FAILED).toString();

        JsonObject lineup = new JsonObject(), data = new JsonObject();
        data.add("sets", sets);
        lineup.add("onLineupData", data);
        lineup.add("joinBattlePlayers", join);
        lineup.addProperty("isTempSave", !isFinal);
        lineup.addProperty("savedBy", myId);
        if (!b.has("lineups")) b.add("lineups", new JsonObject());
        b.getAsJsonObject("lineups").add(teamId, lineup);
        return result(OK).toString();
    }

    // ---- battle results ----

    private static JsonObject player(State st, String id, JsonObject record) {
        JsonObject p = new JsonObject();
        p.add("name", name(st, id));
        JsonObject sr = new JsonObject();
        for (String k : new String[] {"AVG", "Score", "dartCount", "MPR"}) sr.addProperty(k, record != null && record.has(k) ? str(record, k) : "");
        p.add("ScoreRecord", sr);
        return p;
    }

    /**
     * The battle's sets in schedule order: those played with their legs' scores and winners,
     * the others (while the battle runs) with the players of both teams' final lineups; the
     * points are the league's (LeagueApi.score).
     */
    private static String battleResult(State st, Request r, boolean finishedOnly) {
        JsonObject b = battle(st, r);
        if (b == null || finishedOnly && !b.get("isOver").getAsBoolean()) return result(FAILED).toString();
        JsonObject league = LeagueApi.league(st, str(b, "leagueId")), game = league.getAsJsonObject("game");
        String[] teamIds = {str(b, "home"), str(b, "away")};
        JsonObject[] lineups = {lineup(b, teamIds[0]), lineup(b, teamIds[1])};
        boolean planned = LeagueApi.onLineup(b, teamIds[0]) && LeagueApi.onLineup(b, teamIds[1]);
        JsonArray schedule = game.getAsJsonArray("schedule"), recorded = b.getAsJsonArray("sets"), sets = new JsonArray();
        for (int n = 0; n < schedule.size(); n++) {
            JsonObject ts = schedule.get(n).getAsJsonObject(), played = n < recorded.size() ? recorded.get(n).getAsJsonObject() : null;
            if (played == null && !planned) continue;
            JsonArray legs = new JsonArray();
            JsonArray gameTypes = ts.getAsJsonArray("gameTypes");
            for (int i = 0; i < (played == null ? gameTypes.size() : played.getAsJsonArray("legs").size()); i++) {
                JsonObject leg = played == null ? null : played.getAsJsonArray("legs").get(i).getAsJsonObject();
                JsonArray teams = new JsonArray();
                for (int side = 0; side < 2; side++) {
                    JsonObject recordedTeam = leg == null ? null : leg.getAsJsonArray("teams").get(side).getAsJsonObject(), team = new JsonObject();
                    team.add("isHandicap", leg == null ? ts.get("isHandicap") : recordedTeam.get("isHandicap"));
                    team.addProperty("isWin", leg != null && recordedTeam.get("isWin").getAsBoolean());
                    JsonArray players = new JsonArray();
                    if (leg != null) {
                        recordedTeam.getAsJsonArray("players").forEach(p -> players.add(player(st, str(p.getAsJsonObject(), "playerId"),
                                p.getAsJsonObject().getAsJsonObject("ScoreRecord"))));
                    } else {
                        players(lineups[side], str(ts, "sequence")).forEach(p -> players.add(player(st, p.getAsString(), null)));
                    }
                    team.add("players", players);
                    teams.add(team);
                }
                JsonObject legObj = new JsonObject();
                legObj.add("gameType", leg == null ? gameTypes.get(i) : leg.get("gameType"));
                legObj.add("teams", teams);
                legs.add(legObj);
            }
            JsonObject set = new JsonObject();
            set.addProperty("isAbandon", played != null && played.get("isAbandon").getAsBoolean());
            set.add("playerCountMode", ts.get("playerCountMode"));
            set.add("legs", legs);
            sets.add(set);
        }
        JsonObject info = new JsonObject();
        info.add("leagueName", league.get("leagueName"));
        info.add("groupName", LeagueApi.group(league, str(b, "groupId")).get("groupName"));
        info.add("round", b.get("session"));
        info.add("competingStoreName", LeagueApi.store(st, str(b, "storeId")).get("storeName"));
        info.addProperty("competingDate", LeagueApi.matchDate(b).substring(0, 16));
        info.add("isMakeup", b.get("isMakeup"));
        info.add("isOver", b.get("isOver"));
        JsonObject[] sides = LeagueApi.score(st, b);
        for (int side = 0; side < 2; side++) {
            JsonObject t = new JsonObject();
            for (String k : new String[] {"name", "id", "storeName", "bonusPoints", "points", "totalPoints", "isWin"}) t.add(k, sides[side].get(k));
            info.add(side == 0 ? "homeTeam" : "awayTeam", t);
        }
        JsonObject detail = new JsonObject();
        detail.add("setLegType", game.get("setLegType"));
        detail.add("sets", sets);
        JsonObject o = result(OK);
        o.add("battleInfo", info);
        o.add("battleDetail", detail);
        return o.toString();
    }

    // ---- team page ----

    /** A player's legs won and lost, cricket MPRs and count-up scores over the given battles; ratings over the league's legs or (leagueId null) his last 30. */
    private static JsonObject userData(State st, String id, List<JsonObject> battles, String leagueId) {
        int won = 0, lost = 0;
        List<Double> mpr = new ArrayList<>(), countUp = new ArrayList<>();
        for (JsonObject b : battles) {
            for (JsonElement s : b.getAsJsonArray("sets")) {
                for (JsonElement l : s.getAsJsonObject().getAsJsonArray("legs")) {
                    String gameType = str(l.getAsJsonObject(), "gameType");
                    for (JsonElement t : l.getAsJsonObject().getAsJsonArray("teams")) {
                        for (JsonElement p : t.getAsJsonObject().getAsJsonArray("players")) {
                            if (!str(p.getAsJsonObject(), "playerId").equals(id)) continue;
                            JsonObject rec = p.getAsJsonObject().getAsJsonObject("ScoreRecord");
                            if (t.getAsJsonObject().get("isWin").getAsBoolean()) won++; else lost++;
                            if (gameType.equals("35")) mpr.add(Double.parseDouble(str(rec, "MPR")));
                            if (gameType.equals("36")) countUp.add(Double.parseDouble(str(rec, "Score")));
                        }
                    }
                }
            }
        }
        JsonObject rating = LeagueApi.stats(st, id, leagueId);
        JsonObject u = new JsonObject();
        u.add("fidoID", LeagueApi.person(st, id).get("fidoID"));
        u.add("name", name(st, id));
        u.add("cricketRating", rating.getAsJsonObject("cricket").get("rating"));
        u.add("countUpRating", rating.getAsJsonObject("countUp").get("rating"));
        u.addProperty("mpr", String.format(Locale.ROOT, "%.2f", mpr.stream().mapToDouble(Double::doubleValue).average().orElse(0)));
        u.addProperty("score", String.format(Locale.ROOT, "%.0f", countUp.stream().mapToDouble(Double::doubleValue).average().orElse(0)));
        u.addProperty("winCount", String.valueOf(won));
        u.addProperty("lossCount", String.valueOf(lost));
        u.addProperty("winRate", won + lost == 0 ? "0%" : Math.round(100.0 * won / (won + lost)) + "%");
        return u;
    }

    private static JsonObject statistics(State st, JsonObject team, List<JsonObject> battles, String leagueId) {
        JsonObject o = new JsonObject();
        JsonArray memberData = new JsonArray();
        for (String id : members(team)) {
            if (id.equals(str(team, "leaderId"))) o.add("leaderData", userData(st, id, battles, leagueId));
            else memberData.add(userData(st, id, battles, leagueId));
        }
        o.add("memberData", memberData);
        return o;
    }

    /** The team of the group with its store and its players' statistics over the last 30 days and the season's finished battles. */
    private static String teamInfo(State st, Request r) {
        JsonObject league = LeagueApi.league(st, r.get("leagueId")), team = LeagueApi.team(st, r.get("teamId"));
        JsonObject group = league == null ? null : LeagueApi.group(league, r.get("groupId"));
        if (group == null || team == null || !str(team, "leagueId").equals(r.get("leagueId")) || !str(team, "groupId").equals(r.get("groupId")))
            return result(FAILED).toString();
        List<JsonObject> season = LeagueApi.all(st, "battles", b -> str(b, "leagueId").equals(r.get("leagueId"))
                && str(b, "groupId").equals(r.get("groupId")) && b.get("isOver").getAsBoolean()), recent = new ArrayList<>();
        String monthAgo = LocalDate.now().minusDays(30).toString();
        for (JsonObject b : season) if (LeagueApi.matchDate(b).compareTo(monthAgo) >= 0) recent.add(b);
        JsonObject store = LeagueApi.store(st, str(team, "storeId")).deepCopy();
        store.add("fidoTeamId", team.get("fidoTeamId"));
        JsonObject playerData = new JsonObject();
        playerData.add("leagueNearly30", statistics(st, team, recent, null));
        playerData.add("leagueSeason", statistics(st, team, season, r.get("leagueId")));
        JsonObject o = result(OK);
        o.add("leagueName", league.get("leagueName"));
        o.add("groupName", group.get("groupName"));
        o.add("teamName", team.get("teamName"));
        o.add("storeData", store);
        o.add("playerData", playerData);
        return o.toString();
    }
}
