/*
 * Gson maps a battle's set/leg type and its optional, possibly null, list of sets into this
 * holder.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.battle

import com.google.gson.annotations.SerializedName

data class BattleDetail(
    @SerializedName("setLegType")
    var setLegType: String = "",
    @SerializedName("sets")
    var sets: MutableList<SetInfo>? = null
)
