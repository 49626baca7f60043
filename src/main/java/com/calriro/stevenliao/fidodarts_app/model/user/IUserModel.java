/*
 * Declares the request for the home-court store list and the listener that receives its lifecycle,
 * result and error codes.
 */
package com.calriro.stevenliao.fidodarts_app.model.user;

import com.calriro.stevenliao.fidodarts_app.bean.user.HomeCourtStoreResult;

public interface IUserModel {
    public interface UserStateListener{
        void onStart();
        void onComplete();

        void UserFail();
        void onUnknowError(String errorCode);

        void getStoreListSucess(HomeCourtStoreResult homeCourtStoreResult);


    }
    void getHomeCourtStoreList();
}
