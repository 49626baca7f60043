/*
 * A list row that groups Completed entries under a year, with a level and an expanded flag.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes

data class LeagueYearInfo(
        var leagueCompleteInfoList: MutableList<Completed>? = null,
        var year: String = "",
        var level: Int = 1,
        var isExpand: Boolean = false
) : IItemLayoutRes {

    /**
     * Gives the adapter the year-row layout to inflate for this item.
     */
    override fun getLayoutRes(): Int {
        return R.layout.view_league_list_year_info
    }

}
