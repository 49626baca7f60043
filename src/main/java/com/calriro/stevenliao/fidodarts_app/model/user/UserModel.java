/*
 * Loads the home-court store list through UserAPI on an IO thread and hands the parsed result to a
 * UserStateListener on the main thread. The request is skipped when the listener is null.
 * Otherwise onStart is signalled, the cookie header from the base model is sent and the
 * subscription is registered with disposableManager. unsubscribe clears pending requests and drops
 * the listener.
 */
package com.calriro.stevenliao.fidodarts_app.model.user;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.calriro.stevenliao.fidodarts_app.api.UserAPI;
import com.calriro.stevenliao.fidodarts_app.base.BaseModel;
import com.calriro.stevenliao.fidodarts_app.bean.user.HomeCourtStoreResult;
import com.calriro.stevenliao.fidodarts_app.network.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

public class UserModel extends BaseModel implements IUserModel {
    private UserStateListener userStateListener;



    public UserModel(UserStateListener userStateListener) {
        this.userStateListener = userStateListener;
    }

    public void unsubscribe(){
        disposableManager.clear();
        userStateListener=null;

    }

    @Override
    public void getHomeCourtStoreList() {
        if(userStateListener==null)
            return;
        userStateListener.onStart();
        String cookie=setCookieHeader();
        disposableManager.add(RetrofitHelper.instance().create(UserAPI.class)
                .getHomeCourtStoreList(cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Result<HomeCourtStoreResult>>() {
                    @Override
                    public void onNext(Result<HomeCourtStoreResult> homeCourtStoreResultResult) {
                        // A null response marks a transport failure held by the Result; it and any
                        // non-200 status end in onUnknowError with "error". A 200 body is passed
                        // on without an error-code check.
                        if(homeCourtStoreResultResult.response() != null && homeCourtStoreResultResult.response().code() == 200){
                            HomeCourtStoreResult result=homeCourtStoreResultResult.response().body();
                            userStateListener.getStoreListSucess(result);
                        }else {
                            userStateListener.onUnknowError("error");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reports the error and completion to the listener, then clears every
                        // pending request of this model.
                        userStateListener.onUnknowError("error");
                        userStateListener.onComplete();
                        disposableManager.clear();
                        Log.d("ThemeModel e",t.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        // Follows onNext on a normal finish, so the listener gets its result
                        // before onComplete.
                        userStateListener.onComplete();

                    }
                })
        );
    }


}
