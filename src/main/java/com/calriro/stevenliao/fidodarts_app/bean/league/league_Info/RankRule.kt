/*
 * Describes a ranking rule by an id, which defaults to empty, and a list of detail strings.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_Info

data class RankRule(
        var detail: List<String>? = null,
        var id: String? = ""
)
