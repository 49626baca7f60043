/*
 * Carries one league group's team listing as Gson maps it from JSON, with league and group names
 * and ids, an error code, and the team rows.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_team

import com.google.gson.annotations.SerializedName

data class LeagueTeamListInfo(
    @SerializedName("leagueName")
    var leagueName: String? = null,
    @SerializedName("leagueId")
    var leagueId: String? = null,
    @SerializedName("groupName")
    var groupName: String? = null,
    @SerializedName("groupId")
    var groupId: String? = null,
    @SerializedName("teams")
    var teams: MutableList<LeagueTeamInfo>? = null,
    @SerializedName("errorCode")
    var errorCode: String? = null
)
