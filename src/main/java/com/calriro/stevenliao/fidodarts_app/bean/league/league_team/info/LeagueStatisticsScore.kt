/*
 * Holds league statistics parsed by Gson, keeping the leader's entry apart from the member
 * entries.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_team.info

import com.google.gson.annotations.SerializedName

data class LeagueStatisticsScore(
        @SerializedName("leaderData")
        var leaderData: LeagueUserData? = null,
        @SerializedName("memberData")
        var memberData: List<LeagueUserData>? = null
)
