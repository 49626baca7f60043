/*
 * Holds one league group's ranking as parsed by Gson: league and group names and IDs, an update
 * time, the ranked rows and an error code.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_rank

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so any key missing from the JSON stays null.
 */
data class LeagueRank (
    // 聯賽名稱
    @SerializedName("leagueName")
    var leagueName: String? = null,

    // 組別名稱
    @SerializedName("groupName")
    var groupName : String? = null,

    // 聯賽ID
    @SerializedName("leagueId")
    var leagueId: String? = null,

    // 組別ID
    @SerializedName("groupId")
    var groupId : String? = null,

    // 更新時間
    @SerializedName("updateTime")
    var updateTime : String? = null,

    // 排行榜
    @SerializedName("data")
    var data : MutableList<RankInfo>? = null,

    // error code
    @SerializedName("errorCode")
    var errorCode : String? = null
)
