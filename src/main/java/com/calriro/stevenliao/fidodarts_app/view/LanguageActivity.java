package com.calriro.stevenliao.fidodarts_app.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.UtilAdapter;
import com.calriro.stevenliao.fidodarts_app.adapter.base.listener.OnMultiItemClickListener;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.LanguageLocale;
import com.calriro.stevenliao.fidodarts_app.utils.LocaleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Language setting. Lists the languages the app's web pages and theme texts know, marks the one in
 * use, and saves the tapped one through LocaleManager; BaseActivity then brings every screen back
 * in that locale.
 */
public class LanguageActivity extends BaseActivity {

    private final List<LanguageLocale> languageLocales = new ArrayList<>();
    private UtilAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.acct_language_title);
        ImageButton ibtnLeft = findViewById(R.id.ibtnLeft);
        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The names become string keys "Language_<name without dots>" in LanguageLocalItemViewHolder.
        Locale current = LocaleManager.instance().getLocale(this);
        addLanguage("en", Locale.ENGLISH, current);
        addLanguage("zh.TW", Locale.TRADITIONAL_CHINESE, current);
        addLanguage("zh.CN", Locale.SIMPLIFIED_CHINESE, current);
        addLanguage("ja", Locale.JAPANESE, current);
        addLanguage("nl", new Locale("nl"), current);
        addLanguage("fr", Locale.FRENCH, current);
        addLanguage("de", Locale.GERMAN, current);

        RecyclerView mRecyView = findViewById(R.id.rcvLanguage);
        mRecyView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new UtilAdapter(this, languageLocales);
        mRecyView.setAdapter(adapter);
        adapter.setOnMultiItemClick(new OnMultiItemClickListener() {
            @Override
            public void onMultiItemClick(View view, int position, int realPosition) {
                LanguageLocale chosen = languageLocales.get(realPosition);
                for (LanguageLocale languageLocale : languageLocales) {
                    languageLocale.setChack(languageLocale == chosen);
                }
                adapter.resetDatas(languageLocales);
                LocaleManager.instance().setLocale(LanguageActivity.this, chosen.getLocale());
                finish();
            }

            @Override
            public void onMultiItemLongClick(View view, int position, int realPosition) {
            }

            @Override
            public void onPositionScroll(int position) {
            }
        });
    }

    /**
     * A row without a country matches any country of its language; Chinese rows need the country too.
     */
    private void addLanguage(String name, Locale locale, Locale current) {
        boolean inUse = locale.getLanguage().equals(current.getLanguage())
                && (locale.getCountry().isEmpty() || locale.getCountry().equals(current.getCountry()));
        languageLocales.add(new LanguageLocale(name, locale, inUse));
    }
}
