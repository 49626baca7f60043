/*
 * Gson maps one leg here with game type, teams and abandon flag, plus a legIndex bound to no JSON
 * key; the leg picks its own list item layout.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.battle

import com.google.gson.annotations.SerializedName
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes

data class LegInfo(
   @SerializedName("gameType")
    var gameType: String = "",
    @SerializedName("teams")
    var teams: MutableList<TeamInfo>? = null,
    @SerializedName("isAbandon")
    var isAbandon: Boolean = false,
    var legIndex: Int = 0
) : IItemLayoutRes {
    override fun getLayoutRes(): Int {
        // Game type "35" gives the type-three layout, "36" gives type-two, and any other value,
        // even empty, gives type-one.
        return when (gameType) {
            "35" -> R.layout.view_league_leg_type_three
            "36" -> R.layout.view_league_leg_type_two
            else -> R.layout.view_league_leg_type_one
        }
    }

}
