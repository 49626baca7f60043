/*
 * Fills one row of the league schedule list from a ScheduleModelV2. The whole row and the map icon
 * are offered as click targets, and no view takes long clicks. Binding tints the row by position,
 * shows the date or the today marker, and then shows one of two areas. A finished match shows W/L
 * badges and the score. Any other match shows check-in images for each team. Data of any other
 * type is skipped, so the views keep what they showed before.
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
import com.bumptech.glide.Glide
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.league.league_schedule.ScheduleModelV2

/**
 * 賽程表個VIEW
 */
class LeagueScheduleViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

    /* 賽程表個別內容 */
    private var clVlsivContent: ConstraintLayout = itemView.findViewById(R.id.clVlsivContent)
    private var tvVlsivSession: AppCompatTextView = itemView.findViewById(R.id.tvVlsivSession)
    private var tvVlsivHomeTeam: AppCompatTextView = itemView.findViewById(R.id.tvVlsivHomeTeam)
    private var tvVlsivDate: AppCompatTextView = itemView.findViewById(R.id.tvVlsivDate)
    private var tvVlsivToday: AppCompatTextView = itemView.findViewById(R.id.tvVlsivToday)
    private var clVlsivFinishArea: ConstraintLayout = itemView.findViewById(R.id.clVlsivFinishArea)
    private var tvVlsivHomeTeamWinOrLoss: AppCompatTextView = itemView.findViewById(R.id.tvVlsivHomeTeamWinOrLoss)
    private var tvVlsivScore: AppCompatTextView = itemView.findViewById(R.id.tvVlsivScore)
    private var tvVlsivAwayTeamWinOrLoss: AppCompatTextView = itemView.findViewById(R.id.tvVlsivAwayTeamWinOrLoss)
    private var clVlsivPreviewArea: ConstraintLayout = itemView.findViewById(R.id.clVlsivPreviewArea)
    private var ivVlsivHomeTeamOnLineup: AppCompatImageView = itemView.findViewById(R.id.ivVlsivHomeTeamOnLineup)
    private var ivVlsivAwayTeamOnLineup: AppCompatImageView = itemView.findViewById(R.id.ivVlsivAwayTeamOnLineup)
    private var tvVlsivAwayTeam: AppCompatTextView = itemView.findViewById(R.id.tvVlsivAwayTeam)
    private var tvVlsivAddress: AppCompatTextView = itemView.findViewById(R.id.tvVlsivAddress)
    private var ivVlsivMap: AppCompatImageView = itemView.findViewById(R.id.ivVlsivMap)

    /**
     * 取得要相應點擊事件的View
     *
     * @return ArrayList<View>
     */
    override fun getClickViews(): ArrayList<View> {
        // Two click targets: the whole row container and the map icon, in that order.
        return arrayListOf(clVlsivContent, ivVlsivMap)
    }

    /**
     * 取得要相應長按事件的View
     *
     * @return ArrayList<View>
     */
    override fun getLongClickViews(): ArrayList<View> {
        // Empty list, so no view in this row handles long clicks.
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
        (data as? ScheduleModelV2)?.let { bean ->

            Log.d(context.packageName, "bean $bean")

            // Alternates the background by position parity: even positions get the first color and
            // odd positions the second, e.g. position 0 takes the first and position 3 the second.
            clVlsivContent.setBackgroundColor(Color.parseColor(if (itemPosition % 2 == 0) "#ffffff" else "#dae1e8"))

            tvVlsivSession.text = bean.session
            tvVlsivHomeTeam.text = bean.homeTeam?.name ?: ""
            // When the match is not today, matchDate must be non-null, and only the text before
            // its first space is shown, e.g. "A B" shows "A"; on today's match the date is
            // blanked.
            tvVlsivDate.text = if (!bean.isToday) bean.matchDate!!.split(" ")[0] else ""
            // INVISIBLE keeps the marker's layout space, so the row does not shift between today
            // and other days.
            if (!bean.isToday) tvVlsivToday.visibility = View.INVISIBLE
            else tvVlsivToday.visibility = View.VISIBLE

            // Both areas are set on every bind, so a holder last bound to the other kind of match
            // does not keep its old visibility.
            if (bean.isOver) {
                clVlsivPreviewArea.visibility = View.INVISIBLE
                clVlsivFinishArea.visibility = View.VISIBLE
                (bean.homeTeam?.isWin ?: false).let { boo ->
                    tvVlsivHomeTeamWinOrLoss.setBackgroundColor(Color.parseColor(if (boo) "#ff0099cc" else "#ffcc0000"))
                    // A missing home team or a null isWin counts as false, so it shows "L" with
                    // the loss color.
                    tvVlsivHomeTeamWinOrLoss.text = if (boo) "W" else "L"
                }
                (bean.awayTeam?.isWin ?: false).let { boo ->
                    tvVlsivAwayTeamWinOrLoss.setBackgroundColor(Color.parseColor(if (boo) "#ff0099cc" else "#ffcc0000"))
                    // Same rule as the home badge: no away team or no isWin gives "L".
                    tvVlsivAwayTeamWinOrLoss.text = if (boo) "W" else "L"
                }
                // A missing team or score prints 0, so home 3 and away 1 gives "3：1", and no data
                // gives "0：0".
                tvVlsivScore.text = StringBuffer().append(bean.homeTeam?.score ?: 0).append("：").append(bean.awayTeam?.score ?: 0).toString()
            } else {
                clVlsivPreviewArea.visibility = View.VISIBLE
                clVlsivFinishArea.visibility = View.INVISIBLE
                // A null team or null isOnLineup loads the not-checked-in drawable; Glide loads
                // the local resource into the image view.
                Glide.with(context).load(if (bean.homeTeam?.isOnLineup ?: false) R.drawable.schedule_checkin else R.drawable.schedule_checkin_no).into(ivVlsivHomeTeamOnLineup)
                Glide.with(context).load(if (bean.awayTeam?.isOnLineup ?: false) R.drawable.schedule_checkin else R.drawable.schedule_checkin_no).into(ivVlsivAwayTeamOnLineup)
            }

            // Set outside the finished/preview branch, so the away name and store show in both
            // states, as empty text when null.
            tvVlsivAwayTeam.text = bean.awayTeam?.name ?: ""
            tvVlsivAddress.text = bean.storeName ?: ""

        }
    }
}
