/*
 * Wraps the battle's list of sets, read by Gson from "sets". The getter hands back that same list,
 * which stays null if the key is missing.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultDetail {
    @SerializedName("sets")
    private List<SetsItem> sets;

    public void setSets(List<SetsItem> sets) {
        this.sets = sets;
    }

    public List<SetsItem> getSets() {
        return sets;
    }

    @Override
    public String toString() {
        return
                "ResultDetail{" +
                        "sets = '" + sets + '\'' +
                        "}";
    }
}
