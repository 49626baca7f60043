/*
 * Serializable list row for a score screen holding two int icon values and a score string, which
 * reports its layout resource as its item type through IItemType.
 */
package com.calriro.stevenliao.fidodarts_app.bean.my_score;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

import java.io.Serializable;

public class ScoreItem implements Serializable,IItemType {
    /**
     * The layout resource id doubles as the view type, so itemType names the layout directly.
     */
    public static final int SCORE_ITEM_VIEW = R.layout.fragment_score_item_view;
    private int imgIcon;
    private int titleIcon;
    /**
     * Held as a String; no numeric handling of the score happens in this class.
     */
    private String Score;

    /**
     * The no-argument constructor leaves both icons at 0 and Score null.
     */
    public ScoreItem() {
    }

    public ScoreItem(int imgIcon, int titleIcon, String score) {
        this.imgIcon = imgIcon;
        this.titleIcon = titleIcon;
        Score = score;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(int imgIcon) {
        this.imgIcon = imgIcon;
    }

    public int getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    @Override
    public String toString() {
        return
                "ScoreItem{" +
                        "imgIcon=" + imgIcon +
                        ", titleIcon=" + titleIcon +
                        ", Score=" + Score +
                        "}";
    }

    @Override
    public int itemType() {
        return SCORE_ITEM_VIEW;
    }
}
