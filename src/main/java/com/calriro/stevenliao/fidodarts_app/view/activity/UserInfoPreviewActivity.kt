/*
 * Shows a read-only profile screen built from values saved in the "Login" and "playerinfo"
 * preferences, and asks a presenter for the home-court store list so the saved store id can be
 * shown by name. onCreate opens both preference files before initView reads them, so that order
 * must stay. The edit icon opens modify2 for a result. When that screen returns the expected
 * result code, initView runs again to reload the same preference keys.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding4.view.clicks
import com.calriro.stevenliao.fidodarts_app.Nation
import com.calriro.stevenliao.fidodarts_app.modify2
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.calriro.stevenliao.fidodarts_app.base.BaseConstants
import com.calriro.stevenliao.fidodarts_app.bean.user.HomeCourtStoreResult
import com.calriro.stevenliao.fidodarts_app.picasso.CircleTransform
import com.calriro.stevenliao.fidodarts_app.presenter.user.IUserContract
import com.calriro.stevenliao.fidodarts_app.presenter.user.UserPresenter
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures
import com.squareup.picasso.Picasso
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * UserInfoPreview
 */
class UserInfoPreviewActivity : BaseActivity() {

    /**
     * Only getStoreListSucess does anything, so loading states, failures and errors leave the
     * screen unchanged.
     */
    private val userStateView = object : IUserContract.UserStateView {
        override fun showLoading() {

        }

        override fun hideLoading() {

        }

        override fun userFail() {

        }

        override fun showUnknowError(errorStr: String?) {

        }
        // The saved homeStoreId is matched against each store's storeId, and the matching store's
        // name is shown. If the id is not in the list, the text becomes empty. If no id is saved,
        // or the list is null, the text is left as it was.
        override fun getStoreListSucess(bean: HomeCourtStoreResult?) {
            Log.d("result","homeCourtStoreList:${bean?.storeList}")
            bean?.storeList?.let { homeCourtStoreList->
                homeCurntStore = playerInfoSp?.getString("homeStoreId", null)
                homeCurntStore?.let { storeId ->
                    findViewById<AppCompatTextView>(R.id.tvAuipHomeCourtStore).text= homeCourtStoreList.find { it.storeId ==   storeId }?.name ?:""
                }
            }
        }
        }

    /**
     * Set in onCreate before any request, so it must not be read before that.
     */
    private lateinit var userPresenter: UserPresenter

    private var loginInfoSp: SharedPreferences? =
        null
    private var playerInfoSp: SharedPreferences? =
        null
    private var avatarUrl: String? = null
    private var account: String? = null     //帳號
    private var password: String? = null
    private var fidoId: String? = null
    private var realName: String? = null
    private var nickName: String? = null
    private var birthDay: String? =      //  生日
        null
    private var gender: String? =
        null              // null:不顯示; 0:男; 1:女; 2:保密//  結果顯示男、女、不顯示圖標
    private var region: String? = null                 //  國家代碼
    private var homeCurntStore: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info_preview)
        // The presenter gets the callback object before the request is made, so the result has
        // somewhere to go.
        userPresenter = UserPresenter(userStateView)
        userPresenter.getHomeCourtStoreList()
        loginInfoSp = getSharedPreferences("Login", Context.MODE_PRIVATE)
        playerInfoSp = getSharedPreferences("playerinfo", Context.MODE_PRIVATE)
        initView()
        initClick()
    }

    /**
     * Each value is set on its view only when its key exists. When this runs again after an edit,
     * a removed key leaves the old text on screen.
     */
    private fun initView() {
        findViewById<TextView>(R.id.mTextTitle).text = resources.getString(R.string.personal_setting)
        findViewById<ImageButton>(R.id.ibtnLeft).setImageResource(R.drawable.backbtn)
        findViewById<ImageButton>(R.id.ibtnLeft).visibility = View.VISIBLE
        avatarUrl = playerInfoSp?.getString("PhotoUrl", null)


        avatarUrl?.replace("\\", "")?.let { url ->
            Log.d("PhotoUrl ", url)
            // Cancelling first stops an older load from finishing later and replacing the new
            // image.
            Picasso.get().cancelRequest(findViewById<ImageView>(R.id.ivAuipAvatar)) // 取消原狀況
            if (!CommonProcedures.stringIsEmpty(url)) {
                Picasso.get()
                    .load(url)
                    .error(R.drawable.nophoto3)
                    .placeholder(R.drawable.nophoto3)
                    .transform(CircleTransform())
                    .into(findViewById<ImageView>(R.id.ivAuipAvatar))
            } else {
                // An empty URL still shows the round placeholder instead of a blank image.
                Picasso.get()
                    .load(R.drawable.nophoto3)
                    .transform(CircleTransform())
                    .into(findViewById<ImageView>(R.id.ivAuipAvatar))
            }
        }
        account = loginInfoSp?.getString("Account", null)
        account?.let { account ->
            findViewById<AppCompatTextView>(R.id.tvAuipAccount).text = account
        }
        fidoId = playerInfoSp?.getString("fidoId", null)
        fidoId?.let { fidoId ->
            findViewById<AppCompatTextView>(R.id.tvAuipFidoId).text = fidoId
        }
        // The name is stored as Base64, and the decoded bytes are turned into text as UTF-8 by
        // Kotlin's String(ByteArray).
        realName = playerInfoSp?.getString("name", null)
        realName?.let { realName ->
            findViewById<AppCompatTextView>(R.id.tvAuipTrueName).text =
                String(Base64.decode(realName, Base64.DEFAULT))
        }
        nickName = playerInfoSp?.getString("nickName", null)
        nickName?.let { nickName ->
            findViewById<AppCompatTextView>(R.id.tvAuipNickName).text =
                String(Base64.decode(nickName, Base64.DEFAULT))
        }
        birthDay = playerInfoSp?.getString("birthday", null)
        birthDay?.let { birthDay ->
            findViewById<AppCompatTextView>(R.id.tvAuipBirth).text = birthDay
        }
        gender = playerInfoSp?.getString("gender", null)
        // "0" shows the male icon, and any other non-empty value except "2" shows the female icon;
        // for example "1" gives female. An empty value or "2" hides the icon with INVISIBLE, which
        // keeps its space in the layout.
        gender?.let { gender ->
            if (gender.isNotEmpty() && this.gender != "2") {
                findViewById<AppCompatImageView>(R.id.ivAuipGender).visibility = View.VISIBLE
                Glide
                    .with(this)
                    .load(if (this.gender == "0") R.drawable.signup06_male else R.drawable.signup06_female)
                    .into(findViewById<ImageView>(R.id.ivAuipGender))
            } else {
                findViewById<AppCompatImageView>(R.id.ivAuipGender).visibility = View.INVISIBLE
            }
        }
        region = playerInfoSp?.getString("nation", null)
        // An unknown code becomes empty text, because countryCodetran returns "" when nothing
        // matches.
        region?.let { region ->
            findViewById<AppCompatTextView>(R.id.tvAuipRegion).text = countryCodetran(region)
        }
        password = loginInfoSp?.getString("Password", null)
        password?.let { password ->
            findViewById<AppCompatTextView>(R.id.tvAuipPassword).text = password
        }
    }

    private fun initClick() {
        // throttleFirst passes the first tap and drops the rest within the window, so a quick
        // double tap opens only one edit screen.
        findViewById<AppCompatImageView>(R.id.ivAuipEdit).clicks()
            .throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS).subscribe {
                // The 500 ms wait runs off the main thread, and the intent is then started on the
                // UI thread. The isFinishing check skips it if the activity is closing during the
                // wait.
                GlobalScope.launch {
                    delay(500)
                    runOnUiThread {
                        if (!isFinishing) {
                            Intent(this@UserInfoPreviewActivity, modify2::class.java).also { intent ->
                                intent.putExtra("email", account).putExtra("password", password)
                                startActivityForResult(intent, BaseConstants.USER_INFO_UPDATE_REQUEST)
                            }
                        }
                    }
                }
            }

        //  上一頁按鈕
        findViewById<ImageButton>(R.id.ibtnLeft).clicks()
            .throttleFirst(BaseConstants.BUTTON_CLICK_MILLISECONDS_TIMER, TimeUnit.MILLISECONDS).subscribe {
                onBackPressed()
            }
    }

    //領土代號與區域翻譯
    private fun countryCodetran(countrycode: String): String {
        // Index i into CountryCode keys is also used to index R.array.contry, so the two lists
        // must line up and the array needs at least as many entries. The loop does not stop at the
        // first match, so the last matching index wins. With no match, the result is "".
        var countryCodeRegion = ""
        for (i in 0 until Nation.CountryCode.values().size) {
            if (countrycode == Nation.CountryCode.getKey(i).toString())
                countryCodeRegion = resources.getStringArray(R.array.contry)[i]
        }
        return countryCodeRegion
    }

    /**
     * Finishes without setting a result, so the calling screen gets the default cancel code.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // initView re-reads every value from preferences, so the screen refreshes only when the
        // update screen started with USER_INFO_UPDATE_REQUEST returns USER_INFO_UPDATE_RESULT.
        if (requestCode == BaseConstants.USER_INFO_UPDATE_REQUEST && resultCode == BaseConstants.USER_INFO_UPDATE_RESULT) {
            initView()
        }
    }
}
