/*
 * Pairs the two teams' MatchDetailInfo as one handicap row in a detail list, and is Serializable
 * so the row can be passed on whole.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes
import java.io.Serializable

data class HandicapInfo(
        var teamOneMatchDetailInfo: MatchDetailInfo = MatchDetailInfo(),
        var teamTwoMatchDetailInfo: MatchDetailInfo = MatchDetailInfo()
) :
        IItemLayoutRes, Serializable
{
    // No field chooses the layout here, unlike the isCricket switch in DartsDetailInfo.
    override fun getLayoutRes(): Int {
        return R.layout.view_cricket_detail_score_handicap_item
    }
}
