/*
 * Holds one schedule's game settings as nullable, mutable fields; points, player count mode and
 * sequence are kept as strings, with the latter two defaulting to "1".
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_Info

data class Schedule(var abandonPoint: String? = "",
                    var gameRule: String? = "",
                    var gameTypes: List<String>? = null,
                    var isHandicap: Boolean? = false,
                    var isShowCheckOutHint: Boolean? = false,
                    var lossPoint: String? = "",
                    var playerCountMode: String? = "1",
                    var sequence: String? = "1",
                    var winPoint: String? = "")
