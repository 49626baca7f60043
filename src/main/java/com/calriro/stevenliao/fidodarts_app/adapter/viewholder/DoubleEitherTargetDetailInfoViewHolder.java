/*
 * Binds one target-detail row: it shows the target name, the dart count and the hit rate, all read
 * from the BaseTargetDetail's target detail item. When the item is not the last target that
 * checked out, the count gets a bracketed suffix. This row offers no click or long-click views.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.BaseViewHolder;
import com.calriro.stevenliao.fidodarts_app.bean.BaseTargetDetail;

/**
 * VietUi包含數值的雙倍率item
 */
public class DoubleEitherTargetDetailInfoViewHolder extends BaseViewHolder {
    //標題
    AppCompatTextView tvVdtiiTarget;
    //投幾Dart
    AppCompatTextView tvVdtiiDartNum;
    //投中率
    AppCompatTextView tvVdtiiHR;

    public DoubleEitherTargetDetailInfoViewHolder(View itemView) {
        super(itemView);
        //初始化View
        tvVdtiiTarget = itemView.findViewById(R.id.tvVdtiiTarget);
        tvVdtiiDartNum = itemView.findViewById(R.id.tvVdtiiDartNum);
        tvVdtiiHR = itemView.findViewById(R.id.tvVdtiiHR);
    }

    @Override
    public void bindViewData(Context context, Object obj, int position) {
        //將obj給轉換成實體類別
        BaseTargetDetail mDoubleEitherTargetDetail = (BaseTargetDetail) obj;
        //Set tvVdtiTarget
        tvVdtiiTarget.setText(mDoubleEitherTargetDetail.getTargetDetailItem().getTarget());

        //Set 本次場地投擲Dart數 ---------------------------------------------------------------------
        String mDartNum = String.valueOf(mDoubleEitherTargetDetail.getTargetDetailItem().getCount());
        // When the last target has not checked out, the count gets the not_end_dart string in
        // brackets. A count of 6 becomes "6(" + that string + ")". Otherwise the bare count is
        // shown.
        if (!mDoubleEitherTargetDetail.isLastTargetCheckOut()) {
            //如果不是最後一個目標
            //已投飛鏢顯示為  6(未完成)
            mDartNum = new StringBuffer().append(mDartNum).append("(")
                    .append(context.getResources().getString(R.string.not_end_dart)).append(")").toString();
        }
        //Set
        tvVdtiiDartNum.setText(mDartNum);
        //Set 設定 投中率---------------------------------------------------------------------
        String mHR = mDoubleEitherTargetDetail.getTargetDetailItem().getHitRate();
        // The hit rate is shown exactly as the bean holds it, with no formatting or parsing.
        tvVdtiiHR.setText(mHR);
    }

    @Override
    public View[] getClickViews() {
        // An empty array means this row has no views set up for clicks.
        return new View[0];
    }

    @Override
    public View[] getLongClickViews() {
        return new View[0];
    }
}
