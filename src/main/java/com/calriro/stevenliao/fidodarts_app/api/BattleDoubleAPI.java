/*
 * Declares a single Retrofit GET that fetches doubles analysis for a match, parsed into
 * DoubleAnalysisBean, with the session cookie passed as a header.
 */
package com.calriro.stevenliao.fidodarts_app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.bean.DoubleAnalysisBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface BattleDoubleAPI {
    /**
     * Takes the same matchId and gameRule pair as the 99-dart call, and a null String is omitted
     * from the query.
     */
    @GET("Match/getBattleDoublesDetail")
    Flowable<Result<DoubleAnalysisBean>> getBattleDoublesDetail(@Header("cookie") String cookie,
                                                                @Query("matchId") String matchId,
                                                                @Query("gameRule") String gameRule);
}
