/*
 * Runs store requests through StoreAPI on an IO thread and reports them to one StoreStateListener
 * on the Android main thread. Each request returns at once when the listener is null. Otherwise it
 * signals onStart, sends the cookie header from the base model and registers its subscription with
 * disposableManager. A result counts as success only with a response and HTTP 200; store lists and
 * details also need a body error code of E00000. Every other outcome goes to onUnknowError.
 */
package com.calriro.stevenliao.fidodarts_app.model.store;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.api.StoreAPI;
import com.calriro.stevenliao.fidodarts_app.base.BaseModel;
import com.calriro.stevenliao.fidodarts_app.bean.store.Store;
import com.calriro.stevenliao.fidodarts_app.bean.store_detail.GetStoreDetail;
import com.calriro.stevenliao.fidodarts_app.network.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import okhttp3.ResponseBody;

public class StoreModel extends BaseModel implements IStoreModel {
    /**
     * Set by the constructor and nulled by unsubscribe; every request checks it before starting.
     */
    private StoreStateListener storeStateListener;


    public StoreModel(StoreStateListener storeStateListener) {
        this.storeStateListener = storeStateListener;
    }

    /**
     * Clears this model's pending requests, then drops the listener, so later request calls return
     * at once.
     */
    public void unsubscribe(){
        disposableManager.clear();
        storeStateListener=null;
    }


    @Override
    public void GetNationRegionList(String NationId) {
        if(storeStateListener==null)
            return;
        storeStateListener.onStart();
        String cookie=setCookieHeader();
        // The nation id is sent both as is and as its md5 result.
        String NationCode=md5(NationId);
        disposableManager.add(RetrofitHelper.instance().create(StoreAPI.class)
                .GetNationRegionList(cookie,NationId,NationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<ResponseBody>>() {
                    @Override
                    public void onNext(Result<ResponseBody> responseBodyResult) {
                        // With the Result adapter a transport failure arrives here with no
                        // response instead of in onError. So a null response and any non-200
                        // status both give onUnknowError with the literal "error".
                        if(responseBodyResult.response() != null && responseBodyResult.response().code() == 200){
                            ResponseBody responseBody = responseBodyResult.response().body();
                            // The body goes to the listener unparsed.
                            storeStateListener.GetNationRegionListSucess(responseBody);
                        }else {
                            storeStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Clears every pending request of this model, not just this one, and the
                        // listener gets no callback. String.valueOf keeps a null message loggable.
                        disposableManager.clear();
                        Log.d("ThemeModel e",String.valueOf(t.getMessage()));

                    }

                    // Nothing is reported here, so this request ends without a listener onComplete
                    // call.
                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    @Override
    public void GetStoreList(String type, String regoin_Id, String Longitude, String Latitude, String ConfirmCode) {
        if(storeStateListener==null)
            return;
        storeStateListener.onStart();
        // Only the md5 result of the confirm code is logged and sent.
        String ConfirmCode_=md5(ConfirmCode);

        Log.d("GetStoreList","type:"+type+",regoinId:"+regoin_Id+",longitude:"+Longitude+",latitude:"+Latitude+",ConfirmCode:"+ConfirmCode_);
        String cookie=setCookieHeader();
        disposableManager.add(RetrofitHelper.instance().create(StoreAPI.class)
                .GetStoreList(cookie,type,regoin_Id,Longitude,Latitude,ConfirmCode_)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<Store>>() {
                    @Override
                    public void onNext(Result<Store> storeResult) {
                        if(storeResult.response() != null && storeResult.response().code() == 200){
                            Store store=storeResult.response().body();
                            // A 200 body still fails unless its error code is E00000; any other
                            // code reaches the listener unchanged.
                            if(store.getErrorCode().equals("E00000")) {
                                storeStateListener.GetStoreListSucess(store);
                            }
                            else {
                                storeStateListener.onUnknowError(store.getErrorCode());
                            }
                        }else {
                            storeStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Clears all of this model's pending requests; the listener gets neither
                        // an error nor onComplete from this path.
                        disposableManager.clear();
                        Log.d("ThemeModel e",t.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        // Follows onNext on a normal finish, so the listener sees the result or
                        // error code before onComplete.
                        storeStateListener.onComplete();

                    }
                })
        );
    }

    @Override
    public void GetStoreDetail(String storeID) {
        if(storeStateListener==null)
            return;

        storeStateListener.onStart();
        String cookie=setCookieHeader();
        disposableManager.add(RetrofitHelper.instance().create(StoreAPI.class)
                .GetStoreDetail(cookie,storeID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<GetStoreDetail>>() {
                    @Override
                    public void onNext(Result<GetStoreDetail> detailResult) {
                        if(detailResult.response() != null && detailResult.response().code() == 200){
                            GetStoreDetail getStoreDetail=detailResult.response().body();
                            // Same E00000 rule as the store list, with the failing code passed on.
                            if(getStoreDetail.getErrorCode().equals("E00000"))
                            storeStateListener.GetStoreDetailSuccess(getStoreDetail);
                            else
                                storeStateListener.onUnknowError(getStoreDetail.getErrorCode());
                        }else {
                            storeStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        disposableManager.clear();
                        Log.d("ThemeModel e",t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    storeStateListener.onComplete();
                    }
                })
        );

    }
}
