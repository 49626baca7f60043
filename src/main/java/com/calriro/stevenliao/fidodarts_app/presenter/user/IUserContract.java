/*
 * Pairs a view that receives a home-court store list or a failure with a presenter whose one
 * request asks for that list.
 */
package com.calriro.stevenliao.fidodarts_app.presenter.user;

import com.calriro.stevenliao.fidodarts_app.base.IBasePresenter;
import com.calriro.stevenliao.fidodarts_app.base.IBaseView;
import com.calriro.stevenliao.fidodarts_app.bean.user.HomeCourtStoreResult;

public interface IUserContract
{
    interface UserStateView extends IBaseView
    {
        void userFail();
        void getStoreListSucess(HomeCourtStoreResult homeCourtStoreResult);
    }

    interface Presnter extends IBasePresenter
    {
        void getHomeCourtStoreList();
    }
}
