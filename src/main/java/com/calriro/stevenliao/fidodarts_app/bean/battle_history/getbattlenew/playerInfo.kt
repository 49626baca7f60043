/*
 * Holds a player's id and name, both defaulting to empty strings.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

data class playerInfo(
        var playerId: String = "",
        var playerName: String = ""
)
