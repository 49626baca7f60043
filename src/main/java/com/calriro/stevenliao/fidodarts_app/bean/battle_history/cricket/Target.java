/*
 * Holds ten string values for one cricket row: score20 down to score15, plus scoreBull, scoreT,
 * scoreD and scoreB. Gson fills each from the JSON key of the same name, and each has one getter
 * and one setter with no extra logic.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.cricket;

import com.google.gson.annotations.SerializedName;

public class Target {
    /**
     * Each field matches its JSON key exactly. A key that is not present leaves its field null
     * rather than empty, so any code reading these values must handle null field by field.
     */
    @SerializedName("score20")

    private String score20;

    @SerializedName("score19")

    private String score19;

    @SerializedName("score18")

    private String score18;

    @SerializedName("score17")

    private String score17;

    @SerializedName("score16")

    private String score16;

    @SerializedName("score15")

    private String score15;

    @SerializedName("scoreBull")

    private String scoreBull;

    /**
     * scoreT, scoreD and scoreB are plain strings like the rest; nothing in this class links them
     * to the numbered fields or computes them from those fields.
     */
    @SerializedName("scoreT")

    private String scoreT;

    @SerializedName("scoreD")

    private String scoreD;

    @SerializedName("scoreB")

    private String scoreB;

    /**
     * Each getter returns the string exactly as parsed, with no trimming, defaulting or
     * conversion, so "0", "" and null stay distinct.
     */
    public String getScore20() {
        return score20;
    }

    public void setScore20(String score20) {
        this.score20 = score20;
    }

    public String getScore19() {
        return score19;
    }

    public void setScore19(String score19) {
        this.score19 = score19;
    }

    public String getScore18() {
        return score18;
    }

    public void setScore18(String score18) {
        this.score18 = score18;
    }

    public String getScore17() {
        return score17;
    }

    public void setScore17(String score17) {
        this.score17 = score17;
    }

    public String getScore16() {
        return score16;
    }

    public void setScore16(String score16) {
        this.score16 = score16;
    }

    public String getScore15() {
        return score15;
    }

    public void setScore15(String score15) {
        this.score15 = score15;
    }

    public String getScoreBull() {
        return scoreBull;
    }

    public void setScoreBull(String scoreBull) {
        this.scoreBull = scoreBull;
    }

    public String getScoreT() {
        return scoreT;
    }

    public void setScoreT(String scoreT) {
        this.scoreT = scoreT;
    }

    public String getScoreD() {
        return scoreD;
    }

    public void setScoreD(String scoreD) {
        this.scoreD = scoreD;
    }

    public String getScoreB() {
        return scoreB;
    }

    public void setScoreB(String scoreB) {
        this.scoreB = scoreB;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order, each in quotes, with a null field shown as
        // the text null.
        return "Target{" +
                "score20='" + score20 + '\'' +
                ", score19='" + score19 + '\'' +
                ", score18='" + score18 + '\'' +
                ", score17='" + score17 + '\'' +
                ", score16='" + score16 + '\'' +
                ", score15='" + score15 + '\'' +
                ", scoreBull='" + scoreBull + '\'' +
                ", scoreT='" + scoreT + '\'' +
                ", scoreD='" + scoreD + '\'' +
                ", scoreB='" + scoreB + '\'' +
                '}';
    }
}
