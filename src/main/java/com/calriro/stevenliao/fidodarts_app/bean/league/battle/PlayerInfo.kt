/*
 * Gson-mapped player entry: a name plus a score record that may be absent.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.battle

import com.google.gson.annotations.SerializedName

data class PlayerInfo(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("ScoreRecord")
        var ScoreRecord: ScoreRecord? = null
)
