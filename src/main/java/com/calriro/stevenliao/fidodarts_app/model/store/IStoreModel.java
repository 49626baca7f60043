/*
 * Declares the store requests and the listener that reports their start, completion, errors and
 * results. These requests fetch the region list for a nation, the store list and a store's detail.
 */
package com.calriro.stevenliao.fidodarts_app.model.store;

import com.calriro.stevenliao.fidodarts_app.bean.store.Store;
import com.calriro.stevenliao.fidodarts_app.bean.store_detail.GetStoreDetail;

import okhttp3.ResponseBody;

public interface IStoreModel {

    /**
     * Receives each request's lifecycle and outcome; one listener serves all three requests.
     */
    public interface StoreStateListener{
        void onStart();
        void onComplete();

        void StoreFail();
        void onUnknowError(String errorCode);

        void GetNationRegionListSucess(ResponseBody responseBody);
        void GetStoreListSucess(Store store);
        void GetStoreDetailSuccess(GetStoreDetail getStoreDetail);

    }

    void GetNationRegionList(String NationId);
    void GetStoreList(String type,String regoin_Id,String Longitude,String Latitude,String ConfirmCode);
    void GetStoreDetail(String storeID);

}
