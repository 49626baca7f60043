/*
 * Shows the round-by-round dart history of one leg of a match, with one tab for each player when
 * there is more than one. onCreate reads the match, player and set/leg position from the launching
 * intent, builds the toolbar title and an empty round list, then asks BattlePresenter for the
 * detail. When the response arrives through battleStateView, its JSON is parsed by hand into
 * BattleDetailInfo, player tabs are built into a horizontal strip, and the rounds of the player at
 * MemberOrder fill the list. Tapping a tab recolors the strip, scrolls it and swaps the list;
 * tapping a round opens TargetgalleryFragment with that round's darts.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Base64;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.FDSystemDefine;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.TargetgalleryFragment;
import com.calriro.stevenliao.fidodarts_app.adapter.base.UtilAdapter;
import com.calriro.stevenliao.fidodarts_app.adapter.base.itemdecoration.LinearSectionDecoration;
import com.calriro.stevenliao.fidodarts_app.adapter.base.listener.OnMultiItemClickListener;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.LegsItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.BattleDetailInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.DartShotPoint;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.Data;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.PlayersItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.RoundShot;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvanceDetailActivity extends BaseActivity implements FDSystemDefine {
    /**
     * Fragment objects are rebuilt on every round tap in openRoundPointFragment.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    TargetgalleryFragment mTGfragment;

    /**
     * Horizontal strip of player tabs inside hsc; children are added in player order, so child i
     * belongs to player i.
     */
    LinearLayout llContent;
    HorizontalScrollView hsc;
    /**
     * width is the screen width in pixels from onCreate; view_w is the width given to each player
     * tab in addPlayerTab.
     */
    int width, view_w;
    BattlesItem battlesItem;
    LegsItem legsItem;
    String PlayerId;

    /**
     * Tab views in the same order as the players list, used by changeViewBg to recolor them by
     * index.
     */
    private List<View> DetailPlayerViews;

    private UtilAdapter adapter;

    /**
     * Parsed response, set in GetBattleDetailSucess; tab clicks and updateContent read player
     * rounds from it, so it must be set before any tab exists.
     */
    private BattleDetailInfo battleDetailInfo;

    private BattlePresenter battlePresenter;

    private ProgressDialog dialogP;

    private TextView mTextTitle;

    private ImageButton ibtnLeft, ibtnRight;

    private RecyclerView mRecyView;

    private RecyclerView.LayoutManager manager;
    /**
     * Index of the player whose tab starts selected and whose rounds are shown first; defaults to
     * 0 when the intent omits it.
     */
    int MemberOrder = 0;
    /**
     * Zero-based set and leg positions; the title shows them plus one, so SetIndex 0 reads as set
     * 1.
     */
    private int SetIndex = 0;
    private int LegIndex = 0;
    /**
     * When true, each tab label gets " / " plus the roundScore of that player's last round
     * appended.
     */
    private boolean isCricketOrCountUp = false;
    /**
     * Overwritten for each player in addPlayerTab whose name goes through the decoded-name branch,
     * so it reflects the last such player.
     */
    private boolean _isTeamMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_detail);
        // The intent must carry a LegsItem: initToolbar and the detail request below dereference
        // it outside any try block.
        battlesItem = (BattlesItem) getIntent().getSerializableExtra("BattleItem");
        legsItem = (LegsItem) getIntent().getSerializableExtra("LegsItem");
        PlayerId = getIntent().getStringExtra("PlayerId");
        MemberOrder = getIntent().getIntExtra("MemberOrder", 0);
        SetIndex = getIntent().getIntExtra("SetIndex", 0);
        LegIndex = getIntent().getIntExtra("LegIndex", 0);

        mTextTitle = (TextView) findViewById(R.id.toolbarTitle);
        ibtnLeft = (ImageButton) findViewById(R.id.ibtnLeft);
        ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);

        // initToolbar needs mTextTitle and the buttons found above, so this call must stay after
        // those lookups.
        initToolbar();
        llContent = findViewById(R.id.llContent);
        hsc = findViewById(R.id.hsc);

        mRecyView = (RecyclerView) findViewById(R.id.detail_lv);
        manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyView.setLayoutManager(manager);
        mRecyView.addItemDecoration(new LinearSectionDecoration(0, 0));
        mRecyView.setHasFixedSize(true);
        // Starts with no data; updateContent fills it once the detail response is parsed.
        adapter = new UtilAdapter(this, null);
        mRecyView.setAdapter(adapter);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels drives tab width in addPlayerTab, scroll targets in scrollTab,
        // and is copied into every RoundShot.
        width = dm.widthPixels;
        Log.d("detail", width + "");

        // battleStateView is a field initializer, so it already exists here even though it is
        // declared below onCreate.
        battlePresenter = new BattlePresenter(battleStateView);
        // Pipe-joined request values, for example player "p1", match "m9", non-team, game type "3"
        // gives "p1|m9|false|3".
        String confirmCode = PlayerId + "|" + legsItem.getMatchId() + "|" + legsItem.isIsTeamMode() + "|" + legsItem.getGameType();
        Log.d("confirmCode", "Detail " + confirmCode);
        Log.d("Detail", "isTeamMode: " + legsItem.isIsTeamMode());
        battlePresenter.GetBattleDetail(PlayerId, legsItem.getMatchId(), legsItem.isIsTeamMode(), legsItem.getGameType(), confirmCode);
    }

    /**
     * Callback object handed to BattlePresenter; the loading methods post to the UI thread so the
     * dialog is touched only there whichever thread calls them.
     */
    public IBattleContract.BattleStateView battleStateView = new IBattleContract.BattleStateView() {
        @Override
        public void BattleFail() {
            Log.d("BattleInfo", "ThemeFail");
        }

        @Override
        public void showLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Indeterminate dialog kept in dialogP so hideLoading can dismiss it.
                    dialogP = ProgressDialog.show(AdvanceDetailActivity.this, getString(R.string.loading),
                            getString(R.string.loading_wait), true);
                }
            });
        }

        @Override
        public void hideLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Guards against hideLoading running before any dialog was shown.
                    if (dialogP != null) {
                        dialogP.dismiss();
                    }
                }
            });
        }

        @Override
        public void showUnknowError(String msg) {
            Log.d("showUnknowError", msg);
        }

        @Override
        public void GetBattleDetailSucess(ResponseBody responseBody) {
            try {
                String response = "";
                int ch;
                InputStream inputStream = responseBody.byteStream();
                Reader reader = new InputStreamReader(inputStream, "UTF-8");
                ch = reader.read();
                while (ch != -1) {
                    response = response + (char) ch;
                    ch = reader.read();
                }
                Log.d("response", response);

                battleDetailInfo = getBattleDetailInfo(response);
                Log.d("battleDetailInfo", battleDetailInfo.toString());
                List<PlayersItem> playersItems = battleDetailInfo.getData().getPlayers();
                addPlayerTab(battleDetailInfo.getData().getPlayers());
                updateContent(MemberOrder, playersItems);

            } catch (Exception e) {
                Log.d("Exception", "GetBattleDetailSucess", e);
            } finally {
                // The body is closed in finally so it is released even when parsing or UI setup
                // throws.
                responseBody.close();
            }
        }

    };

    /**
     * Registers the round-tap handler; called from updateContent each time the list data changes.
     */
    private void initOnItemSelect() {
        adapter.setOnMultiItemClick(new OnMultiItemClickListener() {
            @Override
            public void onMultiItemClick(View view, int groupPosition, int itemPosition) {
                // itemPosition indexes the adapter's current list, which updateContent filled with
                // RoundShot objects, hence the cast.
                RoundShot roundShot = (RoundShot) adapter.getListData().get(itemPosition);
                openRoundPointFragment(roundShot);
            }

            @Override
            public void onMultiItemLongClick(View view, int groupPosition, int itemPosition) {
            }

            @Override
            public void onPositionScroll(int currentPosition) {
            }
        });
    }

    /**
     * Passes the tapped round to a new TargetgalleryFragment through its arguments and adds it
     * into the targetgalleryly container under the tag "mTG"; add places it on top of whatever
     * that container already holds.
     */
    private void openRoundPointFragment(RoundShot roundShot) {
        mTGfragment = new TargetgalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("RoundShot", roundShot);
        mTGfragment.setArguments(bundle);
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.targetgalleryly, mTGfragment, "mTG").commit();
    }

    /**
     * Walks the top-level keys, keeping only "data" and "errorCode"; other keys are ignored, and a
     * parse error returns whatever was filled before it.
     */
    private BattleDetailInfo getBattleDetailInfo(String response) {
        BattleDetailInfo battleDetailInfo = new BattleDetailInfo();
        try {
            JSONObject mJObject = new JSONObject(response);
            Iterator<?> keys = mJObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (key.equals("data")) {
                    // getData never returns null in practice, so the object it builds is stored
                    // even when parsing stopped part-way.
                    Data data = getData(mJObject.getJSONObject(key));
                    if (data != null)
                        battleDetailInfo.setData(data);
                } else if (key.equals("errorCode")) {
                    battleDetailInfo.setErrorCode(mJObject.getString(key));
                }
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return battleDetailInfo;
    }

    /**
     * Copies gameType, the two score titles and the players array into a Data; key order does not
     * matter, and an exception keeps the fields set so far.
     */
    private Data getData(JSONObject jsonObject) {
        Data data = new Data();
        try {
            if (jsonObject.equals("null"))
                return null;

            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (key.equals("gameType")) {
                    data.setGameType(jsonObject.getString(key));
                } else if (key.equals("scoreTitle1")) {
                    data.setScoreTitle1(jsonObject.getString(key));
                } else if (key.equals("scoreTitle2")) {
                    data.setScoreTitle2(jsonObject.getString(key));
                } else if (key.equals("players")) {
                    data.setPlayers(getPlayerItems(jsonObject.getJSONArray(key)));
                }
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return data;
    }

    /**
     * Builds one PlayersItem per array element in array order; an element that is not an object
     * stops the loop and returns the players collected up to it.
     */
    private List<PlayersItem> getPlayerItems(JSONArray jsonArray) {
        Log.d("getPlayerItems", "getPlayerItems");

        List<PlayersItem> playersItems = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                playersItems.add(getPlayerItem(jsonObject));
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return playersItems;
    }

    /**
     * Maps the player's fields by key; booleans are read with getBoolean, the rest as strings.
     */
    private PlayersItem getPlayerItem(JSONObject jsonObject) {
        Log.d("getPlayerItem", "getPlayerItem");
        PlayersItem playersItem = new PlayersItem();
        try {
            if (jsonObject.equals("null"))
                return null;

            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (key.equals("name")) {
                    playersItem.setName(jsonObject.getString(key));
                } else if (key.equals("playerId")) {
                    playersItem.setPlayerId(jsonObject.getString(key));
                } else if (key.equals("score")) {
                    playersItem.setScore(jsonObject.getString(key));
                } else if (key.equals("score2")) {
                    playersItem.setScore2(jsonObject.getString(key));
                } else if (key.equals("isWin")) {
                    playersItem.setIsWin(jsonObject.getBoolean(key));
                } else if (key.equals("isHandicap")) {
                    playersItem.setIsHandicap(jsonObject.getBoolean(key));
                } else if (key.equals("gameScoreTitle")) {
                    playersItem.setGameScoreTitle(jsonObject.getString(key));
                } else if (key.equals("rounds")) {
                    // The rounds need gameScoreTitle, so it is fetched directly instead of waiting
                    // for its own key; if the player has no gameScoreTitle the lookup throws and
                    // the remaining keys of this player are skipped.
                    playersItem.setRoundItems(getRoundShots(jsonObject.getJSONObject(key), jsonObject.getString("gameScoreTitle")));
                }
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return playersItem;
    }

    /**
     * Each key of the rounds object is a round number mapped to that round's data; every RoundShot
     * also gets the player's score title and the screen width.
     */
    private List<RoundShot> getRoundShots(JSONObject jsonObject, String gameScoreTitle) {
        List<RoundShot> roundShots = new ArrayList<>();
        try {
            if (jsonObject.equals("null"))
                return null;
            
            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // A round key that is not an integer makes getRoundShot throw, which ends this
                // loop; rounds collected before it are still sorted and returned.
                RoundShot roundShot = getRoundShot(key, jsonObject.getJSONObject(key));
                roundShot.setGameScoreTitle(gameScoreTitle);
                roundShot.setWidth(width);
                roundShots.add(roundShot);
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }

        //重新按照round大小進行排序
        Collections.sort(roundShots, new Comparator<RoundShot>() {
            @Override
            public int compare(RoundShot s1, RoundShot s2) {
                if (s1.getSort() > s2.getSort()) {
                    return 1;
                } else if (s1.getSort() < s2.getSort()) {
                    return -1;
                }
                return 0;
            }
        });
        Log.d("Collections", "roundShots = " + roundShots.toString());
        return roundShots;
    }

    /**
     * Parses one round: key becomes the sort number, the named keys become round totals, and every
     * numeric key is one dart whose location, region and depth are copied as strings.
     */
    private RoundShot getRoundShot(String key, JSONObject jsonObject) {

        RoundShot roundShot = new RoundShot();
        List<DartShotPoint> dartShotPointList = new ArrayList<>();
        // Parsed before the try, so a non-integer key propagates to getRoundShots instead of being
        // caught here.
        roundShot.setSort(Integer.parseInt(key));
        try {
            if (jsonObject.equals("null"))
                return null;

            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String shotKey = (String) keys.next();
                if (shotKey.equals("gameScore")) {
                    roundShot.setGameScore(jsonObject.getString(shotKey));
                } else if (shotKey.equals("roundScore")) {
                    roundShot.setRoundScore(jsonObject.getString(shotKey));
                } else if (shotKey.equals("award")) {
                    roundShot.setAward(jsonObject.getString(shotKey));
                } else if (CommonProcedures.isNumeric(shotKey)) {
                    DartShotPoint dartShotPoint = new DartShotPoint();
                    // getJSONObject throws rather than returning null when the value is not an
                    // object, so such a dart aborts the rest of this round and its darts are never
                    // attached.
                    JSONObject dartJObject = jsonObject.getJSONObject(shotKey);
                    if (dartJObject != null) {
                        Iterator<?> dartKeys = dartJObject.keys();
                        while (dartKeys.hasNext()) {
                            String dartKey = (String) dartKeys.next();
                            if (dartKey.equals("location")) {
                                dartShotPoint.setLocation(dartJObject.getString(dartKey));
                            } else if (dartKey.equals("region")) {
                                dartShotPoint.setRegion(dartJObject.getString(dartKey));
                            } else if (dartKey.equals("depth")) {
                                dartShotPoint.setDepth(dartJObject.getString(dartKey));
                            }
                        }
                        dartShotPointList.add(dartShotPoint);
                    }
                }
            }
            // Darts are attached only after all keys are read; an exception above leaves the round
            // with no point list.
            roundShot.setPointItem(dartShotPointList);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
        return roundShot;
    }

    /**
     * Builds one tab per player only when there are at least two; a single-player match gets no
     * tabs and just shows its rounds.
     */
    private void addPlayerTab(List<PlayersItem> Players) {
        if (!Players.isEmpty() && Players.size() > 1) {
            //依據作戰玩者數量建立各自Tab
            view_w = 0;
            Log.d("Players.size()", Players.size() + "");

            // Three or more players get two-fifths of the screen each so the strip overflows and
            // scrolls; two share it in halves, e.g. width 1080 gives 432 or 540.
            if (Players.size() >= 3) {
                view_w = (width / 5) * 2;
            } else {
                view_w = width / 2;
            }
            Log.d("addPlayerTab", "view_w=" + view_w);
            int index = 0;
            DetailPlayerViews = new ArrayList<>();
            for (PlayersItem item : Players) {
                // Inflated with llContent as parent but not attached, so the layout params are
                // LinearLayout ones that can be resized before addView.
                View rootView = LayoutInflater.from(this).inflate(R.layout.detail_tab_view, llContent, false);
                RelativeLayout category = (RelativeLayout) rootView.findViewById(R.id.rlPlayerTab);
                ImageView ivBg = (ImageView) rootView.findViewById(R.id.ivBg);
                TextView tvPlayerName = (TextView) rootView.findViewById(R.id.tvPlayerName);
                ImageView ivCrown = (ImageView) rootView.findViewById(R.id.ivCrown);
                ViewGroup.LayoutParams params = category.getLayoutParams();
                params.width = view_w;
                category.setLayoutParams(params);

                String defaultName = "";
                // A known player ID yields a display name from CommonProcedures; otherwise the
                // Base64-encoded name from the response is decoded and used.
                if (!CommonProcedures.stringIsEmpty(item.getPlayerId()))
                    defaultName = CommonProcedures.getDefaultPlayerName(this, item.getPlayerId());

                if (!CommonProcedures.stringIsEmpty(defaultName)) {
                    if (isCricketOrCountUp) {
                        defaultName = defaultName + " / " + item.getRoundItems().get(item.getRoundItems().size() - 1).getRoundScore();
                    }
                    tvPlayerName.setText(defaultName);
                } else {
                    defaultName = new String(Base64.decode(item.getName(), Base64.DEFAULT));
                    // Literal "Team" in the decoded name is swapped for the localized string.
                    if (defaultName.contains("Team")) {
                        defaultName = defaultName.replace("Team", getResources().getString(R.string.Team));
                    }
                    Log.d("defaultName ", defaultName);
                    _isTeamMode = defaultName.contains("%&&&&&%");
                    Log.d("defaultName", defaultName);
                    if (_isTeamMode) {
                        // A team name holds two member names around the separator; spaces are
                        // removed and they are stacked, so "A B" + separator + "C D" becomes "AB"
                        // over "CD" on two lines.
                        defaultName = defaultName.split("%&&&&&%")[0].replace(" ", "") + "\n" + defaultName.split("%&&&&&%")[1].replace(" ", "");
                    }

                    tvPlayerName.setMaxLines(_isTeamMode ? 2 : 1);

                    if (isCricketOrCountUp) {
                        defaultName = defaultName + " / " + item.getRoundItems().get(item.getRoundItems().size() - 1).getRoundScore();
                    }
                    tvPlayerName.setText(defaultName);
                }

                // INVISIBLE rather than GONE keeps the crown's space, so winner and loser tabs
                // stay the same layout.
                if (item.getIsWin())
                    ivCrown.setVisibility(View.VISIBLE);
                else
                    ivCrown.setVisibility(View.INVISIBLE);

                // Only the tab at MemberOrder starts colored; the rest use the black background.
                if (index != MemberOrder)
                    Picasso.get().load(R.drawable.detail_black_btn_normal).into(ivBg);
                else
                    Picasso.get().load(getTabRID(index)).into(ivBg);

                // Copy of the loop index so each click listener keeps its own tab position.
                int mIndex = index;
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("rootView", mIndex + "");
                        changeViewBg(mIndex);
                        scrollTab(view_w, mIndex, Players.size());
                        // Reads players from battleDetailInfo at click time, which is the same
                        // list these tabs were built from.
                        updateContent(mIndex, battleDetailInfo.getData().getPlayers());
                    }
                });
                index++;
                llContent.addView(rootView);
                DetailPlayerViews.add(rootView);

            }
            // Brings the initially selected tab into view after all tabs are added.
            scrollTab(view_w, MemberOrder, Players.size());
        }
    }

    /**
     * Paints the tab at position with its color and the rest black; a position at or beyond the
     * tab count changes nothing.
     */
    private void changeViewBg(int position) {
        // highlight the selected tab, the others get the black background
        int i = 0;
        if (!DetailPlayerViews.isEmpty()) {
            if (DetailPlayerViews.size() > position)
                for (View view : DetailPlayerViews) {
                    ImageView ivBg = (ImageView) view.findViewById(R.id.ivBg);
                    if (i != position)
                        ivBg.setImageResource(R.drawable.detail_black_btn_normal);
                    else
                        ivBg.setImageResource(getTabRID(i));
                    i++;
                }
        }
    }

    /**
     * Title reads "PRO", the game type text, then set and leg numbers; the back button finishes
     * the screen.
     */
    private void initToolbar() {
        //toolbar
        String score = "";
        String mTitle = "";
        String gameType = legsItem.getGameType();
        try {
            final String[] _typeText = getResources().getStringArray(R.array.AdvanceGameTypeText);
            // gameType is one-based into AdvanceGameTypeText, so "3" reads element 2; a
            // non-numeric or out-of-range value throws, the title stays unset and only the back
            // button below is still wired.
            score = !_typeText[Integer.parseInt(gameType) - 1].equals("") ? _typeText[Integer.parseInt(gameType) - 1] : "";

            String set = String.format(getResources().getString(R.string.AdvanceHistoryActivity_page_SET), String.valueOf(SetIndex + 1));
            String leg = String.format(getResources().getString(R.string.AdvanceHistoryActivity_page_LEG), String.valueOf(LegIndex + 1));

            mTitle = new StringBuffer().append("PRO ").append(score).append(" ").append(set).append(" ").append(leg).toString();
            mTextTitle.setText(mTitle);
        } catch (Exception e) {
            Log.d("PROFESSIONAL", e.getMessage());
        }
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
     * Loads the chosen player's rounds into the list from battleDetailInfo, so it must run after
     * parsing; a position beyond the player count throws.
     */
    private void updateContent(int position, List<PlayersItem> playersItems) {
        //依據各自作戰玩者的點鈕，取出各自的作戰資料
        List<RoundShot> roundShots = battleDetailInfo.getData().getPlayers().get(position).getRoundItems();
        adapter.resetDatas(roundShots);
        // Re-registers the tap handler so it reads the list just set.
        initOnItemSelect();
    }

    /**
     * Scrolls so the right edge of tab i lines up with the screen's right edge: w 432, i 2, width
     * 1080 gives 1296 − 1080 = 216.
     */
    private void scrollTab(int w, int i, int size) {
        int allw = w * (i + 1);
        Log.d("scrollTab", "w:" + w + "," + "index:" + i);
        Log.d("scrollTab", "allw:" + allw + "," + "size:" + i);
        Log.d("scrollTab", "width:" + width);

        // With two or fewer players both tabs fit on screen, so no scroll is needed.
        if (size > 2) {
            // Posted so the scroll runs after the strip has been laid out with its new children.
            hsc.post(new Runnable() {
                @Override
                public void run() {
                    // For early tabs the target is negative, e.g. 432 − 1080, and the scroll view
                    // keeps the strip at its left edge.
                    hsc.smoothScrollTo((allw - width), 0);
                }
            });
        }
    }

    /**
     * Selected-tab color by position: 0 red, 1 blue, 2 yellow, and every later position purple.
     */
    private int getTabRID(int position) {
        int Resource = 0;
        if (position == 0)
            Resource = R.drawable.detail_red_btn_normal;
        else if (position == 1)
            Resource = R.drawable.detail_blue_btn_normal;
        else if (position == 2)
            Resource = R.drawable.detail_yellow_btn_normal;
        else
            Resource = R.drawable.detail_purple_btn_normal;

        return Resource;
    }
}
