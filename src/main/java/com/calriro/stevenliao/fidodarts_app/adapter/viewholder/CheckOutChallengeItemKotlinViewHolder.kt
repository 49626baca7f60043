/*
 * Shows one RoundData item as a row with a challenge label followed by its index, and the target
 * value in the score field. The views are looked up once when the holder is built, and each bind
 * only sets the two text fields. No views are registered for click or long-click handling.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.RoundData

class CheckOutChallengeItemKotlinViewHolder(itemView: View) : BaseViewHolder<Any>(itemView){

    private val clCdciView : ConstraintLayout = itemView.findViewById(R.id.clCdciView)
    private val ivCdciBg : AppCompatImageView = itemView.findViewById(R.id.ivCdciBg)
    private val tvCdciChallengeIndex : AppCompatTextView = itemView.findViewById(R.id.tvCdciChallengeIndex)
    private val tvCdciChallengeScore : AppCompatTextView = itemView.findViewById(R.id.tvCdciChallengeScore)

    override fun getClickViews(): ArrayList<View> {
        return ArrayList()
    }

    override fun getLongClickViews(): ArrayList<View> {
        return ArrayList()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        // Data that is not a RoundData returns early, so a recycled row keeps whatever text it
        // showed last.
        val thisData : RoundData = (data as? RoundData) ?: return
        Log.d(context.packageName, "data $thisData")

        // The label is the challenge string resource followed directly by roundDataIndex; no
        // separator is added here.
        tvCdciChallengeIndex.text = StringBuffer().append( context.resources.getString(R.string.challenge)).append( thisData.roundDataIndex )
        tvCdciChallengeScore.text = thisData.target.toString()

    }
}
