package com.calriro.stevenliao.fidodarts_app.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.ItemTypeFactory;
import com.calriro.stevenliao.fidodarts_app.adapter.base.listener.OnMultiItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over IItemType models: each model's itemType() is both its view type and the
 * layout its row is inflated from, and ItemTypeFactory makes the row's BaseViewHolder. Taps on a
 * holder's click views reach the OnMultiItemClickListener with the row position as both position
 * and subPosition.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final ItemTypeFactory itemTypeFactory = new ItemTypeFactory();
    private List<? extends IItemType> datas;
    private OnMultiItemClickListener onMultiItemClickListener;

    /**
     * @param models the rows; null starts empty
     */
    public BaseAdapter(Context context, List<? extends IItemType> models) {
        this.context = context;
        this.datas = models != null ? models : new ArrayList<IItemType>();
    }

    /** View type of a header row; 0 for none. */
    public abstract int itemHeadViewType();

    /** View type of a footer row; 0 for none. */
    public abstract int itemFootViewType();

    public List<? extends IItemType> getListData() {
        return datas;
    }

    /**
     * Replaces every row with models (null empties the list).
     */
    public void resetDatas(List<? extends IItemType> models) {
        this.datas = models != null ? models : new ArrayList<IItemType>();
        notifyDataSetChanged();
    }

    /**
     * Removes every row (the list handed in earlier is left as it was).
     */
    public void clear() {
        resetDatas(null);
    }

    public void setOnMultiItemClick(OnMultiItemClickListener listener) {
        this.onMultiItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).itemType();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        return itemTypeFactory.createViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        holder.bindViewData(context, datas.get(position), position);
        View[] clickViews = holder.getClickViews();
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v == null) continue;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        if (onMultiItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                            onMultiItemClickListener.onMultiItemClick(view, pos, pos);
                        }
                    }
                });
            }
        }
        View[] longClickViews = holder.getLongClickViews();
        if (longClickViews != null) {
            for (View v : longClickViews) {
                if (v == null) continue;
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int pos = holder.getAdapterPosition();
                        if (onMultiItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                            onMultiItemClickListener.onMultiItemLongClick(view, pos, pos);
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
