/*
 * Drawer child entry holding two int resource ids, one for an icon and one for a title; the
 * no-argument constructor leaves both at 0, and the two-argument one sets both.
 */
package com.calriro.stevenliao.fidodarts_app.bean.drawer;

import java.io.Serializable;

public class ChildItem implements Serializable {
    private int IconRes;
    private int TitleRes;

    public ChildItem() {
    }

    public ChildItem(int iconRes, int titleRes) {
        IconRes = iconRes;
        TitleRes = titleRes;
    }

    public int getIconRes() {
        return IconRes;
    }

    public void setIconRes(int iconRes) {
        IconRes = iconRes;
    }

    public int getTitleRes() {
        return TitleRes;
    }

    public void setTitleRes(int titleRes) {
        TitleRes = titleRes;
    }

    @Override
    public String toString() {
        return "ChildItem{" +
                "IconRes=" + IconRes +
                ", TitleRes=" + TitleRes +
                '}';
    }
}
