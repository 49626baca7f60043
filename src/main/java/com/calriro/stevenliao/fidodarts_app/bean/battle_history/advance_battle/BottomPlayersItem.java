/*
 * Carries one player's figures, which Gson maps from the JSON keys AVG, Score, id, darts and
 * isWin; LegsItem holds a list of these.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BottomPlayersItem implements Serializable {

    /**
     * Because this is a primitive double, an absent AVG key leaves 0.0, so a missing value cannot
     * be told apart from a real zero average.
     */
    @SerializedName("AVG")
    private double aVG;

    /**
     * Score and darts are kept as text and must be parsed before any arithmetic.
     */
    @SerializedName("Score")

    private String score;

    @SerializedName("id")

    private String id;

    @SerializedName("darts")

    private String darts;

    /**
     * This is also a primitive, so an absent isWin key reads as false.
     */
    @SerializedName("isWin")

    private boolean isWin;

    public void setAVG(double aVG) {
        this.aVG = aVG;
    }

    public double getAVG() {
        return aVG;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setDarts(String darts) {
        this.darts = darts;
    }

    public String getDarts() {
        return darts;
    }

    public void setIsWin(boolean isWin) {
        this.isWin = isWin;
    }

    public boolean getIsWin() {
        return isWin;
    }

    @Override
    public String toString() {
        return
                "BottomPlayersItem{" +
                        "aVG = '" + aVG + '\'' +
                        ",score = '" + score + '\'' +
                        ",id = '" + id + '\'' +
                        ",darts = '" + darts + '\'' +
                        ",isWin = '" + isWin + '\'' +
                        "}";
    }
}
