/*
 * Shows a handicap row by writing each team's handicapScore into the two score cells. Data that is
 * not a HandicapInfo returns at once and leaves the cells as they were. No views are reported for
 * clicks or long clicks, so the row takes no input.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.HandicapInfo

class CricketDetailScoreHandicapItemViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {
    private val tvVcdsdiSCORE: AppCompatTextView = itemView.findViewById(R.id.tvVcdsdiSCORE)
    private val tvVcdsdiSCORE2: AppCompatTextView = itemView.findViewById(R.id.tvVcdsdiSCORE2)

    override fun getClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        val bean: HandicapInfo = (data as? HandicapInfo) ?: return
        Log.d(context.packageName, "bean $bean")
        // Team one goes to the left-hand score id and team two to the one suffixed 2, the same
        // cell ids the round rows use.
        tvVcdsdiSCORE.text = "${bean.teamOneMatchDetailInfo.handicapScore}"
        tvVcdsdiSCORE2.text = "${bean.teamTwoMatchDetailInfo.handicapScore}"
    }
}
