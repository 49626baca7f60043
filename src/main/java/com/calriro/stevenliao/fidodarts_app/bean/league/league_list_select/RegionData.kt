/*
 * Holds one region's id and name, both nullable and empty by default.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_list_select

data class RegionData(
        var id: String? = "",
        var name: String? = ""
)
