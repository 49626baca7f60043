/*
 * Top-level Gson model of a battle result response, holding an errorCode, a ResultInfo header and
 * a ResultDetail body whose sets nest legs.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result;

import com.google.gson.annotations.SerializedName;

public class LeagueBattleResult {

    /**
     * Gson fills this from either "resultDetail" or "battleDetail", so one class parses both
     * response shapes, and serializing writes only "resultDetail".
     */
    @SerializedName(value = "resultDetail", alternate = "battleDetail")
    private ResultDetail resultDetail;
    @SerializedName("errorCode")
    private String errorCode;
    /**
     * The same rule applies here: "battleInfo" is also accepted, and output uses "resultInfo".
     */
    @SerializedName(value = "resultInfo", alternate = "battleInfo")
    private ResultInfo resultInfo;

    public void setResultDetail(ResultDetail resultDetail) {
        this.resultDetail = resultDetail;
    }

    public ResultDetail getResultDetail() {
        return resultDetail;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setResultInfo(ResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public ResultInfo getResultInfo() {
        return resultInfo;
    }

    @Override
    public String toString() {
        return
                "LeagueBattleResult{" +
                        "resultDetail = '" + resultDetail + '\'' +
                        ",errorCode = '" + errorCode + '\'' +
                        ",resultInfo = '" + resultInfo + '\'' +
                        "}";
    }
}
