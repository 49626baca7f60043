/*
 * Describes one row of a league schedule, decoded from JSON by Gson, with session, store, match
 * date, status flags and the home and away teams. Through IItemLayoutRes the row reports which
 * layout resource should display it, so one list can mix title rows and match rows.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_schedule

import com.google.gson.annotations.SerializedName
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes

data class ScheduleModelV2 (
    @SerializedName("session")
    var session: String? = null,
    @SerializedName("leagueId")
    var leagueId: String? = null,
    @SerializedName("battleId")
    var battleId: String? = null,
    @SerializedName("storeId")
    var storeId: String? = null,
    @SerializedName("storeName")
    var storeName: String? = null,
    @SerializedName("matchDate")
    var matchDate: String? = null,
    @SerializedName("isOver")
    var isOver: Boolean = false,
    @SerializedName("onLineupFlag")
    var onLineupFlag: Boolean = false,
    @SerializedName("isToday")
    var isToday: Boolean = false,
    @SerializedName("homeTeam")
    var homeTeam: ScheduleTeamInfo? = null,
    @SerializedName("awayTeam")
    var awayTeam: ScheduleTeamInfo? = null
) : IItemLayoutRes {

    override fun getLayoutRes(): Int {
        // A row without a leagueId is taken as a title row. For example, a row built with only
        // session set gets the title layout, while a row with any leagueId gets the match layout.
        return if (leagueId == null) R.layout.view_league_schedule_item_title_v2 else R.layout.view_league_schedule_item_v2
    }
}
