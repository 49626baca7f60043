/*
 * Stores one cork comparison, holding both sides' throws and which side landed closer, and gives a
 * list item layout that depends on whether the game is cricket.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes
import java.io.Serializable

/**
 * 記錄點對比的資料
 */
data class CorkDetailInfo(
    var isTeamOneWin: Boolean = true,//是否是A方點數比較近
    var teamOneDrawCorkDetailInfo: DartInfo = DartInfo(),//A方發球點數資訊
    var teamTwoDrawCorkDetailInfo: DartInfo = DartInfo(),//B方發球點數資訊
    var isFinalItem: Boolean = false,//是否是最後一個
    var isCricket: Boolean = false//是否是板球遊戲
) : IItemLayoutRes, Serializable {
    /**
     * The layout comes only from isCricket: false, the default, picks the 501 cork row, and true
     * picks the cricket row.
     */
    override fun getLayoutRes() = if (!isCricket) {
        R.layout.view_pro_501_detail_score_cork_item
    } else {
        R.layout.view_cricket_detail_score_cork_item
    }
}
