/*
 * Shows the themes available to the logged-in player in a vertical list and lets the player switch
 * theme. onCreate reads the active theme id and player id from shared preferences, sets up the
 * RecyclerView with an empty UtilAdapter, and asks ThemePresenter for the list. The presenter
 * answers through themeStateView. After a load, every item is stamped with the active id, the
 * adapter is refilled and the click handler is installed. Tapping a "use theme" button sends
 * SetTheme, and on success the chosen id is saved and the list is redrawn.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.UtilAdapter;
import com.calriro.stevenliao.fidodarts_app.adapter.base.itemdecoration.LinearSectionDecoration;
import com.calriro.stevenliao.fidodarts_app.adapter.base.listener.OnMultiItemClickListener;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.theme.ThemeInfo;
import com.calriro.stevenliao.fidodarts_app.bean.theme.ThemesItem;
import com.calriro.stevenliao.fidodarts_app.presenter.theme.IThemeContract;
import com.calriro.stevenliao.fidodarts_app.presenter.theme.ThemePresenter;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;

import java.util.List;
import java.util.Locale;

public class ThemeActivity extends BaseActivity {



    private ImageButton ibtnLeft;
    private TextView mTextTitle;
    private ImageButton ibtnRight;
    private RecyclerView.LayoutManager manager;
    private RecyclerView mRecyView;
    ProgressDialog dialogP;
    private UtilAdapter adapter;
    /**
     * Themes from the last successful GetTheme. The click handler indexes into this list by
     * realPosition and SetThemeSucess re-stamps it, so both rely on a load having filled it first.
     */
    private List<ThemesItem> themesItems;
    /**
     * themeId is the active theme, PlayerId the logged-in player, and themeSetId the theme tapped
     * last, which is held until SetThemeSucess copies it into themeId.
     */
    String themeId,PlayerId,themeSetId;
    ThemePresenter themePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to theme id "1" when none was saved; SetThemeSucess rewrites this same key.
        themeId = getSharedPreferences("playerinfo",Context.MODE_PRIVATE).getString("themeId", "1");
        PlayerId = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("PlayerId", "");
        Log.e("ThemeActivity","themeId:" + themeId + ",PlayerId:" + PlayerId);

        setContentView(R.layout.activiry_theme_info);

        int offset=CommonProcedures.getTimeZoneHour();
        Log.d("offset",""+offset);
        Log.d("offset",""+offset);

        mTextTitle = findViewById(R.id.tvTitle);
        ibtnLeft = findViewById(R.id.ibtnLeft);
        ibtnRight = findViewById(R.id.ibtnRight);

        initToolbar();

        mRecyView = findViewById(R.id.rcvTheme);

        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);//创建线性布局管理器

        mRecyView.setLayoutManager(manager);//设置RecyclerView布局方式
        mRecyView.addItemDecoration(new LinearSectionDecoration(3, 0));
        mRecyView.setHasFixedSize(true);//如果确定每个item的高度是固定的，设置这个选项可以提高性能
        // Starts with no rows; data arrives later through resetDatas in the presenter callbacks.
        adapter = new UtilAdapter(this, null);
        mRecyView.setAdapter(adapter);//设置RecyclerView的适配器

        // themeStateView is an instance field initialiser, so it is already built when onCreate
        // passes it to the presenter here.
        themePresenter = new ThemePresenter(themeStateView);
        themePresenter.GetTheme(PlayerId);

    }



    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*Theme View*/
    public IThemeContract.ThemeStateView themeStateView = new IThemeContract.ThemeStateView() {
        @Override
        public void showLoading() {
            // Dialog work is posted to the UI thread; if the call is already on that thread,
            // runOnUiThread runs the block at once.
            runOnUiThread(new Runnable() {
                public void run() {
                    dialogP = ProgressDialog.show(ThemeActivity.this,
                            getString(R.string.loading), getString(R.string.loading_wait), true);
                }
            });
        }

        @Override
        public void showUnknowError(String error) {
        }

        @Override
        public void hideLoading() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Dismisses the dialog created in showLoading, so showLoading must have run
                    // before this.
                    dialogP.dismiss();
                }
            });
        }

        // Keeps the returned list and stamps every item with the active theme id before handing it
        // to the adapter; an empty theme list leaves the screen unchanged.
        @Override
        public void GetThemeSucess(ThemeInfo themesItems) {
            Log.d("GetThemeSucess", themesItems.toString());
            Log.d("GetThemeSucess", "themeId at GetThemeSucess: " + themeId);

            if (themesItems != null && !themesItems.getThemes().isEmpty() && themesItems.getThemes().size() >= 1) {
                ThemeActivity.this.themesItems = themesItems.getThemes();

                for (ThemesItem themesItem : ThemeActivity.this.themesItems) {
                    themesItem.setCurrentThemeId(themeId);
                }
                // resetDatas replaces the adapter contents, and the click listener is installed
                // again after each refill.
                adapter.resetDatas(ThemeActivity.this.themesItems);
                initOnItemSelect();
            }
        }

        // Runs after the server accepts the theme tapped last: themeSetId becomes the active id
        // and is saved under the key read in onCreate, and every item is re-stamped so the list
        // redraws with the new choice.
        @Override
        public void SetThemeSucess() {
            Log.d("SetThemeSucess", "true");
            themeId = themeSetId;
            getSharedPreferences("playerinfo",0).edit().putString("themeId", themeSetId).apply();
            Log.d("SetThemeSucess", "themeSetId=" + themeSetId);
            Log.d("SetThemeSucess", "t1=" + getSharedPreferences("playerinfo",0).getString("themeId","1"));

            for (ThemesItem themesItem : ThemeActivity.this.themesItems) {
                themesItem.setCurrentThemeId(themeSetId);
            }
            adapter.resetDatas(ThemeActivity.this.themesItems);
            initOnItemSelect();
        }


        @Override
        public void ThemeFail() {

        }

    };

    /**
     * Installs the click handler. It uses realPosition, not position, as the index into
     * themesItems, and only a tap on a view whose text equals the Use_theme string sends a
     * request.
     */
    private void initOnItemSelect() {
        adapter.setOnMultiItemClick(new OnMultiItemClickListener() {
            @Override
            public void onMultiItemClick(View view, int position, int realPosition) {

                ThemesItem themesItem = themesItems.get(realPosition);
                    // Recorded before the label check, so themeSetId follows the last tapped item
                    // even when no request is sent.
                    themeSetId = themesItem.getThemeId();
                    if (((TextView) view).getText().equals(getString(R.string.Use_theme))) {
                        // Joins the player id and the theme id with a bar: for example, player 42
                        // and theme 7 give "42|7".
                        String signature = new StringBuffer().append(PlayerId).append("|").append(themesItem.getThemeId()).toString();
                        themePresenter.SetTheme(PlayerId, themesItem.getThemeId(), signature);
                    }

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
     * Sets the screen title and turns the left button into a back button that closes the activity.
     */
    private void initToolbar() {
        mTextTitle.setText(getResources().getString(R.string.theme_setting));
        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.setVisibility(View.VISIBLE);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Adds a title/value row to linearLayout. The title is upper-cased and the value is parsed as
     * a float and printed back, so "25" shows as "25.0" and non-numeric text throws
     * NumberFormatException. A row titled "ppr" is inserted first; any other row is appended.
     */
    private void addChildView(LinearLayout linearLayout, String title, String description) {
        View itemView = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.dialog_theme_settheme_view_arquitem, linearLayout, false);
        TextView itemTitle = itemView.findViewById(R.id.tvAcquireRuleItemTitle);
        TextView itemContent = itemView.findViewById(R.id.tvAcquireRuleContent);
        itemTitle.setText(title.toUpperCase(Locale.TAIWAN));
        itemContent.setText(String.valueOf(Float.parseFloat(description)));
        if (title.equals("ppr")) {
            linearLayout.addView(itemView, 0);
        } else {
            linearLayout.addView(itemView);
        }

    }
}
