/*
 * Fills a two-column cricket totals row from a DetailCricketTotalsBean. Each entry of its battle
 * data list is read as a battleData: position 0 goes to the left-hand views and every other
 * position goes to the right-hand ones. Three-in-a-bed, white horse, hat trick and rating are
 * written only for entries whose award is non-null, while MPR is written for every entry. No views
 * are registered for clicks or long clicks.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.DetailCricketTotalsBean
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.award
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.battleData

import java.util.ArrayList

class CricketDetailTotalsItemViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {
    private val tvP5dti3InABed0: AppCompatTextView = itemView.findViewById(R.id.tvP5dti3InABed0)
    private val tvP5dti3InABed1: AppCompatTextView = itemView.findViewById(R.id.tvP5dti3InABed1)
    private val tvP5dtiWhiteHorse0: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiWhiteHorse0)
    private val tvP5dtiWhiteHorse1: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiWhiteHorse1)
    private val tvP5dtiHatTrick0: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiHatTrick0)
    private val tvP5dtiHatTrick1: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiHatTrick1)
    private val tvP5dtiRating0: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiRating0)
    private val tvP5dtiRating1: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiRating1)
    private val tvP5dtiMpr0: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiMpr0)
    private val tvP5dtiMpr1: AppCompatTextView = itemView.findViewById(R.id.tvP5dtiMpr1)

    override fun getClickViews(): ArrayList<View> = arrayListOf()

    override fun getLongClickViews(): ArrayList<View> = arrayListOf()

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        // Data of any other type returns at once, so the views keep whatever text they showed
        // before.
        val bean = data as? DetailCricketTotalsBean?: return
        Log.d(context.packageName, "bean $bean")
        // Only index 0 is singled out. With three entries, the third overwrites what the second
        // wrote in the second column. With one entry, the second column is not set here at all.
        bean._battleData.forEachIndexed { index, any ->
            (any as battleData).award?.apply{
                if (index == 0) {
                    tvP5dti3InABed0.text = "$threeInABed"
                    tvP5dtiWhiteHorse0.text = "$whiteHorse"
                    tvP5dtiHatTrick0.text = "$hatTrick"
                    tvP5dtiRating0.text = "${any.cricketRating}"
                } else {
                    tvP5dti3InABed1.text = "$threeInABed"
                    tvP5dtiWhiteHorse1.text = "$whiteHorse"
                    tvP5dtiHatTrick1.text = "$hatTrick"
                    tvP5dtiRating1.text = "${any.cricketRating}"
                }
            }
            // This sits outside the award check, so MPR is shown even when award is null and the
            // other four values are skipped.
            if (index == 0) {
                tvP5dtiMpr0.text = "${any.mpr}"
            } else {
                tvP5dtiMpr1.text = "${any.mpr}"
            }
        }
    }
}
