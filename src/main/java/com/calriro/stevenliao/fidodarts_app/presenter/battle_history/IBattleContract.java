/*
 * Pairs the battle-history requests a presenter accepts with the result callbacks a view may
 * receive. Every Presnter method returns void, so its outcome arrives later on a BattleStateView
 * method; for example, GETBattles is answered by GETBattlesSucess, or by BattleFail.
 */
package com.calriro.stevenliao.fidodarts_app.presenter.battle_history;

import com.calriro.stevenliao.fidodarts_app.base.IBasePresenter;
import com.calriro.stevenliao.fidodarts_app.base.IBaseView;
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

public interface IBattleContract {
    interface Presnter extends IBasePresenter {
        void GETBattles(String PlayerId, int page);
        /**
         * isActive is a boxed Boolean, so callers may pass null. Whether that is accepted depends
         * on the implementation.
         */
        void GetBattleDetail(String matchId, String battle, Boolean isActive, String tag, String teamType);
        void GetBattleTeamInfo(BattlesItem battlesItem, String teamType);
        /**
         * The fourth parameter is named organizerId here, while BattlePresenter names it clickId.
         * Only position links them.
         */
        void GetBattleAdvancedInfo(String battleId, Boolean isActive, String tag, String organizerId);
        void GetBattleCricketDetail(String matchid, Boolean isActive, String tag);
        void getBattleConsistencyDetail(String matchId);
        void getBattleBullseyeDetail(String matchId);
        void getBattle99DartsDetail(String matchId, String clickId);
        void getBattleDoublesDetail(String matchId, String clickId);
        void getBattleCheckOutDetail(String matchId, String clickId);
        void getBattleDetailResult(String matchId);
        /**
         * The three ids travel in this order, and BattlePresenter forwards them unchanged.
         */
        void getMatchDartsDetail(String matchId, String clickId, String player_id);
    }

    /**
     * Every callback has an empty default, so a view (Java or Kotlin) overrides only the results
     * it handles, and all others are ignored.
     */
    interface BattleStateView extends IBaseView {
        /**
         * The only callback with no payload, so it does not say which request failed.
         */
        default void BattleFail() {
        }
        default void GETBattlesSucess(BattleInfo item){
        }

        /**
         * Receives the raw ResponseBody rather than a bean, so an override must parse the body
         * itself.
         */
        default void GetBattleDetailSucess(ResponseBody item) {

        }

        default void GetBattleTeamInfoSucess(TeamInfo item) {
        }

        default void GetBattleAdvancedInfoSucess(AdvanceBattleInfo item){

        }

        default void GetBattleCricketDetailSucess(CricketResult item){

        }

        default void GetBattleConsistencyDetailSuccess(ConsistencyAnalysisBean item){

        }

        default void GetBattleBullseyeDetailSuccess(BullseyeAnalysisBean item){

        }

        default void GetBattle99DartsDetailSuccess(Dart99AnalysisBean item){

        }

        default void GetBattleDoublesDetailSuccess(DoubleAnalysisBean item){

        }

        default void GetBattleCheckOutDetailSuccess(CheckOutBean item){

        }

        /**
         * Answers getBattleDetailResult, and the next callback answers getMatchDartsDetail. These
         * are the two results that use the getbattlenew beans.
         */
        default void getBattleDetailResultSuccess(getBattleNewBean item){

        }

        default void getMatchDartsDetailSuccess(getMatchDartsDetailBean item){

        }
    }
}
