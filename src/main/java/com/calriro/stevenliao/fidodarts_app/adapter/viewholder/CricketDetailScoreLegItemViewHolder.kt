/*
 * Binds one leg summary row. Each team's mpr and teamScore, and the leg index, are written into
 * text cells through string templates, so any value type is shown through its toString. The whole
 * content container is the single click view. Data of any other type returns early, leaving the
 * cells from the previous bind.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.LegTypeScoreBean

class CricketDetailScoreLegItemViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {
    private val clVcdsliContent: ConstraintLayout = itemView.findViewById(R.id.clVcdsliContent)
    private val tvVcdsliMPR: AppCompatTextView = itemView.findViewById(R.id.tvVcdsliMPR)
    private val tvVcdsliSCORE: AppCompatTextView = itemView.findViewById(R.id.tvVcdsliSCORE)
    private val tvVcdsliROUND: AppCompatTextView = itemView.findViewById(R.id.tvVcdsliROUND)
    private val tvVcdsliMPR2: AppCompatTextView = itemView.findViewById(R.id.tvVcdsliMPR2)
    private val tvVcdsliSCORE2: AppCompatTextView = itemView.findViewById(R.id.tvVcdsliSCORE2)

    override fun getClickViews(): ArrayList<View> {
        // The whole row area is reported as one click target, so a tap anywhere on the content
        // counts the same.
        return arrayListOf(clVcdsliContent)
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        val bean: LegTypeScoreBean = (data as? LegTypeScoreBean) ?: return
        Log.d(context.packageName, "bean $bean")
        // Team one fills the unsuffixed cells and team two the ones suffixed 2. The round cell
        // shows legIndex, not a round number.
        tvVcdsliMPR.text = "${bean.teamOneLegsDetailInfo.mpr}"
        tvVcdsliMPR2.text = "${bean.teamTwoLegsDetailInfo.mpr}"
        tvVcdsliSCORE.text = "${bean.teamOneLegsDetailInfo.teamScore}"
        tvVcdsliSCORE2.text = "${bean.teamTwoLegsDetailInfo.teamScore}"
        tvVcdsliROUND.text = "${bean.legIndex}"
    }
}
