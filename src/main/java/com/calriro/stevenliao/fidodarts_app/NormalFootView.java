/*
 * Footer for the pull-to-refresh layout that only changes one text label as the user drags up: a
 * prompt while pulling, a release hint near the limit, a loading text while refreshing, and the
 * plain 上滑 label at rest.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.view.FooterView;

public class NormalFootView extends FrameLayout implements FooterView {
    private TextView tv;
    public NormalFootView(Context context) {
        super(context);
        initView(context);
    }
    private void initView(Context context) {
        // Reuses the header's layout and text id; it is inflated with no parent and then added as
        // this frame's child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_normal_head, null);
        tv = (TextView) view.findViewById(R.id.normal_head_text);
        addView(view);
    }
    @Override
    public void begin() {
    }
    @Override
    public void progress(float progress, float maxProgress) {
        // Within 10 units of maxProgress the text switches to the release hint; with a max of 100,
        // a progress of 90 shows it and 89.9 does not.
        if (progress >= maxProgress - 10) {
            tv.setText(R.string.release_to_reload);
        } else {
            tv.setText(R.string.swipe_up_loading);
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
        tv.setText("上滑");
    }
    @Override
    public View getView() {
        return this;
    }
}
