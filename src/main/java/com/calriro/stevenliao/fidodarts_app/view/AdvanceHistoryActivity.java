/*
 * Shows the detailed record of one finished advanced match. onCreate reads the BattlesItem and
 * player id from the launching Intent, fills the header with the date range, game-type art and
 * handicap icon, and asks BattlePresenter for the advanced data. The presenter answers through
 * battleStateView, whose success callback stores the AdvanceBattleInfo and calls updateContent to
 * fill the top, middle and bottom sections in that order. The middle section fills the two-player
 * stat card and name tabs. The bottom section adds one tappable row per set, which highlights
 * itself and opens AdvanceLegHistoryActivity with the same data plus that set's index.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.FDSystemDefine;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.AdvanceBattleInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.BottomData;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.MiddleData;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.SetsItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.TopData;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AdvanceHistoryActivity extends BaseActivity implements FDSystemDefine {

    TextView Game_type_tv, Score_type_tv, Score_type2_tv, Game_points_tv, Game_points2_tv, tvDate;
    ImageView Game_type_im, ivHicon, ivTypeIcon;
    LinearLayout llDataContent;
    BattlesItem battlesItem;

    ImageView ivPlayerOneWin, ivPlayerTwoWin;
    TextView tvPlayerOne, tvPlayerOne2, tvScore, tvPlayerTwo, tvPlayerTwo2;
    /**
     * Set in CreateMiddleData from the decoded name of the first player only; when true, both name
     * tabs show two stacked names.
     */
    private Boolean _isTeamMode = false;

    private BattlePresenter battlePresenter;
    private AdvanceBattleInfo advanceBattleInfo;
    private ProgressDialog dialogP;
    private ImageButton ibtnLeft;
    private ImageButton ibtnRight;
    private TextView mTextTitle;
    /**
     * Index into the top-data player list whose flight and rating UpdateTopData shows. Nothing
     * here changes it from 0, so the first player's values appear until a name tab is tapped.
     */
    private int currentMemberIndex = 0;//Player1、2

    /**
     * One view per set, in the order of bottomData.getSets(), so a row's 0-based click index is
     * also its position here; checkSetView relies on that match.
     */
    private List<View> SetViews;
    /**
     * -1 means no set row is highlighted yet; otherwise this is the SetViews position of the
     * highlighted row.
     */
    private int currentSetViewIndex = -1;
    String PlayerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance);

        mTextTitle =
                (TextView) findViewById(R.id.textViewTitle);
        ibtnLeft =
                (ImageButton) findViewById(R.id.ibtnLeft);
        ibtnRight =
                (ImageButton) findViewById(R.id.ibtnRight);
        initToolbar();

        Game_type_tv = (TextView) findViewById(R.id.textView6);
        Game_type_im = (ImageView) findViewById(R.id.ivGameTypebg);
        Score_type_tv = (TextView) findViewById(R.id.textView15);
        Score_type2_tv = (TextView) findViewById(R.id.textView16);
        Game_points_tv = (TextView) findViewById(R.id.textView18);
        Game_points2_tv = (TextView) findViewById(R.id.textView19);
        tvDate = (TextView) findViewById(R.id.tvDate);
        ivHicon = (ImageView) findViewById(R.id.ivHicon);
        ivTypeIcon = (ImageView) findViewById(R.id.ivTypeIcon);

        llDataContent = (LinearLayout) findViewById(R.id.llDataContent);

        // The header steps below all read this extra, so the activity must be started with a
        // serialized BattlesItem under "BattleItem".
        battlesItem = (BattlesItem) getIntent().getSerializableExtra("BattleItem");

        // The name and score strip is inflated on its own and attached here, so its views can be
        // held in fields and filled later by CreateMiddleData.
        LinearLayout mLL = (LinearLayout) findViewById(R.id.IPlayerNameScore);
        View view = LayoutInflater.from(this).inflate(R.layout.view_advanced_player_mode, mLL, false);
        tvPlayerOne = (TextView) view.findViewById(R.id.tvPlayerOne);
        tvPlayerTwo = (TextView) view.findViewById(R.id.tvPlayerTwo);
        tvScore = (TextView) view.findViewById(R.id.tvScore);
        ivPlayerOneWin = (ImageView) view.findViewById(R.id.ivPlayerOneWin);
        ivPlayerTwoWin = (ImageView) view.findViewById(R.id.ivPlayerTwoWin);
        mLL.addView(view);

        PlayerId = getIntent().getStringExtra("PlayerId");

        String DateTime = getTimeFormat(battlesItem.getLocalCreatedAt());
        // Only the HH:mm part of the end stamp is kept, after the space, so the label reads as the
        // full start stamp, " - ", and then the end time, such as "... 14:05 - 15:30".
        String endDt = getTimeFormat(battlesItem.getLocalEndAt()).split(" ")[1];
        DateTime = new StringBuffer().append(DateTime).append(" - ").append(endDt).toString();
        Log.d("DateTime", DateTime);
        tvDate.setText(DateTime);


        // Only network games get their art here; for local games UpdateTopData writes a PRO title
        // into Game_type_tv instead.
        if (battlesItem.getIsNetworkGame()) {
            GameTypeUtil.GameTypeBean gb = GameTypeUtil.getGameTypeInfo(battlesItem.getGameType(), battlesItem.getIsNetworkGame());
            Game_type_im.setImageResource(gb.getDetailRID());
        }

        if (battlesItem.getIsMatchHandicap())
            ivHicon.setVisibility(View.VISIBLE);
        else
            ivHicon.setVisibility(View.GONE);

        // battleStateView is a field initializer, so it already exists when the presenter is
        // built. The request then carries the battle id, the team flag and the local start and end
        // stamps.
        battlePresenter = new BattlePresenter(battleStateView);

        battlePresenter.GetBattleAdvancedInfo(battlesItem.getBattleId(), battlesItem.isTeamMode(),
                battlesItem.getLocalCreatedAt(),
                battlesItem.getLocalEndAt());
    }

    /*
          yyyy/MM/dd HH:mm
       */
    private String getTimeFormat(String dateTime) {
        // Parsing and formatting both use the device's default zone, so no time shift happens:
        // "yyyy-MM-dd 14:05:09" becomes "yyyy/MM/dd 14:05". If parsing fails, the error is logged
        // and the current time from new Date() is formatted instead.
        SimpleDateFormat CDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date();
        try {
            SimpleDateFormat CSourceDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = CSourceDateFormat.parse(dateTime);
            Log.d("getTimeFormats", CDateFormat.format(date));

        } catch (Exception e) {
            Log.e("getTimeFormat", e.getLocalizedMessage());
        }
        return CDateFormat.format(date);
    }

    /**
     * Parses and formats in the same named zone, then adds the device zone's offset at that
     * time. If parsing fails, the current time is returned without the shift.
     */
    private String getZoneTimeFormat(String dateTime) {
        SimpleDateFormat CDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        CDateFormat.setTimeZone(TimeZone.getTimeZone("UTC00:00"));
        Date date = new Date();
        try {
            SimpleDateFormat CSourceDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            CSourceDateFormat.setTimeZone(TimeZone.getTimeZone("UTC00:00"));
            date = CSourceDateFormat.parse(dateTime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // getOffset gives the device zone's offset in milliseconds at that instant, daylight
            // time included. For a zone eight hours ahead it adds 28,800,000 ms, so 06:00 becomes
            // 14:00.
            cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(date.getTime()));
            date = cal.getTime();
            Log.d("getTimeFormats", CDateFormat.format(date));

        } catch (Exception e) {
            Log.e("getTimeFormat", e.getLocalizedMessage());
        }
        return CDateFormat.format(date);
    }


    @Override
    protected void onDestroy() {
        // A progress dialog still showing when the activity is destroyed would leak its window, so
        // it is closed first.
        if (dialogP != null)
            dialogP.dismiss();
        super.onDestroy();
    }

    private void initToolbar() {
        mTextTitle.setText(getResources().getString(R.string.history));
        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.setVisibility(View.VISIBLE);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button only closes this screen and returns to the one below it.
                finish();
            }
        });

    }


    /**
     * Callbacks that BattlePresenter calls with the progress and result of the advanced-info
     * request.
     */
    public IBattleContract.BattleStateView battleStateView = new IBattleContract.BattleStateView() {
        @Override
        public void BattleFail() {
            Log.d("BattleInfo", "ThemeFail");
        }

        @Override
        public void showLoading() {
            // The dialog is shown through runOnUiThread, so this callback works from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is kept in a field so hideLoading and onDestroy can dismiss it.
                    dialogP = ProgressDialog.show(AdvanceHistoryActivity.this, getString(R.string.loading), getString(R.string.loading_wait), true);
                }
            });

        }

        @Override
        public void hideLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialogP != null)
                        dialogP.dismiss();
                }
            });

        }

        @Override
        public void showUnknowError(String errorMessage) {
            Log.d("showUnknowError", errorMessage);
        }

        @Override
        public void GetBattleAdvancedInfoSucess(AdvanceBattleInfo info) {
            Log.d("AdvanceBattleInfo", info.toString());
            // Only a non-null result is stored. updateContent appends new views to llDataContent,
            // so each success adds another stat card and another set list.
            if (info != null) {
                advanceBattleInfo = info;//Set advanceInfo
                updateContent();
            }
        }
    };

    private void updateContent() {
        // Without a data block nothing is drawn; a missing top, middle or bottom part only skips
        // that part.
        if (advanceBattleInfo.getData() == null)
            return;

        /*TOPDATA*/
        if (advanceBattleInfo.getData().getTopData() != null)
            UpdateTopData(advanceBattleInfo.getData().getTopData());

        /*MIDDLEDATA*/
        if (advanceBattleInfo.getData().getMiddleData() != null)
            CreateMiddleData(advanceBattleInfo.getData().getMiddleData());

        /*BOTTOM*/
        if (advanceBattleInfo.getData().getBottomData() != null)
            CreateBottomData(advanceBattleInfo.getData().getBottomData());

    }


    private void UpdateTopData(TopData topData) {
        // Flight and rating come from the player at currentMemberIndex, which is the first player
        // on first load.
        Game_points_tv.setText(topData.getPlayers().get(currentMemberIndex).getFlight());
        Game_points2_tv.setText(topData.getPlayers().get(currentMemberIndex).getRating());
        String EncodeType = topData.getGameType();

        try {
            String[] PROText = getResources().getStringArray(R.array.AdvanceGameTypeText);
            // The game-type code is 1-based, so "2" reads PROText[1]. A non-empty entry gives
            // "PRO" plus a newline and the entry; an empty one gives just "PRO".
            String PROType = "PRO" + (!PROText[Integer.parseInt(EncodeType) - 1].equals("") ? "\n" + PROText[Integer.parseInt(EncodeType) - 1] : "");

            if (!battlesItem.getIsNetworkGame())
                Game_type_tv.setText(PROType);


        } catch (Exception ex) {
            // A non-numeric or out-of-range code lands here, and the title keeps its previous
            // text.
            Log.d("PROFESSIONAL", ex.getMessage());
        }

        String GameTypeText = "";
        try {
            // The same 1-based lookup runs in a second array. On failure GameTypeText stays empty,
            // no check below matches, and the icon is hidden.
            GameTypeText = getResources().getStringArray(R.array.GameTypeText)[Integer.parseInt(EncodeType) - 1];
        } catch (Exception ex) {
            Log.d("PROFESSIONAL", ex.toString());
        }

        // The checks run in this order and the first match wins, so only one in/out icon can be
        // shown.
        if (GameTypeText.contains("OI/DO")) {
            ivTypeIcon.setImageResource(R.drawable.oldo);
            ivTypeIcon.setVisibility(View.VISIBLE);
        } else if (GameTypeText.contains("OI/OO")) {
            ivTypeIcon.setImageResource(R.drawable.oloo);
            ivTypeIcon.setVisibility(View.VISIBLE);
        } else if (GameTypeText.contains("DI/DO")) {
            ivTypeIcon.setImageResource(R.drawable.dido);
            ivTypeIcon.setVisibility(View.VISIBLE);
        } else {
            ivTypeIcon.setVisibility(View.GONE);
        }

    }

    private void CreateMiddleData(MiddleData middleData) {
        // Inflated without attaching, so every field can be filled before the card is added at the
        // end.
        View view = LayoutInflater.from(this).inflate(R.layout.view_advancehistory_middleitem, llDataContent, false);

        TextView tv100PlusP1 = (TextView) view.findViewById(R.id.tv100PlusP1);
        TextView tv140PlusP1 = (TextView) view.findViewById(R.id.tv140PlusP1);
        TextView tv180P1 = (TextView) view.findViewById(R.id.tv180P1);
        TextView tvCheckOutRateP1 = (TextView) view.findViewById(R.id.tvCheckOutRateP1);
        TextView tvDartsP1 = (TextView) view.findViewById(R.id.tvDartsP1);
        TextView tvAvgP1 = (TextView) view.findViewById(R.id.tvAvgP1);

        TextView tv100PlusP2 = (TextView) view.findViewById(R.id.tv100PlusP2);
        TextView tv140PlusP2 = (TextView) view.findViewById(R.id.tv140PlusP2);
        TextView tv180P2 = (TextView) view.findViewById(R.id.tv180P2);
        TextView tvCheckOutRateP2 = (TextView) view.findViewById(R.id.tvCheckOutRateP2);
        TextView tvDartsP2 = (TextView) view.findViewById(R.id.tvDartsP2);
        TextView tvAvgP2 = (TextView) view.findViewById(R.id.tvAvgP2);


        /*MIDDLE STAT*/
        String P1WinCount = middleData.getPlayers().get(0).getWinCount();

        // Team mode is chosen from the first player's decoded name alone: it holds when that name
        // contains the "%&&&&&%" separator.
        _isTeamMode = CommonProcedures.getDecodeTxt(advanceBattleInfo.getData().getMiddleData().getPlayers().get(0).getName()).contains("%&&&&&%");
        Log.d("_isTeamMode", _isTeamMode + "");
        if (_isTeamMode) {

            // A team name is split on the separator, and the first two parts lose their spaces. "A
            // B%&&&&&%C" becomes "AB" and "C" on two lines.
            String[] teamName = CommonProcedures.getDecodeTxt(middleData.getPlayers().get(0).getName()).split("%&&&&&%");
            tvPlayerOne.setMaxLines(2);
            tvPlayerOne.setText(teamName[0].replace(" ", "") + "\n" + teamName[1].replace(" ", ""));
        } else {
            tvPlayerOne.setText(CommonProcedures.getDecodeTxt(middleData.getPlayers().get(0).getName()));
        }


        tv100PlusP1.setText(String.valueOf(middleData.getPlayers().get(0).getGameRecord().getScore100plus()));
        tv140PlusP1.setText(String.valueOf(middleData.getPlayers().get(0).getGameRecord().getScore140plus()));
        tv180P1.setText(String.valueOf(middleData.getPlayers().get(0).getGameRecord().getScore180()));
        // The check-out rate is shown as received with a "%" added; the other stats are converted
        // with String.valueOf.
        tvCheckOutRateP1.setText(middleData.getPlayers().get(0).getGameRecord().getCheckOutRate() + "%");
        tvDartsP1.setText(String.valueOf(middleData.getPlayers().get(0).getGameRecord().getDarts()));
        tvAvgP1.setText(String.valueOf(middleData.getPlayers().get(0).getGameRecord().getaVG()));

        String P2WinCount = middleData.getPlayers().get(1).getWinCount();


        if (_isTeamMode) {

            // The second player's name is split on the first player's team decision, so it needs
            // the separator too in team mode.
            String[] teamName = CommonProcedures.getDecodeTxt(middleData.getPlayers().get(1).getName()).split("%&&&&&%");
            tvPlayerTwo.setMaxLines(2);
            tvPlayerTwo.setText(teamName[0].replace(" ", "") + "\n" + teamName[1].replace(" ", ""));
        } else {
            tvPlayerTwo.setText(CommonProcedures.getDecodeTxt(middleData.getPlayers().get(1).getName()));
        }

        tv100PlusP2.setText(String.valueOf(middleData.getPlayers().get(1).getGameRecord().getScore100plus()));
        tv140PlusP2.setText(String.valueOf(middleData.getPlayers().get(1).getGameRecord().getScore140plus()));
        tv180P2.setText(String.valueOf(middleData.getPlayers().get(1).getGameRecord().getScore180()));
        tvCheckOutRateP2.setText(middleData.getPlayers().get(1).getGameRecord().getCheckOutRate() + "%");
        tvDartsP2.setText(String.valueOf(middleData.getPlayers().get(1).getGameRecord().getDarts()));
        tvAvgP2.setText(String.valueOf(middleData.getPlayers().get(1).getGameRecord().getaVG()));
        // The set win counts form the match score, such as "3 : 1".
        tvScore.setText(new StringBuffer().append(P1WinCount).append(" : ").append(P2WinCount).toString());

        // Each win icon follows its own player's flag, so both or neither can show.
        if (middleData.getPlayers().get(0).getIsWin())
            ivPlayerOneWin.setVisibility(View.VISIBLE);
        else ivPlayerOneWin.setVisibility(View.GONE);

        if (middleData.getPlayers().get(1).getIsWin())
            ivPlayerTwoWin.setVisibility(View.VISIBLE);
        else ivPlayerTwoWin.setVisibility(View.GONE);


        llDataContent.addView(view);


        // Tapping a name moves the coloured highlight to that tab and shows that player's flight
        // and rating. The values are read straight from the stored top data by a fixed index.
        tvPlayerOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePlayerBg(0);
                Game_points_tv.setText(advanceBattleInfo.getData().getTopData().getPlayers().get(0).getFlight());
                Game_points2_tv.setText(advanceBattleInfo.getData().getTopData().getPlayers().get(0).getRating());

            }
        });

        tvPlayerTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePlayerBg(1);
                Game_points_tv.setText(advanceBattleInfo.getData().getTopData().getPlayers().get(1).getFlight());
                Game_points2_tv.setText(advanceBattleInfo.getData().getTopData().getPlayers().get(1).getRating());
            }
        });


        // The first player's tab starts selected, matching the flight and rating that
        // UpdateTopData showed.
        changePlayerBg(0);
    }

    private void CreateBottomData(BottomData bottomData) {
        // The list is rebuilt here so its positions line up with the click indexes of the rows
        // added in this call.
        SetViews = new ArrayList<>();
        int setIndex = 0;
        for (SetsItem item : bottomData.getSets()) {
            // The 0-based index is copied before setIndex is incremented below, so each listener
            // keeps its own row's value.
            final int _onclickSetIndex = setIndex;
            View view = LayoutInflater.from(this).inflate(R.layout.view_advancehistory_setitem, llDataContent, false);

            LinearLayout l1 = (LinearLayout) view.findViewById(R.id.l1);
            TextView tvPlayerOneAVG = (TextView) view.findViewById(R.id.tvPlayerOneAVG);
            TextView tvWinCount = (TextView) view.findViewById(R.id.tvWinCount);
            TextView tvPlayerTwoAVG = (TextView) view.findViewById(R.id.tvPlayerTwoAVG);

            // Only the first set row shows the l1 block; later rows hide it.
            if (setIndex == 0) {
                l1.setVisibility(View.VISIBLE);
            } else {
                l1.setVisibility(View.GONE);
            }

            tvPlayerOneAVG.setText(String.valueOf(item.getAVG().get(0)));
            String strSET = getResources().getString(R.string.AdvanceHistoryActivity_page_SET);
            // ++setIndex both moves the counter on and gives the 1-based label, so row 0 is
            // labelled as set 1.
            strSET = String.format(strSET, String.valueOf(++setIndex));
            // The set label sits above that set's win counts, such as "SET 1" and then "2 : 1".
            tvWinCount.setText(new StringBuffer().append(strSET).append("\n").append(item.getWinCount().get(0)).append(" : ").append(item.getWinCount().get(1)));
            tvPlayerTwoAVG.setText(String.valueOf(item.getAVG().get(1)));

            SetViews.add(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is highlighted before the leg screen opens, so it stays marked on
                    // return.
                    checkSetView(_onclickSetIndex);

                    Intent secondIntent = new Intent(AdvanceHistoryActivity.this, AdvanceLegHistoryActivity.class);
                    secondIntent.putExtra("BattleItem", battlesItem);
                    secondIntent.putExtra("PlayerId", PlayerId);
                    // SetIndex is 0-based, matching the position in getSets().
                    secondIntent.putExtra("SetIndex", _onclickSetIndex);
                    secondIntent.putExtra("AdvanceBattleInfo", advanceBattleInfo);
                    startActivity(secondIntent);
                }
            });
            llDataContent.addView(view);
        }
    }

    private void checkSetView(int setIndex) {
        // On the first tap there is no earlier row to restore, so only the tapped row is coloured.
        if (currentSetViewIndex == -1) {
            currentSetViewIndex = setIndex;
            View previewView = SetViews.get(currentSetViewIndex);

            TextView tvPlayerOneAVG = (TextView) previewView.findViewById(R.id.tvPlayerOneAVG);
            TextView tvWinCount = (TextView) previewView.findViewById(R.id.tvWinCount);
            TextView tvPlayerTwoAVG = (TextView) previewView.findViewById(R.id.tvPlayerTwoAVG);


            tvPlayerOneAVG.setBackgroundResource(R.color.SetSelectView);
            tvWinCount.setBackgroundResource(R.color.SetSelectView);
            tvPlayerTwoAVG.setBackgroundResource(R.color.SetSelectView);
            tvWinCount.setTextColor(Color.BLACK);


        } else {

            // Tapping the row that is already highlighted changes nothing.
            if (setIndex != currentSetViewIndex) {


                View oldView = SetViews.get(currentSetViewIndex);
                TextView tvPlayerOneAVG = (TextView) oldView.findViewById(R.id.tvPlayerOneAVG);
                TextView tvWinCount = (TextView) oldView.findViewById(R.id.tvWinCount);
                TextView tvPlayerTwoAVG = (TextView) oldView.findViewById(R.id.tvPlayerTwoAVG);


                // The old row gets back its normal look: white average cells and a
                // normal-coloured, white-text centre.
                tvPlayerOneAVG.setBackgroundColor(Color.WHITE);
                tvWinCount.setBackgroundResource(R.color.SetNormalView);
                tvPlayerTwoAVG.setBackgroundColor(Color.WHITE);
                tvWinCount.setTextColor(Color.WHITE);


                currentSetViewIndex = setIndex;
                View newView = SetViews.get(currentSetViewIndex);

                TextView tvPlayerOneAVG_N = (TextView) newView.findViewById(R.id.tvPlayerOneAVG);
                TextView tvWinCount_N = (TextView) newView.findViewById(R.id.tvWinCount);
                TextView tvPlayerTwoAVG_N = (TextView) newView.findViewById(R.id.tvPlayerTwoAVG);


                tvPlayerOneAVG_N.setBackgroundResource(R.color.SetSelectView);
                tvWinCount_N.setBackgroundResource(R.color.SetSelectView);
                tvPlayerTwoAVG_N.setBackgroundResource(R.color.SetSelectView);
                tvWinCount_N.setTextColor(Color.BLACK);
            }
        }
    }

    private void changePlayerBg(int posTab) {
        if (tvPlayerOne == null || tvPlayerTwo == null)
            return;
        // The chosen tab gets its colour from getTabRID, and the other tab is drawn black.
        if (posTab == 0) {
            tvPlayerOne.setBackgroundResource(getTabRID(posTab));
            tvPlayerTwo.setBackgroundResource(R.drawable.detail_black_btn_normal);
        } else {
            tvPlayerOne.setBackgroundResource(R.drawable.detail_black_btn_normal);
            tvPlayerTwo.setBackgroundResource(getTabRID(posTab));
        }
    }

    private int getTabRID(int pos) {
        // 0 is red, 1 is blue, 2 is yellow and any other value is purple. Only 0 and 1 are passed
        // here.
        return pos == 0 ? R.drawable.detail_red_btn_normal :
                pos == 1 ? R.drawable.detail_blue_btn_normal
                        : pos == 2 ? R.drawable.detail_yellow_btn_normal : R.drawable.detail_purple_btn_normal;
    }
}
