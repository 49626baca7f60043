/*
 * Wraps a list of battleData as one totals row in a cricket detail list.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.kotlin.IItemLayoutRes

data class DetailCricketTotalsBean(
        var _battleData: MutableList<battleData> = mutableListOf()
): IItemLayoutRes {
    /**
     * Returns the same layout whatever the list holds, even if it is empty.
     */
    override fun getLayoutRes(): Int {
        return R.layout.view_cricket_detail_totals_item
    }
}
