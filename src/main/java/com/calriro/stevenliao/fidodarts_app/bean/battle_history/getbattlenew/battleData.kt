/*
 * Holds one battle entry's results: counters, win flag, player and set lists, and statistics
 * stored as strings.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

/**
 * All properties have defaults: zeros, false, empty strings and lists, null award and mark.
 */
data class battleData(
    var groupIndex: Int = 0,
    var winCount: Int = 0,
    var isWinBattle: Boolean = false,
    var playerInfo: List<playerInfo> = ArrayList(),
    var avg: String = "",
    var rating: String = "",
    var flight: String = "",
    var checkOutRate: String = "",
    var avgDartCount: String = "",
    var award: award? = null,
    var setsDetail: List<setsDetail> = ArrayList(),
    var mpr: String = "",
    var cricketRating: String = "",
    var cricketFlight: String = "",
    var mark: Mark? = null)
