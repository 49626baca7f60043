/*
 * Shows a title and a body text passed in the "Title" and "Content" intent extras, using two plain
 * TextViews in a layout without the toolbar used by WebviewActivity; no page is loaded.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.widget.AWWebView;

public class WebviewNonActionBarActivity extends BaseActivity {

    private LinearLayout mWebLayout;
    private AWWebView mWebView;

    private String Title="";
    private String Content="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_nonactionbar);

        Title = getIntent().getStringExtra("Title");
        Content = getIntent().getStringExtra("Content");

        initView();
    }

    private void initView() {

        Log.d("Title","Title: "+Title);
        Log.d("Content","Content: "+Content);

        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvContent = findViewById(R.id.tvContent);

        // A missing extra yields null, which TextView.setText shows as empty text.
        tvTitle.setText(Title);
        tvContent.setText(Content);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
