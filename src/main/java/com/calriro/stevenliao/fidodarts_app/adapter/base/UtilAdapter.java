/*
 * Concrete adapter that hands its context and item-type models straight to BaseAdapter and reports
 * 0 for both head and foot view types.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.base;

import android.content.Context;

import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

import java.util.List;

public class UtilAdapter extends BaseAdapter {
    public UtilAdapter(Context context, List<? extends IItemType> models) {
        super(context, models);
    }

    @Override
    public int itemHeadViewType() {
        return 0;
    }

    @Override
    public int itemFootViewType() {
        return 0;
    }
}
