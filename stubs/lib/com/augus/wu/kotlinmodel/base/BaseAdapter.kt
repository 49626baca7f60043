// Stand-in for the com.augus.wu.kotlinmodel adapter library (no registry serves it): a RecyclerView
// adapter over a list of rows; a subclass names each row's view type (a layout id) and builds its holder.
package com.augus.wu.kotlinmodel.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter(open var context: Context, mData: ArrayList<Any>?) :
    RecyclerView.Adapter<BaseViewHolder<Any>>() {

    var listData: ArrayList<Any> = mData ?: ArrayList()
        private set

    private var listener: OnAdapterItemListener? = null

    /** Layout of a head row above the list, 0 for none. */
    abstract fun itemHeadViewType(): Int

    /** Layout of a foot row below the list, 0 for none. */
    abstract fun itemFootViewType(): Int

    /** View type (the layout inflated for it) of a list element. */
    abstract fun itemViewType(item: Any): Int

    /** Holder for a row inflated from the layout viewType. */
    abstract fun createViewHolder(viewType: Int, itemView: View): BaseViewHolder<Any>

    fun setOnAdapterItemListener(l: OnAdapterItemListener?) {
        listener = l
    }

    /** Replaces the rows; null elements are dropped and a null list empties the adapter. */
    fun resetDatas(list: List<Any?>?) {
        listData = ArrayList(list?.filterNotNull() ?: emptyList())
        notifyDataSetChanged()
    }

    fun addData(item: Any) {
        listData.add(item)
        notifyItemInserted(headCount() + listData.size - 1)
    }

    fun updateData(position: Int, item: Any) {
        listData[position] = item
        notifyItemChanged(headCount() + position)
    }

    fun addDataList(start: Int, list: ArrayList<Any>) {
        listData.addAll(start, list)
        notifyItemRangeInserted(headCount() + start, list.size)
    }

    fun removeDataList(start: Int, count: Int) {
        listData.subList(start, start + count).clear()
        notifyItemRangeRemoved(headCount() + start, count)
    }

    private fun headCount() = if (itemHeadViewType() != 0) 1 else 0

    private fun dataIndex(holder: RecyclerView.ViewHolder) =
        (holder.adapterPosition - headCount()).takeIf { it >= 0 && it < listData.size }

    private fun footCount() = if (itemFootViewType() != 0) 1 else 0

    override fun getItemCount() = headCount() + listData.size + footCount()

    override fun getItemViewType(position: Int): Int {
        val index = position - headCount()
        return when {
            index < 0 -> itemHeadViewType()
            index >= listData.size -> itemFootViewType()
            else -> itemViewType(listData[index])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> =
        createViewHolder(viewType, LayoutInflater.from(context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        val index = position - headCount()
        if (index < 0 || index >= listData.size) return
        holder.bindViewData(context, listData[index], index)
        holder.clickViews.forEachIndexed { i, v ->
            v?.setOnClickListener { dataIndex(holder)?.let { p -> listener?.onItemClick(it, i, p) } }
        }
        holder.longClickViews.forEachIndexed { i, v ->
            v?.setOnLongClickListener { dataIndex(holder)?.let { p -> listener?.onItemLongClick(it, i, p) }; true }
        }
        listener?.onItemPositionScroll(index)
    }
}
