/*
 * Binds one leg row from a LegTypeScoreBean, copying the leg index, dart count, and each team's
 * average and remaining score into six text views. It sets no colors and blanks nothing. Every
 * bind with a matching bean rewrites all six cells, so no stale value survives reuse.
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
import java.util.ArrayList

class Pro501DetailScoreLegItemViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    private val clVp5dsliContent = itemView.findViewById<ConstraintLayout>(R.id.clVp5dsliContent)
    private val tvVp5dsliAVG = itemView.findViewById<AppCompatTextView>(R.id.tvVp5dsliAVG)
    private val tvVp5dsliSCORE = itemView.findViewById<AppCompatTextView>(R.id.tvVp5dsliSCORE)
    private val tvVp5dsliLEG = itemView.findViewById<AppCompatTextView>(R.id.tvVp5dsliLEG)
    private val tvVp5dsliDARTS = itemView.findViewById<AppCompatTextView>(R.id.tvVp5dsliDARTS)
    private val tvVp5dsliAVG2 = itemView.findViewById<AppCompatTextView>(R.id.tvVp5dsliAVG2)
    private val tvVp5dsliSCORE2 = itemView.findViewById<AppCompatTextView>(R.id.tvVp5dsliSCORE2)

    /**
     * The whole row container is the only click target, so a tap anywhere in the row reports this
     * one view.
     */
    override fun getClickViews(): ArrayList<View?> {
        return arrayListOf<View?>(clVp5dsliContent)
    }

    override fun getLongClickViews(): ArrayList<View?> {
        return ArrayList()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        // Any item that is not a LegTypeScoreBean returns before any write, leaving a reused row
        // with its previous values.
        val bean = if (data is LegTypeScoreBean) data else null
        if (null == bean) return
        Log.d(context.packageName, "bean $bean")

        // Each value goes through a string template, so the cell shows the field's string form
        // whatever its type.
        tvVp5dsliAVG.text = "${bean.teamOneLegsDetailInfo.avg}"
        tvVp5dsliAVG2.text =  "${bean.teamTwoLegsDetailInfo.avg}"
        tvVp5dsliSCORE.text = "${bean.teamOneLegsDetailInfo.remainingScore}"
        tvVp5dsliSCORE2.text = "${bean.teamTwoLegsDetailInfo.remainingScore}"
        tvVp5dsliLEG.text = "${bean.legIndex}"
        tvVp5dsliDARTS.text = "${bean.throwDartCount}"

    }
}
