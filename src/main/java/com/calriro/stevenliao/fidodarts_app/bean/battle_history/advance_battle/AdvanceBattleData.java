/*
 * Holds one parsed record in three parts. Gson fills them from the JSON keys topData, middleData
 * and bottomData, one bean type each. Gson sets the fields by reflection, so the setters are used
 * only by code that builds or edits an instance by hand.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of this object also writes every nested bean and list element, so each of
 * those types must be Serializable as well.
 */
public class AdvanceBattleData implements Serializable {

    @SerializedName("topData")
    private TopData topData;

    @SerializedName("middleData")

    private MiddleData middleData;

    @SerializedName("bottomData")

    private BottomData bottomData;

    public void setTopData(TopData topData) {
        this.topData = topData;
    }

    public TopData getTopData() {
        return topData;
    }

    public void setMiddleData(MiddleData middleData) {
        this.middleData = middleData;
    }

    public MiddleData getMiddleData() {
        return middleData;
    }

    public void setBottomData(BottomData bottomData) {
        this.bottomData = bottomData;
    }

    public BottomData getBottomData() {
        return bottomData;
    }

    @Override
    public String toString() {
        // Each nested bean prints through its own toString, so one call dumps the whole tree; a
        // missing part prints as null.
        return
                "AdvanceBattleData{" +
                        "topData = '" + topData + '\'' +
                        ",middleData = '" + middleData + '\'' +
                        ",bottomData = '" + bottomData + '\'' +
                        "}";
    }
}
