// Stand-in for the com.augus.wu.kotlinmodel adapter library (no registry serves it): the row holder
// its BaseAdapter builds. Written in Java so Kotlin holders may return ArrayList<View> or ArrayList<View?>.
package com.augus.wu.kotlinmodel.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Views that report clicks; a click passes the view's index in this list as viewPosition. */
    public abstract ArrayList<View> getClickViews();

    /** Views that report long clicks, indexed the same way. */
    public abstract ArrayList<View> getLongClickViews();

    /** Shows data, the element at itemPosition of the adapter's listData. */
    public abstract void bindViewData(Context context, T data, int itemPosition);
}
