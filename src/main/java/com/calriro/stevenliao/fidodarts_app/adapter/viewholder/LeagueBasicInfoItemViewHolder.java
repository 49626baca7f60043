/*
 * Binds one league row. It shows the league name and group name joined by a space, and alternates
 * between two background colours by position. The whole-row layout is the single click view, and
 * there are no long-click views.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.BaseViewHolder;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_basic.DataItem;

/**
* 聯賽item
*/
public class LeagueBasicInfoItemViewHolder extends BaseViewHolder {
    //整體
    RelativeLayout rl;
    //標題
    TextView tvContent;

    public LeagueBasicInfoItemViewHolder(View itemView) {
        super(itemView);
        //初始化
        rl = itemView.findViewById(R.id.rl);
        tvContent = itemView.findViewById(R.id.tvContent);
    }

    /**
     * 點一下的事件
     * IItemViewHolder
     *
     * @return
     */
    @Override
    public View[] getClickViews() {
        // rl covers the whole row, so a tap anywhere on it counts as a click on this item.
        return new View[]{rl};
    }

    /**
     * 設定資料
     *
     * @param context
     * @param obj
     * @param position
     */
    @Override
    public void bindViewData(Context context, Object obj, int position) {
        //databind
        DataItem mDataItem = (DataItem) obj;
        //設定標題：聯賽名稱 + 組別名稱
        tvContent.setText(new StringBuffer().append(mDataItem.getLeagueName()).append(" ").append(mDataItem.getGroupName()).toString());

        //設定 背景顏色切換
        if (position % 2 == 0) {
            // Even positions use League_item1 and odd positions use League_item2, so position 0
            // and 2 match and position 1 differs.
            rl.setBackgroundResource(R.color.League_item1);
        } else {
            rl.setBackgroundResource(R.color.League_item2);
        }
    }

    /**
     * 長安事件
     *
     * @return
     */
    @Override
    public View[] getLongClickViews() {
        return new View[0];
    }
}
