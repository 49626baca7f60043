/*
 * Shows the detail of one recorded darts match. onCreate reads a BattlesItem, a player id and a
 * starting player index from the launching Intent, fills the header (game type, time range, in/out
 * icon), and asks BattlePresenter for the match detail. The presenter reports back through
 * battleStateView, whose success handler parses the raw JSON by hand. The parse runs
 * getBattleDetailInfo, getData, getPlayerItems, getPlayerItem, getRoundShots and getRoundShot, and
 * the resulting bean tree is kept in battleDetailInfo. addPlayerTab then builds a scrollable tab
 * per player. updateContent loads the chosen player's rounds into the RecyclerView and the score
 * header, and tapping a round opens TargetgalleryFragment.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.FDSystemDefine;
import com.calriro.stevenliao.fidodarts_app.GlobalVariable;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.TargetgalleryFragment;
import com.calriro.stevenliao.fidodarts_app.adapter.base.UtilAdapter;
import com.calriro.stevenliao.fidodarts_app.adapter.base.itemdecoration.LinearSectionDecoration;
import com.calriro.stevenliao.fidodarts_app.adapter.base.listener.OnMultiItemClickListener;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.BattleDetailInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.DartShotPoint;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.Data;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.PlayersItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.RoundShot;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class Detail extends BaseActivity implements FDSystemDefine {

    GlobalVariable Fido;
    String FidoURL;
    String PlayerId;
    /**
     * view_w is the pixel width of one player tab, set in addPlayerTab; width is the screen width
     * in pixels, set in onCreate and also stored on every parsed RoundShot.
     */
    int view_w,width;
    private BattlePresenter battlePresenter;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Index into the players list of the tab shown first; it comes from the Intent (default 0) and
     * also picks which tab starts with a coloured background.
     */
    int MemberOrder = 0;
    private UtilAdapter adapter;
    private RecyclerView mRecyView;
    private RecyclerView.LayoutManager manager;
    private ProgressDialog dialogP;
    private ImageButton ibtnLeft, ibtnRight;
    private TextView mTextTitle;
    /**
     * One inflated tab per player in the same order as the players list, so a list index is also a
     * player index; it stays null when addPlayerTab returns early.
     */
    private List<View> DetailPlayerViews;
    /**
     * Parsed detail response; tab clicks and updateContent read it, so it must be assigned before
     * either runs.
     */
    private BattleDetailInfo battleDetailInfo;
    /**
     * Set from GameTypeUtil in onCreate; when true, tab labels get the player's last roundScore
     * appended.
     */
    private boolean isCricketOrCountUp = false;
    TargetgalleryFragment mTGfragment;

    BattlesItem battlesItem;
    TextView Game_type_tv,Score_type_tv,Score_type2_tv,Game_points_tv,Game_points2_tv,tvDate;
    ImageView Game_type_im,ivHicon,ivTypeIcon,ivScore1bg,ivScore2bg;
    LinearLayout llContent;
    HorizontalScrollView hsc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        mTextTitle = findViewById(R.id.txtTitle);
        ibtnLeft = findViewById(R.id.ibtnLeft);
        ibtnRight = findViewById(R.id.ibtnRight);

        // Must follow the three lookups above, because initToolbar dereferences mTextTitle and
        // ibtnLeft.
        initToolbar();

        Game_type_tv = (TextView) findViewById(R.id.textView6);
        Game_type_im = (ImageView) findViewById(R.id.imageView4);
        Score_type_tv = (TextView) findViewById(R.id.textView15);
        Score_type2_tv = (TextView) findViewById(R.id.textView16);
        Game_points_tv = (TextView) findViewById(R.id.textView18);
        Game_points2_tv = (TextView) findViewById(R.id.textView19);
        tvDate = findViewById(R.id.tvDate);

        llContent = findViewById(R.id.llContent);
        hsc = findViewById(R.id.hsc);
        ivHicon = findViewById(R.id.ivHicon);
        ivTypeIcon = findViewById(R.id.ivTypeIcon);
        ivScore1bg = findViewById(R.id.imageView6);
        ivScore2bg = findViewById(R.id.imageView7);

        mRecyView = findViewById(R.id.detail_lv);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyView.setLayoutManager(manager);
        mRecyView.addItemDecoration(new LinearSectionDecoration(2, 0));
        mRecyView.setHasFixedSize(true);
        // The adapter starts with no data; rows appear only once updateContent calls resetDatas
        // after the detail response arrives.
        adapter = new UtilAdapter(this, null);
        mRecyView.setAdapter(adapter);

        Intent pre = getIntent();
        // battlesItem is used below without a null check, so the launcher has to supply the
        // "BattleItem" extra.
        battlesItem = (BattlesItem) pre.getSerializableExtra("BattleItem");
        PlayerId = pre.getStringExtra("PlayerId");
        MemberOrder = pre.getIntExtra("MemberOrder",0);

        // The screen width is captured before the request is sent, because the parser copies it
        // into every RoundShot and addPlayerTab derives tab widths from it.
        DisplayMetrics dM = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dM);
        width = dM.widthPixels;
        Log.d("detail",""+width);

        String typeKey = battlesItem.getGameType();
        GameTypeUtil.GameTypeBean gameType = GameTypeUtil.getGameTypeInfo(
                typeKey, battlesItem.getIsNetworkGame());
        Game_type_tv.setText(gameType.getLogoTxt());
        Game_type_im.setImageResource(gameType.getDetailRID());
        isCricketOrCountUp = gameType.isCricketOrCountUp();

        // The start is formatted in full as "yyyy/MM/dd HH:mm". For the end, only the text after
        // the first space, the HH:mm part, is kept, so the label reads as start date and time, " -
        // ", end time.
        String DateTime = getTimeFormat(battlesItem.getLocalCreatedAt())+" - "+getTimeFormat(battlesItem.getLocalEndAt()).split(" ")[1];
        Log.d("DateTime",DateTime);
        tvDate.setText(DateTime);
        // GameTypeText is indexed by typeKey minus one, so typeKey must be a numeric string from 1
        // up to the array length; "1" selects the first entry. The in/out marker in that label
        // picks the icon, checked in this order, and a label with none of the markers hides the
        // icon.
        String GT = (getResources().getStringArray(R.array.GameTypeText)[Integer.parseInt(typeKey)-1]);
        if(GT.contains("OI/DO")){
            ivTypeIcon.setImageResource(R.drawable.oldo);
            ivTypeIcon.setVisibility(View.VISIBLE);
        }else if(GT.contains("OI/OO")){
            ivTypeIcon.setImageResource(R.drawable.oloo);
            ivTypeIcon.setVisibility(View.VISIBLE);
        }else if(GT.contains("DI/DO")){
            ivTypeIcon.setImageResource(R.drawable.dido);
            ivTypeIcon.setVisibility(View.VISIBLE);
        }else {
            ivTypeIcon.setVisibility(View.GONE);
        }


        Log.d("Detail", "isTeamMode: " + battlesItem.isTeamMode());
        // The presenter reports through battleStateView; the dialog work there is wrapped in
        // runOnUiThread, so those callbacks can be invoked from any thread.
        battlePresenter = new BattlePresenter(battleStateView);
        //取得戰績詳細
        Boolean TeamMode = battlesItem.isTeamMode();
        // Joins the player id, match id, team flag ("true"/"false") and game type with "|". For
        // example, player "P1", match "M9", no team and type "3" give "P1|M9|false|3". The same
        // four values are also passed separately to GetBattleDetail.
        String confirmCode = new StringBuffer().append(PlayerId).append("|").append(battlesItem.getMatchId())//MatchId
                .append("|").append(TeamMode).append("|").append(battlesItem.getGameType()).toString();

        Log.d("confirmCode", "Detail " +confirmCode);
        // The result arrives in battleStateView.GetBattleDetailSucess, which builds the tabs and
        // the first content.
        battlePresenter.GetBattleDetail(PlayerId, battlesItem.getMatchId(), TeamMode, battlesItem.getGameType(), confirmCode);


    }


    /**
     * Reinstalled on every updateContent call. The click position indexes the adapter's current
     * list, which holds the selected player's RoundShot objects, so the cast matches what
     * resetDatas loaded.
     */
    private void initOnItemSelect() {
        adapter.setOnMultiItemClick(new OnMultiItemClickListener() {
            @Override
            public void onMultiItemClick(View view, int parentPosition, int postion) {
                RoundShot item = (RoundShot) adapter.getListData().get(postion);
                openRoundPointFragment(item);
            }

            @Override
            public void onMultiItemLongClick(View view, int parentPosition, int postion) {

            }

            @Override
            public void onPositionScroll(int position) {

            }
        });
    }

    /**
     * Each tap adds a new TargetgalleryFragment into targetgalleryly under the tag "mTG", passing
     * the tapped round as the serializable argument "RoundShot". It uses the framework android.app
     * FragmentManager.
     */
    private void openRoundPointFragment(RoundShot item) {
        mTGfragment = new TargetgalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("RoundShot", item);
        mTGfragment.setArguments(bundle);
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.targetgalleryly, mTGfragment, "mTG").commit();
    }

    /**
     * Callback object driven by BattlePresenter; showLoading and hideLoading share the dialogP
     * field.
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
                    dialogP = ProgressDialog.show(Detail.this, getString(R.string.loading), getString(R.string.loading_wait), true);
                }
            });

        }

        @Override
        public void hideLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog may not exist if hideLoading runs without a preceding
                    // showLoading.
                    if (dialogP != null) {
                        dialogP.dismiss();
                    }
                }
            });
        }

        @Override
        public void showUnknowError(String Error) {
            Log.d("showUnknowError", Error);
        }

        @Override
        public void GetBattleDetailSucess(ResponseBody value) {
            try {
                // string() reads the whole body at once; the body is read only here.
                String jsonReponse = value.string();
                Log.d("response",jsonReponse);
                battleDetailInfo = getBattleDetailInfo(jsonReponse);
                Log.d("battleDetailInfo", battleDetailInfo.toString());
                List<PlayersItem> players = battleDetailInfo.getData().getPlayers();
                // addPlayerTab returns early for fewer than two players, but updateContent still
                // runs, so a single player's rounds are still listed. A MemberOrder outside the
                // player range throws inside updateContent and ends in the catch below.
                addPlayerTab(battleDetailInfo.getData().getPlayers());
                updateContent(MemberOrder, players);

            } catch (Exception e) {
                // Any parse or UI failure in this handler is only logged, and the list stays
                // empty.
                Log.d("Exception", e.getMessage());
            }
        }
    };



    //取得戰績詳細-------------------------------------------------------
    private BattleDetailInfo getBattleDetailInfo(String value) {

        // Walks the top-level keys and reads only "data" and "errorCode", ignoring the rest. On
        // malformed JSON the exception is logged and the partly filled object is returned.
        BattleDetailInfo battleDetailInfo = new BattleDetailInfo();

        try {
            JSONObject jsonObject = new JSONObject(value);
            Iterator<?> fromKey = jsonObject.keys();

            String localKey = "";

            while (fromKey.hasNext()) {
                localKey = (String) fromKey.next();
                if (localKey.equals("data")) {
                    // getJSONObject throws when "data" is not an object, which jumps to the catch
                    // and leaves the data unset.
                    Data data = getData(jsonObject.getJSONObject(localKey));
                    if (data != null) {
                        battleDetailInfo.setData(data);
                    }
                } else if (localKey.equals("errorCode")) {
                    battleDetailInfo.setErrorCode(jsonObject.getString(localKey));
                }
            }

        } catch (Exception iE) {
            Log.d("Exception", iE.getMessage());
        }
        return battleDetailInfo;
    }

    //取得戰績詳細data------------------------------------------------------

    private Data getData(JSONObject jsonObject) {
        // Fills gameType, both score titles and the player list from whichever of those keys are
        // present; any other key is skipped.
        Data data = new Data();
        try {
            if (jsonObject.equals("null")) {
                return null;
            }

            Iterator<?> fromKey = jsonObject.keys();
            String localKey = "";

            while (fromKey.hasNext()) {
                localKey = (String) fromKey.next();
                if (localKey.equals("gameType")) {
                    data.setGameType(jsonObject.getString(localKey));
                } else if (localKey.equals("scoreTitle1")) {
                    data.setScoreTitle1(jsonObject.getString(localKey));
                } else if (localKey.equals("scoreTitle2")) {
                    data.setScoreTitle2(jsonObject.getString(localKey));
                } else if (localKey.equals("players")) {
                    // Players keep their array order, and this order is what tab indexes,
                    // MemberOrder and getTabRID refer to.
                    List<PlayersItem> players = getPlayerItems(jsonObject.getJSONArray(localKey));
                    data.setPlayers(players);
                }
            }

        } catch (Exception iE) {
            Log.d("Exception", iE.getMessage());
        }
        return data;
    }

    //取得戰績詳細playerItems-------------------------------------------------------------
    private List<PlayersItem> getPlayerItems(JSONArray jsonArray) {
        Log.d("getPlayerItems", "getPlayerItems");
        List<PlayersItem> playerItems = new ArrayList<PlayersItem>();
        try {
            // An exception on one entry stops the loop, but the players already added are still
            // returned.
            for (int i = 0; i < jsonArray.length(); i++) {
                playerItems.add(getPlayerItem(jsonArray.getJSONObject(i)));
            }
        } catch (Exception iE) {
            Log.d("Exception", iE.getMessage());
        }
        return playerItems;
    }

    private PlayersItem getPlayerItem(JSONObject jsonObject) {
        Log.d("getPlayerItem", "getPlayerItem");
        PlayersItem item = new PlayersItem();
        try {
            if (jsonObject.equals("null")) {
                return null;
            }

            Iterator<?> fromKey = jsonObject.keys();
            String localKey = "";

            // Keys arrive in JSONObject iteration order, which is why "rounds" reads
            // gameScoreTitle directly from the object instead of relying on the item field. If
            // gameScoreTitle is missing, that getString throws and the player's rounds stay unset.
            while (fromKey.hasNext()) {
                localKey = (String) fromKey.next();
                if (localKey.equals("name")) {
                    item.setName(jsonObject.getString(localKey));
                } else if (localKey.equals("playerId")) {
                    item.setPlayerId(jsonObject.getString(localKey));
                } else if (localKey.equals("score")) {
                    item.setScore(jsonObject.getString(localKey));
                } else if (localKey.equals("score2")) {
                    item.setScore2(jsonObject.getString(localKey));
                } else if (localKey.equals("isWin")) {
                    item.setIsWin(jsonObject.getBoolean(localKey));
                } else if (localKey.equals("isHandicap")) {
                    item.setIsHandicap(jsonObject.getBoolean(localKey));
                } else if (localKey.equals("gameScoreTitle")) {
                    item.setGameScoreTitle(jsonObject.getString(localKey));
                } else if (localKey.equals("rounds")) {
                    List<RoundShot> roundShots = getRoundShots(jsonObject.getJSONObject(localKey), jsonObject.getString("gameScoreTitle"));
                    item.setRoundItems(roundShots);
                }
            }

        } catch (Exception iE) {
            Log.d("Exception", iE.getMessage());
        }
        return item;
    }

    //取得戰績詳細roundShots-------------------------------------------------------------
    private List<RoundShot> getRoundShots(JSONObject jsonObject, String gameScoreTitle) {
        // "rounds" is an object keyed by round number; each entry becomes a RoundShot tagged with
        // the player's gameScoreTitle and the screen width.
        List<RoundShot> roundShots = new ArrayList<RoundShot>();
        try {
            if (jsonObject.equals("null")) {
                return null;
            }

            Iterator<?> fromKey = jsonObject.keys();
            String localKey = "";

            RoundShot roundShot;
            while (fromKey.hasNext()) {
                localKey = (String) fromKey.next();
                // getRoundShot parses the key with Integer.parseInt outside its own try block. A
                // non-numeric key therefore throws here, lands in this catch and stops the loop,
                // keeping the rounds parsed so far.
                roundShot = getRoundShot(localKey, jsonObject.getJSONObject(localKey));
                roundShot.setGameScoreTitle(gameScoreTitle);
                roundShot.setWidth(width);
                roundShots.add(roundShot);
            }

        } catch (Exception iE) {
            Log.d("Exception", iE.getMessage());
        }
        // Sorting is needed because key iteration order is not numeric order. Comparing the parsed
        // sort values in ascending order turns keys "10", "2", "1" into rounds 1, 2, 10, where
        // string order would give 1, 10, 2.
        Collections.sort(roundShots, new Comparator<RoundShot>() {     //依照sort排序
            @Override
            public int compare(RoundShot r1, RoundShot r2) {
                if (r1.getSort() > r2.getSort()) {
                    return 1;
                } else if (r1.getSort() < r2.getSort()) {
                    return -1;
                }
                return 0;
            }
        });
        Log.d("Collections", "roundShots = " + roundShots.toString());

        return roundShots;
    }

    //取得戰績詳細roundShot-------------------------------------------------------------
    private RoundShot getRoundShot(String sort, JSONObject jsonObject) {
        RoundShot roundShot = new RoundShot();
        List<DartShotPoint> dps = new ArrayList<DartShotPoint>();

        roundShot.setSort(Integer.parseInt(sort));
        try {
            if (jsonObject.equals("null")) {
                return null;
            }

            Iterator<?> fromKey = jsonObject.keys();
            String localKey = "";

            while (fromKey.hasNext()) {
                localKey = (String) fromKey.next();
                if (localKey.equals("gameScore")) {
                    roundShot.setGameScore(jsonObject.getString(localKey));
                } else if (localKey.equals("roundScore")) {
                    roundShot.setRoundScore(jsonObject.getString(localKey));
                } else if (localKey.equals("award")) {
                    roundShot.setAward(jsonObject.getString(localKey));
                } else if (CommonProcedures.isNumeric(localKey)) {
                    DartShotPoint ds = new DartShotPoint();
                    JSONObject jo = jsonObject.getJSONObject(localKey);
                    if (jo != null) {
                        Iterator<?> fromKey2 = jo.keys();
                        String localKey2 = "";
                        while (fromKey2.hasNext()) {
                            localKey2 = (String) fromKey2.next();
                            if (localKey2.equals("location")) {
                                ds.setLocation(jo.getString(localKey2));
                            } else if (localKey2.equals("region")) {
                                ds.setRegion(jo.getString(localKey2));
                            } else if (localKey2.equals("depth")) {
                                ds.setDepth(jo.getString(localKey2));
                            }
                        }
                        // Darts are appended in key iteration order; they are not sorted like the
                        // rounds are.
                        dps.add(ds);
                    }
                }
            }
            // The dart list is attached only after the loop finishes, so an exception partway
            // leaves the round without points.
            roundShot.setPointItem(dps);

        } catch (Exception iE) {
            Log.d("Exception", iE.getMessage());
        }
        return roundShot;
    }

    private void addPlayerTab(List<PlayersItem> Players) {

        // Zero or one player gets no tab strip; DetailPlayerViews then stays null and view_w stays
        // 0.
        if(Players.isEmpty() || Players.size() <= 1)
            return;

        int MarginBottom = 0;

        // With three or more players each tab is two fifths of the screen, so the strip scrolls;
        // two players split it in half. Because width is divided before multiplying, a width of
        // 1080 gives 1080/5*2 = 432 per tab, or 540 for two players.
        if (Players.size() >= 3) {
            view_w = width / 5 * 2;
        } else {
            view_w = width / 2;
        }
        Log.d("addPlayerTab",  "view_w="+view_w);

        DetailPlayerViews = new ArrayList<View>();
        int index = 0;
        for (PlayersItem item : Players) {
            // Inflated against llContent only to get matching layout params; it is attached later,
            // at the end of the iteration.
            View rootView = LayoutInflater.from(this).inflate(R.layout.detail_tab_view, llContent, false);
            RelativeLayout rlPlayerTab = (RelativeLayout) rootView.findViewById(R.id.rlPlayerTab);
            ImageView ivBg = (ImageView) rootView.findViewById(R.id.ivBg);
            TextView tvPlayerName = (TextView) rootView.findViewById(R.id.tvPlayerName);
            ImageView ivCrown = (ImageView) rootView.findViewById(R.id.ivCrown);

            ViewGroup.LayoutParams params = rlPlayerTab.getLayoutParams();
            params.width = view_w;
            rlPlayerTab.setLayoutParams(params);

            // measure(0,0) measures with UNSPECIFIED specs, so the name's height is known before
            // layout. The value left by the last tab, that height plus 2 px, becomes the
            // RecyclerView's bottom margin after the loop.
            rootView.measure(0,0);

            MarginBottom = tvPlayerName.getMeasuredHeight()+2;

            String playerName = "";
            // PlayerId isn't Guest
            if(!CommonProcedures.stringIsEmpty(item.getPlayerId())){
                playerName = CommonProcedures.getDefaultPlayerName(Detail.this, item.getPlayerId());
            }

            Boolean isNetworkGame = battlesItem.getIsNetworkGame();

            String output = playerName;
            if (!CommonProcedures.stringIsEmpty(playerName)) {// 註冊會員
                if (isCricketOrCountUp) {
                    // Takes the last entry of the sorted round list, the highest sort number,
                    // giving a label like "Name / 350".
                    output += " / " + item.getRoundItems().get(item.getRoundItems().size() - 1).getRoundScore();
                }
                tvPlayerName.setText(output);
            } else {// 遊客
                // The response name is Base64 with flags 0 (Base64.DEFAULT), and the decoded bytes
                // become a String in the platform default charset.
                String str = new String(Base64.decode(item.getName(), 0));
                if (str.contains("Team")) {
                    str = str.replace("Team", getResources().getString(R.string.Team));
                }
                if (str.contains("%&&&&&%")) {
                  // Splits on the marker into two lines and removes spaces, so "A B%&&&&&%C D"
                  // becomes "AB" newline "CD".
                  str = str.split("%&&&&&%")[0].replace(" ", "")+'\n'+str.split("%&&&&&%")[1].replace(" ", "");
                }
                output = str;
                // In network games a guest label never gets the score appended, while a member
                // label does.
                if (!isNetworkGame) {
                    if (isCricketOrCountUp) {
                        output += " / " + item.getRoundItems().get(item.getRoundItems().size()-1).getRoundScore();
                    }
                }
                tvPlayerName.setText(output);
            }

            if (item.getIsWin()) {
                ivCrown.setVisibility(View.VISIBLE);
            } else {
                ivCrown.setVisibility(View.INVISIBLE);
            }

            // Initially only the tab at MemberOrder gets its colour; every other tab gets the
            // black background. Both are loaded through Picasso.
            if(index!=MemberOrder) Picasso.get().load(R.drawable.detail_black_btn_normal).into(ivBg);
            else Picasso.get().load(getTabRID(index)).into(ivBg);

            // The index is copied into a final local so the listener keeps its own value. A click
            // recolours the tabs, scrolls the strip and swaps the list and score header to that
            // player.
            final int mIndex = index;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("rootView", "" + mIndex);
                    changeViewBg(mIndex);
                    scrollTab(view_w,mIndex,Players.size());
                    updateContent(mIndex,battleDetailInfo.getData().getPlayers());
                }
            });
            index++;
            llContent.addView(rootView);
            DetailPlayerViews.add(rootView);
        }
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams)mRecyView.getLayoutParams();
        params2.bottomMargin = MarginBottom;
        mRecyView.setLayoutParams(params2);
        // Brings the initially selected tab into view.
        scrollTab(view_w,MemberOrder,Players.size());
    }

    /**
     * Ignores an out-of-range position. Otherwise it recolours every tab, giving position pos its
     * colour from getTabRID and every other tab the black background.
     */
    private void changeViewBg(int pos){
        if(DetailPlayerViews.isEmpty() || DetailPlayerViews.size()<=pos)
            return;
        int i = 0;
        for(View item :DetailPlayerViews){
            ImageView ivBg = (ImageView) item.findViewById(R.id.ivBg);
            if(i!=pos) ivBg.setImageResource(R.drawable.detail_black_btn_normal);
            else ivBg.setImageResource(getTabRID(i));
            i++;
        }
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd HH:mm" in the device's default time zone. If
     * parsing fails, date keeps the current time, so the current moment is shown instead.
     */
    private String getTimeFormat(String DateTime){
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date();
        try{
            SimpleDateFormat sdfI =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdfI.parse(DateTime);
            Log.d("getTimeFormats",sdf.format(date));
        }catch (Exception e){
            Log.e("getTimeFormat",e.getLocalizedMessage());
        }
        return sdf.format(date);
    }

    private String getZoneTimeFormat(String DateTime){
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy/MM/dd HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC00:00"));
        Date date = new Date();
        try{
            SimpleDateFormat sdfI =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdfI.setTimeZone(TimeZone.getTimeZone("UTC00:00"));
            date = sdfI.parse(DateTime);

            // 创建时间对象
            Calendar thisTime = Calendar.getInstance();

            // 设置为解析出的时间
            thisTime.setTime(date);

            // 加上时区偏移
            thisTime.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(date.getTime()));

            // 取得调整后的时间
            date = thisTime.getTime();
            Log.d("getTimeFormats",sdf.format(date));
        }catch (Exception e){
            Log.e("getTimeFormat",e.getLocalizedMessage());
        }
        return sdf.format(date);
    }

    /**
     * Sets the title and turns the left button into a back button that finishes this activity;
     * ibtnRight is left untouched.
     */
    private void initToolbar() {
        mTextTitle.setText(getResources().getString(R.string.history));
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
     * The rounds are taken from battleDetailInfo while the scores come from the Players argument;
     * every call shown passes battleDetailInfo's own player list, so both refer to the same
     * player.
     */
    private void updateContent(int pos,List<PlayersItem> Players){
        adapter.resetDatas(battleDetailInfo.getData().getPlayers().get(pos).getRoundItems());
        initOnItemSelect();
        setTitle(this, Score_type_tv, battleDetailInfo.getData().getScoreTitle1());
        setTitle(this, Score_type2_tv, battleDetailInfo.getData().getScoreTitle2());
        // The second score row is shown only when scoreTitle2 is non-empty; otherwise its
        // background, title and value are all GONE.
        if (!CommonProcedures.stringIsEmpty(battleDetailInfo.getData().getScoreTitle2())) {
            ivScore2bg.setVisibility(View.VISIBLE);
            Score_type2_tv.setVisibility(View.VISIBLE);
            Game_points2_tv.setVisibility(View.VISIBLE);
        } else {
            ivScore2bg.setVisibility(View.GONE);
            Score_type2_tv.setVisibility(View.GONE);
            Game_points2_tv.setVisibility(View.GONE);
        }

        Game_points_tv.setText(Players.get(pos).getScore());
        Game_points2_tv.setText(Players.get(pos).getScore2());

        // INVISIBLE rather than GONE keeps the handicap icon's space in the layout.
        if (Players.get(pos).getIsHandicap()) {
            ivHicon.setVisibility(View.VISIBLE);
        } else {
            ivHicon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * allw is the right edge of tab index, and scrolling to allw minus the screen width lines that
     * edge up with the screen's right edge. For example, w = 432, index 2 and width 1080 give 1296
     * - 1080 = 216. Negative targets for early tabs are clamped to the start by
     * HorizontalScrollView. The scroll is posted so it runs after the newly added tabs are laid
     * out, and only when there are more than two tabs.
     */
    private void scrollTab(int w,int index,int size){
        final int allw = (index+1)*w;
        Log.d("scrollTab","w:"+w+",index:"+index);
        Log.d("scrollTab","allw:"+allw+",size:"+index);
        Log.d("scrollTab","width:"+width);
        if(size>2) {
            hsc.post(new Runnable() {
                @Override
                public void run() {
                    hsc.smoothScrollTo(allw-width,0);
                }
            });
        }
    }

    // 依字串資源顯示標題，找不到時顯示原字串
    private void setTitle(Context context, TextView tv, String title) {
        try {
            Resources res = context.getResources();
            // Dots are stripped to build the resource name, so "P.P.D" looks up "ValueTitle_PPD".
            // A missing name yields id 0, and getString then throws, so the catch shows the raw
            // title instead.
            int resId = res.getIdentifier("ValueTitle_"+title.replace(".", ""), "string", context.getPackageName());
            tv.setText(res.getString(resId));
        } catch (Exception ex) {
            Log.d("tv setTitle", "title :" + title + ex.getMessage());
            tv.setText(title);
        }
    }

    /**
     * Maps tab index 0 to red, 1 to blue, 2 to yellow, and 3 or more to purple.
     */
    private int getTabRID(int index){
        if(index==0) return R.drawable.detail_red_btn_normal;
        else if(index==1) return R.drawable.detail_blue_btn_normal;
        else if(index==2) return R.drawable.detail_yellow_btn_normal;
        else return R.drawable.detail_purple_btn_normal;
    }


}
