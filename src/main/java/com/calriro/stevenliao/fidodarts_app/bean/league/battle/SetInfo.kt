/*
 * Gson-mapped set from a battle result, carrying its legs and abandon flag, that doubles as an
 * adapter item.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.battle

import com.google.gson.annotations.SerializedName
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes

data class SetInfo(
        @SerializedName("isAbandon")
        var isAbandon: Boolean = false,
        @SerializedName("playerCountMode")
        var playerCountMode: String = "",
        @SerializedName("legs")
        var legs: List<LegInfo>? = null,
        var setIndex: Int = 0
) : IItemLayoutRes {
    /**
     * Each set returns the same fixed row layout, whatever its legs or mode.
     */
    override fun getLayoutRes(): Int = R.layout.view_battle_result_set
}
