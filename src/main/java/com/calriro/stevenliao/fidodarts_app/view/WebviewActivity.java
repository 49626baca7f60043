/*
 * Shows a web page in an AWWebView below a toolbar with a back button. The page address and the
 * toolbar title come from the "Url" and "Title" intent extras. The web view is created in code and
 * added to the mWebLayout container instead of being declared in the layout. It is detached and
 * destroyed in onDestroy.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.widget.AWWebView;

public class WebviewActivity extends BaseActivity {

    private ImageButton ibtnLeft;
    private TextView mTextTitle;
    private ImageButton ibtnRight;
    private LinearLayout mWebLayout;
    private AWWebView mWebView;
    private String Url="";
    private String Title="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        // If an extra is absent, getStringExtra returns null, which replaces the empty-string
        // default.
        Url = getIntent().getStringExtra("Url");
        Title = getIntent().getStringExtra("Title");

        initView();
    }

    private void initView() {

        Log.d("URL","Url: "+Url);

        mTextTitle = findViewById(R.id.tvTitle);
        ibtnLeft = findViewById(R.id.ibtnLeft);
        ibtnRight = findViewById(R.id.ibtnRight);

        initToolbar(Title);

        mWebLayout = (LinearLayout) findViewById(R.id.mWebLayout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Built in code with MATCH_PARENT params so it fills mWebLayout; it is made focusable in
        // touch mode so a touch can give it focus.
        mWebView = new AWWebView(this);
        mWebView.setLayoutParams(layoutParams);
        mWebLayout.addView(mWebView);
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);

        mWebView.loadUrl(Url);


    }

    private void initToolbar(String title) {
        mTextTitle.setText(title);
        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.setVisibility(View.VISIBLE);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Detaches the web view from its parent before destroying it, then clears the field so a
     * second call does nothing.
     */
    public void clearWebViewResource() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the base class runs its own teardown.
        clearWebViewResource();
        super.onDestroy();
    }
}
