/*
 * Drawer group entry: icon and title resource ids, a list of ChildItem entries, and three flags
 * for whether the group can fold, whether it is currently folded, and whether it is a version
 * entry. Callers change folded through setFolded; nothing here ties folded to canFolded, so a
 * group that cannot fold may still report folded as true.
 */
package com.calriro.stevenliao.fidodarts_app.bean.drawer;

import java.io.Serializable;
import java.util.List;

public class GroupItem implements Serializable {

    private int IconRes;
    private int TitleRes;
    private List<ChildItem> childItems;
    /**
     * These initial values are what the no-argument constructor leaves in place: canFolded false,
     * folded true, isVersion false, with childItems null.
     */
    private boolean canFolded = false;
    private boolean folded = true;
    private boolean isVersion = false;

    public GroupItem() {
    }

    /**
     * Leaves isVersion at its default false; the six-argument constructor is the only one that
     * sets it.
     */
    public GroupItem(int iconRes, int titleRes, List<ChildItem> childItems, boolean canFolded, boolean folded) {
        IconRes = iconRes;
        TitleRes = titleRes;
        this.childItems = childItems;
        this.canFolded = canFolded;
        this.folded = folded;
    }

    public GroupItem(int iconRes, int titleRes, List<ChildItem> childItems, boolean canFolded, boolean folded,boolean isVersion) {
        IconRes = iconRes;
        TitleRes = titleRes;
        this.childItems = childItems;
        this.canFolded = canFolded;
        this.folded = folded;
        this.isVersion = isVersion;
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

    public boolean isFolded() {
        return folded;
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
    }

    public List<ChildItem> getChildItems() {
        return childItems;
    }

    public void setChildItems(List<ChildItem> childItems) {
        this.childItems = childItems;
    }

    public boolean isCanFolded() {
        return canFolded;
    }

    public void setCanFolded(boolean canFolded) {
        this.canFolded = canFolded;
    }

    public boolean isVersion() {
        return isVersion;
    }

    public void setVersion(boolean version) {
        isVersion = version;
    }

    @Override
    public String toString() {
        return "GroupItem{" +
                "IconRes=" + IconRes +
                ", TitleRes=" + TitleRes +
                ", childItems=" + childItems +
                ", canFolded=" + canFolded +
                ", folded=" + folded +
                ", isVersion=" + isVersion +
                '}';
    }
}
