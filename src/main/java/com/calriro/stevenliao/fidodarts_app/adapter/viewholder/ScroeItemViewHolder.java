/*
 * Binds one score row. Picasso loads two icon URLs into the two image views, and the score is
 * shown with an "x" prefix. No views are set up for clicks or long clicks.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.BaseViewHolder;
import com.calriro.stevenliao.fidodarts_app.bean.my_score.ScoreItem;
import com.squareup.picasso.Picasso;

/**
 * 得分item
 */
public class ScroeItemViewHolder extends BaseViewHolder {
    //得分
    TextView tvScore;
    //icon1
    ImageView ivIcon;
    //icon2
    ImageView ivTitleIcon;
    public ScroeItemViewHolder(View itemView) {
        super(itemView);
        //初始化控制項
        tvScore = itemView.findViewById(R.id.tvScore);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        ivTitleIcon = itemView.findViewById(R.id.ivTitleIcon);
    }

    @Override
    public void bindViewData(Context context, Object obj, int position) {
        //databind
        ScoreItem mDoubleItem = (ScoreItem) obj;
        //設定圖片
        Picasso.get().load(mDoubleItem.getImgIcon()).into(ivIcon);
        // Both images load through Picasso's shared instance into their views. The score 3 is
        // shown as "x3".
        Picasso.get().load(mDoubleItem.getTitleIcon()).into(ivTitleIcon);
        //設定為對應的x得分
        tvScore.setText(new StringBuffer("x").append(mDoubleItem.getScore()).toString());
    }

    @Override
    public View[] getClickViews() {
        // Both arrays are empty, so this row has no click or long-click views.
        return new View[0];
    }

    @Override
    public View[] getLongClickViews() {
        return new View[0];
    }
}
