/*
 * Describes one group of a league as a list item and names the layout that displays it.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes

/**
 * level defaults to 2; LeagueInfo raises it to 3 and copies the parent league's id and name into
 * it.
 */
data class LeagueGroupInfo(var leagueId: String? = "",
                           var leagueName: String? = "",
                           var groupId: String? = "",
                           var groupName: String? = "",
                           var level : Int = 2 ) : IItemLayoutRes{
    override fun getLayoutRes(): Int {
        return R.layout.view_league_list_group_info
    }
}
