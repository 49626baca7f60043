/*
 * Serializable record of one scheduled match between a home and an away team, with its venue name,
 * date, coordinates kept as strings and nullable over/today flags that default to false. It also
 * serves as a list item by naming its own row layout.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes
import java.io.Serializable

data class NextBattleInfo(
        var playerTeamId: String? = null,
        var awayTeam: BaseTeamScoreInfo? = null,
        var homeTeam: BaseTeamScoreInfo? = null,
        var leagueId: String? = null,
        var groupId: String? = null,
        var battleId: String? = null,
        var storeName: String? = null,
        var matchDate: String? = null,
        var isOver: Boolean? = false,
        var isToday: Boolean? = false,
        var longitude: String? = null,
        var latitude: String? = null) : Serializable, IItemLayoutRes {

    /**
     * Every instance returns the same layout resource, so all of these items share one row view.
     */
    override fun getLayoutRes(): Int = R.layout.view_league_next_battle_item
}
