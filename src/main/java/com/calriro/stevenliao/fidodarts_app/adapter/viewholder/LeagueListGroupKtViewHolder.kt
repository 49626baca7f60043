/*
 * Binds a LeagueGroupInfo into a list row, showing its group name indented in proportion to its
 * level. The whole content layout is the single click view, and no views take long clicks. Data of
 * another type returns at once and leaves the row untouched.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info.LeagueGroupInfo

class LeagueListGroupKtViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    private val tvVllgiContent: ConstraintLayout = itemView.findViewById(R.id.tvVllgiContent)
    private val tvVllgiGroup: AppCompatTextView = itemView.findViewById(R.id.tvVllgiGroup)

    override fun getClickViews(): ArrayList<View> {
        return arrayListOf(tvVllgiContent)
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        with(data as? LeagueGroupInfo ?: return) {
            Log.d(context.packageName, "leagueGroupInfo $this")

            tvVllgiGroup.text = groupName
            (tvVllgiGroup.layoutParams as ConstraintLayout.LayoutParams).let {
                // The indent is 15 dp per level converted to pixels. For example, level 2 at
                // density 2.0 gives 60 px, and level 0 clears the indent a recycled row may carry.
                it.marginStart = (level * 15 * context.resources.displayMetrics.density).toInt()
                // Assigning the params back makes the view lay out again with the new margin.
                tvVllgiGroup.layoutParams = it
            }
        }
    }
}
