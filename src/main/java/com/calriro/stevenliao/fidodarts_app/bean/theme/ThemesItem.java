package com.calriro.stevenliao.fidodarts_app.bean.theme;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

/**
 * One theme row. name and description are JSON texts keyed by language, acquireRule a JSON text
 * of the stats the theme needs; currentThemeId is set by the client only.
 */
public class ThemesItem implements IItemType {
    private String themeId;
    private String name;
    private String description;
    private String thumbnailURL;
    private String acquireRule;
    private transient String currentThemeId;

    public String getThemeId() {
        return themeId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getAcquireRule() {
        return acquireRule;
    }

    public String getCurrentThemeId() {
        return currentThemeId;
    }

    public void setCurrentThemeId(String currentThemeId) {
        this.currentThemeId = currentThemeId;
    }

    @Override
    public int itemType() {
        return R.layout.theme_list_item;
    }

}
