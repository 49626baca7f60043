/*
 * Serializable pairing of a league name with its score data; both may be null.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info

import java.io.Serializable

data class RatingData(
        var leagueName: String? = null,
        var data: RatingScoreData? = null) : Serializable
