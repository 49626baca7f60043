// Stand-in for com.jwenfeng.library.pulltorefresh (no reachable registry serves it): a FrameLayout
// around one content view (a list). Pulling the content down past its top shows the HeadView and,
// once pulled the full distance and released, calls BaseRefreshListener.refresh(); pulling up past
// its bottom does the same with the FooterView and loadMore(). finishRefresh()/finishLoadMore()
// put the content back.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jwenfeng.library.pulltorefresh.view.FooterView;
import com.jwenfeng.library.pulltorefresh.view.HeadView;

public class PullToRefreshLayout extends FrameLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private HeadView headView;
    private FooterView footerView;
    private BaseRefreshListener refreshListener;
    /** Pull distance in px at which a release starts the refresh or load. */
    private float maxProgress;
    private int touchSlop;
    private int state = IDLE;
    private float downY;
    private float offset;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxProgress = 60 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(HeadView view) {
        attach(headView == null ? null : headView.getView(), view.getView(), Gravity.TOP);
        headView = view;
    }

    public void setFooterView(FooterView view) {
        attach(footerView == null ? null : footerView.getView(), view.getView(), Gravity.BOTTOM);
        footerView = view;
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        refreshListener = listener;
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            headView.finishing(offset, maxProgress);
            reset();
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            footerView.finishing(offset, maxProgress);
            reset();
        }
    }

    private void attach(View old, View view, int gravity) {
        if (old != null) removeView(old);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headView == null || child != headView.getView()) && (footerView == null || child != footerView.getView()))
                return child;
        }
        return null;
    }

    /** Starts a pull when the finger moved past the slop and the content cannot scroll that way. */
    private boolean startPull(float dy) {
        View content = content();
        if (state != IDLE || content == null) return false;
        if (dy > touchSlop && headView != null && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
            headView.getView().setVisibility(VISIBLE);
            headView.begin();
        } else if (dy < -touchSlop && footerView != null && !content.canScrollVertically(1)) {
            state = PULL_UP;
            footerView.getView().setVisibility(VISIBLE);
            footerView.begin();
        }
        return state != IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startPull(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                startPull(dy);
                if (state == PULL_DOWN || state == PULL_UP) {
                    // Half the finger travel, up to the release distance.
                    offset = Math.min(Math.max(state == PULL_DOWN ? dy : -dy, 0) / 2, maxProgress);
                    content().setTranslationY(state == PULL_DOWN ? offset : -offset);
                    if (state == PULL_DOWN) headView.progress(offset, maxProgress);
                    else footerView.progress(offset, maxProgress);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (state == PULL_DOWN && offset >= maxProgress) {
            state = REFRESHING;
            headView.loading();
            if (refreshListener != null) refreshListener.refresh();
        } else if (state == PULL_UP && offset >= maxProgress) {
            state = LOADING;
            footerView.loading();
            if (refreshListener != null) refreshListener.loadMore();
        } else if (state == PULL_DOWN || state == PULL_UP) {
            reset();
        }
    }

    private void reset() {
        state = IDLE;
        offset = 0;
        View content = content();
        if (content != null) content.setTranslationY(0);
        if (headView != null) {
            headView.getView().setVisibility(GONE);
            headView.normal();
        }
        if (footerView != null) {
            footerView.getView().setVisibility(GONE);
            footerView.normal();
        }
    }
}
