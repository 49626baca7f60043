/*
 * Models one leg inside a set: a gameType string and the list of TeamsItem entries for that leg.
 * Gson parses it, and through IItemType the leg is shown as its own list row.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result;

import com.google.gson.annotations.SerializedName;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

import java.io.Serializable;
import java.util.List;

public class LegsItem implements Serializable, IItemType {
    public static final int BATTLERESULT_LEG = R.layout.view_league_battleresult_legitem;

    /**
     * This is null when the JSON has no "teams" key, so callers iterating it need a null check.
     */
    @SerializedName("teams")
    private List<TeamsItem> teams;
    @SerializedName("gameType")
    private String gameType;

    public void setTeams(List<TeamsItem> teams) {
        this.teams = teams;
    }

    public List<TeamsItem> getTeams() {
        return teams;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameType() {
        return gameType;
    }

    @Override
    public String toString() {
        return
                "LegsItem{" +
                        "gameType = '" + gameType + '\'' +
                        ",teams = '" + teams + '\'' +
                        "}";
    }

    /**
     * Returns the leg row layout id, which is the same for every leg regardless of its contents.
     */
    @Override
    public int itemType() {
        return BATTLERESULT_LEG;
    }
}
