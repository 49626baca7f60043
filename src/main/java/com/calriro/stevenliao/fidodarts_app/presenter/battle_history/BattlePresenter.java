/*
 * Connects a battle-history view to BattleModel in both directions. The constructor builds one
 * listener that forwards each model callback to the matching view method, and hands that listener
 * to a new BattleModel. Each request method passes its arguments to that model unchanged. Results
 * therefore reach the view only later through the listener, never as return values. unsubscribe()
 * calls the model's unsubscribe and then drops both references.
 */
package com.calriro.stevenliao.fidodarts_app.presenter.battle_history;

import com.calriro.stevenliao.fidodarts_app.base.BasePresenter;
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
import com.calriro.stevenliao.fidodarts_app.model.battle_history.BattleModel;
import com.calriro.stevenliao.fidodarts_app.model.battle_history.IBattleModel;

import okhttp3.ResponseBody;

public class BattlePresenter extends BasePresenter implements IBattleContract.Presnter {
    /**
     * Public, and handed to the model, so it is the single path for results. It is created before
     * the view field is set. This works because each callback reads the field when it fires, not
     * when the listener is built.
     */
    public IBattleModel.BattleStateListener accountStateListener;

    /**
     * Receiver of every forwarded result. It is null after unsubscribe().
     */
    private IBattleContract.BattleStateView battleStateView;

    /**
     * Created in the constructor with accountStateListener and cleared in unsubscribe().
     */
    private BattleModel battleModel;

    public BattlePresenter(IBattleContract.BattleStateView battleStateView){
        // Each override forwards its argument unchanged to the view method of the same meaning;
        // for example, GETBattles goes to GETBattlesSucess. None filters or transforms the data.
        this.accountStateListener = new IBattleModel.BattleStateListener(){

            @Override
            public void onStart() {
                // onStart and onComplete bracket a request with the view's loading indicator.
                BattlePresenter.this.battleStateView.showLoading();
            }

            @Override
            public void onComplete() {
                BattlePresenter.this.battleStateView.hideLoading();
            }

            @Override
            public void onUnknowError(String msg) {
                // The message reaches the view exactly as the model gave it.
                BattlePresenter.this.battleStateView.showUnknowError(msg);
            }

            @Override
            public void BattleFail() {
                // A failure with no details: the view gets only the call, with no message or
                // payload.
                BattlePresenter.this.battleStateView.BattleFail();
            }

            @Override
            public void GETBattles(BattleInfo item) {
                BattlePresenter.this.battleStateView.GETBattlesSucess(item);
            }

            @Override
            public void GetBattleDetail(ResponseBody item) {
                // Passes the unparsed ResponseBody, so decoding it is left to the view. The other
                // results arrive as beans.
                BattlePresenter.this.battleStateView.GetBattleDetailSucess(item);
            }

            @Override
            public void GetBattleTeamInfo(TeamInfo item) {
                BattlePresenter.this.battleStateView.GetBattleTeamInfoSucess(item);
            }

            @Override
            public void GetBattleAdvancedInfo(AdvanceBattleInfo item) {
                BattlePresenter.this.battleStateView.GetBattleAdvancedInfoSucess(item);
            }

            @Override
            public void GetBattleCricketDetailSucess(CricketResult item) {
                BattlePresenter.this.battleStateView.GetBattleCricketDetailSucess(item);
            }

            @Override
            public void GetBattleConsistencyDetailSuccess(ConsistencyAnalysisBean item) {
                BattlePresenter.this.battleStateView.GetBattleConsistencyDetailSuccess(item);
            }

            @Override
            public void GetBattleBullseyeDetailSuccess(BullseyeAnalysisBean item) {
                BattlePresenter.this.battleStateView.GetBattleBullseyeDetailSuccess(item);
            }

            @Override
            public void GetBattle99DartsDetailSuccess(Dart99AnalysisBean item) {
                BattlePresenter.this.battleStateView.GetBattle99DartsDetailSuccess(item);
            }

            @Override
            public void GetBattleDoublesDetailSuccess(DoubleAnalysisBean item) {
                BattlePresenter.this.battleStateView.GetBattleDoublesDetailSuccess(item);
            }

            @Override
            public void GetBattleCheckOutDetailSuccess(CheckOutBean item) {
                BattlePresenter.this.battleStateView.GetBattleCheckOutDetailSuccess(item);
            }

            @Override
            public void getBattleDetailResultSuccess(getBattleNewBean item) {
                BattlePresenter.this.battleStateView.getBattleDetailResultSuccess(item);
            }

            @Override
            public void getMatchDartsDetailSuccess(getMatchDartsDetailBean item) {
                BattlePresenter.this.battleStateView.getMatchDartsDetailSuccess(item);
            }


        };

        // The listener captures the presenter, not this argument, so it uses whatever this field
        // holds when a callback fires.
        this.battleStateView = battleStateView;

        // The model receives the listener here, so every model result flows through it to
        // battleStateView.
        battleModel = new BattleModel(accountStateListener);
    }

    @Override
    public void unsubscribe() {
        // Stops the model first, then clears both references. Call it once, and call no request
        // method afterwards, because battleModel is then null and the presenter cannot be reused.
        battleModel.unsubscribe();
        battleModel = null;
        battleStateView = null;
    }

    @Override
    public void GETBattles(String PlayerId, int page) {
        // page is passed through unchecked; the answer comes back through GETBattles.
        battleModel.GETBattles(PlayerId, page);
    }

    @Override
    public void GetBattleDetail(String matchId, String battle, final Boolean isActive, final String tag, String teamType) {
        // All five arguments, including isActive and tag, reach the model unchanged. The answer
        // comes back as a raw body through GetBattleDetail.
        battleModel.GetBattleDetail(matchId, battle, isActive, tag, teamType);
    }

    @Override
    public void GetBattleTeamInfo(BattlesItem battlesItem, String teamType) {
        battleModel.GetBattleTeamInfo(battlesItem, teamType);
    }

    @Override
    public void GetBattleAdvancedInfo(String battleId, Boolean isActive, String tag, String clickId) {
        // The fourth argument, named organizerId in the contract, is forwarded as clickId.
        battleModel.GetBattleAdvancedInfo(battleId, isActive, tag, clickId);
    }

    @Override
    public void GetBattleCricketDetail(String matchid, Boolean isActive, String tag) {
        // The answer comes back as a CricketResult through GetBattleCricketDetailSucess.
        battleModel.GetBattleCricketDetail(matchid, isActive, tag);
    }

    @Override
    public void getBattleConsistencyDetail(String battleId) {
        // The answer comes back through GetBattleConsistencyDetailSuccess.
        battleModel.getBattleConsistencyDetail(battleId);
    }

    @Override
    public void getBattleBullseyeDetail(String battleId) {
        battleModel.getBattleBullseyeDetail(battleId);
    }

    @Override
    public void getBattle99DartsDetail(String battleId, String clickId) {
        // battleId and clickId are forwarded in the same order; the answer comes through
        // GetBattle99DartsDetailSuccess.
        battleModel.getBattle99DartsDetail(battleId, clickId);
    }

    @Override
    public void getBattleDoublesDetail(String battleId, String clickId) {
        battleModel.getBattleDoublesDetail(battleId, clickId);
    }

    @Override
    public void getBattleCheckOutDetail(String battleId, String clickId) {
        battleModel.getBattleCheckOutDetail(battleId, clickId);
    }

    @Override
    public void getBattleDetailResult(String battleId) {
        // The answer comes back as a getBattleNewBean through getBattleDetailResultSuccess.
        battleModel.getBattleDetailResult(battleId);
    }

    @Override
    public void getMatchDartsDetail(String battleId, String clickId, String matchId) {
        // Arguments keep their order: the third, named player_id in the contract, reaches the
        // model as matchId.
        battleModel.getMatchDartsDetail(battleId, clickId, matchId);
    }
}
