/*
 * Holds one player's summary figures as strings, which Gson maps from the keys checkOutRate, AVG,
 * Score180, Score140plus, darts and Score100plus. A MiddlePlayersItem embeds one under its
 * gameRecord key.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameRecord implements Serializable {
    @SerializedName("checkOutRate")

    private String checkOutRate;

    /**
     * Unlike the AVG in BottomPlayersItem, this average is a String, so an absent key gives null
     * rather than 0, and the value must be parsed before it is used as a number.
     */
    @SerializedName("AVG")

    private String aVG;

    /**
     * Gson matches on the SerializedName value, not the field name. Renaming these capitalised
     * fields only affects Java code, but changing the annotation breaks parsing.
     */
    @SerializedName("Score180")

    private String Score180;

    @SerializedName("Score140plus")

    private String Score140plus;

    @SerializedName("darts")

    private String darts;

    @SerializedName("Score100plus")

    private String Score100plus;

    public String getCheckOutRate() {
        return checkOutRate;
    }

    public void setCheckOutRate(String checkOutRate) {
        this.checkOutRate = checkOutRate;
    }

    public String getaVG() {
        return aVG;
    }

    public void setaVG(String aVG) {
        this.aVG = aVG;
    }

    public String getScore180() {
        return Score180;
    }

    public void setScore180(String score180) {
        Score180 = score180;
    }

    public String getScore140plus() {
        return Score140plus;
    }

    public void setScore140plus(String score140plus) {
        Score140plus = score140plus;
    }

    public String getDarts() {
        return darts;
    }

    public void setDarts(String darts) {
        this.darts = darts;
    }

    public String getScore100plus() {
        return Score100plus;
    }

    public void setScore100plus(String score100plus) {
        Score100plus = score100plus;
    }

    @Override
    public String toString() {
        // Values print without quotes here, so a null field and the text "null" look the same in
        // the output.
        return "GameRecord{" +
                "checkOutRate=" + checkOutRate +
                ", aVG=" + aVG +
                ", Score180=" + Score180 +
                ", Score140plus=" + Score140plus +
                ", darts=" + darts +
                ", Score100plus=" + Score100plus +
                '}';
    }
}
