/*
 * Shows one store's details for the id passed in the "storeId" intent extra. Each onStart builds a
 * new presenter wired to storeStateView and asks it for that store's detail. A success callback
 * keeps the result in getStoreDetail and fills the text views and banner image. The map button
 * reads the same field and opens MapsActivity with the store's coordinates and name, so it does
 * nothing until a detail has arrived.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding4.view.clicks
import com.calriro.stevenliao.fidodarts_app.MapsActivity
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants
import com.calriro.stevenliao.fidodarts_app.bean.store.Store
import com.calriro.stevenliao.fidodarts_app.bean.store_detail.GetStoreDetail
import com.calriro.stevenliao.fidodarts_app.presenter.store.IStoreContract
import com.calriro.stevenliao.fidodarts_app.presenter.store.StorePresenter
import okhttp3.ResponseBody
import java.util.concurrent.TimeUnit

class StoreInfoDetailV2Activity : BaseActivity() {
    private var storePresenter: StorePresenter? = null
    private var storeId: String? = null
    private var getStoreDetail: GetStoreDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_info_detail_v2)
        storeId = intent.getStringExtra("storeId")
        initView()
        initClickListener()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Because the presenter is built again on every onStart, the detail is fetched again each
        // time the screen returns to the foreground.
        storePresenter = StorePresenter(storeStateView)
        // With no "storeId" extra no request is made, and the views keep their layout contents.
        storeId?.let { storePresenter?.GetStoreDetail(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    private fun initClickListener() {
        val ivAsidvMap = findViewById<AppCompatImageView>(R.id.ivAsidvMap)
        // throttleFirst passes only the first click in each window, so a quick double tap opens
        // one map screen.
        ivAsidvMap.clicks()
            .throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS)
            .subscribe {
                // A click before the detail loads, or after a null result, is ignored.
                if (getStoreDetail != null) {
                    val intent = Intent(this, MapsActivity::class.java)
                    val bundle = Bundle()
                    // A missing latitude or longitude is sent as 0.0, and a missing name as an
                    // empty string.
                    bundle.putDouble("latitude",getStoreDetail?.storeData?.latitude?.toDouble() ?: 0.0)
                    bundle.putDouble("longitude",getStoreDetail?.storeData?.longitude?.toDouble() ?: 0.0)
                    bundle.putString("storeName",getStoreDetail?.storeData?.name ?: "")
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
                //JumpMapsActivity_GoogleMap
            }
    }


    private fun initView() {

    }

    /**
     * Property initializers run when the object is built, so this callback already exists when
     * onStart passes it to the presenter.
     */
    var storeStateView: IStoreContract.StoreStateView = object : IStoreContract.StoreStateView {
        override fun GetStoreListSucess(bean: Store) {}
        override fun GetStoreDetailSuccess(bean: GetStoreDetail?) {
            // A null bean overwrites any earlier detail, which turns the map button off again, but
            // the views keep the text they already show.
            getStoreDetail = bean
            if (getStoreDetail == null) {
                return
            }
            updateView()
        }

        override fun StoreFail() {}
        override fun GetNationRegionListSucess(bean: ResponseBody?) {}
        override fun showLoading() {}

        override fun hideLoading() {}
        override fun showUnknowError(errorStr: String) {}
    }

    private fun updateView() {
        if (getStoreDetail != null) {
            if (getStoreDetail?.storeData != null) {
                val storeData = getStoreDetail!!.storeData
                findViewById<AppCompatTextView>(R.id.tvAsidvStoreName).setText(storeData!!.name)
                findViewById<AppCompatTextView>(R.id.tvAsidvStoreTime).setText(storeData!!.openHour)
                findViewById<AppCompatTextView>(R.id.tvAsidvStorePhone).setText(storeData!!.phone)
                findViewById<AppCompatTextView>(R.id.tvAsidvStoreAddress).setText(storeData!!.address)
                findViewById<AppCompatTextView>(R.id.tvAsidvStoreInfo).setText(storeData!!.description)
                // Glide.with(this) ties the image request to this activity's lifecycle.
                Glide.with(this)
                    .load(storeData.photoURL)
                    .into(findViewById<AppCompatImageView>(R.id.ivAsidvStoreBanner))
            }
        }
    }
}
