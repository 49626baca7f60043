/*
 * Pull-to-refresh layout that installs NormalHeadView as its header and NormalFootView as its
 * footer. Every constructor, including the one with attributes used when inflating from XML, calls
 * initView after the superclass constructor, so the two views are set however the layout is
 * created.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.Context;
import android.util.AttributeSet;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class NormalPullToRefreshLayout extends PullToRefreshLayout {
    public NormalPullToRefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.setFooterView(new NormalFootView(context));
        this.setHeaderView(new NormalHeadView(context));
    }

    public NormalPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NormalPullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
