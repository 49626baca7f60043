/*
 * Declares a single Retrofit GET that fetches cricket detail for a match and parses it into
 * CricketResult. The request runs once per subscription.
 */
package com.calriro.stevenliao.fidodarts_app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.cricket.CricketResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface BattleCricketAPI {
    /**
     * isTeamMode is a boxed Boolean, so passing null drops it from the query instead of sending
     * false.
     */
    @GET("Match/getBattleCricketDetail")
    Flowable<Result<CricketResult>> getBattleCricketDetail(@Header("cookie") String cookie,
                                                           @Query("matchId") String matchId,
                                                           @Query("isTeamMode") Boolean isTeamMode,
                                                           @Query("gameType") String gameType);
}
