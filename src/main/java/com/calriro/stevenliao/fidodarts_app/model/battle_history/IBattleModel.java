/*
 * Contract for loading battle history data. Every request method returns void, and the nested
 * BattleStateListener declares a callback for each result type, such as BattleInfo, TeamInfo or
 * the various analysis beans, plus onStart, onComplete, onUnknowError and BattleFail, so results
 * must be read from those callbacks rather than from return values.
 */
package com.calriro.stevenliao.fidodarts_app.model.battle_history;

import com.calriro.stevenliao.fidodarts_app.bean.BullseyeAnalysisBean;
import com.calriro.stevenliao.fidodarts_app.bean.ConsistencyAnalysisBean;
import com.calriro.stevenliao.fidodarts_app.bean.Dart99AnalysisBean;
import com.calriro.stevenliao.fidodarts_app.bean.DoubleAnalysisBean;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattleInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.AdvanceBattleInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.CheckOutBean;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.cricket.CricketResult;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getBattleNewBean;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getMatchDartsDetailBean;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.team.TeamInfo;

import okhttp3.ResponseBody;

public interface IBattleModel {

    void GETBattles(String name,int flag);

    /**
     * is501 is a boxed Boolean, so a null can be passed and an implementation that unboxes it
     * would throw NullPointerException.
     */
    void GetBattleDetail(String GameMode, String battleId, Boolean is501, String leagueId, String tourId);

    /**
     * Here isCricket is a Boolean but is501 is a String, unlike in GetBattleDetail and
     * GetBattleAdvancedInfo.
     */
    void GetBattleCricketDetail(String battleId,Boolean isCricket,String is501);

    void GetBattleTeamInfo(BattlesItem battle, String teamID);

    void GetBattleAdvancedInfo(String battleId, Boolean is501, String matchId, String teamId);

    void getBattleBullseyeDetail(String battleId);

    void getBattle99DartsDetail(String battleId, String GameCode);

    void getBattleCheckOutDetail(String battleId, String gameCode);

    void getBattleDoublesDetail(String battleId, String gameCode);

    void getBattleConsistencyDetail(String battleId);

    void getBattleDetailResult(String battleId);

    /**
     * resultBeans is passed as a String, not as a bean object.
     */
    void getMatchDartsDetail(String resultBeans, String battleId, String gameCode);

    interface BattleStateListener {

        void onStart();

        void onComplete();

        void GETBattles(BattleInfo battles);

        /**
         * Receives the raw okhttp3 ResponseBody, so the listener parses it and must close it,
         * since an unclosed body holds its connection.
         */
        void GetBattleDetail(ResponseBody body);

        void GetBattleCricketDetailSucess(CricketResult cricketResult);

        void GetBattleTeamInfo(TeamInfo info);

        void GetBattleAdvancedInfo(AdvanceBattleInfo advancedInfo);

        /**
         * onUnknowError passes a message string, while BattleFail carries no details at all.
         */
        void onUnknowError(String eMessage);

        void GetBattleBullseyeDetailSuccess(BullseyeAnalysisBean bullseyeAnalysisBean);

        void GetBattle99DartsDetailSuccess(Dart99AnalysisBean dart99AnalysisBean);

        void GetBattleCheckOutDetailSuccess(CheckOutBean checkOutBean);

        void GetBattleDoublesDetailSuccess(DoubleAnalysisBean doubleAnalysisBean);

        void GetBattleConsistencyDetailSuccess(ConsistencyAnalysisBean consistencyAnalysisBean);

        void getBattleDetailResultSuccess(getBattleNewBean getBattleNewBean);

        void getMatchDartsDetailSuccess(getMatchDartsDetailBean getMatchDartsDetailBean);

        void BattleFail();
    }

}
