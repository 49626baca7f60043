/*
 * Defines the contract between league screens and their presenter. A view calls the Presnter
 * request methods, and since every request returns void, results come back through LeagueStateView
 * callbacks. Each request has a success callback named after it; for example,
 * GetLeagueScheduleForApp pairs with GetLeagueScheduleForAppSucess. LeagueFail is a single failure
 * callback shared by all of them. Loading and error display come from IBaseView, so the same view
 * object receives both the generic and the league-specific events.
 */
package com.calriro.stevenliao.fidodarts_app.presenter.league;

import com.calriro.stevenliao.fidodarts_app.base.IBasePresenter;
import com.calriro.stevenliao.fidodarts_app.base.IBaseView;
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

public interface ILeagueContract {
    /**
     * Every callback has an empty default, so a view (a Java subclass or a Kotlin object) overrides
     * only the results it uses, and the others are silently dropped. The IBaseView methods stay
     * abstract, so implementations must still implement them.
     */
    interface LeagueStateView  extends IBaseView{
        /**
         * One failure signal for every league request; it carries no data, so a view cannot tell
         * from it alone which request failed.
         */
        default void LeagueFail(){}
        default void getLeagueOverviewForAppSucess(LeagueListInfo info){}
        default void GetLeagueInfoForAppSuccess(LeagueInfoModel model){}
        default void GetLeagueScheduleForAppSucess(LeagueScheduleInfoV2 info){}
        default void GetLeagueRankingListForAppSucess(LeagueRank info){}
        default void GetLeagueTeamListForAppSucess(LeagueTeamListInfo info){}
        default void GetLeagueTeamInfoForAppSucess(GetLeagueTeamInfoForApp info){}
        default void GetLeagueBattleResultSuccess(BattleResultInfo info){}
        default void EnterLeagueOnLineupSystemSucess(LineupSystemInfo info){}
        default void UpdateOnLineupInfoSucess(UpdateOnLineupBaseInfo info){}
        default void GetProcessingLeagueBattleResultSuccess(BattleResultInfo info){}
        /**
         * Result callback despite its name: it takes the LeaguePersonInfo for the Presnter method
         * of the same name and, unlike the others, has no Success suffix.
         */
        default void getLeaguePersonInfoForApp(LeaguePersonInfo info){}
        default void getLeagueRegionListSuccess(LeagueRegion info){}
        default void PostAppLoginSuccess(AppLoginMessage msg){}
    }

    /**
     * Request side of the contract; nothing here returns a value, so callers wait for the matching
     * LeagueStateView callback.
     */
    interface Presnter extends IBasePresenter {
        void getLeagueOverviewForApp(String token,int spaceTime);
        void GetLeagueInfoForApp(String token,String leagueId);
        void GetLeagueScheduleForApp(String token,String leagueId,String seasonId);
        void GetLeagueRankingListForApp(String token,String leagueId,String seasonId);
        void GetLeagueTeamListForApp(String token,String teamName);
        void GetLeagueTeamInfoForApp(String token,String teamId,String languageId);
        void GetLeagueBattleResult(String token,String leagueId,String matchId);
        void EnterLeagueOnLineupSystem(String token,String leagueId,String matchId,String sessionId, boolean isHome);
        /**
         * The SetInfo is sent together with a list of player IDs to delete and two flags, and the
         * outcome arrives as UpdateOnLineupInfoSucess.
         */
        void UpdateOnLineupInfo(String token,String leagueId, SetInfo info,List<String> deletePlayerIDs,boolean isHome, boolean isLeaveSet);
        void GetProcessingLeagueBattleResult(String token,String leagueId,String matchId);
        /**
         * These three requests take no token, unlike the rest, and identify their target by an int
         * or, for PostAppLogin, an account string.
         */
        void getLeaguePersonInfoForApp(int playerId);
        void getLeagueRegionList(int countryCode);
        void PostAppLogin(String account);
    }
}
