/*
 * Adapter that uses each item's own layout resource as its view type and has ViewHolderFactory
 * build the holder for it.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.kotlin

import android.content.Context
import android.view.View

import com.augus.wu.kotlinmodel.base.BaseAdapter

class UtilAdapter(override var context: Context, mData: ArrayList<Any>?=null) : BaseAdapter(context,mData) {

    override fun itemFootViewType(): Int {
        return 0
    }

    override fun itemHeadViewType(): Int {
        return 0
    }

    /**
     * Every item must implement IItemLayoutRes, or this cast throws ClassCastException.
     */
    override fun itemViewType(item: Any) = (item as IItemLayoutRes).getLayoutRes()

    override fun createViewHolder(viewType: Int, itemView: View) = ViewHolderFactory().createViewHolder(viewType, itemView)

}
