// Stand-in for com.jwenfeng.library.pulltorefresh (no reachable registry serves it): the callbacks
// PullToRefreshLayout calls when a pull down (refresh) or a pull up (loadMore) is released.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
