/*
 * Represents one row of the cricket detail list: a name, two score strings and a nested Target.
 * Gson maps them from the keys name, score, score2 and target.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.cricket;

import com.google.gson.annotations.SerializedName;

public class GameDetailItem {

    /**
     * Both scores stay as text, so numeric ordering needs a parse; as strings, "9" sorts after
     * "10".
     */
    @SerializedName("score")

    private String score;

    @SerializedName("score2")

    private String score2;

    @SerializedName("name")

    private String name;

    /**
     * This is null when the target key is missing, so check it before reading its values.
     */
    @SerializedName("target")

    private Target target;

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public String getScore2() {
        return score2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public Target getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return
                "GameDetailItem{" +
                        "score = '" + score + '\'' +
                        ",score2 = '" + score2 + '\'' +
                        ",name = '" + name + '\'' +
                        ",target = '" + target + '\'' +
                        "}";
    }
}
