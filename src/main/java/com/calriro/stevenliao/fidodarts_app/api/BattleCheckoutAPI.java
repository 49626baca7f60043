/*
 * Declares a single Retrofit GET for checkout detail of a match, keyed by matchId and gameType,
 * with the session cookie sent as a header.
 */
package com.calriro.stevenliao.fidodarts_app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface BattleCheckoutAPI {
    /**
     * Returns an unparsed ResponseBody, so the caller decodes the checkout data itself and must
     * close the body.
     */
    @GET("Match/getBattleCheckOutDetail")
    Flowable<Result<ResponseBody>> getBattleCheckOutDetail(@Header("cookie") String cookie,
                                                           @Query("matchId") String matchId,
                                                           @Query("gameType") String gameType);
}
