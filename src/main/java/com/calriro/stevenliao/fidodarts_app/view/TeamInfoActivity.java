/*
 * Shows the team results of one battle. onCreate reads the BattlesItem and player id from the
 * intent, fills the header (game type, date range, in/out icon) and asks BattlePresenter for the
 * team data. The battleStateView callback stores the result in beanInfo, shows the score titles
 * and points, and puts the team at index MemberSort into a one-row RecyclerView. When there are
 * two or more teams it also builds a horizontal tab strip; tapping a tab recolours the tabs,
 * scrolls the strip and swaps the shown team, while tapping the row opens Detail for that team.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.FDSystemDefine;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.base.UtilAdapter;
import com.calriro.stevenliao.fidodarts_app.adapter.base.itemdecoration.LinearSectionDecoration;
import com.calriro.stevenliao.fidodarts_app.adapter.base.listener.OnMultiItemClickListener;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.team.TeamInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.team.TeamsItem;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TeamInfoActivity extends BaseActivity implements FDSystemDefine {


    TextView Game_type_tv, Game_points_tv,type_tv_point, Score_type_tv, type_tv,  tvDate;
    ImageView Game_type_im, ivScore1bg, ivScore2bg;
    ProgressDialog dialogP;

    BattlesItem battlesItem;

    /**
     * Index into the teams list of the team now shown; it starts at 0, so the first team is
     * selected until a tab is tapped, and updateContent changes it.
     */
    int MemberSort = 0;
    String PlayerId;
    TeamInfo beanInfo;
    /**
     * width is the screen width in pixels, set in onCreate; view_w is the width of one tab,
     * computed in addPlayerTab and reused by scrollTab.
     */
    int width, view_w;
    /**
     * Set from GameTypeUtil in onCreate; when true, each tab label also shows that team's round
     * score.
     */
    private boolean isCricketOrCountUp = false;
    private TextView mTextTitle;
    private ImageButton ibtnLeft, ibtnRight;
    private BattlePresenter battlePresenter;
    LinearLayout llContent;
    HorizontalScrollView hsc;
    /**
     * Tab root views in the same order as the teams, so a list index is also a team index;
     * changeViewBg relies on this.
     */
    private List<View> TeamPlayerViews;
    ImageView ivTypeIcon;
    private RecyclerView mRecyView;
    private RecyclerView.LayoutManager manager;
    private UtilAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_info);


        // The screen width is read first because the tab widths and the scroll offsets in
        // addPlayerTab and scrollTab are derived from it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;

        mTextTitle = findViewById(R.id.mTextTitle);
        ibtnLeft = findViewById(R.id.ibtnLeft);
        ibtnRight = findViewById(R.id.ibtnRight);
        initToolbar();

        Game_type_tv = findViewById(R.id.textView6);
        Game_type_im = findViewById(R.id.imageView4);
        Game_points_tv = findViewById(R.id.textView18);
        type_tv_point = findViewById(R.id.textView19);
        Score_type_tv = findViewById(R.id.textView15);
        type_tv = findViewById(R.id.textView16);
        tvDate = findViewById(R.id.tvDate);
        llContent = findViewById(R.id.llContent);
        hsc = findViewById(R.id.hsc);
        ivTypeIcon = findViewById(R.id.ivTypeIcon);
        ivScore1bg = findViewById(R.id.imageView6);
        ivScore2bg = findViewById(R.id.imageView7);


        mRecyView = findViewById(R.id.detail_lv);
        manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyView.setLayoutManager(manager);
        int spacingInPixels = 20;
        mRecyView.addItemDecoration(new LinearSectionDecoration(spacingInPixels,0));
        mRecyView.setHasFixedSize(true);
        // The adapter starts with no data; it is only filled once the team info callback arrives.
        adapter = new UtilAdapter(this, null);
        mRecyView.setAdapter(adapter);


        // The BattleItem extra must be present: the following lines dereference it without a null
        // check.
        battlesItem = (BattlesItem) getIntent().getSerializableExtra("BattleItem");
        PlayerId = getIntent().getStringExtra("PlayerId");

        String SReal_game_type = battlesItem.getGameType();

        GameTypeUtil.GameTypeBean bean = GameTypeUtil.getGameTypeInfo(SReal_game_type, battlesItem.getIsNetworkGame());
        Game_type_tv.setText(bean.getLogoTxt());
        Game_type_im.setImageResource(bean.getDetailRID());
        isCricketOrCountUp = bean.isCricketOrCountUp();

        String DateStart = getTimeFormat(battlesItem.getLocalCreatedAt());
        // getTimeFormat returns "yyyy/MM/dd HH:mm", so splitting on the space and taking index 1
        // keeps only "HH:mm". The header then reads as start date and time, a dash, and the end
        // time. The fallback in getTimeFormat also yields that format, so the split keeps working.
        String DateEnd = getTimeFormat(battlesItem.getLocalEndAt()).split(" ")[1];

        StringBuffer sb = new StringBuffer();
        sb.append(DateStart).append(" - ").append(DateEnd);
        Log.d("DateTime", sb.toString());
        tvDate.setText(sb.toString());


        // The game type string is read as a 1-based number into the GameTypeText array, so "1"
        // picks entry 0. A non-numeric value throws NumberFormatException, and a value outside the
        // array throws an index exception.
        String SGameType = this.getResources().getStringArray(R.array.GameTypeText)[Integer.parseInt(SReal_game_type)-1];

        // The icon is chosen by a substring of the localized label; the checks run in order and
        // the first match wins, and no match hides the icon.
        if (SGameType.contains("OI/DO")) {
            ivTypeIcon.setImageResource(R.drawable.oldo);
            ivTypeIcon.setVisibility(View.VISIBLE);
        } else if (SGameType.contains("OI/OO")) {
            ivTypeIcon.setImageResource(R.drawable.oloo);
            ivTypeIcon.setVisibility(View.VISIBLE);
        } else if (SGameType.contains("DI/DO")) {
            ivTypeIcon.setImageResource(R.drawable.dido);
            ivTypeIcon.setVisibility(View.VISIBLE);
        } else {
            ivTypeIcon.setVisibility(View.GONE);
        }

        // battleStateView is a field initializer, so it already exists when onCreate runs and can
        // be handed to the presenter here.
        battlePresenter = new BattlePresenter(battleStateView);


        // Built only for the log line below; the request itself takes the item and the id.
        StringBuffer ST = new StringBuffer();
        ST.append(PlayerId).append("|").append(battlesItem.getMatchId()).append("|").append(battlesItem.getGameType());
        Log.d("confirmCode", "TeamInfoActivity " + ST.toString());
        // Results come back through the battleStateView callbacks: loading, failure or
        // GetBattleTeamInfoSucess.
        battlePresenter.GetBattleTeamInfo(battlesItem, PlayerId);


    }

    private void initToolbar() {
        mTextTitle.setText(getResources().getString(R.string.team_history));
        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.setVisibility(View.VISIBLE);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device zone and reformats it as "yyyy/MM/dd HH:mm". If
     * parsing fails, the error is logged and the current time, the initial value of date, is
     * formatted instead.
     */
    private String getTimeFormat(String createdAt) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdAt);
            Log.d("getTimeFormats", simpleDateFormat.format(date));
        } catch (Exception e) {
            Log.e("getTimeFormat", e.getLocalizedMessage());
        }
        return simpleDateFormat.format(date);
    }


    // Parses the time as UTC and shifts it by the device zone's offset at that time
    private String getZoneTimeFormat(String createdAt) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
         simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC00:00"));
        Date date = new Date();
        try {
            SimpleDateFormat originSdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            originSdf .setTimeZone(TimeZone.getTimeZone("UTC00:00"));
            date = originSdf.parse(createdAt);
            final Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Adds the device zone's offset in milliseconds at that instant; for example, a +8
            // hour zone adds 28,800,000 ms, so a parsed 10:00 is formatted as 18:00.
            instance.add(Calendar.MILLISECOND,TimeZone.getDefault().getOffset(date.getTime()));
            date = instance.getTime();
            Log.d("getTimeFormats", simpleDateFormat.format(date));
        } catch (Exception e) {
            Log.e("getTimeFormat", e.getLocalizedMessage());
        }
        return simpleDateFormat.format(date);
    }

    /**
     * Presenter callbacks. The loading dialog calls go through runOnUiThread, so they touch views
     * on the main thread whatever thread the presenter calls from.
     */
    public IBattleContract.BattleStateView battleStateView = new IBattleContract.BattleStateView() {
        @Override
        public void BattleFail() {
            Log.d("BattleInfo", "ThemeFail");
        }

        @Override
        public void showLoading() {
            TeamInfoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogP = ProgressDialog.show(TeamInfoActivity.this, getString(R.string.loading),
                            getString(R.string.loading_wait), true);
                }
            });

        }

        @Override
        public void hideLoading() {
            TeamInfoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Relies on showLoading having run before, since dialogP is only assigned
                    // there.
                    dialogP.dismiss();
                }
            });

        }

        @Override
        public void showUnknowError(String s) {
            Log.d("showUnknowError", s);
        }

        @Override
        public void GetBattleTeamInfoSucess(TeamInfo beanInfo) {
            Log.d("BattleTeamInfo",String.valueOf(beanInfo));
            // Only a non-empty team list is applied; otherwise the screen keeps its header and
            // shows no scores or tabs.
            if (beanInfo != null && beanInfo.getData() != null && beanInfo.getData().getTeams().size() > 0) {
                TeamInfoActivity.this.beanInfo = beanInfo;
                setTitle(TeamInfoActivity.this, Score_type_tv, beanInfo.getData().getScoreTitle1());
                setTitle(TeamInfoActivity.this, type_tv, beanInfo.getData().getScoreTitle2());

                // The second score column (background, title and value) is shown only when the
                // second score title is non-empty.
                if (!CommonProcedures.stringIsEmpty(beanInfo.getData().getScoreTitle2())) {
                    ivScore2bg.setVisibility(View.VISIBLE);
                    type_tv.setVisibility(View.VISIBLE);
                    type_tv_point.setVisibility(View.VISIBLE);
                } else {
                    ivScore2bg.setVisibility(View.GONE);
                    type_tv.setVisibility(View.GONE);
                    type_tv_point.setVisibility(View.GONE);
                }
                // MemberSort is still 0 on the first callback, so the first team's scores are
                // shown.
                Game_points_tv.setText((beanInfo.getData().getTeams().get(MemberSort)).getScore());
                type_tv_point.setText((beanInfo.getData().getTeams().get(MemberSort)).getScore2());

                // The adapter holds exactly one item, the selected team; switching teams replaces
                // that single-item list.
                adapter.clear();
                List<TeamsItem>list = new ArrayList<>();
                list.add((beanInfo.getData().getTeams().get(MemberSort)));
                adapter.resetDatas(list);
                initOnItemSelect();


                addPlayerTab(beanInfo.getData().getTeams());

            }
        }
    };

    /**
     * On a row click, the team index is found by matching the row's name against beanInfo's teams.
     * With duplicate names the last match wins, and with no match the adapter position is used,
     * which is 0 since there is one row. The index is passed to Detail as MemberOrder together
     * with the original extras.
     */
    private void initOnItemSelect() {
        adapter.setOnMultiItemClick(new OnMultiItemClickListener() {
            @Override
            public void onMultiItemClick(View view, int itemWidthMode, int itemPositon) {
                Log.d("itemPositon",""+itemPositon);
                int count = itemPositon;

                String  name = ((TeamsItem)adapter.getListData().get(itemPositon)).getName();
                for (int i = 0; i < beanInfo.getData().getTeams().size(); i++) {
                    if (name.equals((beanInfo.getData().getTeams().get(i).getName()))) {
                        count = i;
                    }
                }

                Intent intent = new Intent(TeamInfoActivity.this, Detail.class);
                intent.putExtra("BattleItem", battlesItem);
                intent.putExtra("PlayerId", PlayerId);
                intent.putExtra("MemberOrder", count);
                startActivity(intent);
            }

            @Override
            public void onMultiItemLongClick(View view, int itemWidthMode, int itemPositon) {

            }

            @Override
            public void onPositionScroll(int itemPositon) {

            }
        });
    }

    /**
     * Zero or one team gets no tab strip. With three or more teams each tab is 2/5 of the screen:
     * a 1080 px screen gives (1080/5)*2 = 432 px, about 2.5 tabs in view. With exactly two teams
     * each tab is half the screen, 540 px, so both fit.
     */
    private void addPlayerTab(List<TeamsItem> teamsItems) {
        if (teamsItems.isEmpty() || teamsItems.size() <= 1) {
            return;
        }
        if (teamsItems.size() >= 3) {
            view_w = (width / 5) * 2;
        } else {
            view_w = width / 2;
        }
        Log.d("addPlayerTab", "view_w=" + view_w);
        TeamPlayerViews = new ArrayList<>();
        int index = 0;
        int height = 0;
        for (TeamsItem TeamsItem : teamsItems) {

            // The tab is inflated with llContent as parent but not attached, so its layout params
            // are built for that parent; it is added by hand after setup.
            View rootView = LayoutInflater.from(this).inflate(R.layout.detail_tab_view, llContent, false);
            RelativeLayout rlTab =  rootView.findViewById(R.id.rlPlayerTab);
           ImageView ivBg =  rootView.findViewById(R.id.ivBg);
           TextView tvPlayerName =  rootView.findViewById(R.id.tvPlayerName);
           ImageView ivCrown =  rootView.findViewById(R.id.ivCrown);

           ViewGroup.LayoutParams layoutParams= rlTab.getLayoutParams();
           layoutParams.width = view_w;
            rlTab.setLayoutParams(layoutParams);

            // measure(0,0) measures with unspecified sizes to get the tab's natural height before
            // layout. The name height plus 2 becomes the RecyclerView's bottom margin so the list
            // is not hidden under the strip; the last tab's value is the one kept.
            rootView.measure(0,0);
             height =tvPlayerName.getMeasuredHeight()+2;

            // A copy of index for the click listener below, because index keeps changing in the
            // loop.
            int mIndex = index;
            String name1 = TeamsItem.getName();
            // The word "Team" in the server name is swapped for the localized string.
            if (name1.contains("Team")) {
                name1 = name1.replace("Team",getResources().getString( R.string.Team));
            }

            CharSequence txt = name1;
            if(isCricketOrCountUp) {
                txt = new StringBuffer(name1).append(" / ").append(TeamsItem.getRoundScore());
            }

            tvPlayerName.setText(txt);
            if (TeamsItem.getIsWin()) {
               ivCrown.setVisibility(View.VISIBLE);
            } else {
                ivCrown.setVisibility(View.INVISIBLE);
            }
            // Only the tab at MemberSort gets its colour from getTabRID; all others get the black
            // background.
            if (index != MemberSort) {
                Picasso.get().load(R.drawable.detail_black_btn_normal).into(ivBg);
            } else {
                Picasso.get().load(getTabRID(index)).into(ivBg);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("rootView", mIndex + "");
                    changeViewBg(mIndex);
                    scrollTab(view_w, mIndex, teamsItems.size());
                    // Recolours the tabs, scrolls the tapped tab into view, then shows that team;
                    // beanInfo is used here, which holds the same list that was passed in.
                    updateContent(mIndex, beanInfo.getData().getTeams());
                }
            });
            index++;
            llContent.addView(rootView);
            TeamPlayerViews.add(rootView);
        }


        // The cast assumes the RecyclerView sits inside a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecyView.getLayoutParams();
        layoutParams.bottomMargin=height;
        mRecyView.setLayoutParams(layoutParams);
        // Scrolls once so the initially selected tab is in view.
        scrollTab(view_w, MemberSort, teamsItems.size());


    }

    /**
     * Updates MemberSort first so the score and list lines below read the newly selected team.
     */
    private void updateContent(int mIndex, List<TeamsItem> teams) {
        MemberSort = mIndex;
        Game_points_tv.setText(teams.get(mIndex).getScore());
        type_tv_point.setText(teams.get(MemberSort).getScore2());

        List<TeamsItem>list = new ArrayList<>();
        list.add((teams.get(MemberSort)));
        adapter.resetDatas(list);

        initOnItemSelect();
    }

    /**
     * An index outside the tab list leaves every background as it was.
     */
    private void changeViewBg(int index) {
       if (TeamPlayerViews.isEmpty() || TeamPlayerViews.size() <= index) {
            return;
        }
        int i = 0;
        for (View rootView : TeamPlayerViews) {
            ImageView ivBg =  rootView.findViewById(R.id.ivBg);
            if (i != index) {
                ivBg.setImageResource(R.drawable.detail_black_btn_normal);
            } else {
                ivBg.setImageResource(getTabRID(i));
            }
            i++;
        }
    }

    /**
     * allw is the right edge of the selected tab, and scrolling to allw minus the screen width
     * lines that edge up with the right side of the screen. For example, with w=432, index 3 and
     * width 1080, allw=1728 and the scroll goes to 648. For index 0 the target is negative, and
     * HorizontalScrollView clamps it to its scroll range. Only more than two teams scroll, since
     * two half-width tabs already fit. The scroll is posted so it runs after the new tabs are laid
     * out.
     */
    private void scrollTab(int w, int index,int size) {
        int allw = w * (index + 1);
        Log.d("scrollTab","w:"+w+",index:"+index);
        Log.d("scrollTab","allw:"+allw+",size:"+index);
        Log.d("scrollTab","width:"+width);
        if(size>2) {
            hsc.post(new Runnable() {
                @Override
                public void run() {
                    hsc.smoothScrollTo(allw-width, 0);
                }
            });
        }
    }

    private void resetStartDate() {

    }

    /**
     * Looks up a string resource named "ValueTitle_" plus the name with dots removed, so "a.b"
     * becomes "ValueTitle_ab". getIdentifier returns 0 when no such resource exists, and
     * getString(0) then throws. That exception is caught, as is the NullPointerException from a
     * null name, and the raw name is shown instead.
     */
    private void setTitle(Context context, TextView textView, String name) {
        try {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("ValueTitle_" + name.replace(".", ""), "string", context.getPackageName());
            String s = resources.getString(id);
            textView.setText(s);
        } catch (Exception e) {
            Log.d("tv setTitle", "title :"+name+e.getMessage());
            textView.setText(name);
        }
    }


    /**
     * Maps tab position to a colour: 0 is red, 1 is blue, 2 is yellow, and 3 or more is purple.
     */
    private int getTabRID(int mIndex) {
        return (mIndex == 0 ? R.drawable.detail_red_btn_normal : (mIndex == 1) ? R.drawable.detail_blue_btn_normal : ((mIndex == 2) ? R.drawable.detail_yellow_btn_normal : R.drawable.detail_purple_btn_normal));
    }
}
