/*
 * Holds one player's name, id, win count, win flag and a nested GameRecord. Gson maps them from
 * the JSON keys name, playerId, winCount, isWin and gameRecord.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiddlePlayersItem implements Serializable {

    /**
     * The capital-N field is still filled from the lowercase key name, because Gson follows the
     * annotation, not the field name.
     */
    @SerializedName("name")

    private String Name;

    @SerializedName("playerId")

    private String playerId;

    /**
     * winCount is text, so comparing or summing counts needs a parse first.
     */
    @SerializedName("winCount")

    private String winCount;

    /**
     * This is null when the gameRecord key is absent, so check it before reading its figures.
     */
    @SerializedName("gameRecord")

    private GameRecord gameRecord;

    /**
     * A missing isWin key reads as false.
     */
    @SerializedName("isWin")

    private boolean isWin;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getWinCount() {
        return winCount;
    }

    public void setWinCount(String winCount) {
        this.winCount = winCount;
    }

    public GameRecord getGameRecord() {
        return gameRecord;
    }

    public void setGameRecord(GameRecord gameRecord) {
        this.gameRecord = gameRecord;
    }

    public boolean getIsWin() {
        return isWin;
    }

    public void setIsWin(boolean isWin) {
        this.isWin = isWin;
    }

    @Override
    public String toString() {
        return "MiddlePlayersItem{" +
                "Name='" + Name + '\'' +
                ", playerId='" + playerId + '\'' +
                ", winCount='" + winCount + '\'' +
                ", gameRecord=" + gameRecord +
                ", isWin='" + isWin + '\'' +
                '}';
    }
}
