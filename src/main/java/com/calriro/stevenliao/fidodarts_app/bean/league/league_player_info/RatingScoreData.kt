/*
 * Serializable set of four nullable BaseScore fields, one per game type; unset ones stay null.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info

import java.io.Serializable

data class RatingScoreData(
        var oiOo: BaseScore? = null,
        var oiDo: BaseScore? = null,
        var cricket: BaseScore? = null,
        var countUp: BaseScore? = null) : Serializable
