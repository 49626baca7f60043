// Stand-in for com.jwenfeng.library.pulltorefresh (no reachable registry serves it): the view shown
// below the content while pulling up. progress runs from 0 to maxProgress, the release point.
package com.jwenfeng.library.pulltorefresh.view;

import android.view.View;

public interface FooterView {
    void begin();

    void progress(float progress, float maxProgress);

    void loading();

    void finishing(float progress, float maxProgress);

    void normal();

    View getView();
}
