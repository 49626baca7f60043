/*
 * Serializable list item for a language picker. It pairs a Locale with a label name string and a
 * checked flag. itemType returns a layout resource id, which the adapter factory uses to pick this
 * item's view.
 */
package com.calriro.stevenliao.fidodarts_app.bean;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.factory.IItemType;

import java.io.Serializable;
import java.util.Locale;

public class LanguageLocale  implements Serializable, IItemType {

    /**
     * The layout id itself serves as the item type value, so each item type maps to its own
     * layout.
     */
    public static final int LANGUAGELOCALE_ITEM =  R.layout.view_language_item;



    private boolean isChack;//是否被点击

    /**
     * Stored exactly as given; nothing in this class resolves it to a resource.
     */
    private String LanResIDName;
    private Locale locale;
    public LanguageLocale() {
    }

    /**
     * The no-argument constructor leaves locale and name null and the flag false; this one sets
     * all three.
     */
    public LanguageLocale(String lanResIDName, Locale locale, boolean isChack) {
        LanResIDName = lanResIDName;
        this.locale = locale;
        this.isChack = isChack;
    }

    public String getLanResIDName() {
        return LanResIDName;
    }

    public void setLanResIDName(String LanResIDName) {
        this.LanResIDName = LanResIDName;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public boolean isChack() {
        return isChack;
    }

    public void setChack(boolean chack) {
        isChack = chack;
    }

    /**
     * Leaves out the checked flag, so two entries differing only in selection print the same.
     */
    @Override
    public String toString() {
        return "LanguageLocale{" +
                "LanResIDName='" + LanResIDName + '\'' +
                ", locale=" + locale +
                '}';
    }

    @Override
    public int itemType() {
        return LANGUAGELOCALE_ITEM;
    }
}
