package com.calriro.stevenliao.fidodarts_app.bean.theme;

import java.util.List;

/**
 * Reply of Theme/getThemes and Users/setTheme; setTheme fills only errorCode.
 */
public class ThemeInfo {
    private String errorCode;
    private List<ThemesItem> themes;

    public String getErrorCode() {
        return errorCode;
    }

    public List<ThemesItem> getThemes() {
        return themes;
    }

    @Override
    public String toString() {
        return "ThemeInfo{" +
                "errorCode='" + errorCode + '\'' +
                ", themes=" + themes +
                '}';
    }
}
