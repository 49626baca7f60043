/*
 * Shows one Round as a row with its round label and score, a text list of hit regions, up to three
 * dart markers placed over a target image, and an award icon. Because rows are recycled,
 * bindViewData first resets marker and award visibility. It then walks shotInfos in order and
 * passes each shot, with a marker chosen by its position, to showShot, which turns the shot's
 * coordinates into ConstraintLayout bias values. Only the target image is returned as a click
 * view.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.Round
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.ShotInfo
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures

class CheckOutRoundItemKotlinViewHolder(itemView: View) : BaseViewHolder<Any>(itemView){

    private val clCdriView : ConstraintLayout = itemView.findViewById(R.id.clCdriView)
    private val ivCdriAwardIcon : AppCompatImageView = itemView.findViewById(R.id.ivCdriAwardIcon)
    private val ivCdriTarget : AppCompatImageView = itemView.findViewById(R.id.ivCdriTarget)
    private val ivCdriPoint1 : AppCompatImageView = itemView.findViewById(R.id.ivCdriPoint1)
    private val ivCdriPoint2 : AppCompatImageView = itemView.findViewById(R.id.ivCdriPoint2)
    private val ivCdriPoint3 : AppCompatImageView = itemView.findViewById(R.id.ivCdriPoint3)
    private val tvCdriAwardCount : AppCompatTextView = itemView.findViewById(R.id.tvCdriAwardCount)
    private val tvCdriRoundIndex : AppCompatTextView = itemView.findViewById(R.id.tvCdriRoundIndex)
    private val tvCdriRoundScore : AppCompatTextView = itemView.findViewById(R.id.tvCdriRoundScore)
    private val tvCdriShotRegion : AppCompatTextView = itemView.findViewById(R.id.tvCdriShotRegion)
    private val llCdriAwardArea : LinearLayout = itemView.findViewById(R.id.llCdriAwardArea)

    override fun getClickViews(): ArrayList<View> {
        val clickViews = ArrayList<View>()
        clickViews.add(ivCdriTarget)
        return clickViews
    }

    override fun getLongClickViews(): ArrayList<View> {
        return ArrayList()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        val thisData : Round = (data as? Round) ?: return
        Log.d(context.packageName, "data $thisData")

        tvCdriRoundIndex.text = StringBuffer().append("ROUND ").append( thisData.roundIndex )

        // An empty score clears the text, so a recycled row does not keep the score of an earlier
        // round.
        if(!CommonProcedures.stringIsEmpty(thisData.roundScore)) {

            tvCdriRoundScore.text = thisData.roundScore

        } else {
            tvCdriRoundScore.text = ""
        }

        Log.d("ShowShot", "----------")

        // A spec of 0 means UNSPECIFIED, so measuredWidth and measuredHeight hold the image's
        // desired size even before layout; only the log below reads them.
        ivCdriTarget.measure(0, 0)  //must call measure!
        Log.d("ShowShot", "- measuredHeight:${ivCdriTarget.measuredHeight},width:${ivCdriTarget.measuredWidth} -")

        val sbRegion = StringBuffer()
        // All markers start hidden, so a round with fewer than three shots leaves the unused
        // markers hidden.
        ivCdriPoint1.visibility = View.INVISIBLE
        ivCdriPoint2.visibility = View.INVISIBLE
        ivCdriPoint3.visibility = View.INVISIBLE
        var rank = 0
        for(shot in thisData.shotInfos) {

            // An empty region is shown as "OUT", and each entry gets a trailing space; for
            // example, regions "T20", "" and "S5" give "T20 OUT S5 ".
            sbRegion.append( if(shot.region == "") "OUT" else shot.region ).append(" ")

            // Ranks 0 to 2 pick markers 1 to 3; a fourth or later shot reuses marker 3 and moves
            // it to that shot's position.
            val point = when(rank){
                0-> ivCdriPoint1
                1-> ivCdriPoint2
                2-> ivCdriPoint3
                else-> ivCdriPoint3
            }

            rank += 1

            showShot(shot, point )
        }

        tvCdriShotRegion.text = sbRegion

        // The award views are hidden on every bind, so they appear only when the current round has
        // a qualifying award.
        llCdriAwardArea.visibility = View.GONE
        ivCdriAwardIcon.visibility = View.INVISIBLE
        tvCdriAwardCount.visibility = View.INVISIBLE
        // The award is converted to Double and rounded to the nearest whole number; for example,
        // 2.5 becomes 3.
        val award = Math.round( thisData.award.toDouble() ).toInt()

        // Only awards 1 to 7 show the area. Any other value leaves it hidden, and the icon keeps
        // the image from an earlier bind.
        if( award > 0 && award < 8 ) {
            llCdriAwardArea.visibility = View.VISIBLE
            ivCdriAwardIcon.visibility = View.VISIBLE
            tvCdriAwardCount.visibility = View.VISIBLE
        }

        // Each award from 1 to 7 maps to its own icon, and the count is always shown as "x1".
        when(award){
            1-> {
                ivCdriAwardIcon.setImageResource(R.drawable.award_low_ton)
                tvCdriAwardCount.text = "x1"
            }
            2-> {
                ivCdriAwardIcon.setImageResource(R.drawable.award_hat_trick)
                tvCdriAwardCount.text = "x1"
            }
            3-> {
                ivCdriAwardIcon.setImageResource(R.drawable.award_3_in_bed)
                tvCdriAwardCount.text = "x1"
            }
            4-> {
                ivCdriAwardIcon.setImageResource(R.drawable.award_high_ton)
                tvCdriAwardCount.text = "x1"
            }
            5-> {
                ivCdriAwardIcon.setImageResource(R.drawable.award_ton_80)
                tvCdriAwardCount.text = "x1"
            }
            6-> {
                ivCdriAwardIcon.setImageResource(R.drawable.award_white_horse)
                tvCdriAwardCount.text = "x1"
            }
            7-> {
                ivCdriAwardIcon.setImageResource(R.drawable.award_black_hat)
                tvCdriAwardCount.text = "x1"

            }
            else-> {
            }
        }

    }

    /**
     * Hides the marker and returns when either coordinate is outside -230 to 230. Otherwise it
     * maps x to horizontalBias and y to verticalBias with the formula value / 230 / 2 + 0.5, which
     * gives a bias between 0 and 1.
     */
    private fun showShot(shot: ShotInfo, point: AppCompatImageView ){

        Log.d("ShowShot", "location:${shot.location}")

        val layoutParams = (point.layoutParams as ConstraintLayout.LayoutParams)
        val vBiasValue : Float = shot.location?.x!!
        if( vBiasValue < -230 || vBiasValue > 230 ) {
            point.visibility = View.INVISIBLE
            return
        }
        val hBiasValue : Float = shot.location?.y!!
        if( hBiasValue < -230 || hBiasValue > 230 ) {
            point.visibility = View.INVISIBLE
            return
        }

        point.visibility = View.VISIBLE

        val hoBiasFinal = if(vBiasValue > 0) vBiasValue else vBiasValue

        // Worked example: x = 115 gives 115 / 230 / 2 + 0.5 = 0.75, x = -230 gives 0.0, and x = 0
        // centres the marker at 0.5.
        layoutParams.horizontalBias = hoBiasFinal / 230 /2 + 0.5f

        val verBiasFinal = if( hBiasValue > 0) hBiasValue else hBiasValue

        layoutParams.verticalBias = verBiasFinal / 230 /2 + 0.5f
        // The params are assigned back so the view applies the changed biases in its next layout.
        point.layoutParams = layoutParams
    }
}
