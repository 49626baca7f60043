/*
 * Describes one entry with a game type, a match id, a team-mode flag and a list of
 * BottomPlayersItem results. Gson maps each from the JSON key of the same name.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LegsItem implements Serializable {

    @SerializedName("gameType")

    private String gameType;

    @SerializedName("players")

    private List<BottomPlayersItem> players;

    /**
     * An absent isTeamMode key leaves this primitive at false, so the entry reads as not in team
     * mode.
     */
    @SerializedName("isTeamMode")

    private boolean isTeamMode;

    @SerializedName("matchId")

    private String matchId;

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameType() {
        return gameType;
    }

    public void setPlayers(List<BottomPlayersItem> players) {
        this.players = players;
    }

    /**
     * Returns the stored list itself; it is null when players is missing from the JSON, so check
     * it before iterating.
     */
    public List<BottomPlayersItem> getPlayers() {
        return players;
    }

    public void setIsTeamMode(boolean isTeamMode) {
        this.isTeamMode = isTeamMode;
    }

    /**
     * Gson reads the field directly and never calls this getter, so renaming it affects only Java
     * callers.
     */
    public boolean isIsTeamMode() {
        return isTeamMode;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchId() {
        return matchId;
    }

    @Override
    public String toString() {
        return
                "LegsItem{" +
                        "gameType = '" + gameType + '\'' +
                        ",players = '" + players + '\'' +
                        ",isTeamMode = '" + isTeamMode + '\'' +
                        ",matchId = '" + matchId + '\'' +
                        "}";
    }
}
