/*
 * Holds one round's row in a match-detail list: each team's round details, a winner flag and a
 * round label, and picks its item layout by game type; Serializable lets the whole row be passed
 * on.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes
import java.io.Serializable

data class DartsDetailInfo(
        var isTeamOneWin : Boolean = true,
        var round: String = "0",
        var teamOneRoundDetailInfo : RoundDetailInfo = RoundDetailInfo(),
        var teamTwoRoundDetailInfo : RoundDetailInfo = RoundDetailInfo(),
        var isFinalItem: Boolean = false,
        var isCricket: Boolean = false
) :
        IItemLayoutRes, Serializable
{
    override fun getLayoutRes(): Int {
        // isCricket defaults to false, so the 501 score layout is used unless a row is marked as
        // cricket.
        return if (!isCricket) R.layout.view_pro_501_detail_score_darts_item
        else R.layout.view_cricket_detail_score_darts_item
    }


}
