/*
 * Gson fills the per-side value lists and the legs of one set, and the getters return those lists
 * as decoded. toString prints all three lists.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One set of an advanced battle. AVG and winCount hold one value per side, index 0 for the left
 * player and 1 for the right.
 */
public class SetsItem implements Serializable {

    /**
     * Values stay as strings. getAVG().get(1) is the right player's value, and a list with fewer
     * than two entries throws IndexOutOfBoundsException on it.
     */
    @SerializedName("AVG")
    private List<String> aVG;

    @SerializedName("winCount")
    private List<String> winCount;

    /**
     * LegsItem must also be Serializable for a set to travel inside the extra.
     */
    @SerializedName("legs")
    private List<LegsItem> legs;

    public void setAVG(List<String> aVG) {
        this.aVG = aVG;
    }

    public List<String> getAVG() {
        return aVG;
    }

    public void setWinCount(List<String> winCount) {
        this.winCount = winCount;
    }

    public List<String> getWinCount() {
        return winCount;
    }

    public void setLegs(List<LegsItem> legs) {
        this.legs = legs;
    }

    public List<LegsItem> getLegs() {
        return legs;
    }

    @Override
    public String toString() {
        return
                "SetsItem{" +
                        "aVG = '" + aVG + '\'' +
                        ",winCount = '" + winCount + '\'' +
                        ",legs = '" + legs + '\'' +
                        "}";
    }
}
