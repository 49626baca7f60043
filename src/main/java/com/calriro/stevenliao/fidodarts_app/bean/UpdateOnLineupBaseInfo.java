/*
 * Gson model for a response carrying an error code and a player name. Each field reads the JSON
 * key of the same name, and a missing key leaves the field null.
 */
package com.calriro.stevenliao.fidodarts_app.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateOnLineupBaseInfo {
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("playerName")
    private String playerName;


    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    /**
     * Quotes both values so an empty string is distinguishable from null in logs.
     */
    @Override
    public String toString() {
        return "UpdateOnLineupBaseInfo{" +
                "errorCode='" + errorCode + '\'' +
                ", playerName='" + playerName + '\'' +
                '}';
    }
}
