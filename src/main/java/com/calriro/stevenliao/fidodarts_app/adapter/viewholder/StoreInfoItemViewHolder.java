/*
 * Binds one service-station row. The distance is rounded to one decimal place and shown with a
 * "KM" suffix. The name, phone, opening hours and address are copied to text views, and the photo
 * URL is loaded with Picasso. The photo is the only click view, and there are no long-click views.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.BaseViewHolder;
import com.calriro.stevenliao.fidodarts_app.bean.store.StoreInfoItem;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;

/**
 * 服務站item
 */
public class StoreInfoItemViewHolder extends BaseViewHolder {

    //與自己距離遠近
    TextView distance_tv;
    //店鋪名稱
    TextView store_name_tv;
    //電話
    TextView phone_tv;
    //營業時間
    TextView open_time_tv;
    //位置
    TextView address_tv;
    //服務站圖片
    ImageView store_im;

    public StoreInfoItemViewHolder(View itemView) {
        super(itemView);
        //初始化控制項
        distance_tv = itemView.findViewById(R.id.distance_tv);
        store_name_tv = itemView.findViewById(R.id.store_name_tv);
        phone_tv = itemView.findViewById(R.id.store_telephone_tv);
        open_time_tv = itemView.findViewById(R.id.store_opentime_tv);
        address_tv = itemView.findViewById(R.id.store_address_tv);
        store_im = itemView.findViewById(R.id.store_photo_im);

    }

    /**
     * 點一下的事件
     * IItemViewHolder
     *
     * @return
     */
    @Override
    public View[] getClickViews() {
        //服務站圖片
        return new View[]{store_im};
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
        StoreInfoItem mStoreInfoItem = (StoreInfoItem) obj;
        //與自己距離遠近
        //distance_tv
        BigDecimal bg = new BigDecimal(mStoreInfoItem.getDist());
        // BigDecimal rounding mode 4 is ROUND_HALF_UP, so 3.46 becomes 3.5.
        bg = bg.setScale(1,4);
        // The rounded value goes through floatValue and string concatenation, so 3.5 is shown as
        // "3.5KM".
        distance_tv.setText(bg.floatValue()+"KM");
        //店鋪名稱
        store_name_tv.setText(mStoreInfoItem.getName());
        //電話
        phone_tv.setText(mStoreInfoItem.getPhone());
        //營業時間
        open_time_tv.setText(mStoreInfoItem.getOpenHour());
        //位置
        address_tv.setText(mStoreInfoItem.getAddress());
        //服務站圖片
        Picasso.get().load(mStoreInfoItem.getPhotoURL()).into(store_im);
    }

    /**
     * 長安事件
     *
     * @return
     */
    @Override
    public View[] getLongClickViews() {
        // There are no long-click views. Only store_im reacts to clicks.
        return new View[0];
    }
}
