/*
 * Declares the Retrofit endpoints behind league screens: login, overview, league info, rankings,
 * schedule, teams, battle results, personal info, region list and lineup entry and update. Each
 * call returns a cold Flowable of the adapter's Result, so nothing is sent until subscription, and
 * I/O failures come back inside Result instead of through onError. Most calls identify their
 * target with leagueId and groupId query strings plus the cookie header. The lineup update alone
 * posts a form body.
 */
package com.calriro.stevenliao.fidodarts_app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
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

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LeagueAPI {

    @POST
    Flowable<Result<AppLoginMessage>> PostAppLogin(@Url String url,
                                                   @Query("playerId") String playerId);

    /**
     * dartType is a primitive int and is always present in the query. regionId is omitted when
     * null.
     */
    @GET("League/getLeagueOverviewForApp")
    Flowable<Result<LeagueListInfo>> GetLeagueOverviewForApp(@Header("cookie") String cookie,
                                                             @Query("regionId") String regionId,
                                                             @Query("dartType") int dartType);

    @GET("League/getLeagueInfoForApp")
    Flowable<Result<LeagueInfoModel>> GetLeagueInfoForApp(@Header("cookie") String cookie,
                                                          @Query("leagueId") String leagueId,
                                                          @Query("groupId") String groupId);

    /**
     * rankRule is forwarded as a raw string alongside leagueId and groupId, and the server decides
     * which ranking to return.
     */
    @GET("League/getLeagueRankingListForApp")
    Flowable<Result<LeagueRank>> GetLeagueRankingListForApp(@Header("cookie") String cookie,
                                                            @Query("leagueId") String leagueId,
                                                            @Query("groupId") String groupId,
                                                            @Query("rankRule") String rankRule);

    /**
     * The type string is passed straight through as a query parameter, and the response always
     * maps to LeagueScheduleInfoV2.
     */
    @GET("League/getLeagueScheduleForApp")
    Flowable<Result<LeagueScheduleInfoV2>> GetLeagueScheduleForApp(@Header("cookie") String cookie,
                                                                   @Query("leagueId") String leagueId,
                                                                   @Query("groupId") String groupId,
                                                                   @Query("type") String type);

    /**
     * Lists teams for a league group. The next method narrows this to one team by adding teamId.
     */
    @GET("League/getLeagueTeamListForApp")
    Flowable<Result<LeagueTeamListInfo>> GetLeagueTeamListForApp(@Header("cookie") String cookie,
                                                          @Query("leagueId") String leagueId,
                                                          @Query("groupId") String groupId);

    @GET("League/getLeagueTeamInfoForApp")
    Flowable<Result<GetLeagueTeamInfoForApp>> GetLeagueTeamInfoForApp(@Header("cookie") String cookie,
                                                          @Query("leagueId") String leagueId,
                                                          @Query("groupId") String groupId,
                                                          @Query("teamId") String teamId);

    /**
     * This method and GetProcessingLeagueBattleResult take identical parameters and parse into the
     * same BattleResultInfo type. Callers can switch endpoints without changing how they handle
     * the reply.
     */
    @GET("League/getLeagueBattleResult")
    Flowable<Result<BattleResultInfo>> GetLeagueBattleResult(@Header("cookie") String cookie,
                                                             @Query("leagueId") String leagueId,
                                                             @Query("groupId") String groupId,
                                                             @Query("battleId") String battleId);

    /**
     * Differs from GetLeagueBattleResult only in the endpoint path.
     */
    @GET("League/getProcessingLeagueBattleResult")
    Flowable<Result<BattleResultInfo>> GetProcessingLeagueBattleResult(@Header("cookie") String cookie,
                                                             @Query("leagueId") String leagueId,
                                                             @Query("groupId") String groupId,
                                                             @Query("battleId") String battleId);


    /**
     * Unlike the other league lookups, this takes no league or group id, only the cookie and a
     * dartType that is always sent.
     */
    @GET("League/getLeaguePersonInfoForApp")
    Flowable<Result<LeaguePersonInfo>> getLeaguePersonInfoForApp(@Header("cookie") String cookie,
                                                                 @Query("dartType") int dartType);


    /**
     * A GET despite entering the lineup flow. isHomeTeam is a primitive boolean, so it is always
     * sent as true or false. The String ids are dropped when null.
     */
    @GET("League/EnterLeagueOnLineupSystem")
    Flowable<Result<LineupSystemInfo>> EnterLeagueOnLineupSystem(@Header("cookie") String cookie,
                                                    @Query("leagueId") String leagueId,
                                                    @Query("groupId") String groupId,
                                                    @Query("battleId") String battleId,
                                                    @Query("teamId") String teamId,
                                                    @Query("isHomeTeam") boolean isHomeTeam);

    /**
     * Region list filtered only by dartType. The cookie alone identifies the caller.
     */
    @GET("League/getLeagueRegionList")
    Flowable<Result<LeagueRegion>> getLeagueRegionList(@Header("cookie") String cookie,
                                                       @Query("dartType") int dartType);

    @FormUrlEncoded
    @POST("League/updateOnLineupInfo")
    Flowable<Result<UpdateOnLineupBaseInfo>> UpdateOnLineupInfo(@Header("cookie") String cookie,
                                                      @Field("battleId") String battleId,
                                                      @Field("teamId") String teamId,
                                                      @Field("onLineupData") String onLineupData,
                                                      @Field("joinBattlePlayers") String joinBattlePlayers,
                                                      @Field("isTempSave") boolean isTempSave,
                                                      @Field("isReplaceData") boolean isReplaceData,
                                                      @Field("confirmCode") String confirmCode);

}
