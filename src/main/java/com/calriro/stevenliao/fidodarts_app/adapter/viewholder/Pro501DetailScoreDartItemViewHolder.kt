/*
 * Binds one per-round row of a two-team score breakdown from a DartsDetailInfo, writing each
 * team's round score and game score and the round number into five text views. Every cell is
 * filled first, and the blanking checks that follow only overwrite cells with empty text. A round
 * of "0" hides the round number, and it hides any round-score cell whose value is also "0". On the
 * final item, a team whose game score is "0" gets the highlight colors; every other case restores
 * the default colors.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.DartsDetailInfo
import java.util.ArrayList

class Pro501DetailScoreDartItemViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    private val tvVp5dsliSUM = itemView.findViewById<AppCompatTextView>(R.id.tvVp5dsliSUM)
    private val tvVp5dsliSCORE = itemView.findViewById<AppCompatTextView>(R.id.tvVp5dsliSCORE)
    private val tvVp5dsliROUND = itemView.findViewById<AppCompatTextView>(R.id.tvVp5dsliROUND)
    private val tvVp5dsliSCORE2 = itemView.findViewById<AppCompatTextView>(R.id.tvVp5dsliSCORE2)
    private val tvVp5dsliSUM2 = itemView.findViewById<AppCompatTextView>(R.id.tvVp5dsliSUM2)

    /**
     * The four score cells are clickable, but the round cell is not.
     */
    override fun getClickViews(): ArrayList<View?> {
        return arrayListOf<View?>(
            tvVp5dsliSUM,
            tvVp5dsliSCORE,
            tvVp5dsliSCORE2,
            tvVp5dsliSUM2
        )
    }

    override fun getLongClickViews(): ArrayList<View?> {
        return ArrayList()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        // Any item that is not a DartsDetailInfo returns before any view is written, so a reused
        // row keeps whatever it last showed.
        val bean = if (data is DartsDetailInfo) data else null
        if (null == bean) return
        Log.d(context.packageName, "bean $bean")

        tvVp5dsliSUM.text = "${bean.teamOneRoundDetailInfo.roundScore}"
        tvVp5dsliSCORE.text = "${bean.teamOneRoundDetailInfo.gameScore}"
        tvVp5dsliSUM2.text = "${bean.teamTwoRoundDetailInfo.roundScore}"
        tvVp5dsliSCORE2.text = "${bean.teamTwoRoundDetailInfo.gameScore}"
        tvVp5dsliROUND.text = "${bean.round}"

        // These are string comparisons. With round "0", a team's round-score cell is cleared only
        // if its own value is also "0", so round "0" with team one at "45" still shows "45".
        if("0"==bean.round) tvVp5dsliROUND.text = ""
        if("0"==bean.round && "0"==bean.teamOneRoundDetailInfo.roundScore) tvVp5dsliSUM.text = ""
        if("0"==bean.round && "0"==bean.teamTwoRoundDetailInfo.roundScore) tvVp5dsliSUM2.text = ""

        // Both branches set both background and text color because holders are reused. Without the
        // else, a row that once showed a final zero would keep the highlight. For example,
        // isFinalItem true with gameScore "0" gets the highlight, but gameScore "12" does not.
        if( bean.isFinalItem && "0"==bean.teamOneRoundDetailInfo.gameScore ){
            tvVp5dsliSCORE.setBackgroundColor(Color.parseColor("#D20015"))
            tvVp5dsliSCORE.setTextColor(Color.WHITE)
        }
        else{
            tvVp5dsliSCORE.setBackgroundColor(Color.WHITE)
            tvVp5dsliSCORE.setTextColor(Color.parseColor("#526099"))
        }

        // Team two is checked on its own, so both score cells can be highlighted at the same time.
        if(bean.isFinalItem && "0"==bean.teamTwoRoundDetailInfo.gameScore ){
            tvVp5dsliSCORE2.setBackgroundColor(Color.parseColor("#D20015"))
            tvVp5dsliSCORE2.setTextColor(Color.WHITE)
        }
        else{
            tvVp5dsliSCORE2.setBackgroundColor(Color.WHITE)
            tvVp5dsliSCORE2.setTextColor(Color.parseColor("#526099"))
        }
    }

}
