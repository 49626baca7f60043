// Stand-in for the com.augus.wu.kotlinmodel adapter library (no registry serves it): row events of BaseAdapter.
package com.augus.wu.kotlinmodel.base

import android.view.View

interface OnAdapterItemListener {
    /** viewPosition is the index of view in the holder's getClickViews(), itemPositon the index in listData. */
    fun onItemClick(view: View, viewPosition: Int, itemPositon: Int)

    fun onItemLongClick(view: View, viewPosition: Int, itemPositon: Int)

    /** Called with the index in listData of each row as it is bound. */
    fun onItemPositionScroll(viewPosition: Int)
}
