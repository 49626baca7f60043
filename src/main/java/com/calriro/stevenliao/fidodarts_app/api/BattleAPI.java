/*
 * Declares Retrofit endpoints for battle history and per-battle detail lookups. Retrofit generates
 * the implementation and resolves each relative path against the base URL of the Retrofit instance
 * that creates it. Every method here takes the session cookie as an explicit header and returns a
 * cold Flowable wrapped in the RxJava2 adapter's Result. The HTTP call therefore runs only when
 * subscribed, and network failures arrive as a Result carrying the error rather than as an onError
 * signal.
 */
package com.calriro.stevenliao.fidodarts_app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattleInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.AdvanceBattleInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getBattleNewBean;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.getbattlenew.getMatchDartsDetailBean;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.team.TeamInfo;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface BattleAPI {

    /**
     * dartType is a primitive int, so it is always sent. startDate is a String, and Retrofit
     * leaves a null query value out of the URL.
     */
    @GET("Match/getBattlesNew")
    Flowable<Result<BattleInfo>> GETBattles(@Header("cookie") String cookie,
                                            @Query("startDate") String startDate,
                                            @Query("dartType") int dartType);

    /**
     * Returns the raw ResponseBody instead of a parsed bean, so the subscriber must parse it and
     * close it after reading. isTeamMode is a boxed Boolean: null omits the parameter, while true
     * or false is sent as text.
     */
    @GET("Match/getBattleDetail")
    Flowable<Result<ResponseBody>> GetBattleDetail(@Header("cookie") String cookie,
                                                   @Query("playerId") String playerId,
                                                   @Query("matchId") String matchId,
                                                   @Query("isTeamMode") Boolean isTeamMode,
                                                   @Query("gameType") String gameType,
                                                   @Query("confirmCode") String confirmCode);

    /**
     * localCreatedAt and localEndAt are passed through as plain strings, with no formatting or
     * checking on the client.
     */
    @GET("Match/getBattleAdvancedInfo")
    Flowable<Result<AdvanceBattleInfo>> GetBattleAdvancedInfo(@Header("cookie") String cookie,
                                                              @Query("battleId") String battleId,
                                                              @Query("isTeamMode") Boolean isTeamMode,
                                                              @Query("localCreatedAt") String localCreatedAt,
                                                              @Query("localEndAt") String localEndAt);

    /**
     * Unlike the Match/ calls, this one and getMatchDartsDetail sit under the Application/ path
     * and identify the battle by battleId.
     */
    @GET("Application/getBattleDetailResult")
    Flowable<Result<getBattleNewBean>> getBattleDetailResult(@Header("cookie") String cookie,
                                                             @Query("battleId") String battleId);

    /**
     * Takes three identifiers. A null one is dropped from the query string instead of being
     * rejected on the client.
     */
    @GET("Application/getMatchDartsDetail")
    Flowable<Result<getMatchDartsDetailBean>> getMatchDartsDetail(@Header("cookie") String cookie,
                                                                  @Query("battleId") String battleId,
                                                                  @Query("setId") String setId,
                                                                  @Query("matchId") String matchId);

    @GET("Match/getBattleTeamInfo")
    Flowable<Result<TeamInfo>> GetBattleTeamInfo(@Header("cookie") String cookie,
                                                 @Query("playerId") String playerId,
                                                 @Query("matchId") String matchId,
                                                 @Query("gameType") String gameType,
                                                 @Query("confirmCode") String confirmCode);
}
