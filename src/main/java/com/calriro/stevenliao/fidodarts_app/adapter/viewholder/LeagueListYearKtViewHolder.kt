/*
 * Binds a LeagueYearInfo into a list row showing its year, with no divider. An expand arrow
 * appears only when the year's completed-league list is non-empty, and its image follows the
 * isExpand flag, so a caller must change that flag and rebind to flip it. The content layout is
 * the one click view. Data of another type returns at once.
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
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info.LeagueYearInfo

class LeagueListYearKtViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    private val tvVllyiContent: ConstraintLayout = itemView.findViewById(R.id.tvVllyiContent)
    private val tvVllyiYear: AppCompatTextView = itemView.findViewById(R.id.tvVllyiYear)
    private val ivVllyiExpand: AppCompatImageView = itemView.findViewById(R.id.ivVllyiExpand)

    override fun getClickViews(): ArrayList<View> {
        return arrayListOf(tvVllyiContent)
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        with(data as? LeagueYearInfo ?: return) {
            Log.d(context.packageName, "leagueYearInfo $this")

            tvVllyiYear.text = year
            // The arrow depends on leagueCompleteInfoList, not a group list. A null list and an
            // empty one both hide the arrow.
            ivVllyiExpand.visibility = leagueCompleteInfoList?.let {
                if (it.isNotEmpty()) View.VISIBLE else View.GONE
            } ?: View.GONE

            // Expanded shows the drop-down arrow and collapsed the drop-up one; a hidden arrow
            // keeps its old image.
            if (ivVllyiExpand.visibility == View.VISIBLE && isExpand) {
                ivVllyiExpand.setImageResource(R.drawable.baseline_arrow_drop_down_black_18dp)
            } else if (ivVllyiExpand.visibility == View.VISIBLE && !isExpand) {
                ivVllyiExpand.setImageResource(R.drawable.baseline_arrow_drop_up_black_18dp)
            }
        }
    }
}
