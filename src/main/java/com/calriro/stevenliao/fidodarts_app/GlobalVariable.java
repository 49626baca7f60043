package com.calriro.stevenliao.fidodarts_app;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

/**
 * The application object: it holds the API base URL that every screen prefixes to its request
 * paths. The system property "api.base.url" (and "api.photo.url" for the photo prefix), when set,
 * points the app at another server, such as the local stand-in.
 */
public class GlobalVariable extends Application {
    private static Context context;
    /**
     * true: the global server (BuildConfig.BASE_URL), false: the China server (BASE_URL_CN).
     */
    private boolean contryCode = true;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The login screen's spinner saves its choice here: 1 is the global server. Before any
        // choice, zh-CN defaults to the China server, as on the login screen.
        int index = getSharedPreferences("LOCAL_URL_INDEX", MODE_PRIVATE).getInt("URL_INDEX", -1);
        if (index == -1) {
            index = Locale.getDefault().getLanguage().equals("zh") && Locale.getDefault().getCountry().equals("CN") ? 0 : 1;
        }
        setContryCode(index == 1);
    }

    public static Context getContext() {
        return context;
    }

    public void setContryCode(boolean contryCode) {
        this.contryCode = contryCode;
    }

    /**
     * The API base URL, ending in "/".
     */
    public String getBaseUrl() {
        return System.getProperty("api.base.url", contryCode ? BuildConfig.BASE_URL : BuildConfig.BASE_URL_CN);
    }

    public String getPhotoURL() {
        return System.getProperty("api.photo.url", BuildConfig.PHOTO_URL);
    }

    /**
     * Called after logout and after a profile change. The app keeps no photo state that these
     * would reset (the cached photo file is rewritten on every download), so they do nothing.
     */
    public void setphotodisMns() {
    }

    public void setsphotodisMns() {
    }
}
