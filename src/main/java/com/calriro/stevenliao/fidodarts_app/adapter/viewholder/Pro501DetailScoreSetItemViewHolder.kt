/*
 * Binds one set row from a SetTypeScoreBean. It shows a localized set label with the set index,
 * both teams' won-leg counts as "one : two", and each team's average. The row container is its
 * only click target, and every bind with a matching bean rewrites all four text cells.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.SetTypeScoreBean
import java.util.ArrayList

class Pro501DetailScoreSetItemViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    private val clP5dsiContent = itemView.findViewById<ConstraintLayout>(R.id.clP5dsiContent)
    private val tvP5dsiAVG = itemView.findViewById<AppCompatTextView>(R.id.tvP5dsiAVG)
    private val tvP5dsiSet = itemView.findViewById<AppCompatTextView>(R.id.tvP5dsiSet)
    private val tvP5dsiSetScore = itemView.findViewById<AppCompatTextView>(R.id.tvP5dsiSetScore)
    private val tvP5dsiAVG2 = itemView.findViewById<AppCompatTextView>(R.id.tvP5dsiAVG2)

    override fun getClickViews(): ArrayList<View?> {
        return arrayListOf<View?>(clP5dsiContent)
    }

    override fun getLongClickViews(): ArrayList<View?> {
        return ArrayList()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        // Any item that is not a SetTypeScoreBean returns before any write, so a reused row keeps
        // its previous text.
        val bean = if (data is SetTypeScoreBean) data else null
        if (null == bean) return
        Log.d(context.packageName, "bean $bean")

        // The label is the ValueTitle_SET string resource, then a space and the index. For
        // example, setIndex 2 gives that resource text followed by " 2".
        tvP5dsiSet.text = context.getString( R.string.ValueTitle_SET )+" ${bean.setIndex}"
        // Team one's won legs come first. For example, winLegCount 3 and 1 show "3 : 1".
        tvP5dsiSetScore.text = "${bean.teamOneSetDetail.winLegCount} : ${bean.teamTwoSetDetail.winLegCount}"
        // Unlike the other cells, the averages are assigned directly rather than through a
        // template.
        tvP5dsiAVG.text = bean.teamOneSetDetail.avg
        tvP5dsiAVG2.text = bean.teamTwoSetDetail.avg

    }
}
