/*
 * Shows the result of one finished cricket-style darts match. onCreate reads the match and player
 * id from the intent, fills the header (game type label and image, time range, in/out icon) and
 * asks BattlePresenter for the cricket detail. The presenter answers through battleStateView. With
 * data, it sets the two score titles, maps each player index to a column (initPairColumn), fills
 * that column's mark images (initCricketScore), builds one tab per player (addPlayerTab), then
 * reveals the content. The selected player index, MemberSort, is shared by tab clicks,
 * changeViewBg and updateContent. A response with no data opens the detail screen and closes this
 * one instead.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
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

import com.calriro.stevenliao.fidodarts_app.FDSystemDefine;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.cricket.CricketResult;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.cricket.GameDetailItem;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CricketHistoryActivity extends BaseActivity implements FDSystemDefine {

    /**
     * Player columns, left to right. initPairColumn places up to four players on clv1, clv2, clv4
     * and clv5, while clvT holds the title row that initCricketScore inflates.
     */
    private ConstraintLayout clv1,clv2,clvT,clv4,clv5;
    private LinearLayout clv1Content,clv2Content,clvTContent,clv4Content,clv5Content;
    /**
     * Divider views beside the columns; clv1L and clv5R are hidden together with their columns
     * when fewer players need them.
     */
    private View clv1L,clv2L,clvTL,clv4L,clv5L,clv5R;
    HorizontalScrollView hsc;
    BattlesItem battlesItem;
    TextView tvDate,Game_type_tv,Game_points_tv,type_tv,type_tv_point,Score_type_tv;
    ImageView Game_type_im,ivTypeIcon,ivScore1bg,ivScore2bg;
    private ConstraintLayout cl;


    LinearLayout llContent;
    /**
     * Tab views in player order, so a tab's position equals the index of its GameDetailItem and
     * its PlayerPairLayout key.
     */
    private List<View> PlayerViews;
    /**
     * Index of the selected player, starting at 0. changeViewBg reads it as the previous
     * selection, so it must still hold the old value until updateContent overwrites it.
     */
    int MemberSort = 0;
    /**
     * Player index to (column container, row holder). It is built by initPairColumn and filled
     * only for 2, 3 or 4 players.
     */
    private Map<Integer, Pair<ConstraintLayout,LinearLayout>> PlayerPairLayout;
    private boolean isCricketOrCountUp = false;
    String PlayerId;

    ProgressDialog dialogP ;

    private BattlePresenter battlePresenter;

    private TextView mTextTitle;
    private ImageButton ibtnLeft,ibtnRight;

    /**
     * Screen width in pixels, set once in onCreate and used both for tab widths and for the scroll
     * offset.
     */
    int width ;
    /**
     * Width of each player tab, fixed by addPlayerTab and reused by every tab click.
     */
    int view_w ;
    CricketResult cricketResult;

    /**
     * Presenter callbacks. The loading callbacks wrap their dialog work in runOnUiThread so they
     * work whichever thread the presenter calls them from.
     */
    public IBattleContract.BattleStateView battleStateView = new IBattleContract.BattleStateView() {
        @Override
        public void BattleFail() {
            Log.d("BattleInfo","ThemeFail");
        }

        @Override
        public void showLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogP = ProgressDialog.show(CricketHistoryActivity.this, getString(R.string.loading), getString(R.string.loading_wait), true);
                }
            });
        }

        @Override
        public void hideLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogP.dismiss();
                }
            });
        }

        @Override
        public void showUnknowError(String msg) {
            Log.d("showUnknowError",msg);
        }

        //GetBattleCricketDetail
        @Override
        public void GetBattleCricketDetailSucess(CricketResult cricketResult) {

            // A null result leaves the screen as it is, with the content still invisible.
            if(cricketResult == null){
                return;
            }

            // A response without data leaves nothing to draw, so the detail screen replaces this
            // one (getDetail(true) finishes this activity).
            if(cricketResult.getData() == null){
                getDetail(true);
                return;
            }

            Log.d("GetBattleCricketDetail",cricketResult.toString());

            CricketHistoryActivity.this.cricketResult = cricketResult;

            // Each title is looked up as a localized string resource, falling back to the raw
            // text; see setTitle.
            setTitle(CricketHistoryActivity.this,Score_type_tv,cricketResult.getData().getScoreTitle1());
            setTitle(CricketHistoryActivity.this,type_tv,cricketResult.getData().getScoreTitle2());

            // With no players, only the titles are set and cl stays invisible.
            if(cricketResult.getData().getGameDetail() == null || cricketResult.getData().getGameDetail().isEmpty() || cricketResult.getData().getGameDetail().size() == 0){
                return;
            }

            // One column per player entry; the same count keys PlayerPairLayout.
            int cricketColumn = cricketResult.getData().getGameDetail().size();

            // This must run before the two calls below, because both read PlayerPairLayout to find
            // each player's column.
            initPairColumn(cricketColumn);

            initCricketScore(cricketColumn,battlesItem.getGameType(),cricketResult.getData().getGameDetail());

            addPlayerTab(cricketResult.getData().getGameDetail());

            // cl was made invisible in onCreate so that partly filled columns are never shown.
            cl.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_history);

        // The screen width is measured once here; later layout and scroll math depends on it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;


        mTextTitle = (TextView) findViewById(R.id.textTitle);
        ibtnLeft = (ImageButton) findViewById(R.id.ibtnLeft);
        ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);

        initToolbar();

        Game_type_tv = (TextView)findViewById(R.id.textView6);
        Game_type_im = (ImageView)findViewById(R.id.imageView4);
        Game_points_tv = (TextView)findViewById(R.id.textView18);
        type_tv_point = (TextView)findViewById(R.id.textView19);
        Score_type_tv = (TextView)findViewById(R.id.textView15);
        type_tv = (TextView)findViewById(R.id.textView16);
        tvDate = (TextView)findViewById(R.id.tvDate);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        hsc = (HorizontalScrollView)findViewById(R.id.hsc);
        ivTypeIcon = (ImageView)findViewById(R.id.ivTypeIcon);
        ivScore1bg = (ImageView)findViewById(R.id.imageView6);
        ivScore2bg = (ImageView)findViewById(R.id.imageView7);
        cl = (ConstraintLayout) findViewById(R.id.cl);
        // Kept hidden until the cricket detail arrives and every column is filled.
        cl.setVisibility(View.INVISIBLE);


        // "BattleItem" must be present: every header step below and the presenter request read it.
        battlesItem = (BattlesItem) getIntent().getSerializableExtra("BattleItem");
        PlayerId = getIntent().getStringExtra("PlayerId");


        String TypeStr = battlesItem.getGameType();
        GameTypeUtil.GameTypeBean gameTypeBean = GameTypeUtil.getGameTypeInfo(TypeStr,battlesItem.getIsNetworkGame());
        Game_type_tv.setText(gameTypeBean.getLogoTxt());
        Game_type_im.setImageResource(gameTypeBean.getDetailRID());
        // The game type info gives both the header text and the large type image.
        isCricketOrCountUp = gameTypeBean.isCricketOrCountUp();

        // The start keeps its date while the end keeps only its time part, after the space. A
        // start of "<date> 20:15" and an end of "<date> 21:05" give "<date> 20:15 - 21:05".
        String start = getTimeFormat(battlesItem.getLocalCreatedAt());
        String end = getTimeFormat(battlesItem.getLocalEndAt()).split(" ")[1];

        StringBuffer dateTime = new StringBuffer().append(start).append(" - ").append(end);
        Log.d("DateTime",dateTime.toString());
        tvDate.setText(dateTime.toString());

        // GameTypeText is indexed by the numeric game type minus one, so type "3" reads entry 2. A
        // non-numeric type throws NumberFormatException here.
        String title = getResources().getStringArray(R.array.GameTypeText)[Integer.parseInt(TypeStr)-1];

        // The title text chooses the in/out rule icon, and the first match wins. A title without
        // any of the three markers hides the icon and frees its space.
        if(title.contains("OI/DO")){
            ivTypeIcon.setImageResource(R.drawable.oldo);
            ivTypeIcon.setVisibility(View.VISIBLE);
        }else if(title.contains("OI/OO")){
            ivTypeIcon.setImageResource(R.drawable.oloo);
            ivTypeIcon.setVisibility(View.VISIBLE);
        }else if(title.contains("DI/DO")){
            ivTypeIcon.setImageResource(R.drawable.dido);
            ivTypeIcon.setVisibility(View.VISIBLE);
        }else {
            ivTypeIcon.setVisibility(View.GONE);
        }

        // The info button opens the same detail screen but, unlike an empty response, keeps this
        // screen on the back stack.
        findViewById(R.id.ivInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getDetail(false);
            }
        });

        // The presenter is created with the callback, and the request is sent last so every view
        // above is bound before a response can arrive.
        battlePresenter = new BattlePresenter(battleStateView);

        battlePresenter.GetBattleCricketDetail(battlesItem.getMatchId(),battlesItem.isTeamMode(),battlesItem.getGameType());

    }

    /**
     * Sets the toolbar title and makes the left button a back button that finishes this activity.
     */
    private void initToolbar(){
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
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default zone and rewrites it as "yyyy/MM/dd
     * HH:mm", dropping seconds, so "<date> 20:15:42" becomes "<date> 20:15". If parsing fails, the
     * error is logged and the current time, from new Date(), is formatted instead.
     */
    private String getTimeFormat(String date){
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date result = new Date();
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = format1.parse(date);
            String dateStr = df2.format(result);

            Log.d("getTimeFormats",dateStr);
        }catch (Exception e){
            Log.e("getTimeFormat",e.getLocalizedMessage());
        }

        return df2.format(result);
    }

    /**
     * Parses and formats in the same fixed zone, so the only shift shown is the device zone's
     * offset at that time. "UTC00:00" is not a recognised id, so TimeZone
     * gives GMT for it.
     */
    private String getZoneTimeFormat(String date){
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        df2.setTimeZone(TimeZone.getTimeZone("UTC00:00"));
        Date result = new Date();
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format1.setTimeZone(TimeZone.getTimeZone("UTC00:00"));
            result = format1.parse(date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(result);
            calendar.add(Calendar.MILLISECOND,TimeZone.getDefault().getOffset(result.getTime()));
            result = calendar.getTime();
            String dateStr = df2.format(result);
            Log.d("getTimeFormats",dateStr);
        }catch (Exception e){
            Log.e("getTimeFormat",e.getLocalizedMessage());
        }

        return df2.format(result);
    }

    /**
     * Builds the player tab strip under the content. A match with fewer than two players gets no
     * tabs and no selection.
     */
    private void addPlayerTab(List<GameDetailItem> mPlayers){


        if(mPlayers.isEmpty() || mPlayers.size() <= 1)
            return;

        int sum = 0;

        view_w = 0;

        // Three or more players get tabs of two fifths of the screen, so the strip scrolls. For a
        // 1080 px screen that is 1080/5*2 = 432 px. Two players split the screen, 540 px each.
        if(mPlayers.size() >= 3){
            view_w = width/5*2;
        }else{
            view_w = width/2;
        }

        Log.d("addPlayerTab", "view_w="+view_w);

        PlayerViews = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(this);
        int index = 0;
        for(GameDetailItem playerItem: mPlayers){
            View rootView = inflater.inflate(R.layout.detail_tab_view, llContent, false);

            RelativeLayout rlPlayerTab = (RelativeLayout) rootView.findViewById(R.id.rlPlayerTab);
            ImageView ivBg = (ImageView)rootView.findViewById(R.id.ivBg);
            TextView tvPlayerName = (TextView) rootView.findViewById(R.id.tvPlayerName);
            ImageView ivCrown = (ImageView)rootView.findViewById(R.id.ivCrown);

            // Each tab's width is forced to view_w so scrollTab's offset math, which assumes equal
            // widths, holds.
            ViewGroup.LayoutParams lps = rlPlayerTab.getLayoutParams();
            lps.width = view_w;
            rlPlayerTab.setLayoutParams(lps);

            // Measuring with unspecified specs gives the name text's natural height. sum keeps it
            // plus 2 px and is later used as cl's bottom margin so the content clears the tab
            // strip.
            rootView.measure(0, 0);
            sum = tvPlayerName.getMeasuredHeight()+2;

            // The stored name is decoded first, then a literal "Team" is swapped for the localized
            // word.
            String name = CommonProcedures.getDecodeTxt(playerItem.getName());
            if(name.contains("Team")){
                name = name.replace("Team",getResources().getString(R.string.Team));
            }

            tvPlayerName.setText(new StringBuffer().append(name)
                    .append(" / ").append(playerItem.getScore()));

            boolean isMvp = false;
            if(isMvp){
                ivCrown.setVisibility(View.VISIBLE);
            }else{
                ivCrown.setVisibility(View.INVISIBLE);
            }

            // Only the selected tab gets its player color, and all the others use the black
            // background.
            if(index != MemberSort){

                Picasso.get().load(R.drawable.detail_black_btn_normal).into(ivBg);

            }else{
                Picasso.get().load(getTabRID(index)).into(ivBg);
            }

            // A per-tab copy of the index for the click listener, since index keeps changing in
            // the loop.
            int mIndex = index;
            // Order matters: changeViewBg runs before updateContent so it can still read the old
            // MemberSort and reset that column to white.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("rootView", ""+mIndex);
                    changeViewBg(mIndex);
                    scrollTab(view_w,mIndex,mPlayers.size());
                    updateContent(mIndex,mPlayers);
                }
            });

            index++;
            llContent.addView(rootView);
            PlayerViews.add(rootView);

        }

        // Reserves room below the content for the tab strip, using the text height measured in the
        // loop plus 10 px.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cl.getLayoutParams();
        lp.bottomMargin = sum+10;

        cl.setLayoutParams(lp);


        // Applies the current selection, 0 on first load, to columns, tabs, scroll position and
        // score texts.
        changeViewBg(MemberSort);
        scrollTab(view_w,MemberSort,mPlayers.size());
        updateContent(MemberSort,mPlayers);
    }

    /**
     * Stores the new selection and shows that player's two score values. The index must lie within
     * the list or get throws.
     */
    private void updateContent(int memberSort,List<GameDetailItem> gameDetailItemList){

        this.MemberSort = memberSort;

        Game_points_tv.setText(gameDetailItemList.get(memberSort).getScore());
        type_tv_point.setText(gameDetailItemList.get(MemberSort).getScore2());

    }

    /**
     * Moves the highlight to player index. An index with no tab is ignored. The old column is
     * painted white, the new one gets the player's color, and then every tab's background is
     * redrawn. Going from player 0 to player 2 whitens column 0 and colors column 2 with player
     * 2's color and yellow tab.
     */
    private void changeViewBg(int index){

        if(PlayerViews.isEmpty() || PlayerViews.size() <= index){
            return;
        }

        Pair<ConstraintLayout,LinearLayout> newBg =  PlayerPairLayout.get(index);
        Pair<ConstraintLayout,LinearLayout> oldBg =  PlayerPairLayout.get(MemberSort);

        // The lookups are null when the player count had no column mapping (not 2, 3 or 4), and
        // then only the tabs change.
        if(oldBg != null){

            oldBg.first.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        if(newBg != null){

            newBg.first.setBackgroundColor(Color.parseColor(getPlayerScoreBgRID(index)));
        }

        int id = 0;
        for(View v : PlayerViews){
            ImageView iv = (ImageView) v.findViewById(R.id.ivBg);

            if(id != index){
                iv.setImageResource(R.drawable.detail_black_btn_normal);
            }else{
                iv.setImageResource(getTabRID(id));
            }

            id ++;
        }
    }


    /**
     * allw is the right edge of the selected tab, and the scroll aligns it with the screen's right
     * edge. For w = 432, index 3 and width 1080, allw = 1728, so it scrolls to 648. For early tabs
     * the target is negative, e.g. 432 - 1080, which leaves the strip at its start.
     */
    private void scrollTab(int w,int index,final int size){
        final int allw = w*(index+1);
        Log.d("scrollTab",new StringBuffer().append("w:").append(w).append(",index:").append(index).toString());
        Log.d("scrollTab",new StringBuffer().append("allw:").append(allw).append(",size:").append(index).toString());
        Log.d("scrollTab",new StringBuffer().append("width:").append(width).toString());

        // Two tabs of half the screen always fit, so only three or more players scroll. The scroll
        // is posted so it runs after the new layout.
        if(size > 2) {
            hsc.post(new Runnable() {
                public void run() {
                    hsc.smoothScrollTo(allw - width, 0);
                }
            });

        }
    }

    /**
     * Maps a server title to a string resource named "ValueTitle_" plus the title without dots, so
     * "P.P.D" looks up "ValueTitle_PPD". An unknown name gives id 0, and getString then throws, so
     * the catch shows the raw title instead.
     */
    private void setTitle(Context context,TextView tv,String title){
        try {

            Resources resources = context.getResources();

            StringBuffer sb = new StringBuffer().append("ValueTitle").append("_").append(title.replace(".",""));
            int id = resources.getIdentifier(sb.toString(),"string", context.getPackageName());
            tv.setText(resources.getString(id));

        }catch (Exception e){
            Log.d("tv setTitle","title :" +title+e.getMessage());
            tv.setText(title);
        }
    }

    /**
     * Binds all five columns and maps each player index to one. Two players use clv2 and clv4;
     * three use clv1, clv2 and clv4; four use clv1, clv2, clv4 and clv5. Any other count leaves
     * the map empty.
     */
    private void initPairColumn(int size){

        clv1 = (ConstraintLayout) findViewById(R.id.clv1);
        clv1L = findViewById(R.id.clv1L);
        clv1Content = (LinearLayout) findViewById(R.id.clv1Content);

        clv2 = (ConstraintLayout) findViewById(R.id.clv2);
        clv2L = findViewById(R.id.clv2L);
        clv2Content = (LinearLayout) findViewById(R.id.clv2Content);

        clvT = (ConstraintLayout) findViewById(R.id.clvT);
        clvTL = findViewById(R.id.clvTL);
        clvTContent = (LinearLayout) findViewById(R.id.clvTContent);

        clv4 = (ConstraintLayout) findViewById(R.id.clv4);
        clv4L = findViewById(R.id.clv4L);
        clv4Content = (LinearLayout) findViewById(R.id.clv4Content);

        clv5 = (ConstraintLayout) findViewById(R.id.clv5);
        clv5L = findViewById(R.id.clv5L);
        clv5R = findViewById(R.id.clv5R);
        clv5Content = (LinearLayout) findViewById(R.id.clv5Content);

        PlayerPairLayout = new HashMap<Integer,Pair<ConstraintLayout,LinearLayout>>();

        // clvT is never assigned to a player, because it holds the title row between the players.
        for(int i = 0 ; i< size; i++){

            if(size == 2){

                ConstraintLayout constraintLayout = i==0 ? clv2 : clv4;
                LinearLayout linearLayout = i==0 ? clv2Content : clv4Content;
                PlayerPairLayout.put(i,new Pair(constraintLayout,linearLayout));
            }else if(size == 3){
                ConstraintLayout constraintLayout = i==0 ? clv1 : (i == 1) ? clv2 : clv4;
                LinearLayout linearLayout = (i==0) ? clv1Content : (i == 1)? clv2Content : clv4Content;
                PlayerPairLayout.put(i,new Pair(constraintLayout,linearLayout));
            }else if (size == 4){

                ConstraintLayout constraintLayout = (i==0) ? clv1 : (i == 1) ? clv2 : (i ==2) ? clv4 : clv5 ;
                LinearLayout linearLayout = (i==0) ? clv1Content : (i == 1) ? clv2Content : (i==2) ? clv4Content : clv5Content;
                PlayerPairLayout.put(i,new Pair(constraintLayout,linearLayout));

            }
        }

        Log.d("initPairColumn","PlayerPairLayout: "+PlayerPairLayout.toString());
        // Unused side columns and their outer dividers are made invisible, not gone, so they keep
        // their space and the used columns stay in place.
        if(size == 2){
            clv1.setVisibility(View.INVISIBLE);
            clv1L.setVisibility(View.INVISIBLE);

            clv5.setVisibility(View.INVISIBLE);
            clv5R.setVisibility(View.INVISIBLE);
        }else if (size == 3){
            clv5.setVisibility(View.INVISIBLE);
            clv5R.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Fills one row of mark images per mapped player, in player index order. Game type "40" uses
     * the second style (T, D and B targets) and every other type uses the first (Bull). Fewer than
     * two players leaves the columns empty.
     */
    private void initCricketScore(final int size, String GameType,List<GameDetailItem> gameDetailItems){


        if(gameDetailItems.isEmpty() || gameDetailItems.size() <= 1)
            return;

        int titleLayout = !"40".equals(GameType) ? R.layout.view_cricket_styleone_title : R.layout.view_cricket_styletwo_title;
        int layout = !"40".equals(GameType) ? R.layout.view_cricket_styleone_value : R.layout.view_cricket_styletwo_value;

        LayoutInflater inflater = LayoutInflater.from(this);
        // The title row is added once, to the middle column.
        View rootView = inflater.inflate(titleLayout, clvTContent, false);

        clvTContent.addView(rootView);

        for(int i = 0;i < size ; i++){
            Pair<ConstraintLayout,LinearLayout> pair = PlayerPairLayout.get(i);

            // Players without a column, such as a count outside 2 to 4, are skipped.
            if(pair != null){
                LinearLayout linearLayout = pair.second;

                LayoutInflater lv = LayoutInflater.from(this);
                View rv = lv.inflate(layout, linearLayout, false);

                linearLayout.addView(rv);

                ImageView img20 = (ImageView) rv.findViewById(R.id.iv20);
                // Each target value must be a decimal integer, or parseInt throws and the rest of
                // the rows are not drawn.
                int scoreImage20 = Integer.parseInt(gameDetailItems.get(i).getTarget().getScore20());
                img20.setImageResource(getScoreImageRid(scoreImage20));

                ImageView img19 = (ImageView) rv.findViewById(R.id.iv19);
                int scoreImage19 =  Integer.parseInt(gameDetailItems.get(i).getTarget().getScore19());
                img19.setImageResource(getScoreImageRid(scoreImage19));

                ImageView img18 = (ImageView) rv.findViewById(R.id.iv18);
                int scoreImage18 =  Integer.parseInt(gameDetailItems.get(i).getTarget().getScore18());
                img18.setImageResource(getScoreImageRid(scoreImage18));

                ImageView img17 = (ImageView) rv.findViewById(R.id.iv17);
                int scoreImage17 =  Integer.parseInt(gameDetailItems.get(i).getTarget().getScore17());
                img17.setImageResource(getScoreImageRid(scoreImage17));

                ImageView img16 = (ImageView) rv.findViewById(R.id.iv16);
                int scoreImage16 =  Integer.parseInt(gameDetailItems.get(i).getTarget().getScore16());
                img16.setImageResource(getScoreImageRid(scoreImage16));

                ImageView img15 = (ImageView) rv.findViewById(R.id.iv15);
                int scoreImage15 =  Integer.parseInt(gameDetailItems.get(i).getTarget().getScore15());
                img15.setImageResource(getScoreImageRid(scoreImage15));

                // The inflated layout decides which extra targets exist in the row, so its fields
                // must match the layout: Bull for style one, T, D and B for style two.
                if(layout == R.layout.view_cricket_styleone_value){

                    ImageView ivBull = (ImageView) rv.findViewById(R.id.ivBull);
                    int scoreImageBull =  Integer.parseInt(gameDetailItems.get(i).getTarget().getScoreBull());
                    ivBull.setImageResource(getScoreImageRid(scoreImageBull));

                }else{

                    ImageView ivT = (ImageView) rv.findViewById(R.id.ivT);
                    int scoreT =  Integer.parseInt(gameDetailItems.get(i).getTarget().getScoreT());
                    ivT.setImageResource(getScoreImageRid(scoreT));

                    ImageView ivD = (ImageView) rv.findViewById(R.id.ivD);
                    int scoreD =  Integer.parseInt(gameDetailItems.get(i).getTarget().getScoreD());
                    ivD.setImageResource(getScoreImageRid(scoreD));

                    ImageView ivB = (ImageView) rv.findViewById(R.id.ivB);
                    int ScoreB =  Integer.parseInt(gameDetailItems.get(i).getTarget().getScoreB());
                    ivB.setImageResource(getScoreImageRid(ScoreB));

                }


            }

        }

    }

    /**
     * Opens the team screen for team matches, otherwise Detail, passing the same match and player
     * id. With isFinish true this activity closes so back does not return to an empty screen.
     */
    private void getDetail(boolean isFinish){

        Log.d("getDetail","getDetail");
        Class c = Boolean.valueOf(battlesItem.isTeamMode()) ? TeamInfoActivity.class : Detail.class;
        Intent intent = new Intent(CricketHistoryActivity.this, c);
        intent.putExtra("BattleItem",battlesItem);
        intent.putExtra("PlayerId",PlayerId);
        startActivity(intent);
        if(isFinish){
            finish();
        }
    }

    /**
     * Column color for a player, in the same order as getTabRID. Indexes 3 and up all share the
     * last color.
     */
    private String getPlayerScoreBgRID(int pSort){

        return pSort == 0 ? "#a22841" : pSort == 1 ? "#4b6bb1" : pSort == 2 ? "#d56d1a" : "#8f3ec5";
    }

    /**
     * Picks the mark image for a target: 0, 1 and 2 map to the first three images, and any other
     * value, including 3, larger or negative ones, maps to cricket_4.
     */
    private int getScoreImageRid(int value){

        return value == 0 ? R.drawable.cricket_1 : value == 1 ? R.drawable.cricket_2 : value == 2 ? R.drawable.cricket_3 : R.drawable.cricket_4;
    }

    /**
     * Selected tab background by player index: red, blue, yellow, then purple for index 3 and up.
     */
    private int getTabRID(int index){
        return index == 0 ? R.drawable.detail_red_btn_normal :  index == 1 ? R.drawable.detail_blue_btn_normal : index == 2 ? R.drawable.detail_yellow_btn_normal : R.drawable.detail_purple_btn_normal;
    }
}
