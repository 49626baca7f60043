/*
 * Gson maps one league battle's summary here: league, group, round, venue, date, makeup and
 * finished flags, and both teams.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.battle

import com.google.gson.annotations.SerializedName

/**
 * Missing strings default to empty and teams to null; isOver, unlike isMakeup, is nullable, so
 * readers must handle null.
 */
data class BattleInfo(
    @SerializedName("leagueName")
    var leagueName: String = "",
    @SerializedName("groupName")
    var groupName: String = "",
    @SerializedName("round")
    var round: String = "",
    /**
     *  對戰場館
     */
    @SerializedName("competingStoreName")
    var competingStoreName: String = "",
    /**
     *  對戰日期
     */
    @SerializedName("competingDate")
    var competingDate: String = "",
    @SerializedName("isMakeup")
    var isMakeup: Boolean = false,
    @SerializedName("awayTeam")
    var awayTeam: BattleTeamInfo? = null,
    @SerializedName("homeTeam")
    var homeTeam: BattleTeamInfo? = null,
     @SerializedName("isOver")
    var isOver: Boolean? = false
)
