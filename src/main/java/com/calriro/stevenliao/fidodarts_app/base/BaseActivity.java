/*
 * Wraps every activity's context with the locale returned by LocaleManager, then notices later
 * locale changes. Android calls attachBaseContext before onCreate, so the locale that onCreate
 * reads from the configuration is the one already applied. onRestart asks LocaleManager for the
 * locale again and recreates the activity when it differs, which runs the attach step again with
 * the new value.
 */
package com.calriro.stevenliao.fidodarts_app.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.calriro.stevenliao.fidodarts_app.FDSystemDefine;
import com.calriro.stevenliao.fidodarts_app.utils.LocaleManager;

import java.util.Locale;

public class BaseActivity  extends AppCompatActivity implements FDSystemDefine {
    /**
     * Locale in effect when this instance was created; onRestart compares against it.
     */
    private Locale mCurrentLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("base","onCreate");
        // From API 24 the configuration holds a locale list, of which the first entry is used;
        // older versions expose only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            mCurrentLocale = getResources().getConfiguration().getLocales().get(0);
        } else{  mCurrentLocale = getResources().getConfiguration().locale;    }

        Log.d("onCreate","lan:" +mCurrentLocale.getLanguage());
        Log.d("onCreate","country:" +mCurrentLocale.getCountry());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.instance().setLocale(base));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Locale mLocale = LocaleManager.instance().getLocale(this);
        Log.d(getPackageName(),"share language:"+mLocale.getLanguage()+",country:"+mLocale.getCountry());
        // Either part differing is enough to recreate: "zh"/"TW" against "zh"/"CN" recreates even
        // though the language matches.
        if (!mLocale.getLanguage().equals(mCurrentLocale.getLanguage())
        || !mLocale.getCountry().equals(mCurrentLocale.getCountry())){
            recreate();
        }
    }
}
