/*
 * Binds battle history records to list rows, one row per BattlesItem, and reuses row views through
 * a Holder kept in each view's tag. For each row, getView formats the creation time and shows the
 * handicap marker. It turns the two score titles into localized strings through setTitle and picks
 * the game label. Battle modes "2", "3" and "6" get a PRO label from the AdvanceGameTypeText array
 * plus a leg or set tip, and every other mode takes its text and icon from GameTypeUtil. Last,
 * each character of the flight string becomes a rank icon.
 */
package com.calriro.stevenliao.fidodarts_app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calriro.stevenliao.fidodarts_app.FDSystemDefine;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BattleHistoryAdapter extends BaseAdapter implements FDSystemDefine {
    /**
     * Backing records: getCount reads the size and getView indexes by position, so the list must
     * be non-null for the adapter to draw anything.
     */
    List<BattlesItem> battlesItemList;

    Context context;
    private LayoutInflater layoutInflater = null;
    /**
     * Advance game type names, loaded once in the constructor and indexed in the PRO branch of
     * getView by the numeric game type minus one.
     */
    private String[] AdvanceGameType;

    public BattleHistoryAdapter(Context context, List<BattlesItem> battlesItems) {
        this.battlesItemList = battlesItems;
        this.context = context;
        AdvanceGameType = this.context.getResources().getStringArray(R.array.AdvanceGameTypeText);
        if (context != null)
            layoutInflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return battlesItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BattlesItem battlesItem = battlesItemList.get(position);
        Log.d("DEBUG", "getView BattlesItem=" + new Gson().toJson(battlesItem));

        View view = convertView;
        final Holder holder;
        // A fresh row inflates the layout and caches its child views in a Holder, while a recycled
        // row reuses the cached Holder. For that reason every view below is written on every call,
        // so no text or icon from a previous row shows through.
        if (convertView == null) {
            holder = new Holder();
            view = layoutInflater.inflate(R.layout.history_list_item, null);
            holder.dateTv = (TextView) view.findViewById(R.id.list_date_tv);
            holder.Game_Type_tv = (TextView) view.findViewById(R.id.list_type_score_tv);
            holder.Game_Type_im = (ImageView) view.findViewById(R.id.listtype_im);
            holder.List_rank_left = (ImageView) view.findViewById(R.id.list_rank_left);
            holder.List_rank_center = (ImageView) view.findViewById(R.id.list_rank_center);
            holder.List_rank_right = (ImageView) view.findViewById(R.id.list_rank_right);
            holder.Score_Title_tv = (TextView) view.findViewById(R.id.list_score_title_tv);
            holder.Score_Title2_tv = (TextView) view.findViewById(R.id.list_score_title2_tv);
            holder.Score_Value_tv = (TextView) view.findViewById(R.id.list_score_value_tv);
            holder.Score_Value2_tv = (TextView) view.findViewById(R.id.list_round_value_tv);
            holder.Round_tv = (TextView) view.findViewById(R.id.list_round_value_tv);
            holder.Store_tv = (TextView) view.findViewById(R.id.textView11);
            holder.ivHicon = (ImageView)view.findViewById(R.id.ivHicon);
            holder.tvTip = (TextView)view.findViewById(R.id.tvTip);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }
        // Cleared first, so a row whose date fails to parse shows nothing rather than the recycled
        // row's date.
        holder.dateTv.setText("");
        try {
            // Uses the device's default locale and time zone for both parsing and formatting.
            SimpleDateFormat dateFormatGMT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Parsing and re-formatting keeps only minutes precision. If the text does not parse,
            // the date view is left empty for this row.
            String dateForm = dateFormatGMT.format(dateFormatGMT.parse(battlesItem.getLocalCreatedAt()));
            // The pattern puts exactly one space between date and time, so the split gives two
            // parts, which are trimmed and joined again with one space.
            String spString[] = dateForm.split(" ");
            StringBuffer buf = new StringBuffer();
            buf.append(spString[0].trim()).append(" ").append(spString[1].trim());
            holder.dateTv.setText(buf);


        } catch (Exception e) {
            Log.d("BattleHistroyAdapter", e.getMessage());
        }

        //讓分賽標示
        if( battlesItem.getIsMatchHandicap())
            holder.ivHicon.setVisibility(View.VISIBLE);
        else
            holder.ivHicon.setVisibility(View.INVISIBLE);

        holder.List_rank_left.setVisibility(View.VISIBLE);
        holder.List_rank_center.setVisibility(View.VISIBLE);
        holder.List_rank_right.setVisibility(View.VISIBLE);

        // Titles go through setTitle to get localized text, while the two score values are shown
        // as they come.
        setTitle(context, holder.Score_Title_tv, battlesItem.getScoreTitle1());
        setTitle(context, holder.Score_Title2_tv, battlesItem.getScoreTitle2());
        holder.Score_Value_tv.setText(battlesItem.getScoreValue1());
        holder.Score_Value2_tv.setText(battlesItem.getScoreValue2());
        String storeName = battlesItem.getStoreName();
        holder.Store_tv.setText(storeName);


        String battleMode = battlesItem.getBattleMode();
        holder.tvTip.setText("");
        boolean isNetwork = battlesItem.getIsNetworkGame();
        GameTypeUtil.GameTypeBean gameTypeBean = GameTypeUtil.getGameTypeInfo(battlesItem.getGameType(), isNetwork);
        String gameText = "";
        // Modes "2", "3" and "6" build the PRO label and a leg or set tip. Any other mode uses
        // GameTypeUtil's logo text and list icon, and its tip stays empty.
        switch (battleMode) {
            case "2":
            case "3":
            case "6": {
                String advanceGameStr = "";
                try{
                    // The game type is a one-based index, so "1" picks the first name. A
                    // non-numeric or out-of-range value throws here, which leaves gameText empty,
                    // and then plain empty text is set.
                    advanceGameStr = AdvanceGameType[Integer.parseInt(battlesItem.getGameType()) - 1];

                    // An empty name leaves just "PRO". Otherwise the name goes on a second line,
                    // as "PRO" then a newline and the name.
                    if (advanceGameStr.equals("")) {
                        advanceGameStr = "";
                    } else {
                        advanceGameStr = "\n" + advanceGameStr;
                    }
                    gameText = "PRO" + advanceGameStr;
                }catch (Exception e)
                {
                    Log.d("PROFESSIONAL",e.getMessage());
                }
                if(!"".equals(gameText)) {
                    Spannable WordtoSpan = new SpannableString(gameText);
                    // Sizes are set on "PRO" (characters 0 to 3) and on the rest separately. Here
                    // gameText always begins with "PRO", so index 3 is always in range.
                    WordtoSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    //設定字型大小，以及是否依像素為單位變化
                    WordtoSpan.setSpan(new AbsoluteSizeSpan(20, true), 3, gameText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    holder.Game_Type_tv.setText(WordtoSpan);
                }else{
                    holder.Game_Type_tv.setText(gameText);
                }

                String largeLeg;
                String smallLeg;

                // In Chinese locales both format arguments are filled: the raw count and half of
                // it rounded up, so a leg count of "5" gives 3 and "4" gives 2. Here the count
                // strings must parse as integers. Other locales pass an empty first argument and
                // the raw count second.
                if (Locale.getDefault().getLanguage().equals("zh")) {
                    largeLeg = String.format(context.getResources().getString(R.string.AdvanceHistoryActivity_page_winLEG), battlesItem.getLegCount(), String.valueOf((Integer.parseInt(battlesItem.getLegCount()) + 1) / 2));
                    smallLeg = String.format(context.getResources().getString(R.string.AdvanceHistoryActivity_page_winSET), battlesItem.getSetCount(), String.valueOf((Integer.parseInt(battlesItem.getSetCount()) + 1) / 2));
                    // A second score title of exactly "LEG" picks the leg text, and any other
                    // title picks the set text.
                    gameText = (battlesItem.getScoreTitle2().equals("LEG")) ?  largeLeg : smallLeg;
                } else {
                    largeLeg = String.format(context.getResources().getString(R.string.AdvanceHistoryActivity_page_winLEG), "", battlesItem.getLegCount());
                    smallLeg = String.format(context.getResources().getString(R.string.AdvanceHistoryActivity_page_winSET), "", battlesItem.getSetCount());

                    gameText = (battlesItem.getScoreTitle2().equals("LEG")) ?  largeLeg : smallLeg;
                }

                holder.tvTip.setText(gameText);

                // Network games swap the PRO icon for the game type's list icon and clear the
                // label text, but the leg or set tip stays.
                holder.Game_Type_im.setImageResource(R.drawable.historylist_proicon);
                if(isNetwork)
                {
                    holder.Game_Type_tv.setText("");
                    holder.Game_Type_im.setImageResource( gameTypeBean.getListRID());
                }
            }
            break;
            default: {
                holder.Game_Type_tv.setText(gameTypeBean.getLogoTxt());
                holder.Game_Type_im.setImageResource(gameTypeBean.getListRID());
            }
            break;
        }

        String flightRank = battlesItem.getFlight();
        // All three rank icons are hidden, then one flight character at a time goes to
        // setLevelIcon. The first goes to the left icon, the second to the centre, and the third
        // and any later ones to the right, each later one writing over it again. An empty flight
        // string leaves no icon passed to setLevelIcon.
        holder.List_rank_left.setVisibility(View.INVISIBLE);
        holder.List_rank_center.setVisibility(View.INVISIBLE);
        holder.List_rank_right.setVisibility(View.INVISIBLE);
        char[] flightChar = flightRank.toCharArray();
        for (int i = 0; i < flightChar.length; i++) {
            ImageView rank = null;
            if (i == 0)
                rank = holder.List_rank_left;
            else if (i == 1)
                rank = holder.List_rank_center;
            else
                rank = holder.List_rank_right;
            CommonProcedures.setLevelIcon(rank, String.valueOf(flightChar[i]));
        }
        return view;
    }

    /**
     * Looks up a string resource named "ValueTitle_" plus the title with every dot removed, so
     * "A.B" looks for ValueTitle_AB. With no such resource, getIdentifier returns 0 and getString
     * throws, and the catch then shows the raw title. That works because title is reassigned only
     * after a lookup succeeds.
     */
    private void setTitle(Context context, TextView tv, String title) {
        try {
            Resources res = context.getResources();
            String txt1 = title.replace(".", "");
            txt1 = "ValueTitle_" + txt1;
            title = res.getString(res.getIdentifier(txt1, "string", context.getPackageName()));
            tv.setText(title);
        } catch (Exception ex) {
            Log.d("tv setTitle", "title :" + title + ex.getMessage());
            tv.setText(title);
        }
    }

    /**
     * Holds the row's child views so a recycled row skips findViewById. Score_Value2_tv and
     * Round_tv are bound to the same view.
     */
    public class Holder {
        TextView dateTv;
        TextView Score_Title_tv;
        TextView Score_Title2_tv;
        TextView Round_tv;
        TextView Score_Value_tv;
        TextView Score_Value2_tv;
        TextView Game_Type_tv;
        ImageView Game_Type_im;
        ImageView List_rank_left;
        ImageView List_rank_center;
        ImageView List_rank_right;
        TextView Store_tv;
        ImageView ivHicon;
        TextView tvTip;

    }
}
