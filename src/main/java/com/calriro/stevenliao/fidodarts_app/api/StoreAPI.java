/*
 * Declares Retrofit GET endpoints for store listings, the nation and region list, and a single
 * store's detail. Each takes the session cookie as a header and returns a cold Flowable of the
 * adapter's Result. Nothing is requested until subscription, and network errors are delivered
 * inside Result.
 */
package com.calriro.stevenliao.fidodarts_app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.bean.store.Store;
import com.calriro.stevenliao.fidodarts_app.bean.store_detail.GetStoreDetail;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface StoreAPI {

    /**
     * longitude and latitude are Strings, so the caller formats the coordinates. Any parameter
     * passed as null, such as missing coordinates, is dropped from the query string.
     */
    @GET("Store/getStoreList")
    Flowable<Result<Store>> GetStoreList(@Header("cookie") String cookie,
                                                      @Query("type") String type,
                                                      @Query("regionId") String regionId,
                                                      @Query("longitude") String longitude,
                                                      @Query("latitude") String latitude,
                                                      @Query("confirmCode") String confirmCode);

    /**
     * Returns a raw ResponseBody instead of a bean, so the subscriber parses the region data
     * itself and must close the body.
     */
    @GET("Store/getNationRegionList")
    Flowable<Result<ResponseBody>> GetNationRegionList(@Header("cookie") String cookie,
                                                          @Query("playerId") String playerId,
                                                          @Query("confirmCode") String confirmCode);

    /**
     * Fetches one store by storeId, parsed into GetStoreDetail.
     */
    @GET("Store/getStoreDetail")
    Flowable<Result<GetStoreDetail>> GetStoreDetail(@Header("cookie") String cookie,
                                                   @Query("storeId") String storeId);

}
