/*
 * Holds one league schedule response decoded from JSON by Gson: an error code, league, group and
 * player team identifiers, and a mutable list of schedule rows.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_schedule

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class can also be built with no arguments.
 */
data class LeagueScheduleInfoV2(
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("leagueName")
    val leagueName: String? = null,
    @SerializedName("groupName")
    val groupName: String? = null,
    @SerializedName("playerTeamId")
    val  playerTeamId: String? = null,

    @SerializedName("leagueSchedules")
    var leagueSchedules: MutableList<ScheduleModelV2>? = null
)
