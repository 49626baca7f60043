/*
 * Describes one completed league as a list item that carries its groups, id, name, year, an expand
 * flag and a level, and names the layout that displays it.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info

import com.google.gson.annotations.SerializedName
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes

/**
 * Gson fills leagueGroupInfoList from the "group" key, and level defaults to 2.
 */
data class Completed(@SerializedName("group")
                   val leagueGroupInfoList : List<LeagueGroupInfo>? = null,
                   val leagueId: String,
                   val leagueName: String,
                   val year: String,
                   var isExpand : Boolean = false,
                   var level : Int = 2) : IItemLayoutRes{
    override fun getLayoutRes(): Int {
        return R.layout.view_league_list_complete_info
    }
}
