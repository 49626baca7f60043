/*
 * Wraps a Gson-parsed response: the JSON keys "info" and "game" fill leagueInfo and
 * leagueGameInfo, while errorCode keeps its own name.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_Info

import com.google.gson.annotations.SerializedName

data class LeagueInfoModel(
        @SerializedName("errorCode")
        var errorCode: String? = null,
        @SerializedName("info")
        var leagueInfo: LeagueInfo? = null,
        @SerializedName("game")
        var leagueGameInfo: LeagueGameInfo? = null)
