/*
 * Binds the header row of the team table. Its only click target is the help icon. Binding only
 * logs the data when it is a LeagueTeamInfo and changes no view, so the row's content comes from
 * its layout.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.league.league_team.LeagueTeamInfo

/**
 * 隊伍表文字VIEWHolder
 */
class LeagueTeamTitleViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    /* 隊伍表說明圖示 */
    private val ivVltfivTeamHelp: AppCompatImageView = itemView.findViewById(R.id.ivVltfivTeamHelp)

    /**
     * 取得要相應點擊事件的View
     *
     * @return ArrayList<View>
     */
    override fun getClickViews(): ArrayList<View> {
        // The help icon is the single click target; the header has no row-wide click.
        return arrayListOf(ivVltfivTeamHelp)
    }

    /**
     * 取得要相應長按事件的View
     *
     * @return ArrayList<View>
     */
    override fun getLongClickViews(): ArrayList<View> {
        // No long-click views for the header.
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

            Log.d(context.packageName, "data $bean")

        }
    }
}
