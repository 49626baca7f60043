/*
 * Holds one team's serializable per-leg result: win and handicap flags, scores, a first-attack
 * flag, averages kept as text, throw count, remaining score and optional cricket data.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import java.io.Serializable

data class legsDetailInfo(

        var isWin: Boolean = false,

        var isHandicap: Boolean = false,

        var handicapScore: Int = 0,

        var teamScore: Int = 0,

        var isFirstAttack: Boolean = false,
        //平均單鏢分數
        var avg: String = "",
        //投擲次數
        var throwDartCount: Int = 0,
        //目前剩餘分數
        var remainingScore: Int = 0,

        var mpr: String = "",

        var cricketData: CricketData? = null

) : Serializable
