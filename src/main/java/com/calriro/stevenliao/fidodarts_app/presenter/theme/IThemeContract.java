/*
 * Declares the theme screen's two sides: the presenter fetches or saves a theme by key, and the
 * view receives the loaded ThemeInfo, a save confirmation or a failure.
 */
package com.calriro.stevenliao.fidodarts_app.presenter.theme;

import com.calriro.stevenliao.fidodarts_app.base.IBasePresenter;
import com.calriro.stevenliao.fidodarts_app.base.IBaseView;
import com.calriro.stevenliao.fidodarts_app.bean.theme.ThemeInfo;

public interface IThemeContract
{
    interface ThemeStateView extends IBaseView
    {
        void ThemeFail();
        void GetThemeSucess(ThemeInfo themeInfo);
        void SetThemeSucess();
    }

    interface Presnter extends IBasePresenter
    {
        void GetTheme(String Key);
        void SetTheme(String Key, String Theme, String RankType);
    }
}
