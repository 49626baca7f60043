/*
 * Declares two form-encoded Retrofit POSTs, one that reads the available themes for a player and
 * one that sets a theme. Both parse into ThemeInfo. The @Field values travel in the request body,
 * not the URL, and null fields are omitted.
 */
package com.calriro.stevenliao.fidodarts_app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.bean.theme.ThemeInfo;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ThemeAPI {
    @FormUrlEncoded
    @POST("Theme/getThemes")
    Flowable<Result<ThemeInfo>> GetThemes(@Header("cookie") String cookie,
                                          @Field("playerId") String playerId);

    /**
     * Shares ThemeInfo with GetThemes as its response type. It sends themeId and confirmCode as
     * extra form fields under the Users/ path.
     */
    @FormUrlEncoded
    @POST("Users/setTheme")
    Flowable<Result<ThemeInfo>> SetThemes(@Header("cookie") String cookie,
                                          @Field("playerId") String playerId,
                                          @Field("themeId") String themeId,
                                          @Field("confirmCode") String confirmCode);

}
