package com.calriro.stevenliao.fidodarts_app.widget.datepicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical wheel of text entries built on RecyclerView. The entry that stops in the middle is the
 * selected one: the padding above and below lets the first and last entries reach the middle, and
 * a snap helper settles the wheel on one entry.
 */
class SimplePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val itemHeight = (40 * resources.displayMetrics.density).toInt()
    private val items = mutableListOf<String>()
    private val linearLayoutManager = LinearLayoutManager(context)
    private var listener: IPickViewListener? = null
    private var selected = 0

    init {
        layoutManager = linearLayoutManager
        adapter = PickerAdapter()
        clipToPadding = false
        LinearSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val position = centerPosition()
                if (position != NO_POSITION && position != selected) {
                    selected = position
                    markSelected()
                    listener?.scrollPosition(this@SimplePickerView, position)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                listener?.scrollState(this@SimplePickerView, newState != SCROLL_STATE_IDLE)
                if (newState == SCROLL_STATE_IDLE && selected < items.size) {
                    listener?.scrollIdlePosition(this@SimplePickerView, selected)
                }
            }
        })
    }

    /** Shows data with the entry at position in the middle; listener hears the user's scrolls. */
    fun setData(data: List<String>, position: Int, listener: IPickViewListener) {
        this.listener = listener
        items.clear()
        items.addAll(data)
        selected = position.coerceIn(0, maxOf(0, items.size - 1))
        adapter?.notifyDataSetChanged()
        linearLayoutManager.scrollToPositionWithOffset(selected, 0)
    }

    /**
     * Replaces the entries and keeps the selected position; when the list got shorter than it, the
     * last entry becomes the selected one and the listener hears of it.
     */
    fun updateData(data: List<String>) {
        items.clear()
        items.addAll(data)
        adapter?.notifyDataSetChanged()
        if (items.isNotEmpty() && selected > items.size - 1) {
            selected = items.size - 1
            linearLayoutManager.scrollToPositionWithOffset(selected, 0)
            listener?.scrollPosition(this, selected)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val pad = maxOf(0, (h - itemHeight) / 2)
        setPadding(paddingLeft, pad, paddingRight, pad)
        linearLayoutManager.scrollToPositionWithOffset(selected, 0)
    }

    private fun centerPosition(): Int {
        val middle = height / 2
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.top <= middle && child.bottom > middle) {
                return getChildAdapterPosition(child)
            }
        }
        return NO_POSITION
    }

    private fun markSelected() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) as TextView
            paint(child, getChildAdapterPosition(child) == selected)
        }
    }

    private fun paint(view: TextView, isSelected: Boolean) {
        view.setTextColor(if (isSelected) Color.BLACK else Color.GRAY)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelected) 20f else 16f)
    }

    private inner class PickerAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val textView = TextView(parent.context).apply {
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                gravity = Gravity.CENTER
            }
            return object : ViewHolder(textView) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val textView = holder.itemView as TextView
            textView.text = items[position]
            paint(textView, position == selected)
        }

        override fun getItemCount(): Int = items.size
    }
}
