/*
 * Gson maps one side of a battle here: team name, id and store, its win flag, and its bonus, total
 * and plain points.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.battle

import com.google.gson.annotations.SerializedName

data class BattleTeamInfo(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("storeName")
    var storeName: String = "",
    @SerializedName("bonusPoints")
    var bonusPoints: Int = 0,
    @SerializedName("isWin")
    var isWin: Boolean = false,
    @SerializedName("totalPoints")
    var totalPoints: Int = 0,
    @SerializedName("points")
    var points: Int = 0
)
