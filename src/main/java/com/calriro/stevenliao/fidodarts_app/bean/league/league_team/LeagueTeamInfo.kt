/*
 * Holds one team row parsed by Gson from the JSON keys named on each field, and tells a list
 * adapter which row layout to inflate for it.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_team

import com.google.gson.annotations.SerializedName
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes

data class LeagueTeamInfo(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("rating")
        var rating: String? = null,
        @SerializedName("ratingSeason")
        var ratingSeason: String? = null
) : IItemLayoutRes {
    override fun getLayoutRes(): Int {
        // A row with a null id gets the title layout, so it works as a header; any other id, even
        // an empty one, gets the team item layout.
        if (id == null) {
            return R.layout.view_league_team_itemtitle_v2
        }

        return R.layout.view_league_team_item_v2
    }
}
