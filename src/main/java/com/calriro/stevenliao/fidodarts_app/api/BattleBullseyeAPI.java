/*
 * Declares a single Retrofit GET that fetches bullseye analysis for one match. The cookie goes in
 * a header and matchId in the query, and the reply is parsed into BullseyeAnalysisBean on
 * subscription.
 */
package com.calriro.stevenliao.fidodarts_app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.bean.BullseyeAnalysisBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface BattleBullseyeAPI {
    @GET("Match/getBattleBullseyeDetail")
    Flowable<Result<BullseyeAnalysisBean>> getBattleBullseyeDetail(@Header("cookie") String cookie,
                                                              @Query("matchId") String matchId);
}
