/*
 * Serializable player profile with name, ID, photo URL and per-league ratings; name defaults to
 * empty, others null.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info

import java.io.Serializable

data class PlayerInfo(
        var name: String? = "",
        var fidoID: String? = null,
        var photoUrl: String? = null,
        var ratingData: MutableList<RatingData>? = null) : Serializable
