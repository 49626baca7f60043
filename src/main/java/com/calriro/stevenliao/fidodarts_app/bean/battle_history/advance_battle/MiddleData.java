/*
 * Wraps the MiddlePlayersItem list that Gson reads from the JSON key players; an AdvanceBattleData
 * holds it as its middleData.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiddleData implements Serializable {

    @SerializedName("players")

    private List<MiddlePlayersItem> players;

    public void setPlayers(List<MiddlePlayersItem> players) {
        this.players = players;
    }

    /**
     * Returns null when the key was absent and an empty list when the JSON array was empty, so
     * handle both cases before indexing.
     */
    public List<MiddlePlayersItem> getPlayers() {
        return players;
    }

    @Override
    public String toString() {
        return
                "MiddleData{" +
                        "players = '" + players + '\'' +
                        "}";
    }
}
