/*
 * Connects a theme view to a ThemeModel: the view's requests pass straight to the model, and the
 * model reports back through themeStateListener, whose callbacks each forward to the matching view
 * method. The presenter builds and owns the model. unsubscribe ends that cycle by releasing the
 * model and dropping both references, so GetTheme and SetTheme must not be called after it,
 * because themeModel is then null.
 */
package com.calriro.stevenliao.fidodarts_app.presenter.theme;

import com.calriro.stevenliao.fidodarts_app.base.BasePresenter;
import com.calriro.stevenliao.fidodarts_app.bean.theme.ThemeInfo;
import com.calriro.stevenliao.fidodarts_app.model.theme.IThemeModel;
import com.calriro.stevenliao.fidodarts_app.model.theme.ThemeModel;

public class ThemePresenter extends BasePresenter implements IThemeContract.Presnter
{
    private IThemeContract.ThemeStateView themeStateView ;
    private ThemeModel themeModel;

    /**
     * This field initializer runs before the constructor body, so the listener already exists when
     * it is handed to the ThemeModel. Each callback reads themeStateView when it is called, not
     * when the listener is built, so it sees the view set in the constructor.
     */
    public IThemeModel.ThemeStateListener themeStateListener = new IThemeModel.ThemeStateListener() {
        @Override
        public void onStart() {
            themeStateView.showLoading();
        }

        @Override
        public void onComplete() {
            themeStateView.hideLoading();
        }

        @Override
        public void onUnknowError(String msg) {
            themeStateView.showUnknowError(msg);
        }

        @Override
        public void ThemeFail() {
            themeStateView.ThemeFail();
        }

        @Override
        public void GetThemeSucess(ThemeInfo themeInfo) {
            themeStateView.GetThemeSucess(themeInfo);
        }

        @Override
        public void SetThemeSucess() {
            themeStateView.SetThemeSucess();
        }
    };

    public ThemePresenter (IThemeContract.ThemeStateView View)
    {
        this.themeStateView = View;
        themeModel = new ThemeModel(themeStateListener);
    }

    @Override
    public void unsubscribe() {
        // The model is unsubscribed before the references are cleared, because once themeModel is
        // null it can no longer be reached.
        themeModel.unsubscribe();
        themeModel = null;
        themeStateView = null;
    }

    @Override
    public void GetTheme(String Key) {
        themeModel.GetTheme(Key);
    }

    @Override
    public void SetTheme(String Key, String Theme, String RankType) {
        themeModel.SetTheme(Key, Theme, RankType);
    }
}
