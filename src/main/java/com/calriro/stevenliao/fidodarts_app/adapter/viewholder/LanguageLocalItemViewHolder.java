/*
 * Binds one row of a language picker. The row shows a localised language name and a radio button
 * that is visible and checked only for the selected locale. The name comes from a string resource
 * found by name. If lookup fails, the raw name is shown and the failure is logged. The whole-row
 * layout is the only click view, and there are no long-click views.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.BaseViewHolder;
import com.calriro.stevenliao.fidodarts_app.bean.LanguageLocale;

/*
語言選擇  item
 */
public class LanguageLocalItemViewHolder extends BaseViewHolder {

    //整體
    ConstraintLayout cl;
    //選擇的語言
    TextView tvLanguageName;
    //是否選擇
    RadioButton rbSelect;

    public LanguageLocalItemViewHolder(View itemView) {
        super(itemView);
        //初始化控制項
        cl = itemView.findViewById(R.id.cl);
        tvLanguageName = itemView.findViewById(R.id.tvLanguageName);
        rbSelect = itemView.findViewById(R.id.rbSelect);
    }

    /**
     * 點一下的事件
     * IItemViewHolder
     *
     * @return
     */
    @Override
    public View[] getClickViews() {
        // cl spans the entire row, so it is listed as the single click view instead of the radio
        // button.
        return new View[]{cl};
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
        LanguageLocale mLanguageLocale = (LanguageLocale) obj;
        //設定選擇的語言
        setTitle(context, tvLanguageName, mLanguageLocale.getLanResIDName());
        //設定是否有選到
        rbSelect.setVisibility(mLanguageLocale.isChack() ? View.VISIBLE : View.INVISIBLE);
        // Hiding the button for unselected rows means only the chosen language shows a checked
        // radio button.
        rbSelect.setChecked(mLanguageLocale.isChack());

    }

    private void setTitle(Context context, TextView textView, String title) {
        try {
            Resources mRes = context.getResources();
            // The key is "Language_" plus the resource name with its dots removed. An unknown key
            // returns id 0, and getString(0) throws, which sends control to the catch. A null
            // title throws inside the try and is caught the same way.
            int mResourceId = mRes.getIdentifier("Language_" + title.replace(".",""), "string", context.getPackageName());
            textView.setText(mRes.getString(mResourceId));
        } catch (Exception e) {
            //發生錯誤時顯示原始名稱且記錄錯誤訊息
            Log.d("tv setTitle" , "title :" + title + e.getMessage());
             // The fallback shows the unlocalised name, so the row is never left blank when a
             // string resource is missing.
             textView.setText(title);
        }
    }

    @Override
    public View[] getLongClickViews() {
        return new View[0];
    }
}
