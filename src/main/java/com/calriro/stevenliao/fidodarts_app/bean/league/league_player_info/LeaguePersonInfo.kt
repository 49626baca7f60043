/*
 * Groups an errorCode, a PlayerInfo, a NextBattleInfo list and a League list; each is nullable and
 * defaults to null.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info

import java.io.Serializable

data class LeaguePersonInfo(
    var errorCode: String? = null,
    var playerInfo: PlayerInfo? = null,
    var nextBattle: List<NextBattleInfo>? = null,
    var myLeague: List<League>? = null
) : Serializable
