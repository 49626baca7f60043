/*
 * Shows one league in a tabbed screen where four fragments (info, schedule, rank, team) share one
 * container and only one is visible at a time. The League read from the intent extra "league" sets
 * the title and is handed to each fragment when it is first created. Each tab switch runs one
 * transaction that hides every created fragment, then adds the chosen one (if missing) or shows
 * it, so pages are kept rather than rebuilt. Selecting a tab recolors the tab texts and switches
 * the page, and reselecting it asks that page to refresh through updateInfo. onCreate must read
 * league before initToolbar and initView, because both use it.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_basic.DataItem;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.League;
import com.calriro.stevenliao.fidodarts_app.view.fragment.LeagueInfoFragmentV2;
import com.calriro.stevenliao.fidodarts_app.view.fragment.LeagueRankFragmentV2;
import com.calriro.stevenliao.fidodarts_app.view.fragment.LeagueScheduleFragmentV2;
import com.calriro.stevenliao.fidodarts_app.view.fragment.LeagueTeamFragmentV2;

public class LeagueInfoActivity extends BaseActivity {
    /**
     * These two codes are checked together in onActivityResult, and either one without the other
     * is ignored.
     */
    public static final int SCHEDULE_REQUEST = 101;
    public static final int SCHEDULE_RESULT = 102;


    private TextView mTextTitle;
    private FragmentManager manager;
    private TabLayout tabLeagueInfo;
    private ImageButton ibtnLeft, ibtnRight;

    private LeagueInfoFragmentV2 leagueInfoFragmentV2;
    private LeagueScheduleFragmentV2 leagueScheduleFragmentV2;
    private LeagueRankFragmentV2 leagueRankFragmentV2;
    private LeagueTeamFragmentV2 leagueTeamFragmentV2;


    /**
     * The page constants are tab positions and also indexes into FRAGMENT_TAG and TabTitleRes, so
     * the three must stay in the same order; for example, PAGE_RANK = 2 selects tag "PAGE_RANK",
     * the Rank title, and the third tab.
     */
    private static final int PAGE_MSG = 0;
    private static final int PAGE_SCHEDULE = 1;
    private static final int PAGE_RANK = 2;
    private static final int PAGE_TEAM = 3;
    private static final String[] FRAGMENT_TAG = {"PAGE_MSG", "PAGE_SCHEDULE", "PAGE_RANK", "PAGE_TEAM"};

    private int[] TabTitleRes = {R.string.LeagueInfo_page_Msg, R.string.LeagueInfo_page_Schedule, R.string.LeagueInfo_page_Rank, R.string.LeagueInfo_page_Teaminfo};
    /**
     * currentIndex is read in onTabSelected before it is overwritten, so the previously chosen tab
     * can be set back to the normal color.
     */
    private int currentIndex = PAGE_MSG; // 預設打開為聯賽資訊Fragment
    public DataItem dataItem =null;
    /**
     * league is null when the intent has no "league" extra; the title is then left unset and each
     * fragment is created with null.
     */
    public League league=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_info);

        // A missing extra gives null; an extra of another Serializable type would throw
        // ClassCastException at this cast.
        league = (League) getIntent().getSerializableExtra("league");
        if(league!=null){
            Log.d("DEBUG",league.toString());
        }
        initToolbar();

        initView();


    }

    private void initToolbar() {
        mTextTitle = (TextView) findViewById(R.id.mTextTitle);
        ibtnLeft = (ImageButton) findViewById(R.id.ibtnLeft);
        ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);

        if(league!=null){
            // The title is the league name and the group name joined by a single space.
            mTextTitle.setText(league.getLeagueName()+" "+league.getGroupName());
        }



        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.setVisibility(View.VISIBLE);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueInfoActivity.this.finish();
            }
        });

    }


    private void initView() {
        manager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager still holds fragments added under
        // these tags, so looking them up reuses those instances instead of adding duplicates; on a
        // fresh start all four are null.
        leagueInfoFragmentV2 = (LeagueInfoFragmentV2) manager.findFragmentByTag(FRAGMENT_TAG[PAGE_MSG]);
        leagueScheduleFragmentV2 = (LeagueScheduleFragmentV2) manager.findFragmentByTag(FRAGMENT_TAG[PAGE_SCHEDULE]);
        leagueRankFragmentV2 = (LeagueRankFragmentV2) manager.findFragmentByTag(FRAGMENT_TAG[PAGE_RANK]);
        leagueTeamFragmentV2 = (LeagueTeamFragmentV2) manager.findFragmentByTag(FRAGMENT_TAG[PAGE_TEAM]);
        tabLeagueInfo = (TabLayout) findViewById(R.id.tabLeagueInfo);

        //預先先將tabLayout根據TabTitle放好
        for (int Index : TabTitleRes) {
            TabLayout.Tab tab = tabLeagueInfo.newTab();
            // Each tab gets its own inflated view, and selection is shown only by coloring its tv1
            // text, so the tab_league layout must contain tv1.
            View customView = getLayoutInflater().inflate(R.layout.tab_league, null);
            tab.setCustomView(customView);
            TextView tv = (TextView) customView.findViewById(R.id.tv1);
            tv.setText(getString(Index));
            tabLeagueInfo.addTab(tab);
        }

        // The listener is attached only after every tab is added, so any selection made while tabs
        // are added does not reach it; that is why the first tab's color and page are set by hand
        // below.
        tabLeagueInfo.addOnTabSelectedListener(tabSelectedListener);

        //將預設的tab選取到首頁
        TextView tv1 = (TextView) tabLeagueInfo.getTabAt(currentIndex).getCustomView().findViewById(R.id.tv1);
        tv1.setTextColor(getResources().getColor(R.color.LeagueInfo_tab_text_select));

        // 預加載第一个Fragment
        defaultFrag(currentIndex);
    }

    /**
     * Used only for the first page at startup. Pages restored after recreation are hidden first;
     * it adds the page if it has not been created, or shows it.
     */
    private void defaultFrag(int CurrentIndex) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = manager.beginTransaction();
        // Hiding before adding or showing in the same transaction leaves only the chosen page
        // visible, even when several fragments were restored.
        hideFragment(transaction);
        switch (CurrentIndex) {

            case PAGE_MSG:
                if (leagueInfoFragmentV2 == null) {
                    // Adding the fragment with its tag lets initView find it again after
                    // recreation.
                    leagueInfoFragmentV2 = LeagueInfoFragmentV2.Companion.newInstance(league);

                    // The tag comes from the field currentIndex, not the parameter; the only
                    // caller passes currentIndex, so the two match.
                    transaction.add(R.id.flContent, leagueInfoFragmentV2,
                            FRAGMENT_TAG[currentIndex]);
                } else {
                    transaction.show(leagueInfoFragmentV2);
                }


                break;
            case PAGE_SCHEDULE:

                if (leagueScheduleFragmentV2 == null) {
                    leagueScheduleFragmentV2 = LeagueScheduleFragmentV2.Companion.newInstance(league);
                    transaction.add(R.id.flContent, leagueScheduleFragmentV2,
                            FRAGMENT_TAG[currentIndex]);
                }


                break;
            case PAGE_RANK:

                if (leagueRankFragmentV2 == null) {
                    leagueRankFragmentV2 = LeagueRankFragmentV2.Companion.newInstance(league);
                    transaction.add(R.id.flContent, leagueRankFragmentV2,
                            FRAGMENT_TAG[currentIndex]);
                }

                break;
            case PAGE_TEAM:

                if (leagueTeamFragmentV2 == null) {
                    leagueTeamFragmentV2 = LeagueTeamFragmentV2.Companion.newInstance(league);
                    transaction.add(R.id.flContent, leagueTeamFragmentV2,
                            FRAGMENT_TAG[currentIndex]);
                }


                break;
        }


        // commit schedules the transaction to run later on the main thread rather than at once.
        transaction.commit();

    }

    /**
     * selectFragment is called from onTabSelected after currentIndex is set. For example, tapping
     * Rank when info and schedule exist hides both and adds rank as "PAGE_RANK"; tapping Schedule
     * later hides info and rank and shows the kept schedule fragment with its state.
     */
    private void selectFragment(int CurrentIndex) {

        FragmentTransaction transaction = manager.beginTransaction();

        // 隱藏所有Fragment
        hideFragment(transaction);
        switch (CurrentIndex) {

            case PAGE_MSG:

                if (leagueInfoFragmentV2 == null) {
                    leagueInfoFragmentV2 = LeagueInfoFragmentV2.Companion.newInstance(league);
                    transaction.add(R.id.flContent, leagueInfoFragmentV2,
                            FRAGMENT_TAG[currentIndex]);
                } else {
                    transaction.show(leagueInfoFragmentV2);
                }

                break;
            case PAGE_SCHEDULE:

                if (leagueScheduleFragmentV2 == null) {
                    leagueScheduleFragmentV2 = LeagueScheduleFragmentV2.Companion.newInstance(league);
                    transaction.add(R.id.flContent, leagueScheduleFragmentV2,
                            FRAGMENT_TAG[currentIndex]);
                } else {
                    transaction.show(leagueScheduleFragmentV2);
                }
                break;
            case PAGE_RANK:

                if (leagueRankFragmentV2 == null) {
                    leagueRankFragmentV2 = LeagueRankFragmentV2.Companion.newInstance(league);
                    transaction.add(R.id.flContent, leagueRankFragmentV2,
                            FRAGMENT_TAG[currentIndex]);
                } else {
                    transaction.show(leagueRankFragmentV2);
                }
                break;

            case PAGE_TEAM:
                if (leagueTeamFragmentV2 == null) {
                    leagueTeamFragmentV2 = LeagueTeamFragmentV2.Companion.newInstance(league);
                    transaction.add(R.id.flContent, leagueTeamFragmentV2,
                            FRAGMENT_TAG[currentIndex]);
                } else {
                    transaction.show(leagueTeamFragmentV2);
                }

                break;
        }


        transaction.commit();

    }

    /**
     * Only fragments that exist are hidden, so pages never opened are skipped.
     */
    private void hideFragment(FragmentTransaction transaction) {

        if (leagueInfoFragmentV2 != null) {
            transaction.hide(leagueInfoFragmentV2);
        }
        if (leagueScheduleFragmentV2 != null) {
            transaction.hide(leagueScheduleFragmentV2);
        }
        if (leagueRankFragmentV2 != null) {
            transaction.hide(leagueRankFragmentV2);
        }
        if (leagueTeamFragmentV2 != null) {
            transaction.hide(leagueTeamFragmentV2);
        }

    }

    public TabLayout.BaseOnTabSelectedListener tabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {


            TextView tab1 = (TextView) tab.getCustomView().findViewById(R.id.tv1);
            Log.d("tab", tab1.getText().toString() + " " + tab.getPosition());
            // Moving from tab 0 to tab 3 sets tab 0 back to LeagueInfo_tab_text, colors tab 3 with
            // the selected color, then records 3 below; when the position equals currentIndex,
            // only the selected color is applied.
            if (currentIndex != tab.getPosition()) {
                TextView textview = (TextView) tab.getCustomView().findViewById(R.id.tv1);
                TextView tab1unselect = (TextView) tabLeagueInfo.getTabAt(currentIndex).getCustomView().findViewById(R.id.tv1);
                tab1unselect.setTextColor(getResources().getColor(R.color.LeagueInfo_tab_text));
                textview.setTextColor(getResources().getColor(R.color.LeagueInfo_tab_text_select));
            } else {
                TextView textview = (TextView) tab.getCustomView().findViewById(R.id.tv1);
                textview.setTextColor(getResources().getColor(R.color.LeagueInfo_tab_text_select));
            }
            // This must happen before selectFragment, since the tag used when adding a page is
            // read from currentIndex.
            currentIndex = tab.getPosition();

            selectFragment(currentIndex);

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

            TextView tab1 = (TextView) tab.getCustomView().findViewById(R.id.tv1);
            Log.d("tab", tab1.getText().toString() + " " + tab.getPosition());
            // Tapping the tab already shown reloads that page through updateInfo; a page that was
            // never created is skipped.
            switch (tab.getPosition()) {
                case PAGE_MSG:

                    if (leagueInfoFragmentV2 != null) {
                        leagueInfoFragmentV2.updateInfo();
                    }
                    break;
                case PAGE_SCHEDULE:

                    if (leagueScheduleFragmentV2 != null) {
                        leagueScheduleFragmentV2.updateInfo();
                    }

                    break;
                case PAGE_RANK:

                    if (leagueRankFragmentV2 != null) {
                        leagueRankFragmentV2.updateInfo();
                    }
                    break;
                case PAGE_TEAM:
                    if (leagueTeamFragmentV2 != null) {
                        leagueTeamFragmentV2.updateInfo();
                    }

                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each created fragment is unsubscribed; pages never opened are null and skipped.
        if (leagueInfoFragmentV2 != null) {
            leagueInfoFragmentV2.unsubscribe();
        }
        if (leagueScheduleFragmentV2 != null) {
            leagueScheduleFragmentV2.unsubscribe();
        }
        if (leagueRankFragmentV2 != null) {
            leagueRankFragmentV2.unsubscribe();
        }
        if (leagueTeamFragmentV2 != null) {
            leagueTeamFragmentV2.unsubscribe();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The logs record every result that arrives, including those that do not match the
        // schedule pair below.
        Log.d("A requestCode",""+requestCode);
        Log.d("A resultCode",""+resultCode);
        // Only the schedule request and result pair reloads, and only the schedule page.
        if (requestCode == SCHEDULE_REQUEST && resultCode == SCHEDULE_RESULT) {
            // 根据上面发送过去的请求码来区别
            leagueScheduleFragmentV2.updateInfo();
        }
        // super still runs for every result, including the schedule pair handled above.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
