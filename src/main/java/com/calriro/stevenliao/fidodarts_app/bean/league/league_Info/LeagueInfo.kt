/*
 * Carries a league's settings as mutable fields, each with a default so an argument-free
 * construction yields filled values; numeric-looking settings such as ratings, bonus points and
 * limits are kept as strings.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_Info

/**
 * Only rankRule and region may be null.
 */
data class LeagueInfo(
        var bonusPointFlag: Boolean = false,
        var bonusPoint: String = "0",
        var bonusPersonFlag: Boolean = false,
        var bonusPersonPoint: String = "0",
        var bonusPersonLimit: String = "0",
        var competingDate: String = "",
        var corkTiming: String = "1",
        var corkType: String = "1",
        var groupName: String = "",
        var leagueName: String = "",
        var leagueRuleId: String = "",
        var maxRating: String = "",
        var minRating: String = "",
        var rankRule: RankRule? = null,
        var region: List<String>? = null,
        var ruleName: String = "")
