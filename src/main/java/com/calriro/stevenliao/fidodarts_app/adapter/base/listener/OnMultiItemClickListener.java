package com.calriro.stevenliao.fidodarts_app.adapter.base.listener;

import android.view.View;

/**
 * 多類型item點擊事件介面類別
 */

public interface OnMultiItemClickListener {
    //點擊事件
    void onMultiItemClick(View view, int position, int subPosition);
    //長安事件
    void onMultiItemLongClick(View view, int position, int subPosition);
    //捲動事件
    void onPositionScroll(int position);

}
