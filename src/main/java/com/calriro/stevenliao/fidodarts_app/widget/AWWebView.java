package com.calriro.stevenliao.fidodarts_app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView, made from code or from a layout.
 */
public class AWWebView extends WebView {
    public AWWebView(Context context) {
        super(context);
    }

    public AWWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
