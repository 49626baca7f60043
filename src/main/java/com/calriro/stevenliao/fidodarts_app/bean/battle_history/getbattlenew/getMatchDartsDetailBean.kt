/*
 * Wraps a match darts detail payload together with an error code string.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

data class getMatchDartsDetailBean(
    var data : getMatchDartsDetailInfo? = null,
    var errorCode : String? = ""
)
