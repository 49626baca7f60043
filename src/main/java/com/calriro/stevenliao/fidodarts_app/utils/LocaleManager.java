/*
 * Keeps an app-chosen locale in shared preferences and applies it to contexts, falling back to the
 * device locale when nothing is saved. A single shared instance comes from instance(). setLocale
 * with a locale stores that locale's language and country. setLocale with only a context reads the
 * choice back through getLocale and returns a context that changeLanguage builds from a copied
 * configuration. The platform level decides whether the locale is read and written through the
 * locale list or the older single locale field.
 */
package com.calriro.stevenliao.fidodarts_app.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;

public class LocaleManager {

    /**
     * Name of the preferences file; the two keys below hold the saved language and country as
     * separate strings.
     */
    private static final String SHAREPREFERENCES_LANGUAGE = "LOCAL_LANGUAGE";

    private static final String SHAREPREFERENCES_LANGUAGE_CODE = "LANGUAGE_CODE";

    private static final String SHAREPREFERENCES_LANGUAGE_COUNTRY = "LANGUAGE_COUNTRY";

    /**
     * Volatile so a thread that sees a non-null value at the unlocked check in instance() also
     * sees the fully constructed object.
     */
    private volatile static LocaleManager localeManager;

    public static LocaleManager instance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (localeManager == null) {
            synchronized (LocaleManager.class) {
                //synchronized 相当于单例线程锁
                //保证线程安全的单例
                if (localeManager == null) {
                    localeManager = new LocaleManager();
                }
            }
        }
        return localeManager;
    }

    /**
     * Callers must use the returned context, because only a copy of the configuration carries the
     * locale and the passed context's configuration is left as it was.
     */
    public Context setLocale(Context context) {
        Locale local = getLocale(context);       //用于获取存取在偏好设置里面的locale

        return changeLanguage(context, local);
    }

    /**
     * Saved values are what getLocale and setLocale(Context) read later; the context built here is
     * dropped, so only the Locale.setDefault side effect applies now.
     */
    public void setLocale(Context context, Locale language) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHAREPREFERENCES_LANGUAGE, Context.MODE_PRIVATE).edit();
        editor.putString(SHAREPREFERENCES_LANGUAGE_CODE, language.getLanguage());
        editor.putString(SHAREPREFERENCES_LANGUAGE_COUNTRY, language.getCountry());
        editor.apply();
        changeLanguage(context, language);
    }

    public Locale getLocale(Context context) {
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        Locale locale;
        //获取系统的Locale
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            locale = getSystemLocale(config);          //Android 7.0系统的获取方式 判断代码为25
        } else {
            locale = getSystemLocaleLegacy(config);
        }
        SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCES_LANGUAGE, Context.MODE_PRIVATE);
        String code = sp.getString(SHAREPREFERENCES_LANGUAGE_CODE, "");
        String country = sp.getString(SHAREPREFERENCES_LANGUAGE_COUNTRY, "");        //SharedPreferences，访问不到 就填默认值
        // A saved language overrides the system locale; an empty saved country gives a
        // language-only locale, e.g. code "fr" yields fr.
        if (!code.equals("")) {
            locale = new Locale(code, country);  //使用保存的语言
        }

        return locale;
    }

    private Context changeLanguage(Context context, Locale language) {
        Resources res = context.getResources();
        res.getDisplayMetrics();
        Configuration config = new Configuration(res.getConfiguration());
        Locale systemLocale;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            systemLocale = getSystemLocale(config);          //Android 7.0系统的获取方式 判断代码为25
        } else {
            systemLocale = getSystemLocaleLegacy(config);
        }
        // Language and country must both match to skip the switch; e.g. saved en_GB against system
        // en_US differs on country, so it switches.
        if (!(language.getLanguage().equals(systemLocale.getLanguage()) && language.getCountry().equals(systemLocale.getCountry()))) {       //与当前系统语言不同时才需要切换

            Locale.setDefault(language);  //这里是语言的切换
            // From API 24 on, the locale is written as a list; below that it goes into the single
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //安卓7.0以上
                setSystemLocale(config, language);
            } else {
                setSystemLocaleLegacy(config, language);
            }
        }


        // Built from the copy, so the original resources keep their configuration even when a
        // switch happened.
        return context.createConfigurationContext(config);
    }

    /**
     * 获得系统当前语言环境（安卓7.0以下的方法）
     */
    @SuppressWarnings("deprecation")
    private Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * 获得系统当前语言环境（安卓7.0及以上的方法）
     */
    @TargetApi(24)
    private Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * 设置app语言环境到语言环境（安卓7.0以下的方法）
     *
     * @param language 变更的语言环境
     */
    @SuppressWarnings("deprecation")
    private void setSystemLocaleLegacy(Configuration config, Locale language) {
        config.locale = language;
    }

    /**
     * 设置app语言环境到语言环境（安卓7.0.及以上的方法）
     *
     * @param language 变更的语言环境
     */
    @TargetApi(24)
    private void setSystemLocale(Configuration config, Locale language) {
        // The LinkedHashSet keeps insertion order and drops repeats, so the chosen locale stays
        // first and appears once; e.g. fr_FR with default list [en_US, fr_FR] gives [fr_FR,
        // en_US].
        HashSet<Locale> set = new LinkedHashSet<>();
// bring the target locale to the front of the list
        set.add(language);

        // The other entries come from the default locale list, in that list's order, as fallbacks
        // after the chosen one.
        LocaleList all = LocaleList.getDefault();
        for (int i = 0; i < all.size(); i++) {
            // append other locales supported by the user
            set.add(all.get(i));
        }

        Locale[] locales = set.toArray(new Locale[set.size()]);
        config.setLocales(new LocaleList(locales));
    }
}
