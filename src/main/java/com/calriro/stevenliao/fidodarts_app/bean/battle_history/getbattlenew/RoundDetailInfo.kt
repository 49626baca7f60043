/*
 * Holds one round's scores and award as strings that default to "0", plus its darts, and is
 * Serializable.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import java.io.Serializable

data class RoundDetailInfo(
        var round: String="0",
        var gameScore: String="0",
        var roundScore: String="0",
        var award: String="0",
        var darts: List<DartInfo> = ArrayList()) : Serializable
