/*
 * Holds one side of a scheduled match: team id and name, score, win flag and lineup flag, each
 * decoded from JSON by Gson.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_schedule

import com.google.gson.annotations.SerializedName

/**
 * Score and flags default to 0 and false but remain nullable, so readers must still handle null.
 */
data class ScheduleTeamInfo(
    @SerializedName("score")
    var score: Int? = 0,
    @SerializedName("isWin")
    var isWin: Boolean? = false,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("isOnLineup")
    var isOnLineup: Boolean? = false
)
