package com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A team in the battle result header: its name, its total points (totalPoints), the sets it won
 * (points) and its bonus points, keyed as the result endpoints send them. Numbers stay 0 when
 * their key is missing.
 */
public class TeamInfo implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("totalPoints")
    private int scorePoints;
    @SerializedName("points")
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
