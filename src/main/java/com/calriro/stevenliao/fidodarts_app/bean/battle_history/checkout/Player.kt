/*
 * Describes one player's result: a name, an id, two scores kept as strings, win and handicap
 * flags, an attack index starting at zero, and a list of round data.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout

data class Player(var name: String = ""
                  , var playerId: String = ""
                  , var score: String = ""
                  , var score2: String = ""
                  , var isWin: Boolean = false
                  , var isHandicap: Boolean = false
                  , var attackIndex: Int = 0
                  , var roundData: MutableList<RoundData> = mutableListOf())
