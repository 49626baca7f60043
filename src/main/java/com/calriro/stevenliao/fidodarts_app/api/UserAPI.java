/*
 * Declares one Retrofit GET that fetches the player's home-court store list, identified only by
 * the cookie header and parsed into HomeCourtStoreResult.
 */
package com.calriro.stevenliao.fidodarts_app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.bean.user.HomeCourtStoreResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface UserAPI {

    @GET("Users/getPlayerStoreList")
    Flowable<Result<HomeCourtStoreResult>> getHomeCourtStoreList(@Header("cookie") String cookie);

}
