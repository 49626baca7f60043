/*
 * Shows the outcome of one league battle, fetched by the ids passed in the launching intent.
 * onCreate asks LeaguePresenter for the result after a 300 ms delay, and the presenter answers
 * through leagueStateView. On success the data is copied into leagueBattleResult and
 * mUpdateRunnable is posted to a background HandlerThread. There the header, one block per set
 * (with nested leg and player rows) and a footer are inflated and filled, and each finished view
 * is handed to the UI thread with runOnUiThread, so views are attached in the order they were
 * queued. The swipe spinner starts before every request and is stopped either by the success path
 * or by endFailedLoad. Pull-to-refresh repeats the whole cycle.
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
import android.view.ViewGroup;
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
 * Builds the whole result screen programmatically inside llResultInfoContent; the layout file
 * supplies only the toolbar, the swipe container and that empty list.
 */
public class LeagueBattleResuleInfoActivity extends BaseActivity {
    private static final String TAG = LeagueBattleResuleInfoActivity.class.getSimpleName();
    /**
     * Label arrays filled in onCreate and indexed with 1-based codes from the data minus one, so a
     * player count mode of "2" picks Modes[1].
     */
    String[] Modes, GameTypes;
    /**
     * Popup shown while an abandon marker is held down. It is set on ACTION_DOWN and dismissed and
     * cleared on ACTION_UP or ACTION_CANCEL, and it is shared by the listeners of every set block.
     */
    private PopupWindow popupWindow = null;
    private SwipeRefreshLayout mSwipeView;
    private TextView mTextTitle;
    private ImageButton ibtnLeft;
    private TextView tvRound;
    private LinearLayout llResultInfoContent;

    /**
     * Handler bound to mHandlerThread's looper, so runnables posted to it build views off the UI
     * thread.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    /**
     * Replaced on each successful load and read only by updateView on the handler thread.
     */
    private LeagueBattleResult leagueBattleResult;

    /**
     * The three ids are overwritten in onCreate from intent extras; getStringExtra yields null
     * when an extra is absent, and they are passed on to the presenter as is.
     */
    private String leagueId = "";
    private String groupId = "";
    private String battleId = "";
    /**
     * Milliseconds to wait after showing the spinner before the request is sent.
     */
    private final int DELAY = 300;

    private LeaguePresenter leaguePresenter;

    /**
     * Presenter callbacks. Every UI change here goes through runOnUiThread or the background
     * handler, so these methods do not rely on the thread they are called on.
     */
    public ILeagueContract.LeagueStateView leagueStateView = new ILeagueContract.LeagueStateView() {
        @Override
        public void GetLeagueBattleResultSuccess(BattleResultInfo battleResultInfo) {
            Log.d("leagueBattleResult", battleResultInfo.toString());
            // Round-trips through JSON to turn BattleResultInfo into LeagueBattleResult: fields
            // whose JSON names match are carried over, and the rest keep their defaults.
            leagueBattleResult = new Gson().fromJson(new Gson().toJson(battleResultInfo), LeagueBattleResult.class);
            // Posted to the background handler rather than run here, so inflating and filling the
            // result views happens on mHandlerThread.
            mHandler.post(mUpdateRunnable);
        }

        @Override
        public void showLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips starting the spinner when it is already spinning, as it is after a
                    // pull gesture or after GetLeagueBattleResult.
                    if (mSwipeView != null && !mSwipeView.isRefreshing()) {
                        mSwipeView.setRefreshing(true);
                    }
                }
            });

        }

        // Left empty: the spinner is stopped by mUpdateRunnable on success or by endFailedLoad on
        // failure.
        @Override
        public void hideLoading() {

        }

        @Override
        public void LeagueFail() {
            // Passes null so the failure resets the screen without a toast.
            endFailedLoad(null);
        }

        @Override
        public void showUnknowError(String errMsg) {
            endFailedLoad(errMsg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before GetLeagueBattleResult runs at the end of onCreate.
        leaguePresenter = new LeaguePresenter(leagueStateView);

        Modes = getResources().getStringArray(R.array.GamePerson);
        GameTypes = getResources().getStringArray(R.array.GameTypeText);
        leagueId = getIntent().getStringExtra("leagueId");
        groupId = getIntent().getStringExtra("groupId");
        battleId = getIntent().getStringExtra("battleId");

        // Must run before initToolbar and initView, which look up views in this layout.
        setContentView(R.layout.activity_league_battle_result_info);

        // Background-priority thread whose looper backs mHandler. It lives until onDestroy calls
        // quitSafely.
        mHandlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        initToolbar();
        initView();

        Log.d("onRefresh", "0");
        // First load; later loads come only from the pull-to-refresh listener.
        GetLeagueBattleResult();
    }


    private void initView() {
        mSwipeView = findViewById(R.id.mSwipeRefresh);
        mSwipeView.setColorSchemeColors(Color.parseColor("#ffe53f09"));
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("onRefresh", "1");
                GetLeagueBattleResult();
            }
        });

        llResultInfoContent = findViewById(R.id.llResultInfoContent);
        // Starts from an empty list, since all children are added at runtime.
        llResultInfoContent.removeAllViews();

    }

    private void initToolbar() {
        mTextTitle = (TextView) findViewById(R.id.mTextTitle);
        ibtnLeft = (ImageButton) findViewById(R.id.ibtnLeft);
        tvRound = (TextView) findViewById(R.id.tvRound);

        // The left toolbar button acts as back and closes this screen.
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
     * Starts the spinner, hides the list, then sends the request after DELAY. The no-argument
     * Handler uses the calling thread's looper; both callers (onCreate and onRefresh) run on the
     * UI thread.
     */
    private void GetLeagueBattleResult() {
        if (mSwipeView != null && !mSwipeView.isRefreshing()) {
            mSwipeView.setRefreshing(true);
        }
        // INVISIBLE hides the old content while keeping its space; it is shown again by
        // mUpdateRunnable or endFailedLoad.
        llResultInfoContent.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                leaguePresenter.GetLeagueBattleResult(leagueId, groupId, battleId);
            }
        }, DELAY);
    }

    /**
     * Ends a load that did not succeed: shows the content again, stops the spinner so
     * pull-to-refresh can retry, and shows the message when there is one.
     */
    private void endFailedLoad(final String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llResultInfoContent.setVisibility(View.VISIBLE);
                if (mSwipeView.isRefreshing())
                    mSwipeView.setRefreshing(false);
                if (errMsg != null)
                    Toast.makeText(LeagueBattleResuleInfoActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on the handler thread. The clear is queued first, and the additions queued by the
     * Update methods follow it on the UI thread, so old rows are removed before new ones arrive.
     * The order is header, sets, footer; each part is skipped when its source is null.
     */
    private void updateView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llResultInfoContent.removeAllViews();
                // Requests a collection after the old row views are dropped; the runtime may
                // ignore it.
                Runtime.getRuntime().gc();
            }
        });
        if (leagueBattleResult.getResultInfo() != null)
            UpdateResultInfo(leagueBattleResult.getResultInfo());

        if (leagueBattleResult.getResultDetail() != null)
            UpdateSetView(leagueBattleResult.getResultDetail());

        if (leagueBattleResult.getResultInfo() != null)
            UpdateBottomView(leagueBattleResult.getResultInfo());
    }

    /**
     * Builds the views, then queues the reveal. Because this post comes after every addView post
     * made during updateView, the list becomes visible and the spinner stops only once all rows
     * are attached.
     */
    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateView();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llResultInfoContent.setVisibility(View.VISIBLE);
                    if (mSwipeView.isRefreshing())
                        mSwipeView.setRefreshing(false);
                }
            });
        }
    };

    /**
     * Fills the header before it is attached. Inflating with llResultInfoContent as parent but
     * without attaching gives it that container's layout params. Both teams are dereferenced
     * directly, and a home score of 3 against an away score of 1 reads "3 : 1".
     */
    private void UpdateResultInfo(ResultInfo resultInfo) {
        final View ResultInfoTopView = LayoutInflater.from(this).inflate(R.layout.view_league_battleresult_topitem1, llResultInfoContent, false);
        ImageView ivMakeup = (ImageView) ResultInfoTopView.findViewById(R.id.ivMakeup);
        TextView tvDate = (TextView) ResultInfoTopView.findViewById(R.id.tvDate);
        TextView tvStoreName = (TextView) ResultInfoTopView.findViewById(R.id.tvStoreName);
        TextView tvHome = (TextView) ResultInfoTopView.findViewById(R.id.tvHome);
        TextView tvRatio = (TextView) ResultInfoTopView.findViewById(R.id.tvRatio);
        TextView tvAway = (TextView) ResultInfoTopView.findViewById(R.id.tvAway);

        ivMakeup.setVisibility(resultInfo.isIsMakeup() ? View.VISIBLE : View.INVISIBLE);
        tvDate.setText(resultInfo.getCompetingDate());
        tvStoreName.setText(resultInfo.getStoreName());
        tvHome.setText(resultInfo.getHomeTeam().getName());
        tvAway.setText(resultInfo.getAwayTeam().getName());
        tvRatio.setText(new StringBuffer().append(resultInfo.getHomeTeam().getScorePoints()).append(" : ").append(resultInfo.getAwayTeam().getScorePoints()));


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Toolbar views belong to the activity window, so they are only touched inside
                // this UI-thread runnable. The title is the league name and the group name joined
                // with no separator.
                String str = String.format(getString(R.string.LeagueBattleResultInfoActivity_page_ROUND), resultInfo.getRound());
                mTextTitle.setText(resultInfo.getLeagueName() + resultInfo.getGroupName());
                tvRound.setText(str);

                llResultInfoContent.addView(ResultInfoTopView);
            }
        });

    }


    /**
     * Adds one block per set in list order. setCount is pre-incremented, so the first set is
     * labeled 1.
     */
    private void UpdateSetView(ResultDetail resultDetail) {
        int setCount = 0;
        for (SetsItem p : resultDetail.getSets()) {
            final View ResultInfoSetView = LayoutInflater.from(this).inflate(R.layout.view_league_battleresult_setitem, llResultInfoContent, false);
            TextView tvSet = (TextView) ResultInfoSetView.findViewById(R.id.tvSet);

            LinearLayout llLegContent = (LinearLayout) ResultInfoSetView.findViewById(R.id.llLegContent);
            ImageView ivHandicap = (ImageView) ResultInfoSetView.findViewById(R.id.ivH);
            ImageView ivHomeIsAbandon = (ImageView) ResultInfoSetView.findViewById(R.id.ivHomeIsAbandon);
            ImageView ivAwayIsAbandon = (ImageView) ResultInfoSetView.findViewById(R.id.ivAwayIsAbandon);
            ImageView ivOnline = (ImageView) ResultInfoSetView.findViewById(R.id.ivOnline);

            // Parsed as a 1-based index, so mode "1" maps to Modes[0]; a non-numeric value throws
            // NumberFormatException.
            int mode = Integer.parseInt(p.getPlayerCountMode());
            String modeName = Modes[mode - 1];

            StringBuffer mSetsText = new StringBuffer();
            String str = getResources().getString(R.string.LeagueBattleResultInfoActivity_page_SETS);
            // For the third set in mode "2", this gives the SETS format filled with "3", then " -
            // ", then Modes[1].
            tvSet.setText(mSetsText.append(String.format(str, String.valueOf(++setCount))).append(" - ").append(modeName).toString());
            ivHandicap.setVisibility(p.isIsHandicap() ? View.VISIBLE : View.GONE);
            // The online marker is hidden for every set here.
            ivOnline.setVisibility(View.GONE);

            // The abandon marker goes on the side that lost the first leg
            boolean isHomeWin = p.getLegs().get(0).getTeams().get(0).getWin();
            // Needs at least one leg with at least one team. With abandon true and a first leg won
            // by home, only the away marker shows.
            ivHomeIsAbandon.setVisibility(p.isAbandon() && !isHomeWin ? View.VISIBLE : View.GONE);
            ivAwayIsAbandon.setVisibility(p.isAbandon() && isHomeWin ? View.VISIBLE : View.GONE);

            // One listener shared by both markers of this set, capturing that set's item p.
            // Returning true consumes ACTION_DOWN, which is what lets the same view receive the
            // matching UP or CANCEL that closes the popup.
            View.OnTouchListener OnTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Log.d("MotionEvent", "" + motionEvent.getAction());
                    int action = motionEvent.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // The popup anchors on whichever marker was pressed; both markers show
                            // the same abandon player name.
                            if (view.getId() == R.id.ivHomeIsAbandon) {
                                popupWindow = showAbandonPeople(view.getContext(), ivHomeIsAbandon, p.getAbandonPlayerName());
                            } else {
                                popupWindow = showAbandonPeople(view.getContext(), ivAwayIsAbandon, p.getAbandonPlayerName());
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (popupWindow != null)
                                popupWindow.dismiss();
                            popupWindow = null;
                            break;
                    }
                    return true;
                }
            };
            ivHomeIsAbandon.setOnTouchListener(OnTouchListener);
            ivAwayIsAbandon.setOnTouchListener(OnTouchListener);

            // The set's abandon and makeup flags are passed down so that every player row in its
            // legs shows blank statistics.
            boolean isAbandon = p.isAbandon();
            boolean isMakeup = p.isMakeup();
            UpdateLegView(p.getLegs(), llLegContent, isAbandon, isMakeup);

            // Queued after UpdateLegView has queued its leg additions into llLegContent, so the
            // legs are in place by the time the set block joins the list.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llResultInfoContent.addView(ResultInfoSetView);
                }
            });
        }
    }

    /**
     * Adds one row per leg, numbered from 1 in list order. Team index 0 is home and index 1 is
     * away, and each win/lose icon comes from that team's own win flag.
     */
    private void UpdateLegView(List<LegsItem> legsItemList, LinearLayout llLegContent, boolean isAbandon, boolean isMakeup) {
        int legCount = 0;
        for (LegsItem p : legsItemList) {
            final View ResultInfoLegView = LayoutInflater.from(this).inflate(R.layout.view_league_battleresult_legitem, llLegContent, false);
            TextView tvLeg = (TextView) ResultInfoLegView.findViewById(R.id.tvLeg);
            ImageView ivHomeWayWin = (ImageView) ResultInfoLegView.findViewById(R.id.ivHomeWayWin);
            ImageView ivAwayWayWin = (ImageView) ResultInfoLegView.findViewById(R.id.ivAwayWayWin);
            LinearLayout llHomeContent = (LinearLayout) ResultInfoLegView.findViewById(R.id.llHomeContent);
            LinearLayout llAwayContent = (LinearLayout) ResultInfoLegView.findViewById(R.id.llAwayContent);

            // Game type codes are 1-based, so "35" picks GameTypes[34]; the array must be longer
            // than the largest code in use.
            String game = GameTypes[Integer.parseInt(p.getGameType()) - 1];
            StringBuffer mLegText = new StringBuffer();
            String str = getResources().getString(R.string.LeagueBattleResultInfoActivity_page_LEGS);
            tvLeg.setText(mLegText.append(String.format(str, String.valueOf(++legCount))).append(" - ").append(game).toString());

            ivHomeWayWin.setImageResource(p.getTeams().get(0).getWin() ? R.drawable.win : R.drawable.lose);
            ivAwayWayWin.setImageResource(p.getTeams().get(1).getWin() ? R.drawable.win : R.drawable.lose);

            // Player rows are queued before the leg row itself is attached.
            UpdatePlayerView(p.getTeams(), llHomeContent, llAwayContent, p.getGameType(), isAbandon, isMakeup);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llLegContent.addView(ResultInfoLegView);
                }
            });
        }

    }

    /**
     * Fills the home column and then the away column of one leg. The game type selects the visible
     * stat cells: the long list of codes shows dart count and AVG, "35" shows MPR, "36" shows only
     * the score, and any other code leaves the row as inflated with no name set. When the set is
     * abandoned or made up, the name stays but the statistics are blanked.
     */
    private void UpdatePlayerView(List<TeamsItem> teamsItemList, LinearLayout llHomeContent, LinearLayout llAwayContent, String gameType, boolean isAbandon, boolean isMakeup) {
        llHomeContent.removeAllViews();
        llAwayContent.removeAllViews();

        int i = 0;
        for (PlayersItem p : teamsItemList.get(0).getPlayers()) {
            // Frozen copy of the row position for the UI runnable, which needs it to tell whether
            // this is the last row.
            final int index = i++;
            final View HomePlayerView = LayoutInflater.from(llHomeContent.getContext()).inflate(R.layout.view_league_battleresult_legplayeritem, llHomeContent, false);
            TextView tvPlayerName = (TextView) HomePlayerView.findViewById(R.id.tvPlayerName);
            TextView tvDartCount = (TextView) HomePlayerView.findViewById(R.id.tvDartCount);
            TextView tvAVG = (TextView) HomePlayerView.findViewById(R.id.tvAVG);
            TextView tvMPR = (TextView) HomePlayerView.findViewById(R.id.tvMPR);
            TextView tvScore = (TextView) HomePlayerView.findViewById(R.id.tvScore);
            ConstraintLayout cl1 = (ConstraintLayout) HomePlayerView.findViewById(R.id.cl1);
            View h2 = HomePlayerView.findViewById(R.id.h2);
            ConstraintLayout cl2 = (ConstraintLayout) HomePlayerView.findViewById(R.id.cl2);
            View h3 = HomePlayerView.findViewById(R.id.h3);
            ConstraintLayout cl3 = (ConstraintLayout) HomePlayerView.findViewById(R.id.cl3);
            View h4 = HomePlayerView.findViewById(R.id.h4);
            View h5 = HomePlayerView.findViewById(R.id.h5);

            // Codes are compared as strings, so "35" matches only that exact text, with no leading
            // zero or spaces.
            switch (gameType) {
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
                    setViewVisibility(View.VISIBLE, cl1, cl2, h2, h3);
                    setViewVisibility(View.GONE, cl3, h4);
                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(p.getNickName()));
                    // getScoreRecord is only read when neither flag is set, so blanked rows do not
                    // touch the score record.
                    tvDartCount.setText(isAbandon || isMakeup ? "" : String.valueOf(p.getScoreRecord().getDartCount()));
                    tvAVG.setText(isAbandon || isMakeup ? "" : String.valueOf(p.getScoreRecord().getAVG()));
                    tvScore.setText(isAbandon || isMakeup ? "" : p.getScoreRecord().getScore());
                    break;
                case "35":
                    setViewVisibility(View.GONE, cl1, cl2, h2, h3);
                    setViewVisibility(View.VISIBLE, cl3, h4);
                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(p.getNickName()));
                    tvMPR.setText(isAbandon || isMakeup ? "" : String.valueOf(p.getScoreRecord().getMPR()));
                    tvScore.setText(isAbandon || isMakeup ? "" : p.getScoreRecord().getScore());
                    break;
                case "36":
                    setViewVisibility(View.GONE, cl1, cl2, h2, h3, cl3, h4);
                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(p.getNickName()));
                    tvScore.setText(isAbandon || isMakeup ? "" : p.getScoreRecord().getScore());
                    break;
                // Unlisted game types leave the name, the stats and the cell visibility exactly as
                // inflated.
                default:
                    break;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With three players, rows 0 and 1 show the h5 divider and row 2 hides it, so
                    // no divider trails the last row.
                    if (index == teamsItemList.get(0).getPlayers().size() - 1) {
                        h5.setVisibility(View.GONE);
                    } else {
                        h5.setVisibility(View.VISIBLE);
                    }
                    llHomeContent.addView(HomePlayerView);
                }
            });
        }

        i = 0;
        // Mirrors the home loop, using team index 1 and the away container.
        for (PlayersItem p : teamsItemList.get(1).getPlayers()) {
            final int index = i++;
            final View AwayPlayerView = LayoutInflater.from(llAwayContent.getContext()).inflate(R.layout.view_league_battleresult_legplayeritem, llHomeContent, false);
            TextView tvPlayerName = (TextView) AwayPlayerView.findViewById(R.id.tvPlayerName);
            TextView tvDartCount = (TextView) AwayPlayerView.findViewById(R.id.tvDartCount);
            TextView tvAVG = (TextView) AwayPlayerView.findViewById(R.id.tvAVG);
            TextView tvMPR = (TextView) AwayPlayerView.findViewById(R.id.tvMPR);
            TextView tvScore = (TextView) AwayPlayerView.findViewById(R.id.tvScore);
            ConstraintLayout cl1 = (ConstraintLayout) AwayPlayerView.findViewById(R.id.cl1);
            View h2 = AwayPlayerView.findViewById(R.id.h2);
            ConstraintLayout cl2 = (ConstraintLayout) AwayPlayerView.findViewById(R.id.cl2);
            View h3 = AwayPlayerView.findViewById(R.id.h3);
            ConstraintLayout cl3 = (ConstraintLayout) AwayPlayerView.findViewById(R.id.cl3);
            View h4 = AwayPlayerView.findViewById(R.id.h4);
            View h5 = AwayPlayerView.findViewById(R.id.h5);

            switch (gameType) {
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
                    setViewVisibility(View.VISIBLE, cl1, cl2, h2, h3);
                    setViewVisibility(View.GONE, cl3, h4);
                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(p.getNickName()));
                    tvDartCount.setText(isAbandon || isMakeup ? "" : String.valueOf(p.getScoreRecord().getDartCount()));
                    tvAVG.setText(isAbandon || isMakeup ? "" : String.valueOf(p.getScoreRecord().getAVG()));
                    tvScore.setText(isAbandon || isMakeup ? "" : p.getScoreRecord().getScore());
                    break;
                case "35":
                    setViewVisibility(View.GONE, cl1, cl2, h2, h3);
                    setViewVisibility(View.VISIBLE, cl3, h4);
                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(p.getNickName()));
                    tvMPR.setText(isAbandon || isMakeup ? "" : String.valueOf(p.getScoreRecord().getMPR()));
                    tvScore.setText(isAbandon || isMakeup ? "" : p.getScoreRecord().getScore());
                    break;
                case "36":
                    setViewVisibility(View.GONE, cl1, cl2, h2, h3, cl3, h4);
                    tvPlayerName.setText(CommonProcedures.getDecodeTxt(p.getNickName()));
                    tvScore.setText(isAbandon || isMakeup ? "" : p.getScoreRecord().getScore());
                    break;
                default:
                    break;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same last-row rule as the home side, counted against the away player list.
                    if (index == teamsItemList.get(1).getPlayers().size() - 1) {
                        h5.setVisibility(View.GONE);
                    } else {
                        h5.setVisibility(View.VISIBLE);
                    }
                    llAwayContent.addView(AwayPlayerView);
                }
            });
        }


    }

    /**
     * Footer with each team's win count and bonus points; "" + turns the numbers into text.
     */
    private void UpdateBottomView(ResultInfo resultInfo) {
        final View ResultInfoBottomView = LayoutInflater.from(this).inflate(R.layout.view_league_battleresult_bottomitem, llResultInfoContent, false);
        TextView tvHomeWinPoint = (TextView) ResultInfoBottomView.findViewById(R.id.tvHomeWinPoint);
        TextView tvAwayWinPoint = (TextView) ResultInfoBottomView.findViewById(R.id.tvAwayWinPoint);
        TextView tvHomeBonusPoint = (TextView) ResultInfoBottomView.findViewById(R.id.tvHomeBonusPoint);
        TextView tvAwayBonusPoint = (TextView) ResultInfoBottomView.findViewById(R.id.tvAwayBonusPoint);
        tvHomeWinPoint.setText("" + resultInfo.getHomeTeam().getWinCount());
        tvAwayWinPoint.setText("" + resultInfo.getAwayTeam().getWinCount());
        tvHomeBonusPoint.setText("" + resultInfo.getHomeTeam().getBonusPoints());
        tvAwayBonusPoint.setText("" + resultInfo.getAwayTeam().getBonusPoints());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llResultInfoContent.addView(ResultInfoBottomView);
            }
        });

    }

    /**
     * Applies one visibility value to every given view; passing no views does nothing.
     */
    public void setViewVisibility(int visible, View... views) {
        for (View view : views)
            view.setVisibility(visible);
    }

    /**
     * Builds the abandon popup, measures its content with no size limits so its size is known
     * before placement, and shows it as focusable. The name shown is truncated: for example
     * "abcdefg" becomes "abcd.." and a five-character name is kept whole.
     */
    public PopupWindow showAbandonPeople(Context context, View view, String name) {
        Log.d("showAbandonPeople", "showAbandonPeople");
        View contentItemView = LayoutInflater.from(this).inflate(R.layout.view_league_battleresult_abandonitem, null);
        PopupWindow popupWindow = new PopupWindow(contentItemView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Show the popup centered horizontally just above the anchor view
        contentItemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentItemWidth = contentItemView.getMeasuredWidth();
        int contentItemHeight = contentItemView.getMeasuredHeight();
        int[] itemViewLoc = new int[2];
        view.getLocationOnScreen(itemViewLoc);
        // For an anchor at x=100 with width 40 and a popup 60 wide, x = 100 + 20 - 30 = 90. The y
        // position puts the popup's bottom 15 px above the anchor's top.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, itemViewLoc[0] + view.getWidth() / 2 - contentItemWidth / 2, itemViewLoc[1] - contentItemHeight - 15);


        TextView tvAbandonName = (TextView) contentItemView.findViewById(R.id.tvAbandonName);
        String str = getResources().getString(R.string.LeagueBattleResultInfoActivity_page_AbandonPeople);
        String abandonPlayerName = name.length() > 5 ? name.substring(0, 4) + ".." : name;
        tvAbandonName.setText(String.format(str, abandonPlayerName));

        return popupWindow;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops an update that is queued but not yet started; one that is already running on the
        // handler thread finishes.
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets messages already due finish, then stops the looper; later posts to mHandler are not
        // delivered.
        mHandlerThread.quitSafely();
    }
}
