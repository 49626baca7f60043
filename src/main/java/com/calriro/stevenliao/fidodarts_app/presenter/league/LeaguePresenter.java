/*
 * Bridges league screens to LeagueModel. Each request method forwards its arguments unchanged to
 * the model, and the model reports back through leagueStateListener, which relays every event to
 * the view given at construction. The presenter holds no state beyond these two references and
 * does no parsing or branching. The lifecycle order is construct, issue requests, then
 * unsubscribe; after unsubscribe both references are null.
 */
package com.calriro.stevenliao.fidodarts_app.presenter.league;

import com.calriro.stevenliao.fidodarts_app.base.BasePresenter;
import com.calriro.stevenliao.fidodarts_app.bean.UpdateOnLineupBaseInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.AppLoginMessage;
import com.calriro.stevenliao.fidodarts_app.bean.league.battle.BattleResultInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_Info.LeagueInfoModel;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_info.LeagueListInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_list_select.LeagueRegion;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.LeaguePersonInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_rank.LeagueRank;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_schedule.LeagueScheduleInfoV2;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_team.LeagueTeamListInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_team.info.GetLeagueTeamInfoForApp;
import com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.LineupSystemInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.SetInfo.SetInfo;
import com.calriro.stevenliao.fidodarts_app.model.league.ILeagueModel;
import com.calriro.stevenliao.fidodarts_app.model.league.LeagueModel;

import java.util.List;

public class LeaguePresenter extends BasePresenter implements ILeagueContract.Presnter {

    private ILeagueContract.LeagueStateView leagueStateView;
    /**
     * Created once per presenter; every request method dereferences it, so requests are valid only
     * between construction and unsubscribe.
     */
    private LeagueModel leagueModel;

    public LeaguePresenter(ILeagueContract.LeagueStateView view) {
        leagueStateView = view;
        // leagueStateListener is an instance field initializer, so it has already run before this
        // constructor body. The model therefore receives a non-null listener, even though the
        // field is declared further down.
        leagueModel = new LeagueModel(leagueStateListener);
    }

    @Override
    public void unsubscribe() {
        // The model is told to stop before its reference is dropped; nulling it first would make
        // this call throw. Clearing the view afterwards leaves the presenter with no reference to
        // the screen.
        leagueModel.unsubscribe();
        leagueModel = null;
        leagueStateView = null;
    }

    @Override
    public void getLeagueOverviewForApp(String lang,int regionId) {
        leagueModel.getLeagueOverviewForApp(lang,regionId);
    }
    @Override
    public void GetLeagueInfoForApp(String lang, String leagueId) {
        leagueModel.GetLeagueInfoForApp(lang,leagueId);
    }
    @Override
    public void GetLeagueScheduleForApp(String lang, String leagueId,String seasonId) {
        leagueModel.GetLeagueScheduleForApp(lang,leagueId,seasonId);
    }
    @Override
    public void GetLeagueRankingListForApp(String lang, String leagueId,String seasonId) {
        leagueModel.GetLeagueRankingListForApp(lang,leagueId,seasonId);
    }

    @Override
    public void GetLeagueTeamListForApp(String lang,String teamName) {
        leagueModel.GetLeagueTeamListForApp(lang,teamName);
    }
    @Override
    public void GetLeagueTeamInfoForApp(String lang,String teamId,String languageId) {
        leagueModel.GetLeagueTeamInfoForApp(lang,teamId,languageId);
    }
    @Override
    public void GetLeagueBattleResult(String lang,String leagueId,String matchId) {
        leagueModel.GetLeagueBattleResult(lang,leagueId,matchId);
    }

    @Override
    public void EnterLeagueOnLineupSystem(String lang,String leagueId,String matchId,String sessionId,boolean isHome) {
        leagueModel.EnterLeagueOnLineupSystem(lang,leagueId,matchId,sessionId,isHome);
    }
    @Override
    public void UpdateOnLineupInfo(String lang,String session_id,SetInfo sInfo,List<String> playerID, boolean isHome, boolean isLeaveSet) {
        leagueModel.UpdateOnLineupInfo(lang,session_id,sInfo,playerID,isHome,isLeaveSet);
    }
    @Override
    public void GetProcessingLeagueBattleResult(String lang,String leagueId,String sessionId) {
        leagueModel.GetProcessingLeagueBattleResult(lang,leagueId,sessionId);
    }
    @Override
    public void getLeaguePersonInfoForApp(int person_id) {
        leagueModel.getLeaguePersonInfoForApp(person_id);
    }

    @Override
    public void getLeagueRegionList(int countryCode) {
        leagueModel.getLeagueRegionList(countryCode);
    }
    @Override
    public void PostAppLogin(String account) {
        leagueModel.PostAppLogin(account);
    }

    /**
     * Public field, built before the constructor body and handed to the model. Each callback is a
     * direct call on leagueStateView, so the view receives events on whatever thread the model
     * invokes them.
     */
    public ILeagueModel.LeagueStateListener leagueStateListener = new ILeagueModel.LeagueStateListener() {
        @Override
        public void onStart() {
            // The three lifecycle callbacks map onto the generic IBaseView methods: onStart shows
            // loading, onComplete hides it, and onUnknowError passes the message to
            // showUnknowError.
            leagueStateView.showLoading();
        }

        @Override
        public void onComplete() {
            leagueStateView.hideLoading();
        }

        @Override
        public void onUnknowError(String info) {
            leagueStateView.showUnknowError(info);
        }

        @Override
        public void LeagueFail() {
            // Failure and success events land on LeagueStateView defaults unless the view
            // overrides them, so an unhandled result is dropped silently rather than failing.
            leagueStateView.LeagueFail();
        }

        @Override
        public void getLeagueOverviewForAppSucess(LeagueListInfo info) {
            leagueStateView.getLeagueOverviewForAppSucess(info);
        }
        @Override
        public void GetLeagueInfoForAppSuccess(LeagueInfoModel info) {
            leagueStateView.GetLeagueInfoForAppSuccess(info);
        }
        @Override
        public void GetLeagueScheduleForAppSucess(LeagueScheduleInfoV2 info) {
            leagueStateView.GetLeagueScheduleForAppSucess(info);
        }
        @Override
        public void GetLeagueRankingListForAppSucess(LeagueRank info) {
            leagueStateView.GetLeagueRankingListForAppSucess(info);
        }
        @Override
        public void GetLeagueTeamListForAppSucess(LeagueTeamListInfo info) {
            leagueStateView.GetLeagueTeamListForAppSucess(info);
        }
        @Override
        public void GetLeagueTeamInfoForAppSucess(GetLeagueTeamInfoForApp info) {
            leagueStateView.GetLeagueTeamInfoForAppSucess(info);
        }
        @Override
        public void GetLeagueBattleResultSuccess(BattleResultInfo info) {
            leagueStateView.GetLeagueBattleResultSuccess(info);
        }

        @Override
        public void EnterLeagueOnLineupSystemSucess(LineupSystemInfo info) {
            leagueStateView.EnterLeagueOnLineupSystemSucess(info);
        }

        @Override
        public void UpdateOnLineupInfoSucess(UpdateOnLineupBaseInfo info) {
            leagueStateView.UpdateOnLineupInfoSucess(info);
        }
        @Override
        public void GetProcessingLeagueBattleResultSuccess(BattleResultInfo info) {
            leagueStateView.GetProcessingLeagueBattleResultSuccess(info);
        }
        @Override
        public void getLeaguePersonInfoForApp(LeaguePersonInfo info) {
            // Result for getLeaguePersonInfoForApp; the listener and the view both reuse the
            // request's name for this callback.
            leagueStateView.getLeaguePersonInfoForApp(info);
        }
        @Override
        public void getLeagueRegionListSuccess(LeagueRegion info) {
            leagueStateView.getLeagueRegionListSuccess(info);
        }

        @Override
        public void PostAppLoginSuccess(AppLoginMessage info) {
            leagueStateView.PostAppLoginSuccess(info);
        }


    };

}
