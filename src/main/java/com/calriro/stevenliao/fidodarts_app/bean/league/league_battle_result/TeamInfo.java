package com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A team in the battle result header: its name, the points it scored in the battle, the sets it
 * won and its bonus points. Numbers stay 0 when their key is missing.
 */
public class TeamInfo implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("scorePoints")
    private int scorePoints;
    @SerializedName("winCount")
    private int winCount;
    @SerializedName("bonusPoints")
    private int bonusPoints;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setScorePoints(int scorePoints) {
        this.scorePoints = scorePoints;
    }

    public int getScorePoints() {
        return scorePoints;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setBonusPoints(int bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public int getBonusPoints() {
        return bonusPoints;
    }

    @Override
    public String toString() {
        return "TeamInfo{" +
                "name='" + name + '\'' +
                ", scorePoints=" + scorePoints +
                ", winCount=" + winCount +
                ", bonusPoints=" + bonusPoints +
                '}';
    }
}
