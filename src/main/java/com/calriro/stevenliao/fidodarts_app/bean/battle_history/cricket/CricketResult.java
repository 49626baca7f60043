/*
 * Gson fills errorCode and data. Unlike AdvanceBattleInfo, this class is not Serializable, so it
 * cannot be put into an Intent as a Serializable extra.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.cricket;

import com.google.gson.annotations.SerializedName;

/**
 * Match/getBattleCricketDetail reply, mapped by Gson. data is null when the match has no cricket
 * detail.
 */
public class CricketResult {

    /**
     * null when the key is missing.
     */
    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("data")
    private Data data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return
                "CricketResult{" +
                        "errorCode = '" + errorCode + '\'' +
                        ",data = '" + data + '\'' +
                        "}";
    }
}
