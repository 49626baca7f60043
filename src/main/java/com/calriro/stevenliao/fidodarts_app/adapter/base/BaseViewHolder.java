package com.calriro.stevenliao.fidodarts_app.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of BaseAdapter, built by ItemTypeFactory from the row's layout.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the model obj (the adapter's item at position).
     */
    public abstract void bindViewData(Context context, Object obj, int position);

    /**
     * Views whose taps reach OnMultiItemClickListener.onMultiItemClick.
     */
    public abstract View[] getClickViews();

    /**
     * Views whose long presses reach OnMultiItemClickListener.onMultiItemLongClick.
     */
    public abstract View[] getLongClickViews();
}
