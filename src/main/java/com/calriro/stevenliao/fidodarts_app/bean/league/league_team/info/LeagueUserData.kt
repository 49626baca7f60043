/*
 * Holds one player's identity and league statistics as read by Gson: every field is a nullable
 * String that defaults to null, so keys missing from the JSON stay null, and callers must parse
 * averages, ratings and counts themselves.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_team.info

import com.google.gson.annotations.SerializedName

data class LeagueUserData (
        @SerializedName("fidoID")
        var fidoID: String? = null,  //fido id

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("oiDoAvg")
        var oiDoAvg: String? = null,

        @SerializedName("oiOoAvg")
        var oiOoAvg: String? = null,

        @SerializedName("mpr")
        var mpr: String? = null,

        @SerializedName("score")
        var score: String? = null,

        @SerializedName("oiDoRating")
        var oiDoRating: String? = null,

        @SerializedName("oiOoRating")
        var oiOoRating: String? = null,

        @SerializedName("cricketRating")
        var cricketRating: String? = null,

        @SerializedName("countUpRating")
        var countUpRating: String? = null,

        @SerializedName("winCount")
        var winCount: String? = null,

        @SerializedName("lossCount")
        var lossCount: String? = null,

        @SerializedName("winRate")
        var winRate: String? = null
)
