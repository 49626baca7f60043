/*
 * Declares the contract between a league screen and its data source. The outer methods each start
 * one request, and the nested LeagueStateListener receives the outcome. A caller invokes a request
 * method and gets onStart, then either the success callback for that request or onUnknowError.
 * Every request reports through one shared listener, so a single listener sees the results of all
 * requests in whatever order they finish.
 */
package com.calriro.stevenliao.fidodarts_app.model.league;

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

import java.util.List;

/**
 * Request methods return nothing. Results arrive only through LeagueStateListener, and the
 * arguments are passed on as given, with no checks at this level.
 */
public interface ILeagueModel {
    void getLeagueOverviewForApp(String userId ,int regionId);
    void GetLeagueInfoForApp(String leagueCode ,String token);
    void GetLeagueScheduleForApp(String leagueCode ,String token , String seasonNo);
    void GetLeagueRankingListForApp(String leagueCode ,String token ,String seasonNo);
    void GetLeagueTeamListForApp(String leagueCode ,String seasonNo);
    void GetLeagueTeamInfoForApp(String leagueCode ,String seasonNo, String teamId);
    void GetLeagueBattleResult(String leagueCode , String token , String teamId);
    void EnterLeagueOnLineupSystem(String leagueCode, String token, String teamId, String seasonNo, boolean leftOrRightTeam);
    /**
     * setInfo and playerList are turned into JSON text before sending. isTempSave and
     * isReplaceData travel as flags and are also folded into the confirmation hash that
     * LeagueModel builds.
     */
    void UpdateOnLineupInfo(String leagueCode, String token, SetInfo setInfo, List<String> playerList,boolean isTempSave , boolean isReplaceData );
    void GetProcessingLeagueBattleResult(String leagueCode, String token, String teamId);
    void getLeaguePersonInfoForApp(int person_id);
    void getLeagueRegionList(int region_id);
    void PostAppLogin(String login_content);

    /**
     * LeagueModel invokes these callbacks on the Android main thread, so an implementation may
     * update views directly.
     */
    interface LeagueStateListener {
        /**
         * LeagueModel always passes the fixed text "error" here, whether the response was missing
         * or had a status other than 200, so the two cases cannot be told apart.
         */
        void onUnknowError(String errorMessage);
        void onStart();
        void onComplete();
        void getLeagueOverviewForAppSucess(LeagueListInfo info);
        void GetLeagueInfoForAppSuccess(LeagueInfoModel info);
        void GetLeagueScheduleForAppSucess(LeagueScheduleInfoV2 info);
        void GetLeagueRankingListForAppSucess(LeagueRank info);
        void GetLeagueTeamListForAppSucess(LeagueTeamListInfo info);
        void GetLeagueTeamInfoForAppSucess(GetLeagueTeamInfoForApp info);
        /**
         * GetLeagueBattleResultSuccess and GetProcessingLeagueBattleResultSuccess carry the same
         * BattleResultInfo type. Which request produced the data is known only from which callback
         * fires.
         */
        void GetLeagueBattleResultSuccess(BattleResultInfo info);
        void EnterLeagueOnLineupSystemSucess(LineupSystemInfo info);
        void UpdateOnLineupInfoSucess(UpdateOnLineupBaseInfo info);
        void GetProcessingLeagueBattleResultSuccess(BattleResultInfo info);
        /**
         * This is the success callback for the request method of the same name, but it takes the
         * parsed LeaguePersonInfo body instead of an id.
         */
        void getLeaguePersonInfoForApp(LeaguePersonInfo info);
        void getLeagueRegionListSuccess(LeagueRegion info);
        void PostAppLoginSuccess(AppLoginMessage info);
        void LeagueFail();
    }


}
