/*
 * Declares a single Retrofit GET that fetches 99-dart analysis for a match, parsed into
 * Dart99AnalysisBean, with the session cookie passed as a header.
 */
package com.calriro.stevenliao.fidodarts_app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.bean.Dart99AnalysisBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface BattleDart99API {
    /**
     * gameRule is sent verbatim as a query string, and a null value leaves the parameter out
     * entirely.
     */
    @GET("Match/getBattle99DartsDetail")
    Flowable<Result<Dart99AnalysisBean>> getBattle99DartsDetail(@Header("cookie") String cookie,
                                                                @Query("matchId") String matchId,
                                                                @Query("gameRule") String gameRule);
}
