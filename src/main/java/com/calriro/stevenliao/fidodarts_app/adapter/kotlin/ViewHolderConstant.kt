/*
 * Gathers the layout resource IDs that list items return from getLayoutRes(). The same value
 * becomes the view type that UtilAdapter passes to ViewHolderFactory.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.kotlin

import com.calriro.stevenliao.fidodarts_app.R

class ViewHolderConstant{
    companion object{
        /**
         * Checkout detail rows: a round item and a challenge item.
         */
        @JvmField val CHECKOUT_ROUND_ITEM = R.layout.view_checkout_detail_round_item
        @JvmField val CHECKOUT_CHALLENGE_ITEM = R.layout.view_checkout_detail_challenge_item
        /**
         * League team and schedule lists each pair a title layout with a row layout.
         */
        @JvmField val LEAGUE_TEAM_TITLE_ITEM = R.layout.view_league_team_itemtitle_v2
        @JvmField val LEAGUE_TEAM_ITEM = R.layout.view_league_team_item_v2
        @JvmField val LEAGUE_SCHEDULE_TITLE_ITEM = R.layout.view_league_schedule_item_title_v2

        @JvmField val LEAGUE_SCHEDULE_ITEM = R.layout.view_league_schedule_item_v2
        /**
         * Row layout for a league list with no data.
         */
        @JvmField val LEAGUE_LEAGUE_NONE_ITEM = R.layout.view_league_none_data_item

        /**
         * League list info rows for year, group, completed and in-process entries.
         */
        @JvmField val LEAGUE_LIST_INFO_YEAR_ITEM = R.layout.view_league_list_year_info
        @JvmField val LEAGUE_LIST_INFO_GROUP_ITEM = R.layout.view_league_list_group_info

        @JvmField val LEAGUE_LIST_INFO_COMPLETE_ITEM = R.layout.view_league_list_complete_info
        @JvmField val LEAGUE_LIST_INFO_PROCESS_ITEM = R.layout.view_league_list_process_info

        /**
         * Cricket detail layouts: leg score rows and their title, plus darts, cork, handicap and
         * totals.
         */
        @JvmField val DETAIL_Cricket_LEG_SCORE_ITEM = R.layout.view_cricket_detail_score_leg_item
        @JvmField val DETAIL_Cricket_LEG_SCORE_ITEM_TITLE = R.layout.view_cricket_detail_score_leg_title_item

        @JvmField val DETAIL_CRICKET_DART_ITEM = R.layout.view_cricket_detail_score_darts_item
        @JvmField val DETAIL_CRICKET_CORK_ITEM = R.layout.view_cricket_detail_score_cork_item
        @JvmField val DETAIL_CRICKET_HANDICAP_ITEM = R.layout.view_cricket_detail_score_handicap_item
        @JvmField val DETAIL_CRICKET_LEG_TATOLS_ITEM = R.layout.view_cricket_detail_totals_item

        /**
         * 501 detail layouts: leg and set score rows with their titles, plus darts, cork and set
         * totals.
         */
        @JvmField val DETAIL_501_LEG_SCORE_ITEM = R.layout.view_pro_501_detail_score_leg_item
        @JvmField val DETAIL_501_LEG_SCORE_ITEM_TITLE = R.layout.view_pro_501_detail_score_leg_title_item
        @JvmField val DETAIL_501_SET_SCORE_ITEM = R.layout.view_pro_501_detail_score_set_item
        @JvmField val DETAIL_501_SET_SCORE_ITEM_TITLE = R.layout.view_pro_501_detail_score_set_title_item
        @JvmField val DETAIL_501_DART_ITEM = R.layout.view_pro_501_detail_score_darts_item
        @JvmField val DETAIL_501_CORK_ITEM = R.layout.view_pro_501_detail_score_cork_item
        @JvmField val DETAIL_501_SET_TATOLS_ITEM = R.layout.view_pro_501_detail_totals_item

        /**
         * League battle layouts: next battle, my league, result set and three leg result variants.
         */
        @JvmField val LEAGUE_NEXT_BATTLE_ITEM = R.layout.view_league_next_battle_item
        @JvmField val LEAGUE_MY_LEAGUE_BATTLE_ITEM = R.layout.view_league_my_league_item
        @JvmField val LEAGUE_BATTLE_RESULT_SET_ITEM = R.layout.view_battle_result_set
        @JvmField val LEAGUE_BATTLE_RESULT_LEG_TYPE_ONE_ITEM = R.layout.view_league_leg_type_one
        @JvmField val LEAGUE_BATTLE_RESULT_LEG_TYPE_TWO_ITEM = R.layout.view_league_leg_type_two
        @JvmField val LEAGUE_BATTLE_RESULT_LEG_TYPE_THREE_ITEM = R.layout.view_league_leg_type_three

    }
}
