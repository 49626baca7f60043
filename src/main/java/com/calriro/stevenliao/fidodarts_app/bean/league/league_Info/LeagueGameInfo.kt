/*
 * Holds a league's game schedule list and a set-leg type that defaults to "1".
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_Info

data class LeagueGameInfo(
        val schedule: List<Schedule>? = null,
        val setLegType: String? = "1")
