/*
 * Turns a view type into the view holder that binds it. Each layout resource id is used directly
 * as the view type, and createViewHolder switches on that id to wrap the already inflated view in
 * the holder class for that layout. The factory holds no state beyond these constants, so the
 * result depends only on the arguments.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.base.factory;

import android.view.View;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.BaseViewHolder;
import com.calriro.stevenliao.fidodarts_app.adapter.viewholder.DoubleEitherTargetDetailInfoViewHolder;
import com.calriro.stevenliao.fidodarts_app.adapter.viewholder.HistoryPlayerItemViewHolder;
import com.calriro.stevenliao.fidodarts_app.adapter.viewholder.LanguageLocalItemViewHolder;
import com.calriro.stevenliao.fidodarts_app.adapter.viewholder.LeagueBasicInfoItemViewHolder;
import com.calriro.stevenliao.fidodarts_app.adapter.viewholder.ScroeItemViewHolder;
import com.calriro.stevenliao.fidodarts_app.adapter.viewholder.StoreInfoItemViewHolder;
import com.calriro.stevenliao.fidodarts_app.adapter.viewholder.TeamInfoItemViewHolder;
import com.calriro.stevenliao.fidodarts_app.adapter.viewholder.ThemeInfoItemViewHolder;

public class ItemTypeFactory {
    /**
     * Layout ids double as view types, so the switch cases stay distinct only because resource ids
     * are distinct. A new item layout needs both a constant here and a matching case below.
     */
    private static final int STORE_INFO = R.layout.store_info_list_item;
    private static final int THEME_ITEM_VIEW = R.layout.theme_list_item;
    private static final int LEAGUE_ITEM = R.layout.view_league_item;
    private static final int TEAMINFO_ITEM_VIEW = R.layout.view_teamnfo_item;
    private static final int SCORE_ITEM_VIEW = R.layout.fragment_score_item_view;
    private static final int LANGUAGELOCALE_ITEM = R.layout.view_language_item;
    private static final int HISTORY_PLAYER_ITEM = R.layout.detail_list_item;
    private static final int DOUBLE_EITHER_TARGET_DETAIL = R.layout.view_double_target_info_item;

    public ItemTypeFactory() {

    }

    /**
     * Returns null when viewType matches none of the eight layouts. Callers must pass a type taken
     * from one of these layouts or handle a null holder.
     */
    public BaseViewHolder createViewHolder(int viewType, View view) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case STORE_INFO:
                viewHolder = new StoreInfoItemViewHolder(view);
                break;
            case THEME_ITEM_VIEW:
                viewHolder = new ThemeInfoItemViewHolder(view);
                break;
            case LEAGUE_ITEM:
                viewHolder = new LeagueBasicInfoItemViewHolder(view);
                break;
            case TEAMINFO_ITEM_VIEW:
                viewHolder = new TeamInfoItemViewHolder(view);
                break;
            case SCORE_ITEM_VIEW:
                viewHolder = new ScroeItemViewHolder(view);
                break;
            case LANGUAGELOCALE_ITEM:
                viewHolder = new LanguageLocalItemViewHolder(view);
                break;
            case HISTORY_PLAYER_ITEM:
                viewHolder = new HistoryPlayerItemViewHolder(view);
                break;
            case DOUBLE_EITHER_TARGET_DETAIL:
                viewHolder = new DoubleEitherTargetDetailInfoViewHolder(view);
                break;

        }
        return viewHolder;
    }
}
