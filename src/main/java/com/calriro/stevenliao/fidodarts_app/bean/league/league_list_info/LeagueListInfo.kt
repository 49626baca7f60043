/*
 * Gson maps a response here: an error code plus the JSON "leagues" object as leagueInfo.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info

import com.google.gson.annotations.SerializedName

data class LeagueListInfo(
        val errorCode: String? = "",
        @SerializedName("leagues")
        val leagueInfo: LeagueInfo? = null
)
