/*
 * Team id, name and score as nullable strings, plus lineup and win flags that default to false
 * rather than null.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info

import java.io.Serializable

data class BaseTeamScoreInfo(
    var id: String? = null,
    var name: String? = null,
    var isOnLineup: Boolean? = false,
    var score: String? = null,
    var isWin: Boolean? = false
): Serializable
