package com.calriro.stevenliao.fidodarts_app.bean.league.league_team.info

import com.google.gson.annotations.SerializedName

/**
 * 球員資料
 */
data class PlayerData (
        @SerializedName("leagueNearly30")
        var leagueNearly30: LeagueStatisticsScore? = null,

        @SerializedName("leagueSeason")
        var leagueSeason: LeagueStatisticsScore? = null
)
