package com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One side of a leg: whether it won the leg and its players. The legs list home first, away
 * second.
 */
public class TeamsItem implements Serializable {

    /**
     * Primitive boolean: a missing "isWin" key leaves it false.
     */
    @SerializedName("isWin")
    private boolean win;
    @SerializedName("players")
    private List<PlayersItem> players;

    public void setWin(boolean win) {
        this.win = win;
    }

    public boolean getWin() {
        return win;
    }

    public void setPlayers(List<PlayersItem> players) {
        this.players = players;
    }

    public List<PlayersItem> getPlayers() {
        return players;
    }

    @Override
    public String toString() {
        return
                "TeamsItem{" +
                        "win = '" + win + '\'' +
                        ",players = '" + players + '\'' +
                        "}";
    }
}
