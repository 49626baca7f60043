/*
 * Opens a thirty-day game history page in a web view, built from a URL template and a player id
 * that come in through the intent. initView checks both extras, maps the current app locale to a
 * language code, and picks a toolbar title by matching the raw template. It then fills in the
 * template and adds a timestamp before loading. The web view is created in code and added to a
 * layout container. Cache, history and all cookies are cleared before loading, and onDestroy
 * detaches and destroys the view.
 */
package com.calriro.stevenliao.fidodarts_app.view.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.calriro.stevenliao.fidodarts_app.utils.LocaleManager
import com.calriro.stevenliao.fidodarts_app.widget.AWWebView

class ThirtyHistoryWebViewActivity : BaseActivity() {
    private lateinit var ibtnLeft : ImageButton
    private lateinit var ibtnRight : ImageButton
    private lateinit var mTextTitle : AppCompatTextView
    private lateinit var mWebLayout : LinearLayout
    /**
     * Nullable so that clearWebViewResource can tell whether a view was ever created. It stays
     * null when initView returns early.
     */
    private var mWebView: AWWebView? = null
    /**
     * Format template with two %s slots, filled in order with playerId and then the language code.
     */
    private var url: String = ""
    private var playerId: String = ""
    private var actionBarTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thirty_history_web_view)
        url = intent.getStringExtra("Url") ?: ""
        playerId = intent.getStringExtra("playerId") ?: ""

        initView()
    }
    override fun onDestroy() {
        // Does nothing if initView exited early, because mWebView is then still null.
        clearWebViewResource()
        super.onDestroy()
    }

    private fun initView() {
        // finish() only schedules the close, so initView returns here instead of running with
        // these empty values.
        if(url.isEmpty() || playerId.isEmpty()) {
            Log.e("前往30天歷史L",  "路徑可能為空 url: $url")
            Log.e("前往30天歷史",  "playerId可能為空 playerId: $playerId")
            finish()
            return
        }
        val localeManager = LocaleManager.instance()
        val locale = localeManager.getLocale(this)
        // Maps the locale from LocaleManager to the page's lang value. For example, zh with
        // country TW gives zh-tw, zh with any other country gives zh-cn, and ja gives jp. Any
        // language not listed falls back to en.
        val lang = when (locale.language) {
            "zh" -> {
                if (locale.country == "TW") "zh-tw" else "zh-cn"
            }
            "en" -> {
                "en"
            }
            "ja" -> {
                "jp"
            }
            "nl" -> {
                "nl"
            }
            "fr" -> {
                "fr"
            }
            "de" -> {
                "de"
            }
            else -> {
                "en"
            }
        }

        // The title is chosen by exact match on the unformatted template, so a template not listed
        // here leaves the title empty and initToolbar hides it.
        actionBarTitle = when (url) {
            "https://portal.scoreboard.example/normal_game_detail/01gameOIOO?playerId=%s&lang=%s" ->
                getString(R.string.oioo_thirty_history_title)
            "https://portal.scoreboard.example/normal_game_detail/01gameOIDO?playerId=%s&lang=%s" ->
                getString(R.string.oido_thirty_history_title)
            "https://portal.scoreboard.example/normal_game_detail/Cricket?playerId=%s&lang=%s" ->
                getString(R.string.cricket_thirty_history_title)
            "https://portal.scoreboard.example/normal_game_detail/CountUp?playerId=%s&lang=%s" ->
                getString(R.string.countup_thirty_history_title)
            else -> ""
        }
        // Example: playerId 42 and lang en fill the two slots in order. Then &t= plus the current
        // time in milliseconds is appended, so every load gets a distinct URL.
        val thirtyDayHistoryUrl = String.format(url, playerId, lang)
            .plus("&t=${System.currentTimeMillis()}")
        Log.e("前往30天歷史URL", "thirtyDayHistoryUrl: $thirtyDayHistoryUrl")
        mTextTitle = findViewById(R.id.mTextTitle)
        ibtnLeft = findViewById(R.id.ibtnLeft)
        ibtnRight = findViewById(R.id.ibtnRight)
        initToolbar()
        mWebLayout = findViewById(R.id.mWebLayout)
        val webParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        mWebView = AWWebView(this)
        mWebView!!.layoutParams = webParams
        mWebLayout.addView(mWebView)

        mWebView!!.isFocusable = true
        mWebView!!.isFocusableInTouchMode = true
        // No-cache mode plus cleared cache, history and cookies means the page loads without
        // stored state from earlier visits.
        mWebView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE //不使用快取
        mWebView!!.clearCache(true)
        mWebView!!.clearHistory()
        val cookieManager = CookieManager.getInstance()
        // 清除所有 cookies
        cookieManager.removeAllCookies(null)
        // removeAllCookies gets a null callback, so its result is not reported, and flush then
        // writes the cookie store to storage.
        cookieManager.flush()
        mWebView!!.loadUrl(thirtyDayHistoryUrl)
        mWebView!!.reload()
    }

    private fun initToolbar() {
        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.visibility = View.VISIBLE
        ibtnLeft.setOnClickListener {
            finish()
        }
        //設定相對應的TitleName
        if (actionBarTitle.isNotEmpty()) {
            mTextTitle.text = actionBarTitle
            mTextTitle.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the title's space in the toolbar when no template matched.
            mTextTitle.visibility = View.INVISIBLE
        }

    }

    //移除並釋放 WebView
    private fun clearWebViewResource() {
        if(mWebView != null) {
            // Child views are cleared and the web view is taken out of its parent before
            // destroy(), because a WebView should be out of the view hierarchy when it is
            // destroyed. The field is then set to null, so a second call does nothing.
            mWebView!!.removeAllViews()
            (mWebView!!.parent as ViewGroup).removeView(mWebView)
            mWebView!!.clearHistory()
            mWebView!!.destroy()
            mWebView = null
        }
    }

}
