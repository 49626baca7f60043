/*
 * A serializable item that carries only the Int showStringRid. Every instance reports
 * view_league_none_data_item as its layout.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes
import java.io.Serializable

data class LeagueNoneData(
    val showStringRid : Int
): IItemLayoutRes, Serializable {
    override fun getLayoutRes(): Int = R.layout.view_league_none_data_item
}
