package com.calriro.stevenliao.fidodarts_app.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.bean.league.AppLoginMessage
import com.calriro.stevenliao.fidodarts_app.presenter.league.ILeagueContract
import com.calriro.stevenliao.fidodarts_app.presenter.league.LeaguePresenter
import com.calriro.stevenliao.fidodarts_app.utils.EncryptionUtils
import com.calriro.stevenliao.fidodarts_app.widget.AWWebView

class LeagueWebViewActivity : AppCompatActivity() {
    private var leaguePresenter: LeaguePresenter? = null

    private var playerId = ""//原來的id
    private var encryptionPlayerId = ""//加密後的id
    private var mAppLoginMessage: AppLoginMessage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_web_view)

        // The presenter receives leagueStateView, which is already set because property
        // initializers run during construction, before onCreate.
        initPresenter()
        initView()

        //取出原來的id
        val preferences = getSharedPreferences("Login", AppCompatActivity.MODE_PRIVATE)
        // getString returns the given default when no id has been stored under "PlayerId".
        playerId = preferences.getString("PlayerId", "")!!

        //加密id
        encryptionPlayerId = EncryptionUtils.getInstance().encryptionHMacSha256(playerId)

        // The first page load sends only the encrypted id in the query string, so the raw player
        // id is not placed in the URL.
        findViewById<AWWebView>(R.id.wvLeague).loadUrl("https://portal.example/api/appLogin?playerId=$encryptionPlayerId")
    }

    private fun initPresenter() {
        // The null check makes repeated calls reuse the existing presenter instead of creating
        // another one.
        if (leaguePresenter == null) {
            leaguePresenter = LeaguePresenter(leagueStateView)
        }
    }

    private fun initView() {
        // Both focus flags are set so the page can take touch focus, for example for text input.
        findViewById<AWWebView>(R.id.wvLeague).isFocusable = true
        findViewById<AWWebView>(R.id.wvLeague).isFocusableInTouchMode = true
    }

    private val leagueStateView: ILeagueContract.LeagueStateView =
        object : ILeagueContract.LeagueStateView {
            override fun showLoading() {

            }

            override fun hideLoading() {

            }

            override fun showUnknowError(errorStr: String?) {

            }

            override fun PostAppLoginSuccess(appLoginMessage: AppLoginMessage?) {
                // WebView calls must run on the main thread, so this work is posted there whatever
                // thread invokes the callback.
                runOnUiThread {
                    mAppLoginMessage = appLoginMessage

                    val headerMap: MutableMap<String, String> = HashMap()

                    // If the message, its cookie or the token is null, the header is sent with an
                    // empty value rather than being dropped.
                    val xsrfToken = appLoginMessage?.cookie?.xsrfToken?:""
                    headerMap["XSRF-TOKEN"] = xsrfToken

                    val fidodartsSession = appLoginMessage?.cookie?.fidodartsSession?:""
                    headerMap["fidodarts_session"] = fidodartsSession

                    // This second load sends the session values as request headers, after the
                    // login step has returned them.
                    findViewById<AWWebView>(R.id.wvLeague).loadUrl("https://portal.example", headerMap)
                }
            }
        }
}
