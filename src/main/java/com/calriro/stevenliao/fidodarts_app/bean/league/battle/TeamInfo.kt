/*
 * Gson-mapped team entry recording handicap and win flags plus its players; the player list may be
 * null.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.battle

import com.google.gson.annotations.SerializedName

data class TeamInfo (
        @SerializedName("isHandicap")
        var isHandicap: Boolean = false,
        @SerializedName("isWin")
        var isWin: Boolean = false,
        @SerializedName("players")
        var players: List<PlayerInfo>? = null
)
