/*
 * Declares the two theme requests, reading a member's theme and setting one, and the listener that
 * receives their lifecycle, results and error codes.
 */
package com.calriro.stevenliao.fidodarts_app.model.theme;

import com.calriro.stevenliao.fidodarts_app.bean.theme.ThemeInfo;

public interface IThemeModel {
    public interface ThemeStateListener{
        void onStart();
        void onComplete();

        void ThemeFail();

        void SetThemeSucess();
        void GetThemeSucess(ThemeInfo themes);


        void onUnknowError(String errorCode);
    }


    //主題選擇
    void GetTheme(String MemberId);
    void SetTheme(String MemberId,String ThemeId,String ConfirmCode);

}
