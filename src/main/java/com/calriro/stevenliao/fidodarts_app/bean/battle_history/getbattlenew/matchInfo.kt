/*
 * Serializable pair of a match id and an integer game type.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import java.io.Serializable

data class matchInfo(
        var matchId: String = "",

        var gameType: Int = 0


) : Serializable
