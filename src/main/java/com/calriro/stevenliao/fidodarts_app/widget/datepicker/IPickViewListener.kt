package com.calriro.stevenliao.fidodarts_app.widget.datepicker

import androidx.recyclerview.widget.RecyclerView

/**
 * Callbacks of a SimplePickerView wheel. Positions index the list given to setData/updateData.
 */
interface IPickViewListener {
    /** The wheel came to rest with this entry in the middle. */
    fun scrollIdlePosition(view: RecyclerView, position: Int)

    /** The entry in the middle changed while the wheel moves. */
    fun scrollPosition(view: RecyclerView, position: Int)

    /** The wheel started (true) or stopped (false) moving. */
    fun scrollState(view: RecyclerView, isScroll: Boolean)
}
