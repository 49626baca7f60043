/*
 * Holds a player's statistics for one leg as text: average, MPR, score and dart count. Gson reads
 * them from capitalised keys, except for dartCount.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScoreRecord implements Serializable {

    /**
     * Keys are matched case-sensitively, so "AVG", "MPR" and "Score" must arrive in exactly that
     * case or the fields stay null. The accessors keep the uppercase names getAVG and getMPR.
     */
    @SerializedName("AVG")
    private String avg;
    @SerializedName("MPR")
    private String mpr;
    @SerializedName("Score")
    private String score;
    @SerializedName("dartCount")
    private String dartCount;

    public void setAVG(String avg) {
        this.avg = avg;
    }

    public String getAVG() {
        return avg;
    }

    public String getMPR() {
        return mpr;
    }

    public void setMPR(String mpr) {
        this.mpr = mpr;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setDartCount(String dartCount) {
        this.dartCount = dartCount;
    }

    public String getDartCount() {
        return dartCount;
    }

    @Override
    public String toString() {
        return
                "ScoreRecord{" +
                        "aVG = '" + avg + '\'' +
                        ",score = '" + score + '\'' +
                        ",dartCount = '" + dartCount + '\'' +
                        "}";
    }
}
