/*
 * Chooses the view holder class for a row of the Kotlin lists. A single `when` over
 * ViewHolderConstant values picks the class, and the view it is given is wrapped in that class. A
 * value with no branch throws IllegalArgumentException, and the message names the unknown type.
 * Every branch creates a new holder for the view it is given, and nothing is kept between calls.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.kotlin

import android.view.View
import com.augus.wu.kotlinmodel.base.BaseViewHolder
import com.calriro.stevenliao.fidodarts_app.adapter.viewholder.*

/**
 * Builds the Kotlin list's view holders by view type. Each type is a layout of ViewHolderConstant,
 * so one value names both the row kind and its layout; the view comes already inflated.
 */
class ViewHolderFactory {

    // Branches are tried from top to bottom, and the first matching constant wins. A new type
    // added to ViewHolderConstant needs its own branch here, otherwise creating its row throws.
    fun createViewHolder(viewType: Int, view: View): BaseViewHolder<Any> = when (viewType) {
        ViewHolderConstant.CHECKOUT_ROUND_ITEM -> CheckOutRoundItemKotlinViewHolder(view)
        ViewHolderConstant.CHECKOUT_CHALLENGE_ITEM -> CheckOutChallengeItemKotlinViewHolder(view)
        // League team and schedule rows come in pairs: a title type followed by an item type.
        ViewHolderConstant.LEAGUE_TEAM_TITLE_ITEM -> LeagueTeamTitleViewHolder(view)
        ViewHolderConstant.LEAGUE_TEAM_ITEM -> LeagueTeamViewHolder(view)
        ViewHolderConstant.LEAGUE_SCHEDULE_TITLE_ITEM -> LeagueScheduleTitleViewHolder(view)
        ViewHolderConstant.LEAGUE_SCHEDULE_ITEM -> LeagueScheduleViewHolder(view)
        ViewHolderConstant.LEAGUE_LEAGUE_NONE_ITEM -> LeagueNoneDataKotlinViewHolder(view)
        ViewHolderConstant.LEAGUE_LIST_INFO_YEAR_ITEM -> LeagueListYearKtViewHolder(view)
        ViewHolderConstant.LEAGUE_LIST_INFO_GROUP_ITEM -> LeagueListGroupKtViewHolder(view)
        ViewHolderConstant.LEAGUE_LIST_INFO_COMPLETE_ITEM -> LeagueListCompleteKtViewHolder(view)
        ViewHolderConstant.LEAGUE_LIST_INFO_PROCESS_ITEM -> LeagueListProcessKtViewHolder(view)
        // Cricket detail rows: leg score and its title, dart, cork, handicap and leg totals.
        ViewHolderConstant.DETAIL_Cricket_LEG_SCORE_ITEM -> CricketDetailScoreLegItemViewHolder(view)
        ViewHolderConstant.DETAIL_Cricket_LEG_SCORE_ITEM_TITLE -> CricketDetailScoreLegItemTitleViewHolder(view)
        ViewHolderConstant.DETAIL_CRICKET_DART_ITEM -> CricketDetailScoreDartItemViewHolder(view)
        // This holder class is also used for the 501 cork type below.
        ViewHolderConstant.DETAIL_CRICKET_CORK_ITEM -> DetailScoreCorkItemViewHolder(view)
        ViewHolderConstant.DETAIL_CRICKET_HANDICAP_ITEM -> CricketDetailScoreHandicapItemViewHolder(view)
        ViewHolderConstant.DETAIL_CRICKET_LEG_TATOLS_ITEM -> CricketDetailTotalsItemViewHolder(view)
        // 501 detail rows follow the cricket ones. They add set score rows with their title, and
        // their totals come per set instead of per leg.
        ViewHolderConstant.DETAIL_501_LEG_SCORE_ITEM -> Pro501DetailScoreLegItemViewHolder(view)
        ViewHolderConstant.DETAIL_501_LEG_SCORE_ITEM_TITLE -> Pro501DetailScoreLegItemTitleViewHolder(view)
        ViewHolderConstant.DETAIL_501_SET_SCORE_ITEM -> Pro501DetailScoreSetItemViewHolder(view)
        ViewHolderConstant.DETAIL_501_SET_SCORE_ITEM_TITLE -> Pro501DetailScoreSetItemTitleViewHolder(view)
        ViewHolderConstant.DETAIL_501_DART_ITEM -> Pro501DetailScoreDartItemViewHolder(view)
        // Uses the same holder as the cricket cork row. If both constants held the same value,
        // this branch would never be reached, because the earlier one matches first.
        ViewHolderConstant.DETAIL_501_CORK_ITEM -> DetailScoreCorkItemViewHolder(view)
        ViewHolderConstant.DETAIL_501_SET_TATOLS_ITEM -> Pro501DetailSetTotalsItemViewHolder(view)
        ViewHolderConstant.LEAGUE_NEXT_BATTLE_ITEM -> LeagueNextBattleKotlinViewHolder(view)
        ViewHolderConstant.LEAGUE_MY_LEAGUE_BATTLE_ITEM -> LeagueMyLeagueKotlinViewHolder(view)
        // Battle result rows: one set type and three leg types, each with its own holder.
        ViewHolderConstant.LEAGUE_BATTLE_RESULT_SET_ITEM -> LeagueBattleResultSetViewHolder(view)
        ViewHolderConstant.LEAGUE_BATTLE_RESULT_LEG_TYPE_ONE_ITEM -> LeagueBattleResultLegTypeOneViewHolder(view)
        ViewHolderConstant.LEAGUE_BATTLE_RESULT_LEG_TYPE_TWO_ITEM -> LeagueBattleResultLegTypeTwoViewHolder(view)
        ViewHolderConstant.LEAGUE_BATTLE_RESULT_LEG_TYPE_THREE_ITEM -> LeagueBattleResultLegTypeThreeViewHolder(view)
        else -> throw IllegalArgumentException("No view holder for layout $viewType")
    }
}
