/*
 * Shows a localized help page in a web view built in code, and tears that view down when the
 * activity is destroyed. initView picks the page from the app's stored locale, binds the toolbar,
 * then attaches and loads the web view. onDestroy detaches and destroys the web view before the
 * base class runs its own teardown.
 */
package com.calriro.stevenliao.fidodarts_app.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity
import com.calriro.stevenliao.fidodarts_app.utils.LocaleManager
import com.calriro.stevenliao.fidodarts_app.widget.AWWebView

import java.util.Locale

class HandicapWebviewActivity : BaseActivity() {
    private  var mWebLayout : LinearLayout? = null
    private var mWebView: AWWebView? = null

    /**路徑*/
    private var url = ""

    // Title
    private var ibtnLeft: ImageButton? = null
    private var mTextTitle: TextView? = null
    private var ibtnRight: ImageButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handicap_webview)
        initView()
    }

    private fun initView(){

        val locale: Locale = LocaleManager.instance().getLocale(this)
        val language: String = locale.getLanguage()
        // Only the language code selects the page, except for Chinese: zh with country TW gets
        // zh-tw, and any other zh locale gets zh-cn. Japanese maps to jp, and any unlisted
        // language falls back to English.
        this.url = when (language) {
            "en" -> "https://webapp.fidodarts.com/help?lang=en"
            "nl" -> "https://webapp.fidodarts.com/help?lang=nl"
            "ja" -> "https://webapp.fidodarts.com/help?lang=jp"
            "zh" -> "https://webapp.fidodarts.com/help?lang=" + if (locale.getCountry() == "TW") "zh-tw" else "zh-cn"
            "fr" -> "https://webapp.fidodarts.com/help?lang=fr"
            "de" -> "https://webapp.fidodarts.com/help?lang=de"
            else -> "https://webapp.fidodarts.com/help?lang=en"
        }
        Log.d("HandicapWebview","url:$url")
        mTextTitle = findViewById(R.id.tvTitle)
        ibtnLeft = findViewById(R.id.ibtnLeft)
        ibtnRight = findViewById(R.id.ibtnRight)
        // The toolbar buttons must be looked up before this call, since initToolbar dereferences
        // ibtnLeft with !!.
        initToolbar()

        mWebLayout = findViewById(R.id.mWebLayout)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // The web view is added at runtime rather than from the layout, so clearWebViewResource
        // can remove it from its parent before destroying it.
        mWebView = AWWebView(this)
        mWebView!!.layoutParams = params
        mWebLayout!!.addView(mWebView)
        // Focus in touch mode lets form fields in the page take keyboard input.
        mWebView!!.isFocusable = true
        mWebView!!.isFocusableInTouchMode = true
        // 加載需要顯示的網頁
        mWebView!!.loadUrl(url)
    }

    private fun initToolbar() {
        ibtnLeft!!.setImageResource(R.drawable.backbtn)
        ibtnLeft!!.visibility = View.VISIBLE
        ibtnLeft!!.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // The web view is released before the base class's own teardown runs.
        clearWebViewResource()
        super.onDestroy()
    }

    private fun clearWebViewResource() {
        if (mWebView != null) {
            mWebView!!.removeAllViews()
            // The view is detached from mWebLayout before destroy. The cast holds because initView
            // adds it to that layout.
            val parent = mWebView!!.parent as ViewGroup
            parent.removeView(mWebView)
            mWebView!!.clearHistory()
            mWebView!!.destroy()
            // Nulling the field makes any repeated call do nothing.
            mWebView = null
        }
    }
}
