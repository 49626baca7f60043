/*
 * Holds the game type, two score titles and the players, and every field defaults to an empty
 * string or an empty list.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout

data class CheckOutData(var gameType: String = ""
                        , var scoreTitle1: String = ""
                        , var scoreTitle2: String = ""
                        , var players: MutableList<Player> = mutableListOf())
