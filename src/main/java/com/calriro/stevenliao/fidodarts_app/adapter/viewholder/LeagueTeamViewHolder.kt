/*
 * Fills one row of the team table from a LeagueTeamInfo. The help icon is the only click target,
 * and no view takes long clicks. Binding tints the row by position and copies the team name and
 * the two rating fields into their text views. Data of any other type fails the safe cast and is
 * skipped, so recycled views keep their earlier text.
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
import com.calriro.stevenliao.fidodarts_app.bean.league.league_team.LeagueTeamInfo

/**
 * 隊伍表資訊ViewHolder
 */
class LeagueTeamViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    /* 隊伍表內容 */
    private var clVltivContent: ConstraintLayout = itemView.findViewById(R.id.clVltivContent)
    private var tvVltfivTeamName: AppCompatTextView = itemView.findViewById(R.id.tvVltfivTeamName)
    private var tvVltfivTeamSeries: AppCompatTextView = itemView.findViewById(R.id.tvVltfivTeamSeries)
    private var tvVltfivSeasonSeries: AppCompatTextView = itemView.findViewById(R.id.tvVltfivSeasonSeries)
    private var ivVltfivTeamHelp: AppCompatImageView = itemView.findViewById(R.id.ivVltfivTeamHelp)

    /**
     * 取得要相應點擊事件的View
     *
     * @return ArrayList<View>
     */
    override fun getClickViews(): ArrayList<View> {
        // Only the help icon takes clicks, as in the header holder; the row container is not a
        // click target.
        return arrayListOf(ivVltfivTeamHelp)
    }

    /**
     * 取得要相應長按事件的View
     *
     * @return ArrayList<View>
     */
    override fun getLongClickViews(): ArrayList<View> {
        return arrayListOf()
    }

    /**
     * 綁定數據的地方
     *
     * @param context 內容
     * @param data 資料
     * @param itemPosition 位置
     */
    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        (data as? LeagueTeamInfo)?.let { bean ->

            Log.d(context.packageName, "bean $bean")

            // Parity is the reverse of the schedule rows: odd positions get the first color, so
            // position 1 takes the first and position 0 takes the second.
            clVltivContent.setBackgroundColor(Color.parseColor(if (itemPosition % 2 == 1) "#ffffff" else "#dae1e8"))

            tvVltfivTeamName.text = bean.name
            // rating goes into the team-series view and ratingSeason into the season-series view,
            // each set directly as the text.
            tvVltfivTeamSeries.text = bean.rating
            tvVltfivSeasonSeries.text = bean.ratingSeason

        }
    }
}
