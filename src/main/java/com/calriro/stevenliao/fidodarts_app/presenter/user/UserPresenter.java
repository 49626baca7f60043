/*
 * Connects a user view to a UserModel: getHomeCourtStoreList passes straight to the model, and the
 * model answers through storeStateListener, which relays loading, errors, failure and the store
 * list to the view. The presenter creates and owns the model. After unsubscribe both references
 * are null, so getHomeCourtStoreList must not be called again.
 */
package com.calriro.stevenliao.fidodarts_app.presenter.user;

import com.calriro.stevenliao.fidodarts_app.base.BasePresenter;
import com.calriro.stevenliao.fidodarts_app.bean.user.HomeCourtStoreResult;
import com.calriro.stevenliao.fidodarts_app.model.user.IUserModel;
import com.calriro.stevenliao.fidodarts_app.model.user.UserModel;

public class UserPresenter extends BasePresenter implements IUserContract.Presnter
{
    private IUserContract.UserStateView userStateView ;
    private UserModel userModel ;

    /**
     * Built as a field initializer, so it exists before the constructor passes it to UserModel.
     * The model-side UserFail is relayed to the view's lower-case userFail.
     */
    public IUserModel.UserStateListener storeStateListener = new IUserModel.UserStateListener() {


        @Override
        public void onStart() {
            userStateView.showLoading();
        }

        @Override
        public void onComplete() {
            userStateView.hideLoading();
        }

        @Override
        public void onUnknowError(String msg) {
            userStateView.showUnknowError(msg);
        }

        @Override
        public void UserFail() {
            userStateView.userFail();
        }

        @Override
        public void getStoreListSucess(HomeCourtStoreResult HomeCourtStoreResult) {
            userStateView.getStoreListSucess(HomeCourtStoreResult);
        }
    };

    public UserPresenter(IUserContract.UserStateView View)
    {
        this.userStateView = View;
        userModel = new UserModel(storeStateListener);
    }

    @Override
    public void unsubscribe() {
        // The model is unsubscribed first, while userModel is still set. The references are
        // cleared only after that.
        userModel.unsubscribe();
        userModel = null;
        userStateView = null;
    }

    @Override
    public void getHomeCourtStoreList() {
        userModel.getHomeCourtStoreList();
    }
}
