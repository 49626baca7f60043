/*
 * Relays store requests to a StoreModel and its results back to the view. Requests pass through
 * unchanged, and storeStateListener maps each model event to the matching view method.
 */
package com.calriro.stevenliao.fidodarts_app.presenter.store;

import com.calriro.stevenliao.fidodarts_app.base.BasePresenter;
import com.calriro.stevenliao.fidodarts_app.bean.store.Store;
import com.calriro.stevenliao.fidodarts_app.bean.store_detail.GetStoreDetail;
import com.calriro.stevenliao.fidodarts_app.model.store.IStoreModel;
import com.calriro.stevenliao.fidodarts_app.model.store.StoreModel;

import okhttp3.ResponseBody;

public class StorePresenter extends BasePresenter implements IStoreContract.Presnter {

    private IStoreContract.StoreStateView storeStateView;
    /**
     * Holds the StoreModel; every request method dereferences it, so requests are valid only
     * before unsubscribe.
     */
    private StoreModel leagueModel;

    @Override
    public void unsubscribe() {
        // Stops the model before dropping the references; reversing the order would make this call
        // throw.
        leagueModel.unsubscribe();
        leagueModel = null;
        storeStateView = null;
    }
    public StorePresenter(IStoreContract.StoreStateView view) {
        storeStateView = view;
        // storeStateListener is initialized as a field before this constructor body runs, even
        // though it is declared below, so the model never receives null.
        leagueModel = new StoreModel(storeStateListener);
    }
    @Override
    public void GetNationRegionList(String code) {
        leagueModel.GetNationRegionList(code);
    }
    @Override
    public void GetStoreList(String lang,String country_code,String region_code,String city_code,String keyword) {
        leagueModel.GetStoreList(lang,country_code,region_code,city_code,keyword);
    }
    @Override
    public void GetStoreDetail(String id){
        leagueModel.GetStoreDetail(id);
    }


    /**
     * Each callback is a direct call on storeStateView; the store view methods have no defaults,
     * so every event reaches code the view must implement.
     */
    public IStoreModel.StoreStateListener storeStateListener = new IStoreModel.StoreStateListener() {
        @Override
        public void onStart() {
            storeStateView.showLoading();
        }

        @Override
        public void onComplete() {
            storeStateView.hideLoading();
        }

        @Override
        public void onUnknowError(String info) {
            storeStateView.showUnknowError(info);
        }

        @Override
        public void StoreFail() {
            storeStateView.StoreFail();
        }

        @Override
        public void GetNationRegionListSucess(ResponseBody info) {
            storeStateView.GetNationRegionListSucess(info);
        }

        @Override
        public void GetStoreListSucess(Store info) {
            storeStateView.GetStoreListSucess(info);
        }

        @Override
        public void GetStoreDetailSuccess(GetStoreDetail info) {
            storeStateView.GetStoreDetailSuccess(info);
        }

    };

}
