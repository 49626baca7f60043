/*
 * Gson-mapped per-player statistics whose four values (AVG, Score, dartCount, MPR) are all held as
 * strings, defaulting to empty.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.battle

import com.google.gson.annotations.SerializedName

data class ScoreRecord(
        @SerializedName("AVG")
        var AVG: String = "",
        @SerializedName("Score")
        var Score: String = "",
        @SerializedName("dartCount")
        var dartCount: String = "",
        @SerializedName("MPR")
        var MPR: String = ""
)
