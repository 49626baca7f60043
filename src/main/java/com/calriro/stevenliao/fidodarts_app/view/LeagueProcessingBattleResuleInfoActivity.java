/*
 * Shows the result of one league battle, selected by the league, group and battle ids passed in
 * the launching intent. A fetch asks LeaguePresenter for the result 300 ms after the spinner
 * starts, and a pull-to-refresh repeats the same fetch. The presenter's success callback converts
 * the reply into a LeagueBattleResult and posts mUpdateRunnable to a private background
 * HandlerThread. That runnable inflates and fills every row off the main thread, and each attach
 * is queued back with runOnUiThread. The queued attaches run in posting order: clear the list, add
 * the summary card, add one card per set with its legs and player rows, then add the points
 * footer. The content is revealed and the spinner stopped only after all of that.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.league.battle.BattleResultInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result.LeagueBattleResult;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result.LegsItem;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result.PlayersItem;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result.ResultDetail;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result.ResultInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result.SetsItem;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_battle_result.TeamsItem;
import com.calriro.stevenliao.fidodarts_app.presenter.league.ILeagueContract;
import com.calriro.stevenliao.fidodarts_app.presenter.league.LeaguePresenter;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;
import com.google.gson.Gson;

import java.util.List;

/**
 * Single screen whose layout is rebuilt from scratch on every fetch; leagueBattleResult is the
 * only data shared between the network callback and the background builder.
 */
public class LeagueProcessingBattleResuleInfoActivity extends BaseActivity {
    private static final String TAG = LeagueProcessingBattleResuleInfoActivity.class.getSimpleName();
    private LeaguePresenter leaguePresenter;
    private ImageButton ibtnLeft;
    private TextView mTextTitle,tvRound;
    /**
     * Handler bound to mHandlerThread's looper, so runnables posted to it build views off the main
     * thread.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    /**
     * Latest result from the presenter; it is replaced on each successful fetch and read by
     * updateView on the background thread.
     */
    private LeagueBattleResult leagueBattleResult;
    private SwipeRefreshLayout mSwipeView;
    private LinearLayout llResultInfoContent;
    /**
     * Abandon popup currently on screen, or null; one field is shared by the touch listeners of
     * every set card, so only the last shown popup is tracked.
     */
    private PopupWindow popupWindow=null;
    /**
     * These defaults are replaced in onCreate by the intent extras, which are null when the extra
     * is absent.
     */
    private String leagueId="";
    private String groupId="";
    private String battleId="";
    /**
     * Labels indexed by a set's one-based player-count mode, loaded once in onCreate.
     */
    String[] Modes;
    /**
     * Labels indexed by a leg's one-based game type code.
     */
    String[] GameTypes;
    /**
     * Milliseconds between starting the spinner and calling the presenter.
     */
    private final int DELAY = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // leagueStateView is an instance field initializer, so it is already set when the
        // presenter receives it here.
        leaguePresenter = new LeaguePresenter(leagueStateView);

        Modes = getResources().getStringArray(R.array.GamePerson);
        GameTypes = getResources().getStringArray(R.array.GameTypeText);

        // The three ids are passed unchanged to every presenter call, including refreshes.
        leagueId = getIntent().getStringExtra("leagueId");
        groupId = getIntent().getStringExtra("groupId");
        battleId = getIntent().getStringExtra("battleId");

        setContentView(R.layout.activity_league_battle_result_info);
        // The background thread must be started before its looper can be taken for mHandler.
        mHandlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        // Both init methods must run before GetLeagueBattleResult, which uses mSwipeView and
        // llResultInfoContent.
        initToolbar();
        initView();

        Log.d("onRefresh", "0");
        GetLeagueBattleResult();
    }

    private void initView(){
        mSwipeView = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefresh);
        mSwipeView.setColorSchemeColors(Color.parseColor("#ffe53f09"));//上下圖片顏色
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("onRefresh", "1");
                GetLeagueBattleResult();
            }
        });

        llResultInfoContent = findViewById(R.id.llResultInfoContent);
        // Starts empty; every later rebuild also clears it first in updateView.
        llResultInfoContent.removeAllViews();
    }
    private void initToolbar(){
        mTextTitle = (TextView) findViewById(R.id.tvToolBar);
        ibtnLeft = (ImageButton) findViewById(R.id.ibtnLeft);
        tvRound = (TextView) findViewById(R.id.tvRound);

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
     * Starts a fetch: shows the spinner unless it already runs (for a pull it is already on),
     * hides the stale content, and calls the presenter after DELAY ms on the main looper.
     */
    private void GetLeagueBattleResult(){
        if(mSwipeView!=null && !mSwipeView.isRefreshing())
            mSwipeView.setRefreshing(true);
        // INVISIBLE keeps the layout space, so the list does not collapse while it reloads; the
        // success path or showUnknowError makes it VISIBLE again.
        llResultInfoContent.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                leaguePresenter.GetProcessingLeagueBattleResult(leagueId, groupId, battleId);
            }
        }, DELAY);
    }

    /**
     * Runs on the background thread and requires leagueBattleResult to be non-null. The clear is
     * queued first, so it runs on the UI thread before any of the additions queued below it. The
     * summary card and the footer both depend on ResultInfo, and the set cards depend on
     * ResultDetail; each part is skipped when its data is null.
     */
    private void updateView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llResultInfoContent.removeAllViews();
                Runtime.getRuntime().gc();
            }
        });

        // The summary card must be queued before the set cards so it appears at the top of the
        // list.
        if(leagueBattleResult.getResultInfo()!=null)
            UpdateResultInfo(leagueBattleResult.getResultInfo());

        if(leagueBattleResult.getResultDetail()!=null)
            UpdateSetView(leagueBattleResult.getResultDetail());

        // The footer is queued last so it ends up below every set card.
        if(leagueBattleResult.getResultInfo()!=null)
            UpdateBottomView(leagueBattleResult.getResultInfo());
    }

    /**
     * Fills the summary card while it is still detached, which is why this can run off the main
     * thread. The toolbar title, the round text and the attach are touched only on the UI thread.
     */
    private void UpdateResultInfo(final ResultInfo resultInfo){
        final View ResultInfoTopView = LayoutInflater.from(this).inflate(R.layout.view_league_battleresult_topitem1,llResultInfoContent,false);
        ImageView ivMakeup = ResultInfoTopView.findViewById(R.id.ivMakeup);
        TextView tvDate = ResultInfoTopView.findViewById(R.id.tvDate);
        TextView tvStoreName = ResultInfoTopView.findViewById(R.id.tvStoreName);
        TextView tvHome = ResultInfoTopView.findViewById(R.id.tvHome);
        TextView tvRatio = ResultInfoTopView.findViewById(R.id.tvRatio);
        TextView tvAway = ResultInfoTopView.findViewById(R.id.tvAway);

        // INVISIBLE rather than GONE keeps the header layout the same whether or not the match is
        // a makeup.
        ivMakeup.setVisibility(resultInfo.isIsMakeup()? View.VISIBLE: View.INVISIBLE);
        tvDate.setText(resultInfo.getCompetingDate());
        tvStoreName.setText(resultInfo.getStoreName());
        tvHome.setText(resultInfo.getHomeTeam().getName());
        tvAway.setText(resultInfo.getAwayTeam().getName());
        // Builds the score line from both teams' score points, for example 3 and 2 give "3 : 2".
        tvRatio.setText(new StringBuffer().append(resultInfo.getHomeTeam().getScorePoints())
                                            .append(" : ")
                                            .append(resultInfo.getAwayTeam().getScorePoints()));

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tempRound = String.format( getString(R.string.LeagueBattleResultInfoActivity_page_ROUND), resultInfo.getRound());
                // League and group names are joined with no separator.
                mTextTitle.setText(resultInfo.getLeagueName() + resultInfo.getGroupName());
                tvRound.setText(tempRound);
                llResultInfoContent.addView(ResultInfoTopView);
            }
        });
    }

    /**
     * Builds one card per set in list order, numbering them from 1. Each card's legs are queued
     * into it before the card itself is queued onto the list. Every set needs at least one leg
     * with at least one team, because the first leg's home team decides which abandon icon shows.
     */
    private void UpdateSetView(final ResultDetail resultDetail){
        int sets=0;
        for(final SetsItem setsItem:resultDetail.getSets()) {
            final View ResultInfoSetView = LayoutInflater.from(this).inflate( R.layout.view_league_battleresult_setitem,llResultInfoContent,false);
            TextView tvSet = ResultInfoSetView.findViewById(R.id.tvSet);
            LinearLayout llLegContent = (LinearLayout) ResultInfoSetView.findViewById(R.id.llLegContent);
            ImageView ivH = (ImageView) ResultInfoSetView.findViewById(R.id.ivH);
            final ImageView ivHomeIsAbandon = (ImageView) ResultInfoSetView.findViewById(R.id.ivHomeIsAbandon);
            final ImageView ivAwayIsAbandon = (ImageView) ResultInfoSetView.findViewById(R.id.ivAwayIsAbandon);
            final ImageView ivOnline = (ImageView) ResultInfoSetView.findViewById(R.id.ivOnline);
            String SET = getResources().getString(R.string.LeagueBattleResultInfoActivity_page_SETS);

            // The mode code is a one-based string; for example "2" selects Modes[1], and the code
            // must be numeric and within the array.
            int score_Mode = Integer.parseInt(setsItem.getPlayerCountMode());
            String ModeText = Modes[score_Mode-1];

            // sets is pre-incremented, so the first card gets "1", formatted into the localized
            // set pattern and followed by " - " and the mode label.
            tvSet.setText(new StringBuffer().append(String.format(SET, String.valueOf(++sets))).append(" - ").append(ModeText).toString());
            ivH.setVisibility(setsItem.isIsHandicap()?View.VISIBLE:View.GONE);
            // The online marker is always hidden here.
            ivOnline.setVisibility(View.GONE);
            // Result of the home team (index 0) in the first leg.
            boolean isWIN = setsItem.getLegs().get(0).getTeams().get(0).getWin();
            // On an abandoned set the icon goes on the side that lost the first leg: if home won
            // it, only the away icon shows; otherwise only the home icon shows. A set that was not
            // abandoned shows neither icon.
            ivHomeIsAbandon.setVisibility(setsItem.isAbandon()&&!isWIN?View.VISIBLE:View.GONE);
            ivAwayIsAbandon.setVisibility(setsItem.isAbandon()&&isWIN?View.VISIBLE:View.GONE);

            // Both flags are passed down so the player rows blank their stats for abandoned or
            // makeup sets.
            boolean isAbandon = setsItem.isAbandon();
            boolean isMakeup = setsItem.isMakeup();
            UpdateLegView( setsItem.getLegs(),  llLegContent,  isAbandon,  isMakeup);

            // The card is attached after UpdateLegView has queued its leg attaches, so the card
            // arrives with its legs already in it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llResultInfoContent.addView(ResultInfoSetView);
                }
            });

            //Set 對戰棄權人員資訊Pop
            ivHomeIsAbandon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if(view.getId()==R.id.ivHomeIsAbandon){
                                popupWindow = showAbandonPeople(view.getContext(), ivHomeIsAbandon, setsItem.getAbandonPlayerName());
                            }else{
                                popupWindow = showAbandonPeople(view.getContext(), ivAwayIsAbandon, setsItem.getAbandonPlayerName());
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Clearing the field after dismissing means a stray UP with no popup
                            // open does nothing.
                            if(popupWindow!=null)
                                popupWindow.dismiss();
                            popupWindow=null;
                            break;
                    }
                    return true;
                }
            });

            ivAwayIsAbandon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if(view.getId()==R.id.ivHomeIsAbandon){
                                popupWindow = showAbandonPeople(view.getContext(), ivHomeIsAbandon, setsItem.getAbandonPlayerName());
                            }else{
                                popupWindow = showAbandonPeople(view.getContext(), ivAwayIsAbandon, setsItem.getAbandonPlayerName());
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if(popupWindow!=null)
                                popupWindow.dismiss();
                            popupWindow=null;
                            break;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Builds one row per leg into the set card's leg container, numbering from 1 within the set.
     * Each leg needs its home team at index 0 and its away team at index 1.
     */
    private void UpdateLegView(final List<LegsItem> list, final LinearLayout llContent, final boolean isAbandon, final boolean isMakeup){
        int legs=0;
        for(LegsItem legsItem: list){
            final View ResultInfoLegView = LayoutInflater.from(this).inflate(R.layout.view_league_battleresult_legitem,llContent,false);
            TextView tvLeg = ResultInfoLegView.findViewById(R.id.tvLeg);
            ImageView ivHomeWayWin = ResultInfoLegView.findViewById(R.id.ivHomeWayWin);
            ImageView ivAwayWayWin = ResultInfoLegView.findViewById(R.id.ivAwayWayWin);
            LinearLayout llHomeContent = ResultInfoLegView.findViewById(R.id.llHomeContent);
            LinearLayout llAwayContent = ResultInfoLegView.findViewById(R.id.llAwayContent);
            String LEGS = getResources().getString(R.string.LeagueBattleResultInfoActivity_page_LEGS);
            String GameType = legsItem.getGameType();
            int Game_Int = Integer.parseInt(GameType);

            // Like the set mode, the game type is a one-based numeric string indexing GameTypes;
            // for example "35" selects GameTypes[34].
            tvLeg.setText(new StringBuffer().append( String.format(LEGS, String.valueOf(++legs)) ).append(" - ").append(GameTypes[Game_Int-1]).toString());
            // Each side shows its own win or lose image, read from that team's win flag.
            ivHomeWayWin.setImageResource(legsItem.getTeams().get(0).getWin()?R.drawable.win:R.drawable.lose);
            ivAwayWayWin.setImageResource(legsItem.getTeams().get(1).getWin()?R.drawable.win:R.drawable.lose);

            // Player rows are queued before the leg row itself, so the leg arrives on screen
            // complete.
            UpdatePlayerView( legsItem.getTeams(),  llHomeContent,llAwayContent,  legsItem.getGameType(),  isAbandon,  isMakeup);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llContent.addView(ResultInfoLegView);
                }
            });
        }
    }

    /**
     * Fills the home and away columns of one leg row with one player row per player. The columns
     * and stats shown depend on the game type code. A set that is abandoned or a makeup keeps the
     * player names but blanks every stat. The clears run immediately because the containers are
     * still detached.
     */
    private void UpdatePlayerView(final List<TeamsItem> teamsItems, LinearLayout llHomeContent,LinearLayout llAwayContent, String GameType, boolean isAbandon, boolean isMakeup){
        llHomeContent.removeAllViews();
        llAwayContent.removeAllViews();
        int homeCursor = 0;
        //Home
        for (PlayersItem player: teamsItems.get(0).getPlayers()){
            // Copied into a final local so the UI-thread runnable can compare it after the loop
            // has moved on.
            final int cursor = homeCursor;
            final View HomePlayerView = LayoutInflater.from(llHomeContent.getContext()).inflate(R.layout.view_league_battleresult_legplayeritem, llHomeContent, false);
            TextView tvPlayerName = HomePlayerView.findViewById(R.id.tvPlayerName);
            TextView tvDartCount = HomePlayerView.findViewById(R.id.tvDartCount);
            TextView tvAVG = HomePlayerView.findViewById(R.id.tvAVG);
            TextView tvMPR = HomePlayerView.findViewById(R.id.tvMPR);
            TextView tvScore = HomePlayerView.findViewById(R.id.tvScore);

            ConstraintLayout cl1 = HomePlayerView.findViewById(R.id.cl1);
            View h2 = HomePlayerView.findViewById(R.id.h2);
            ConstraintLayout cl2 = HomePlayerView.findViewById(R.id.cl2);
            View h3 = HomePlayerView.findViewById(R.id.h3);
            ConstraintLayout cl3 = HomePlayerView.findViewById(R.id.cl3);
            View h4 = HomePlayerView.findViewById(R.id.h4);
            View h5 = HomePlayerView.findViewById(R.id.h5);

            // Columns shown depend on the game type code
            switch (GameType){
                case "35":
                    setViewVisibility(View.GONE, cl1,cl2,h2,h3);
                    setViewVisibility(View.VISIBLE, cl3,h4);

                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(player.getNickName()));
                    tvMPR.setText((isAbandon||isMakeup)? "" :String.valueOf(player.getScoreRecord().getMPR()));
                    tvScore.setText((isAbandon||isMakeup)? "" :player.getScoreRecord().getScore());
                    break;
                case "36":
                    setViewVisibility(View.GONE, cl1,cl2,h2,h3,cl3,h4);
                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(player.getNickName()));
                    tvScore.setText((isAbandon||isMakeup)? "" :player.getScoreRecord().getScore());
                    break;
                case "37":
                case "38":
                case "39":
                case "42":
                case "43":
                case "44":
                case "46":
                case "47":
                case "48":
                case "49":
                case "50":
                case "51":
                case "52":
                case "53":
                case "54":
                case "55":
                case "56":
                case "66":
                case "67":
                case "68":
                    setViewVisibility(View.VISIBLE, cl1,cl2,h2,h3);
                    setViewVisibility(View.GONE, cl3,h4);
                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(player.getNickName()));
                    tvDartCount.setText((isAbandon||isMakeup)? "" :String.valueOf(player.getScoreRecord().getDartCount()));
                    tvAVG.setText((isAbandon||isMakeup)? "" :String.valueOf(player.getScoreRecord().getAVG()));
                    tvScore.setText((isAbandon||isMakeup)? "" :player.getScoreRecord().getScore());
                    break;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The divider h5 is hidden on the last row of the column only; for 3 players,
                    // rows 0 and 1 keep it and row 2 loses it.
                    if(cursor==teamsItems.get(0).getPlayers().size()-1)
                        h5.setVisibility(View.GONE);
                    else
                        h5.setVisibility(View.VISIBLE);
                    llHomeContent.addView(HomePlayerView);
                }
            });

            homeCursor++;
        }

        int awayCursor = 0;
        //Away
        for (PlayersItem player: teamsItems.get(1).getPlayers()){
            final  int cursor = awayCursor;
            final View AwayPlayerView = LayoutInflater.from(llAwayContent.getContext()).inflate(R.layout.view_league_battleresult_legplayeritem, llHomeContent, false);
            TextView tvPlayerName = AwayPlayerView.findViewById(R.id.tvPlayerName);
            TextView tvDartCount = AwayPlayerView.findViewById(R.id.tvDartCount);
            TextView tvAVG = AwayPlayerView.findViewById(R.id.tvAVG);
            TextView tvMPR = AwayPlayerView.findViewById(R.id.tvMPR);
            TextView tvScore = AwayPlayerView.findViewById(R.id.tvScore);

            ConstraintLayout cl1 = AwayPlayerView.findViewById(R.id.cl1);
            View h2 = AwayPlayerView.findViewById(R.id.h2);
            ConstraintLayout cl2 = AwayPlayerView.findViewById(R.id.cl2);
            View h3 = AwayPlayerView.findViewById(R.id.h3);
            ConstraintLayout cl3 = AwayPlayerView.findViewById(R.id.cl3);
            View h4 = AwayPlayerView.findViewById(R.id.h4);
            final View h5 = AwayPlayerView.findViewById(R.id.h5);

            switch (GameType){
                case "35":
                    setViewVisibility(View.GONE, cl1,cl2,h2,h3);
                    setViewVisibility(View.VISIBLE, cl3,h4);

                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(player.getNickName()));
                    tvMPR.setText((isAbandon||isMakeup)? "" :String.valueOf(player.getScoreRecord().getMPR()));
                    tvScore.setText((isAbandon||isMakeup)? "" :player.getScoreRecord().getScore());
                    break;
                case "36":
                    setViewVisibility(View.GONE, cl1,cl2,h2,h3,cl3,h4);
                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(player.getNickName()));
                    tvScore.setText((isAbandon||isMakeup)? "" :player.getScoreRecord().getScore());
                    break;
                case "37":
                case "38":
                case "39":
                case "42":
                case "43":
                case "44":
                case "46":
                case "47":
                case "48":
                case "49":
                case "50":
                case "51":
                case "52":
                case "53":
                case "54":
                case "55":
                case "56":
                case "66":
                case "67":
                case "68":
                    setViewVisibility(View.VISIBLE, cl1,cl2,h2,h3);
                    setViewVisibility(View.GONE, cl3,h4);
                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(player.getNickName()));
                    tvDartCount.setText((isAbandon||isMakeup)? "" :String.valueOf(player.getScoreRecord().getDartCount()));
                    tvAVG.setText((isAbandon||isMakeup)? "" :String.valueOf(player.getScoreRecord().getAVG()));
                    tvScore.setText((isAbandon||isMakeup)? "" :player.getScoreRecord().getScore());
                    break;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The last-row check uses the away team's player count, which can differ from
                    // the home count.
                    if(cursor==teamsItems.get(1).getPlayers().size()-1)
                        h5.setVisibility(View.GONE);
                    else
                        h5.setVisibility(View.VISIBLE);
                    llAwayContent.addView(AwayPlayerView);
                }
            });
            awayCursor++;
        }
    }

    /**
     * Footer showing each team's win count and bonus points; the empty-string concatenation turns
     * the numbers into text for setText.
     */
    private void UpdateBottomView(final ResultInfo resultInfo){
        final View ResultInfoBottomView = LayoutInflater.from(this).inflate(R.layout.view_league_battleresult_bottomitem,llResultInfoContent,false);
        TextView tvHomeWinPoint = ResultInfoBottomView.findViewById(R.id.tvHomeWinPoint);
        TextView tvAwayWinPoint = ResultInfoBottomView.findViewById(R.id.tvAwayWinPoint);
        TextView tvHomeBonusPoint = ResultInfoBottomView.findViewById(R.id.tvHomeBonusPoint);
        TextView tvAwayBonusPoint = ResultInfoBottomView.findViewById(R.id.tvAwayBonusPoint);

        tvHomeWinPoint.setText(""+resultInfo.getHomeTeam().getWinCount());
        tvAwayWinPoint.setText(""+resultInfo.getAwayTeam().getWinCount());
        tvHomeBonusPoint.setText(""+resultInfo.getHomeTeam().getBonusPoints());
        tvAwayBonusPoint.setText(""+resultInfo.getAwayTeam().getBonusPoints());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llResultInfoContent.addView(ResultInfoBottomView);
            }
        });
    }

    /**
     * Applies one visibility value to any number of views; with no views it does nothing.
     */
    public void setViewVisibility(int visibility, View...  views){
        for(final View view :views){
            view.setVisibility(visibility);
        }
    }

    /**
     * Inflates the abandon popup and shows it centred above the anchor with a 15 px gap. The
     * layout is measured unconstrained first, so its size is known before showAtLocation. For
     * example, an anchor at x=100 with width 40 and a popup 60 wide gives x=100+20-30=90, and y is
     * the anchor's top minus the popup height minus 15. The popup is focusable because of the true
     * argument, and the caller owns the returned popup and must dismiss it.
     */
    public PopupWindow showAbandonPeople(Context context, View view, String name) {
        Log.d("showAbandonPeople","showAbandonPeople");
        View layout = LayoutInflater.from(this).inflate(R.layout.view_league_battleresult_abandonitem, null);
        PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = layout.getMeasuredWidth();
        int h = layout.getMeasuredHeight();

        int[] location1 = new int[2];
        view.getLocationOnScreen(location1);
        popup.showAtLocation(view, Gravity.NO_GRAVITY,
                location1[0] + view.getWidth() / 2 - w / 2,
                location1[1] - h - 15);

        TextView tvName = layout.findViewById(R.id.tvAbandonName);
        // Names longer than 5 characters are cut to their first 4 plus "..", so "abcdef" becomes
        // "abcd.."; a name of 5 characters or fewer is kept whole. A null name would throw here.
        name = name.length()>5?name.substring(0,4)+"..":name;
        String text = String.format(getResources().getString(R.string.LeagueBattleResultInfoActivity_page_AbandonPeople), name );
        tvName.setText(text);
        return popup;
    }

    /**
     * Callbacks from LeaguePresenter. The success path hands the work to the background thread,
     * and the other paths touch widgets only through runOnUiThread.
     */
    public ILeagueContract.LeagueStateView leagueStateView = new ILeagueContract.LeagueStateView() {
        @Override
        public void GetProcessingLeagueBattleResultSuccess(BattleResultInfo battleResultInfo) {
            Log.d("ProcessingLeagueBattle", String.valueOf(battleResultInfo));
            // A null result changes nothing.
            if(battleResultInfo!=null){
                // Serialising to JSON and parsing it back maps BattleResultInfo onto
                // LeagueBattleResult field by field by JSON name.
                leagueBattleResult = new Gson().fromJson(new Gson().toJson(battleResultInfo), LeagueBattleResult.class);
                // Building runs on the HandlerThread; a second success while a build is queued
                // simply queues another full rebuild behind it.
                mHandler.post(mUpdateRunnable);
            }
        }
        @Override
        public void LeagueFail() {
            // Passing null stops the spinner and restores the content without showing a toast.
            showUnknowError(null);
        }
        @Override
        public void showLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mSwipeView!=null && !mSwipeView.isRefreshing()) {
                        mSwipeView.setRefreshing(true);
                    }
                }
            });
        }
        @Override
        public void hideLoading() {

        }
        @Override
        public void showUnknowError(String text) {
            // A failed load shows the content again, stops the spinner so a pull can retry, and
            // shows the message when there is one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llResultInfoContent.setVisibility(View.VISIBLE);
                    if(mSwipeView.isRefreshing()) {
                        mSwipeView.setRefreshing(false);
                    }
                    if (text != null)
                        Toast.makeText(LeagueProcessingBattleResuleInfoActivity.this, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * Runs on the background thread. updateView queues the clear and every attach first, so the
     * reveal queued afterwards runs only once the whole list is in place.
     */
    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateView();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llResultInfoContent.setVisibility(View.VISIBLE);
                    if(mSwipeView.isRefreshing()) {
                        mSwipeView.setRefreshing(false);
                    }
                }
            });
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a rebuild that has not started yet; one that is already running on the background
        // thread still finishes.
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages that are already due finish before the looper stops; nothing
        // posted after this runs.
        mHandlerThread.quitSafely();
    }
}
