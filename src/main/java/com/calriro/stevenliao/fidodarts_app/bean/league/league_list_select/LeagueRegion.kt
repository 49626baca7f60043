/*
 * Pairs an error code with an optional list of regions.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_list_select

data class LeagueRegion(
        val errorCode: String,
        var regionData: List<RegionData>? = null
)
