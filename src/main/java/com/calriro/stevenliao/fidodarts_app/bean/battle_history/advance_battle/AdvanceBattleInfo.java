/*
 * Gson fills errorCode and data from the keys named in @SerializedName, and the getters return
 * them as they were stored. toString prints both fields.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Match/getBattleAdvancedInfo reply, mapped by Gson. Serializable because it is handed on as an
 * Intent extra.
 */
public class AdvanceBattleInfo implements Serializable {

    /**
     * The error code stays a String exactly as sent. It is null when the key is missing.
     */
    @SerializedName("errorCode")
    private String errorCode;

    /**
     * null when the key is missing or the value is null. AdvanceBattleData must also be
     * Serializable, or writing this object as an extra fails.
     */
    @SerializedName("data")
    private AdvanceBattleData data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(AdvanceBattleData data) {
        this.data = data;
    }

    public AdvanceBattleData getData() {
        return data;
    }

    @Override
    public String toString() {
        return
                "AdvanceBattleInfo{" +
                        "errorCode = '" + errorCode + '\'' +
                        ",data = '" + data + '\'' +
                        "}";
    }
}
