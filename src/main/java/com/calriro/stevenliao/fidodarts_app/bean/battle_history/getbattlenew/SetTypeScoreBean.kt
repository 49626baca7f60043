/*
 * Holds one set's score data for a list row and expands that set into per-leg LegTypeScoreBean
 * rows. Both getters pair each matchInfo entry with the leg detail at the same index for each
 * team. They number legs from 1 and copy the winning team's dart count into each row. Each read
 * builds a new list. If the three lists differ in length, the result is empty.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import android.util.Log
import com.google.gson.Gson
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes
import java.io.Serializable

data class SetTypeScoreBean(var setIndex: Int = 0,
                            var teamSetInfo: setInfo = setInfo(),
                            var teamOneSetDetail: setsDetail = setsDetail(),
                            var teamTwoSetDetail: setsDetail = setsDetail(),
                            var isTitle : Boolean = true) : IItemLayoutRes, Serializable {

    /**
     * isTitle defaults to true, so a bean built with all defaults uses the title layout.
     */
    override fun getLayoutRes(): Int
        = if (isTitle) R.layout.view_pro_501_detail_score_set_title_item else R.layout.view_pro_501_detail_score_set_item

    val legTypeScoreBeanList: List<LegTypeScoreBean> get() {

        val returnList: MutableList<LegTypeScoreBean> = ArrayList()

        // The three lists must line up index for index. A length mismatch returns an empty list,
        // not a partial one. A null matchInfo or legsDetail throws a NullPointerException here.
        if (teamSetInfo.matchInfo!!.size == teamOneSetDetail.legsDetail!!.size && teamSetInfo.matchInfo!!.size == teamTwoSetDetail.legsDetail!!.size) {

            teamSetInfo.matchInfo!!.forEachIndexed { index, value ->
                val newIndex = index + 1
                Log.d("DEBUG", "matchInfo : " + Gson().toJson(value))
                val bean = LegTypeScoreBean()
                bean.legIndex = newIndex
                bean.isTitle = false
                bean.setId = teamSetInfo.setId!!
                bean.matchId = value.matchId!!
                bean.teamOneLegsDetailInfo = teamOneSetDetail.legsDetail!![index]
                bean.teamTwoLegsDetailInfo = teamTwoSetDetail.legsDetail!![index]
                // If team one's leg has isWin true, the count comes from team one; otherwise it
                // comes from team two. A leg that neither side won still takes team two's count. A
                // null throwDartCount throws.
                if (teamOneSetDetail.legsDetail!![index].isWin) {
                    bean.throwDartCount = teamOneSetDetail.legsDetail!![index].throwDartCount!!
                } else {
                    bean.throwDartCount = teamTwoSetDetail.legsDetail!![index].throwDartCount!!
                }
                returnList.add(bean)
            }
        }

        return returnList
    }

    /**
     * Builds the same rows as legTypeScoreBeanList, but also sets isCricket on each row.
     */
    val cricketLegTypeScoreBeanList: List<LegTypeScoreBean> get() {

        val returnList: MutableList<LegTypeScoreBean> = ArrayList()

        if (teamSetInfo.matchInfo!!.size == teamOneSetDetail.legsDetail!!.size && teamSetInfo.matchInfo!!.size == teamTwoSetDetail.legsDetail!!.size) {

            teamSetInfo.matchInfo!!.forEachIndexed { index, value ->
                val newIndex = index + 1
                Log.d("DEBUG", "matchInfo : " + Gson().toJson(value))
                val bean = LegTypeScoreBean()
                bean.legIndex = newIndex
                bean.isTitle = false
                bean.isCricket = true
                bean.setId = teamSetInfo.setId!!
                bean.matchId = value.matchId!!
                bean.teamOneLegsDetailInfo = teamOneSetDetail.legsDetail!![index]
                bean.teamTwoLegsDetailInfo = teamTwoSetDetail.legsDetail!![index]
                if (teamOneSetDetail.legsDetail!![index].isWin) {
                    bean.throwDartCount = teamOneSetDetail.legsDetail!![index].throwDartCount!!
                } else {
                    bean.throwDartCount = teamTwoSetDetail.legsDetail!![index].throwDartCount!!
                }
                returnList.add(bean)
            }
        }

        return returnList
    }
}
