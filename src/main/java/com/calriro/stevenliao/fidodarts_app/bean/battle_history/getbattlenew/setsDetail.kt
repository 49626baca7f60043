/*
 * Serializable set result: legs won, a set-win flag and per-leg details.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import java.io.Serializable

/**
 * Averages and rates are held as strings that default to empty.
 */
data class setsDetail(
        var winLegCount: Int = 0,
        var isWinSet: Boolean = false,
        var avg:String="",
        var checkOutRate:String = "",
        var avgDartCount:String = "",
        var legsDetail: List<legsDetailInfo> = mutableListOf(),
        var mpr:String = ""
) : Serializable
