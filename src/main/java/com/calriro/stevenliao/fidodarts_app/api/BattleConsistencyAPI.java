/*
 * Declares a single Retrofit GET that fetches consistency analysis for a match by matchId. The
 * cookie is sent as a header, and the JSON is parsed into ConsistencyAnalysisBean when the
 * Flowable is subscribed.
 */
package com.calriro.stevenliao.fidodarts_app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.bean.ConsistencyAnalysisBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface BattleConsistencyAPI {
    @GET("Match/getBattleConsistencyDetail")
    Flowable<Result<ConsistencyAnalysisBean>> getBattleConsistencyDetail(@Header("cookie") String cookie,
                                                                         @Query("matchId") String matchId);
}
