/*
 * Binds one cricket round row of a match detail list. Each team has up to three darts, and each
 * dart shows a region score text and a mark icon; the row also shows both teams' game scores and
 * the round number. bindViewData first empties all six dart slots, then fills them by dart index,
 * so a recycled row never keeps darts from an earlier round. The score cells are highlighted only
 * on the final item. Otherwise the colours and backgrounds captured at construction are restored,
 * so a highlight never carries over to another round.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.DartsDetailInfo
import com.squareup.picasso.Picasso

class CricketDetailScoreDartItemViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {
    private val clVcdsdiTeam1MARK: ConstraintLayout = itemView.findViewById(R.id.clVcdsdiTeam1MARK)
    private val clVcdsdiTeam2MARK: ConstraintLayout = itemView.findViewById(R.id.clVcdsdiTeam2MARK)
    private val tvVcdsdiTeam1MarkCount1: AppCompatTextView = itemView.findViewById(R.id.tvVcdsdiTeam1MarkCount1)
    private val tvVcdsdiTeam1MarkCount2: AppCompatTextView = itemView.findViewById(R.id.tvVcdsdiTeam1MarkCount2)
    private val tvVcdsdiTeam1MarkCount3: AppCompatTextView = itemView.findViewById(R.id.tvVcdsdiTeam1MarkCount3)
    private val ivVcdsdiTeam1MarkCount1: AppCompatImageView = itemView.findViewById(R.id.ivVcdsdiTeam1MarkCount1)
    private val ivVcdsdiTeam1MarkCount2: AppCompatImageView = itemView.findViewById(R.id.ivVcdsdiTeam1MarkCount2)
    private val ivVcdsdiTeam1MarkCount3: AppCompatImageView = itemView.findViewById(R.id.ivVcdsdiTeam1MarkCount3)
    private val tvVcdsdiTeam2MarkCount1: AppCompatTextView = itemView.findViewById(R.id.tvVcdsdiTeam2MarkCount1)
    private val tvVcdsdiTeam2MarkCount2: AppCompatTextView = itemView.findViewById(R.id.tvVcdsdiTeam2MarkCount2)
    private val tvVcdsdiTeam2MarkCount3: AppCompatTextView = itemView.findViewById(R.id.tvVcdsdiTeam2MarkCount3)
    private val ivVcdsdiTeam2MarkCount1: AppCompatImageView = itemView.findViewById(R.id.ivVcdsdiTeam2MarkCount1)
    private val ivVcdsdiTeam2MarkCount2: AppCompatImageView = itemView.findViewById(R.id.ivVcdsdiTeam2MarkCount2)
    private val ivVcdsdiTeam2MarkCount3: AppCompatImageView = itemView.findViewById(R.id.ivVcdsdiTeam2MarkCount3)
    private val tvVcdsdiROUND: AppCompatTextView = itemView.findViewById(R.id.tvVcdsdiROUND)
    private val tvVcdsdiSCORE: AppCompatTextView = itemView.findViewById(R.id.tvVcdsdiSCORE)
    private val tvVcdsdiSCORE2: AppCompatTextView = itemView.findViewById(R.id.tvVcdsdiSCORE2)
    /**
     * Captured once, before any bind changes them, so the non-final branch can undo a highlight
     * set for an earlier item.
     */
    private val scoreDefaultTextColors = tvVcdsdiSCORE.textColors
    private val score2DefaultTextColors = tvVcdsdiSCORE2.textColors
    /**
     * If the cell has no background or the drawable has no constant state, this is null, and
     * restoring it later clears the background.
     */
    private val scoreDefaultBackground = tvVcdsdiSCORE.background?.constantState
    private val score2DefaultBackground = tvVcdsdiSCORE2.background?.constantState

    /**
     * Only the two team mark containers are reported for click handling; the score and round cells
     * are not.
     */
    override fun getClickViews(): ArrayList<View> {
        return arrayListOf(clVcdsdiTeam1MARK, clVcdsdiTeam2MARK)
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        // Data of any other type returns before the clearing below, so the row keeps whatever an
        // earlier bind set.
        val bean: DartsDetailInfo = (data as? DartsDetailInfo) ?: return
        Log.d(context.packageName, "bean $bean")
        // Clearing comes before filling: a round with fewer than three darts leaves its later
        // slots blank instead of showing old values.
        clearDartSlot(tvVcdsdiTeam1MarkCount1, ivVcdsdiTeam1MarkCount1)
        clearDartSlot(tvVcdsdiTeam1MarkCount2, ivVcdsdiTeam1MarkCount2)
        clearDartSlot(tvVcdsdiTeam1MarkCount3, ivVcdsdiTeam1MarkCount3)
        clearDartSlot(tvVcdsdiTeam2MarkCount1, ivVcdsdiTeam2MarkCount1)
        clearDartSlot(tvVcdsdiTeam2MarkCount2, ivVcdsdiTeam2MarkCount2)
        clearDartSlot(tvVcdsdiTeam2MarkCount3, ivVcdsdiTeam2MarkCount3)
        // Only indexes 0 to 2 map to slots, so a fourth dart is ignored. A markCount that does not
        // parse as an integer gives null: the region text is still set, but the icon stays empty.
        bean.teamOneRoundDetailInfo.darts.forEachIndexed { i, it ->
            val markCount = it.markCount.toIntOrNull()
            when (i) {
                0 -> {
                    tvVcdsdiTeam1MarkCount1.text = it.regionScore
                    markCount?.let { Picasso.get().load(getScoreRes(markCount)).into(ivVcdsdiTeam1MarkCount1) }
                }
                1 -> {
                    tvVcdsdiTeam1MarkCount2.text = it.regionScore
                    markCount?.let { Picasso.get().load(getScoreRes(markCount)).into(ivVcdsdiTeam1MarkCount2) }
                }
                2 -> {
                    tvVcdsdiTeam1MarkCount3.text = it.regionScore
                    markCount?.let { Picasso.get().load(getScoreRes(markCount)).into(ivVcdsdiTeam1MarkCount3) }
                }
            }
        }
        bean.teamTwoRoundDetailInfo.darts.forEachIndexed { i, it ->
            val markCount = it.markCount.toIntOrNull()
            when (i) {
                0 -> {
                    tvVcdsdiTeam2MarkCount1.text = it.regionScore
                    markCount?.let { Picasso.get().load(getScoreRes(markCount)).into(ivVcdsdiTeam2MarkCount1) }
                }
                1 -> {
                    tvVcdsdiTeam2MarkCount2.text = it.regionScore
                    markCount?.let { Picasso.get().load(getScoreRes(markCount)).into(ivVcdsdiTeam2MarkCount2) }
                }
                2 -> {
                    tvVcdsdiTeam2MarkCount3.text = it.regionScore
                    markCount?.let { Picasso.get().load(getScoreRes(markCount)).into(ivVcdsdiTeam2MarkCount3) }
                }
            }
        }
        // Both scores go through string templates, so any value type is shown through its
        // toString.
        tvVcdsdiSCORE.text = "${bean.teamOneRoundDetailInfo.gameScore}"
        tvVcdsdiSCORE2.text = "${bean.teamTwoRoundDetailInfo.gameScore}"
        tvVcdsdiROUND.text = "${bean.round}"

        // On the final item, the cell of the side chosen by isTeamOneWin gets the red background
        // with white text. The other cell gets a white background with blue text.
        if (bean.isFinalItem) {
            if (bean.isTeamOneWin) {
                tvVcdsdiSCORE.setBackgroundColor(Color.parseColor("#D20015"))
                tvVcdsdiSCORE.setTextColor(Color.WHITE)
                tvVcdsdiSCORE2.setBackgroundColor(Color.WHITE)
                tvVcdsdiSCORE2.setTextColor(Color.parseColor("#526099"))
            } else {
                tvVcdsdiSCORE2.setBackgroundColor(Color.parseColor("#D20015"))
                tvVcdsdiSCORE2.setTextColor(Color.WHITE)
                tvVcdsdiSCORE.setBackgroundColor(Color.WHITE)
                tvVcdsdiSCORE.setTextColor(Color.parseColor("#526099"))
            }
        } else {
            // newDrawable builds a fresh drawable from the saved state, so each bind gets its own
            // instance rather than the one first read from the view.
            tvVcdsdiSCORE.background = scoreDefaultBackground?.newDrawable()
            tvVcdsdiSCORE.setTextColor(scoreDefaultTextColors)
            tvVcdsdiSCORE2.background = score2DefaultBackground?.newDrawable()
            tvVcdsdiSCORE2.setTextColor(score2DefaultTextColors)
        }

        // The round is compared as a string. A round of "0" overwrites the text just set with an
        // empty label, while any other value, even "00", is shown as is.
        if ("0" == bean.round) {
            tvVcdsdiROUND.text = ""
        }

    }


    /**
     * Cancelling first stops a slow Picasso load started by an earlier bind from landing in this
     * reused image after it has been cleared.
     */
    private fun clearDartSlot(textView: AppCompatTextView, imageView: AppCompatImageView) {
        textView.text = ""
        Picasso.get().cancelRequest(imageView)
        imageView.setImageDrawable(null)
    }

    // Mark count (0-3) to its cricket mark icon; anything else falls back to the first icon
    private fun getScoreRes(score: Int): Int {
        var scoreRes = R.drawable.cricket_1
        // Worked example: markCount "2" parses to 2 and selects cricket_3; 0, a negative value or
        // 7 all keep cricket_1.
        when (score) {
            1 -> scoreRes = R.drawable.cricket_2
            2 -> scoreRes = R.drawable.cricket_3
            3 -> scoreRes = R.drawable.cricket_4
        }
        return scoreRes
    }
}
