/*
 * Header for the pull-to-refresh layout; as the user drags down, each state method only sets the
 * one label: a swipe-down prompt, a release hint near the limit, a loading text, or the plain 下拉
 * label at rest.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.view.HeadView;

public class NormalHeadView extends FrameLayout implements HeadView {
    private TextView tv;

    public NormalHeadView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_normal_head, null);
        tv = (TextView) view.findViewById(R.id.normal_head_text);
        addView(view);
    }

    @Override
    public void begin() {
    }

    @Override
    public void progress(float progress, float maxProgress) {
        // Uses the same 10-unit threshold as the footer, so both show the release hint at the same
        // pull distance.
        if (progress >= maxProgress - 10) {
            tv.setText(R.string.release_to_reload);
        } else {
            tv.setText(R.string.swipe_down_loading);
        }

    }

    @Override
    public void loading() {
        tv.setText(R.string.loading);
    }

    @Override
    public void finishing(float progress, float maxProgress) {
    }

    @Override
    public void normal() {
        tv.setText("下拉");
    }

    @Override
    public View getView() {
        // Returns itself, since the inflated layout was added as its child.
        return this;
    }
}
