/*
 * Holds the top part of an AdvanceBattleData: a creation time, an end time, a game type and a list
 * of TopPlayersItem entries. Gson maps each from the JSON key of the same name.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopData implements Serializable {

    /**
     * Both timestamps stay as the raw strings from the JSON. Nothing here parses them or handles
     * time zones, so any comparison or formatting is left to whoever reads the bean.
     */
    @SerializedName("createdAt")

    private String createdAt;

    @SerializedName("gameType")

    private String gameType;

    @SerializedName("players")

    private List<TopPlayersItem> players;

    @SerializedName("endAt")

    private String endAt;

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameType() {
        return gameType;
    }

    public void setPlayers(List<TopPlayersItem> players) {
        this.players = players;
    }

    /**
     * Returns the stored list itself, not a copy; it is null if players was absent.
     */
    public List<TopPlayersItem> getPlayers() {
        return players;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public String getEndAt() {
        return endAt;
    }

    @Override
    public String toString() {
        return
                "TopData{" +
                        "createdAt = '" + createdAt + '\'' +
                        ",gameType = '" + gameType + '\'' +
                        ",players = '" + players + '\'' +
                        ",endAt = '" + endAt + '\'' +
                        "}";
    }
}
