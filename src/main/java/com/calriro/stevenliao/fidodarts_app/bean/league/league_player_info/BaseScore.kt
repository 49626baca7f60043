/*
 * Four score values held as nullable strings, all defaulting to null, in a serializable data
 * class.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info

import java.io.Serializable

data class BaseScore(
    var rating: String? = null,
    var avg: String? = null,
    var mpr: String? = null,
    var score: String? = null
): Serializable
