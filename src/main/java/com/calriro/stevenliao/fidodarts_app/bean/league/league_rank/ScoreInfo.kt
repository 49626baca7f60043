/*
 * Win, loss and abandon counts as strings, matched by field name.
 */
package com.calriro.stevenliao.fidodarts_app.bean.league.league_rank

data class ScoreInfo (
    val abandonCount : String,
    val lossCount : String,
    val winCount : String
)
