/*
 * Pairs a battle's detail and summary; Gson reads each from its battle key or, as an alternate,
 * its result key.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.battle

import com.google.gson.annotations.SerializedName

data class BattleResultInfo(
    @SerializedName(value = "battleDetail",alternate = ["resultDetail"])
    var battleDetail: BattleDetail? = null,
    @SerializedName(value = "battleInfo",alternate = ["resultInfo"])
    var battleInfo: BattleInfo? = null
)
