/*
 * Contract for store screens: the presenter takes region, list and detail requests, and the view
 * gets one success callback per request plus a shared StoreFail.
 */
package com.calriro.stevenliao.fidodarts_app.presenter.store;

import com.calriro.stevenliao.fidodarts_app.base.IBasePresenter;
import com.calriro.stevenliao.fidodarts_app.base.IBaseView;
import com.calriro.stevenliao.fidodarts_app.bean.store.Store;
import com.calriro.stevenliao.fidodarts_app.bean.store_detail.GetStoreDetail;

import okhttp3.ResponseBody;

public interface IStoreContract {
    interface StoreStateView  extends IBaseView {
        /**
         * Receives the raw OkHttp ResponseBody, unparsed; such a body can be read only once.
         */
        public void GetNationRegionListSucess(ResponseBody info);
        public void StoreFail();
        public void GetStoreListSucess(Store info);
        public void GetStoreDetailSuccess(GetStoreDetail info);
    }

    interface Presnter extends IBasePresenter {
        void GetNationRegionList(String code);
        void GetStoreList(String lang,String country_code,String region_code,String city_code,String keyword);
        void GetStoreDetail(String id);
    }
}
