/*
 * Binds one theme card: it picks the name and description for the device language from JSON texts,
 * loads the thumbnail with Picasso, and sets the action button from the theme's acquire rule.
 * bindViewData first reads the player's stored stats from the "playerscore" preferences into the
 * pl_ fields, then parses the rule into per-stat thresholds. condition and compare read those
 * fields, so they only give meaningful results after that step. The current theme gets a disabled
 * button; any other theme is enabled and labelled with one of two strings, depending on whether
 * every threshold is met.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.BaseViewHolder;
import com.calriro.stevenliao.fidodarts_app.bean.theme.ThemesItem;
import com.squareup.picasso.Picasso;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ThemeInfoItemViewHolder extends BaseViewHolder {
    TextView title, theme_content,btn_txt;
    ImageView theme_photo,btnstatus;
    /**
     * Player stats kept as stored strings, refreshed on every bind and read by condition; an empty
     * string means the stat was never saved.
     */
    private String pl_mpr;
    private String pl_ppd;
    private String pl_ppr;
    private String pl_points;
    private String pl_ton80;
    private String pl_blk;
    private String pl_hat;
    /**
     * One Gson per holder, reused on every bind to parse the acquire rule.
     */
    Gson gson = null;


    public ThemeInfoItemViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.theme_title_tv);
        theme_content = itemView.findViewById(R.id.theme_content_tv);
        btn_txt = itemView.findViewById(R.id.theme_btn_text_tv);
        theme_photo = itemView.findViewById(R.id.theme_photo_im);
        btnstatus = itemView.findViewById(R.id.theme_btn_im);
        gson = new Gson();

    }

    @Override
    public View[] getClickViews() {
        return new View[]{btn_txt};
    }

    @Override
    public void bindViewData(Context ctx, Object model, int position) {
        ThemesItem bean = (ThemesItem) model;

        String name = "";
        String description = "";
        String lan = "";
        lan = Locale.getDefault().getLanguage();
        // Map the device language to the key used in the theme's JSON texts

        Log.d("ThemesItem", "lan=" + lan);
        // Any language outside the four handled ones falls back to the "de" key, and "ja" is
        // mapped to the key "jp" rather than kept as is.
        if (lan.equals("zh")) {
            lan = "zh-tw";
        } else if (lan.equals("en")) {
            lan = "en";
        } else if (lan.equals("fr")) {
            lan = "fr";
        } else if (lan.equals("ja")) {
            lan = "jp";
        } else {
            lan = "de";
        }
        // getString throws when the language key is missing. If the name fails, the description is
        // skipped too, and the title and description stay empty.
        title.setText("");
        theme_content.setText("");
        try {
            JSONObject obj = new JSONObject(bean.getName());
            name = obj.getString(lan);
            title.setText(name);

            JSONObject obj2 = new JSONObject(bean.getDescription());
            description = obj2.getString(lan);
            theme_content.setText(description);
        } catch (Exception e) {
            Log.d("title", e.getMessage());
        }
        // Picasso loads into the ImageView asynchronously; a new load into a recycled view
        // replaces the earlier request for it.
        Picasso.get().load(bean.getThumbnailURL()).into(theme_photo);

        // Stats default to "". compare parses them as numbers and treats an empty stat as not
        // meeting the matching rule value.
        pl_mpr = ctx.getSharedPreferences("playerscore", Context.MODE_PRIVATE)
                .getString("MPR", "");

        pl_ppd = ctx.getSharedPreferences("playerscore", Context.MODE_PRIVATE)
                .getString("PPD", "");

        pl_ppr = ctx.getSharedPreferences("playerscore", Context.MODE_PRIVATE)
                .getString("PPR", "");

        pl_points = ctx.getSharedPreferences("playerscore", Context.MODE_PRIVATE)
                .getString("POINTS", "");

        pl_ton80 = ctx.getSharedPreferences("playerscore", Context.MODE_PRIVATE)
                .getString("TON_80", "");

        pl_blk = ctx.getSharedPreferences("playerscore", Context.MODE_PRIVATE)
                .getString("BLACK_HAT", "");

        pl_hat = ctx.getSharedPreferences("playerscore", Context.MODE_PRIVATE)
                .getString("HAT_TRICK", "");
        Log.d("ThemesItem", "pl_mpr=" + pl_mpr
                + ",pl_ppd=" + pl_ppd
                + ",pl_points=" + pl_points
                + ",pl_ton80=" + pl_ton80
                + ",pl_blk=" + pl_blk
                + ",pl_hat=" + pl_hat
        );

        Map<String, String> AcquireRule = null;

        String acq_PPD = "";
        String acq_PPR = "";
        String acq_MPR = "";
        String acq_POINTS = "";
        String acq_TON80 = "";
        String acq_BLK = "";
        String acq_HAT = "";

        // The rule is turned into a string and parsed as a flat map from stat name to threshold
        // string. Keys the switch does not know are ignored, and absent keys leave their threshold
        // empty, which condition treats as no requirement.
        AcquireRule = gson.fromJson(String.valueOf(bean.getAcquireRule()), new TypeToken<Map<String, String>>() {
        }.getType());
        for(String key:AcquireRule.keySet()) {
            switch (key) {
                case "ppd":
                    acq_PPD = AcquireRule.get(key);
                    break;
                case "ppr":
                    acq_PPR = AcquireRule.get(key);
                    break;
                case "mpr":
                    acq_MPR = AcquireRule.get(key);
                    break;
                case "points":
                    acq_POINTS = AcquireRule.get(key);
                    break;
                case "ton_80":
                    acq_TON80 = AcquireRule.get(key);
                    break;
                case "black_hat":
                    acq_BLK = AcquireRule.get(key);
                    break;
                case "hat_trick":
                    acq_HAT = AcquireRule.get(key);
                    break;
                default:
                    break;
            }
        }
        Log.d("ThemesItem", "acq_PPD=" + acq_PPD
                + ",acq_PPR=" + acq_PPR
                + ",acq_MPR=" + acq_MPR
                + ",acq_POINTS=" + acq_POINTS
                + ",acq_TON80=" + acq_TON80
                + ",acq_BLK=" + acq_BLK
                + ",acq_HAT=" + acq_HAT);
        if(AcquireRule.keySet().size()>5){
            btn_txt.setText(ctx.getString(R.string.theme_condiction_message));
        }


        btnstatus.setImageResource(R.drawable.theme02);
        Log.d("ThemesItem", "bean.getCurrentThemeId():" + bean.getCurrentThemeId() +",bean.getThemeId():" +bean.getThemeId() );
            // The current theme is checked first, so it never runs the stat check and its button
            // stays disabled even if the rule would fail.
            if(bean.getThemeId().equals(bean.getCurrentThemeId())){
                btnstatus.setImageResource(R.drawable.theme01);
                btn_txt.setText(ctx.getString(R.string.Current_theme));
                btn_txt.setEnabled(false);
        }else{
                // Re-enabling is needed because a recycled holder may last have shown the current
                // theme with a disabled button.
                btn_txt.setEnabled(true);
                btnstatus.setImageResource(R.drawable.theme02);

            // Arguments follow condition's order (PPD, PPR, MPR, POINTS, HAT, BLK, TON80), which
            // differs from the switch above; swapping two here would test a stat against another
            // stat's threshold.
            int ck = condition(acq_PPD,acq_PPR,acq_MPR,acq_POINTS,acq_HAT,acq_BLK,acq_TON80);
            if(ck==1){
                btn_txt.setText(ctx.getString(R.string.Use_theme));

            }else {

                btn_txt.setText(ctx.getString(R.string.theme_condiction_theme_setting));

            }

        }


    }

    /**
     * Returns 1 when the stored player stat reaches the theme threshold, else 0. The stat is
     * parsed as a double and the threshold as an int: "2.5" against "2" gives 1, "1.8" against "2"
     * gives 0, and an empty stat gives 0 without parsing. Thresholds must be integer strings,
     * since parseInt throws on values such as "2.5".
     */
    private int compare(String paramaterA,String paramaterB)
    {
        Log.e("compare","A:"+paramaterA+",B:"+paramaterB);
        if (paramaterA.isEmpty()) {
            return 0;
        }
        double a=Double.parseDouble(paramaterA); //玩家能力
        int b=Integer.parseInt(paramaterB); //主題要求
        if(a>=b)
        {
            return 1;        
        }
        return 0;      
    }
    /**
     * Turns each of the seven thresholds into 0 or 1 and returns their product, so the result is 1
     * only when every stat passes. An empty threshold always passes. MPR, PPD, PPR and POINTS also
     * accept "free" as no requirement, while TON80, BLK and HAT accept only an empty threshold.
     */
    private int condition(String acq_PPD,String acq_PPR,String acq_MPR,String acq_POINTS,String acq_HAT,String acq_BLK,String acq_TON80)
    {
        int bool_acq_PPD=0, bool_acq_PPR=0, bool_acq_MPR=0, bool_acq_POINTS=0,bool_acq_TON80=0,bool_acq_BLK=0,bool_acq_HAT=0;


        Log.d("condition","acq_MPR");
        if (acq_MPR.equals("") || acq_MPR.equals("free")) {
            bool_acq_MPR = 1;
        } else {
            int r_MPR = compare(pl_mpr, acq_MPR);
            if (r_MPR == 1) {
                bool_acq_MPR = 1;
            }
        }

        Log.d("condition","acq_PPD");
        if (acq_PPD.equals("") || acq_PPD.equals("free")) {
            bool_acq_PPD = 1;
        } else {
            int r_PPD = compare(pl_ppd, acq_PPD);
            if (r_PPD == 1) {
                bool_acq_PPD = 1;
            }
        }

        Log.d("condition","acq_PPR");
        if (acq_PPR.equals("") || acq_PPR.equals("free")) {
            bool_acq_PPR = 1;
        } else {
            int r_PPR = compare(pl_ppr, acq_PPR);
            if (r_PPR == 1) {
                bool_acq_PPR = 1;
            }
        }

        Log.d("condition","acq_POINTS");
        if (acq_POINTS.equals("") || acq_POINTS.equals("free")) {
            bool_acq_POINTS = 1;
        } else {
            int r_POINTS = compare(pl_points, acq_POINTS);
            if (r_POINTS == 1) {
                bool_acq_POINTS = 1;
            }
        }

        Log.d("condition","acq_TON80");
        if (acq_TON80.equals("") ) {
            bool_acq_TON80 = 1;
        } else {
            int r_TON80 = compare(pl_ton80, acq_TON80);
            if (r_TON80 == 1) {
                bool_acq_TON80 = 1;
            }
        }

        Log.d("condition","acq_BLK");
        if (acq_BLK.equals("") ) {
            bool_acq_BLK = 1;
        } else {
            int r_BLK = compare(pl_blk, acq_BLK);
            if (r_BLK == 1) {
                bool_acq_BLK = 1;
            }
        }

        Log.d("condition","acq_HAT");
        if (acq_HAT.equals("") ) {
            bool_acq_HAT = 1;
        } else {
            int r_HAT = compare(pl_hat, acq_HAT);
            if (r_HAT == 1) {
                bool_acq_HAT = 1;
            }
        }

        Log.d("ThemesItem", "bool_acq_HAT="+bool_acq_HAT+
                ",bool_acq_BLK="+bool_acq_BLK+
                ",bool_acq_TON80="+bool_acq_TON80+
                ",bool_acq_POINTS="+bool_acq_POINTS+
                ",bool_acq_PPD="+bool_acq_PPD+
                ",bool_acq_PPR="+bool_acq_PPR+
                ",bool_acq_MPR="+bool_acq_MPR);
        // Example: every rule is empty except mpr "3", and the stored MPR is "2.4". bool_acq_MPR
        // stays 0, so the product is 0 and bindViewData sets the theme_condiction_theme_setting
        // text.
        return bool_acq_HAT*bool_acq_BLK*bool_acq_TON80*bool_acq_POINTS*bool_acq_PPD*bool_acq_PPR*bool_acq_MPR;
    }

    @Override
    public View[] getLongClickViews() {
        return new View[0];
    }


}
