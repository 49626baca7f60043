/*
 * Shows one cork-throw row for two teams. getResultStr turns each team's DartInfo into a short
 * label, which goes into that team's own text view. On a final row, the winning side's view is
 * drawn with highlight colors. Both result views are handed to the base class as click views.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.CorkDetailInfo
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.DartInfo

import java.util.ArrayList

class DetailScoreCorkItemViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {
    private val tvVp5dsciResult: AppCompatTextView = itemView.findViewById(R.id.tvVp5dsciResult)
    private val tvVp5dsciResult2: AppCompatTextView = itemView.findViewById(R.id.tvVp5dsciResult2)

    override fun getClickViews(): ArrayList<View> = arrayListOf<View>(tvVp5dsciResult, tvVp5dsciResult2)

    override fun getLongClickViews(): ArrayList<View> = arrayListOf()

    override fun bindViewData(context: Context, data: Any, itemPosition: Int) {
        // Any other data type returns before any text or color is set.
        val bean = data as? CorkDetailInfo?: return
        Log.d(context.packageName, "CorkDetailInfo bean:  $bean")
        tvVp5dsciResult.text = getResultStr(context, bean.teamOneDrawCorkDetailInfo)
        tvVp5dsciResult2.text  = getResultStr(context, bean.teamTwoDrawCorkDetailInfo)
        // Both branches set the background and text color, so a view that earlier showed a
        // highlighted winner is restored when it shows a plain row. isTeamOneWin decides which
        // side is highlighted, and the two checks never highlight both.
        if (bean.isFinalItem && bean.isTeamOneWin) {
            tvVp5dsciResult.setBackgroundColor(Color.parseColor("#D20015"))
            tvVp5dsciResult.setTextColor(Color.WHITE)
        } else {
            tvVp5dsciResult.setBackgroundColor(Color.WHITE)
            tvVp5dsciResult.setTextColor(Color.parseColor("#526099"))
        }

        if (bean.isFinalItem && !bean.isTeamOneWin) {
            tvVp5dsciResult2.setBackgroundColor(Color.parseColor("#D20015"))
            tvVp5dsciResult2.setTextColor(Color.WHITE)
        } else {
            tvVp5dsciResult2.setBackgroundColor(Color.WHITE)
            tvVp5dsciResult2.setTextColor(Color.parseColor("#526099"))
        }
    }

    /**
     * Maps the dart's region to text. DBull gives Bull, SBull gives 25, and OUT gives the distance
     * followed by the cm string resource, so a distance of 12 yields 12 plus that suffix. Any
     * other region leaves the label as an empty string.
     */
    private fun getResultStr(mContext: Context, mDartInfo: DartInfo): String{
        var resultStr = ""
        when (mDartInfo.region) {
            "DBull" -> {
                resultStr = "Bull"
            }
            "SBull" -> {
                resultStr = "25"
            }
            "OUT" -> {
                resultStr = mDartInfo.distance.toString() + mContext.getString(R.string.cm)
            }
        }
        return resultStr
    }
}
