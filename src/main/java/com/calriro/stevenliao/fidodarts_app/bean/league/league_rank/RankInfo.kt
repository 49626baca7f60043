/*
 * One team's row in a ranking, with its place, store, sessions, points and separate ScoreInfo
 * tallies for battle, set and leg results.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_rank

import com.google.gson.annotations.SerializedName

/**
 * Numbers arrive as strings, and storeName is filled only from the JSON key sotreName.
 */
data class RankInfo (
    // ID
    @SerializedName("id")
    var id : String? = null,

    // 排名
    @SerializedName("ranking")
    var ranking : String? = null,

    // 隊名
    @SerializedName("teamName")
    var teamName : String? = null,

    // 店舖名
    @SerializedName("sotreName")
    var storeName : String? = null,

    // 比賽場次
    @SerializedName("totalSession")
    var totalSession : String? = null,

    // 總得分
    @SerializedName("points")
    var points : String? = null,

    // 單回合戰
    @SerializedName("battle")
    var battle : ScoreInfo? = null,

    // 小局戰
    @SerializedName("set")
    var set : ScoreInfo? = null,

    // Leg 戰績
    @SerializedName("leg")
    var leg : ScoreInfo? = null
)
