/*
 * A list row for one league in progress, with its id and name. Gson maps the JSON "group" array to
 * its group list, and the row carries a level and an expanded flag.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info

import com.google.gson.annotations.SerializedName
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes

data class Processing(
        @SerializedName("group")
        var leagueGroupInfoList: List<LeagueGroupInfo>? = null,
        var leagueId: String? = "",
        var leagueName: String? = "",
        var level: Int = 1,
        var isExpand: Boolean = false
) : IItemLayoutRes {
    /**
     * Selects the process-info row layout.
     */
    override fun getLayoutRes(): Int {
        return R.layout.view_league_list_process_info
    }


}
