/*
 * Wraps the list of SetsItem entries that Gson reads from the JSON key sets; an AdvanceBattleData
 * holds it as its bottomData.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BottomData implements Serializable {

    @SerializedName("sets")

    private List<SetsItem> sets;

    public void setSets(List<SetsItem> sets) {
        this.sets = sets;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean; it
     * is null if the key was absent.
     */
    public List<SetsItem> getSets() {
        return sets;
    }

    @Override
    public String toString() {
        return
                "BottomData{" +
                        "sets = '" + sets + '\'' +
                        "}";
    }
}
