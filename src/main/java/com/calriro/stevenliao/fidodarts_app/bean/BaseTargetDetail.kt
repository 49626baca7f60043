/*
 * Wraps a nullable TargetDeatilItem and a last-target checkout flag so it can be shown as a list
 * row.
 */
package com.calriro.stevenliao.fidodarts_app.bean

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType
import com.jallerel.wdtatarget.bean.TargetDeatilItem

data class BaseTargetDetail(
        var targetDetailItem: TargetDeatilItem? = null,
        var isLastTargetCheckOut: Boolean = false
) : IItemType {
    /**
     * The layout resource ID also serves as the view type.
     */
    override fun itemType(): Int {
        return R.layout.view_double_target_info_item
    }
}
