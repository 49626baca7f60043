/*
 * Holds one team's detail response as Gson maps it from JSON, with names, an error code, and
 * nested store and player data.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_team.info

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any key missing from the response stays null.
 */
data class GetLeagueTeamInfoForApp(
        @SerializedName("errorCode")
        var errorCode: String? = null,
        @SerializedName("leagueName")
        var leagueName: String? = null,
        @SerializedName("groupName")
        var groupName: String? = null,
        @SerializedName("teamName")
        var teamName: String? = null,
        @SerializedName("storeData")
        var storeData: StoreDataV2? = null,
        @SerializedName("playerData")
        var playerData: PlayerData? = null
)
