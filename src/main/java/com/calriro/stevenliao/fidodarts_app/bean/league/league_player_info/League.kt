/*
 * A serializable league entry with league, group and team ids and names, plus status and
 * competition date. All of these are nullable strings that default to null, and the class also
 * supplies an item layout.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes
import java.io.Serializable

data class League(
    var leagueName: String? = null,
    var leagueId: String? = null,
    var groupName: String? = null,
    var groupId: String? = null,
    var teamId: String? = null,
    var teamName: String? = null,
    var status: String? = null,
    var competitionDate: String? = null
): Serializable, IItemLayoutRes {
    /**
     * Every League reports the same layout, view_league_my_league_item, whatever its field values.
     */
    override fun getLayoutRes(): Int = R.layout.view_league_my_league_item
}
