/*
 * Binds a Processing league entry into one list row. It shows the league name and hides the top
 * divider on the first row. An expand arrow appears only when the entry has a non-empty group
 * list, and its image follows the entry's isExpand flag, so a caller must change that flag and
 * rebind for the icon to change. The whole content layout is the one click view. Data of any other
 * type returns at once and leaves the row's views as a previous bind set them.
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
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info.Processing

class LeagueListProcessKtViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    private val tvVllpiContent: ConstraintLayout = itemView.findViewById(R.id.tvVllpiContent)
    private val tvVllpiProcess: AppCompatTextView = itemView.findViewById(R.id.tvVllpiProcess)
    private val ivVllpiExpand: AppCompatImageView = itemView.findViewById(R.id.ivVllpiExpand)
    private val vVllpiDivider: View = itemView.findViewById(R.id.vVllpiDivider)

    override fun getClickViews(): ArrayList<View> {
        return arrayListOf(tvVllpiContent)
    }

    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        with(data as? Processing ?: return) {
            Log.d(context.packageName, "processing $this")

            // Position 0 hides the divider so no line sits above the first row.
            vVllpiDivider.visibility = if (itemPosition == 0) View.GONE else View.VISIBLE
            tvVllpiProcess.text = leagueName

            // A null group list and an empty one both give GONE, so the arrow shows only when
            // there is something to expand.
            ivVllpiExpand.visibility = leagueGroupInfoList?.let {
                if (it.isNotEmpty()) View.VISIBLE else View.GONE
            } ?: View.GONE

            // Expanded shows the drop-down arrow and collapsed the drop-up one; when the arrow is
            // hidden its image is left as it was.
            if (ivVllpiExpand.visibility == View.VISIBLE && isExpand) {
                ivVllpiExpand.setImageResource(R.drawable.baseline_arrow_drop_down_black_18dp)
            } else if (ivVllpiExpand.visibility == View.VISIBLE && !isExpand) {
                ivVllpiExpand.setImageResource(R.drawable.baseline_arrow_drop_up_black_18dp)
            }
        }
    }
}
