/*
 * Holds one leg's score-history row, with the two team detail objects and the set and match IDs it
 * belongs to. getLayoutRes turns the isCricket and isTitle flags into one of four layout
 * resources, and Serializable lets the whole row be serialized.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes
import java.io.Serializable

/**
 *  Title:  對戰歷史記錄場Bean
 */
data class LegTypeScoreBean(
    var legIndex: Int = 0,//第x場
    var throwDartCount: Int = 0,//次數
    var teamOneLegsDetailInfo: legsDetailInfo = legsDetailInfo(),
    var teamTwoLegsDetailInfo: legsDetailInfo = legsDetailInfo(),

    var setId: String = "",//組別ID
    var matchId: String = "",//比賽ID

    var isTitle: Boolean = true,//是否為標題 標題是true Item是false
    var isCricket: Boolean = false,//是否為Cricket type true是 false不是
) : IItemLayoutRes, Serializable {
    /**
     * isCricket is tested first, so the game type picks the layout family and isTitle only chooses
     * header or item within it.
     */
    override fun getLayoutRes(): Int = if (!isCricket) {
        // A bean built with all defaults (isTitle true, isCricket false) resolves to the
        // non-Cricket title layout.
        if (isTitle) {
            //  非Cricket 标题类型layout
            R.layout.view_pro_501_detail_score_leg_title_item
        } else {
            //  非Cricket item类型layout
            R.layout.view_pro_501_detail_score_leg_item
        }
    } else {
        if (isTitle) {
            //  Cricket 标题类型layout
            R.layout.view_cricket_detail_score_leg_title_item
        } else {
            //  Cricket item类型layout
            R.layout.view_cricket_detail_score_leg_item
        }

    }
}
