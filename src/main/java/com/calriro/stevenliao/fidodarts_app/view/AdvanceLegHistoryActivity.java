/*
 * Shows the per-leg results of one set of an advanced battle. onCreate reads the battle, player
 * id, set index and battle info from the intent, then adds the player header row. It decides team
 * mode from the first player's decoded name. updateContent fills the names and set score, and
 * CreateBottomData builds one clickable row per leg. Tapping a row highlights it through
 * checkLegView and opens AdvanceDetailActivity for that leg. advanceBattleInfo must be loaded
 * before initToolbar and updateContent, since both read it.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calriro.stevenliao.fidodarts_app.FDSystemDefine;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.AdvanceBattleInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.BottomData;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.LegsItem;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.advance_battle.SetsItem;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;

import java.util.ArrayList;
import java.util.List;

public class AdvanceLegHistoryActivity extends BaseActivity implements FDSystemDefine {


    /**
     * True when the first player's decoded name contains the team separator; chooses the two-line
     * name layout in updateContent.
     */
    private boolean _isTeamMode = false;

    /**
     * Leg rows in leg order, so list position equals the zero-based leg index that checkLegView
     * receives.
     */
    private List<View> LegViews;

    /**
     * Zero-based index into the bottom data's sets, defaulting to 0 when the extra is absent; the
     * title shows it plus one.
     */
    private int SetIndex = 0;

    private int currentMemberIndex = 0;

    /**
     * -1 means no leg row is highlighted yet.
     */
    private int currentLegViewIndex = -1;

    private AdvanceBattleInfo advanceBattleInfo;
    LinearLayout llDataContent;
    TextView tvScore, tvPlayerOne, tvPlayerTwo,tvPlayerOne2,tvPlayerTwo2;
    String PlayerId;
    BattlesItem battlesItem;
    private ImageButton ibtnLeft;
    private ImageButton ibtnRight;
    private TextView mTextTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_advance_leg);
        //取得帶入參數
        battlesItem = (BattlesItem) getIntent().getSerializableExtra("BattleItem");
        PlayerId = getIntent().getStringExtra("PlayerId");
        SetIndex = getIntent().getIntExtra("SetIndex", 0);
        advanceBattleInfo = (AdvanceBattleInfo) getIntent().getSerializableExtra("AdvanceBattleInfo");
        LinearLayout LL_PlayersNameScore = findViewById(R.id.IPlayerNameScore);
        // Inflated without attaching so its name and score views can be looked up before it is
        // added to the header at the addView call below.
        View AdvanceMemberModeView = LayoutInflater.from(this).inflate(R.layout.activity_advance_leg_player_mode, LL_PlayersNameScore, false);

        mTextTitle = findViewById(R.id.mTextTitle);
        ibtnLeft = findViewById(R.id.ibtnLeft);
        ibtnRight = findViewById(R.id.ibtnRight);
        // Runs after the title and button lookups and after advanceBattleInfo is read, because it
        // uses both.
        this.initToolbar();
        llDataContent = findViewById(R.id.llDataContent);

        tvPlayerOne = AdvanceMemberModeView.findViewById(R.id.tvPlayerOne);
        tvPlayerTwo = AdvanceMemberModeView.findViewById(R.id.tvPlayerTwo);
        tvScore = AdvanceMemberModeView.findViewById(R.id.tvScore);
        LL_PlayersNameScore.addView(AdvanceMemberModeView);
        //判斷是否為團隊賽
        String playerOneName = advanceBattleInfo.getData().getMiddleData().getPlayers().get(0).getName();
        playerOneName = CommonProcedures.getDecodeTxt(playerOneName);
        // The separator only appears in team names, where two member names are joined into one.
        _isTeamMode = playerOneName.contains("%&&&&&%");
        updateContent();
    }

    private void initToolbar() {
        String GameName="";
        String GameTypeId = advanceBattleInfo.getData().getTopData().getGameType();
        try
        {
            String[] gameType = getResources().getStringArray(R.array.AdvanceGameTypeText);
            // Game type ids are one-based: an id of "3" reads gameType[2]. A non-numeric or
            // out-of-range id throws, and the catch below leaves the title unset.
            if(!gameType[Integer.parseInt(GameTypeId)-1].equals(""))
            {
                GameName = gameType[Integer.parseInt(GameTypeId)-1];
            }
            else
            {
                GameName = "";
            }
            // Shows the set one-based, so SetIndex 0 gives set 1.
            String SET = String.format(getResources().getString(R.string.AdvanceHistoryActivity_page_SET),String.valueOf(SetIndex+1));

            StringBuffer roomTittle = new StringBuffer("");

            // Builds the title as "PRO <game> <set>"; an empty game name leaves two spaces.
            roomTittle.append("PRO ");
            roomTittle.append(GameName);
            roomTittle.append(" ");
            roomTittle.append(SET);


            mTextTitle.setText(roomTittle.toString());
        }catch (Exception e)
        {
            // The back button setup below sits outside the try, so it still runs when the title
            // fails.
            Log.d("PROFESSIONAL",e.getMessage());
        }
        //無論如何要幫按鈕繪圖
        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.setVisibility(View.VISIBLE);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvanceLegHistoryActivity.this.finish();
            }
        });
    }



    private void updateContent() {
        //團隊或個人判斷
        if (_isTeamMode) {
            //團隊分拆隊員
            String playerOneName = advanceBattleInfo.getData().getMiddleData().getPlayers().get(0).getName();
            playerOneName = CommonProcedures.getDecodeTxt(playerOneName);
            // Splitting on the separator yields the member names; parts 0 and 1 are shown, spaces
            // removed, one per line.
            String[] memberNameSet = playerOneName.split("%&&&&&%");
            tvPlayerOne.setMaxLines(2);
            tvPlayerOne.setText(memberNameSet[0].replace(" ","") + "\n" + memberNameSet[1].replace(" ",""));

            String playerTwoName = advanceBattleInfo.getData().getMiddleData().getPlayers().get(1).getName();
            playerTwoName = CommonProcedures.getDecodeTxt(playerTwoName);
            memberNameSet = playerTwoName.split("%&&&&&%");
            tvPlayerTwo.setMaxLines(2);
            tvPlayerTwo.setText(memberNameSet[0].replace(" ","") + "\n" + memberNameSet[1].replace(" ",""));


        } else {

            tvPlayerOne.setText(CommonProcedures.getDecodeTxt(advanceBattleInfo.getData().getMiddleData().getPlayers().get(0).getName()));
            tvPlayerTwo.setText(CommonProcedures.getDecodeTxt(advanceBattleInfo.getData().getMiddleData().getPlayers().get(1).getName()));

        }
        //Score View

        tvScore.setText(new StringBuffer()
                .append(advanceBattleInfo.getData().getBottomData().getSets().get(SetIndex).getWinCount().get(0))
                .append(" : ")
                .append(advanceBattleInfo.getData().getBottomData().getSets().get(SetIndex).getWinCount().get(1))
                .toString());
        // Leg rows are built only when bottom data exists; the set score above reads the same sets
        // list.
        if (advanceBattleInfo.getData().getBottomData() != null) {
            CreateBottomData(advanceBattleInfo.getData().getBottomData());
        }
    }

    private void CreateBottomData(BottomData bottomData) {
        // Only the set chosen by SetIndex is listed.
        SetsItem Set = bottomData.getSets().get(SetIndex);
        LegViews = new ArrayList<View>();
        View advanceHistoryView = LayoutInflater.from(this).inflate(R.layout.view_advancehistory_legtitleitem, llDataContent, false);
        // The column title row goes in first, so leg rows follow beneath it in leg order.
        llDataContent.addView(advanceHistoryView);
        int index = 0;
        for (LegsItem item : Set.getLegs()) {
            View diffScoreView = LayoutInflater.from(this).inflate(R.layout.view_advancehistory_legitem, llDataContent, false);
            TextView tvLeg = diffScoreView.findViewById(R.id.tvLeg);
            TextView tvAvgP1 = diffScoreView.findViewById(R.id.tvAvgP1);
            TextView tvScoreP1 = diffScoreView.findViewById(R.id.tvScoreP1);
            TextView tvAvgP2 = diffScoreView.findViewById(R.id.tvAvgP2);
            TextView tvScoreP2 = diffScoreView.findViewById(R.id.tvScoreP2);
            TextView tvDarts = diffScoreView.findViewById(R.id.tvDarts);
            //find winner
            int winner = !item.getPlayers().get(0).getIsWin() ? 1 : 0;
            // Pre-increment numbers legs from 1, so the first leg shows "1" and gets legIndex 0.
            tvLeg.setText(new StringBuffer().append(++index).toString());
            tvAvgP1.setText(String.valueOf(item.getPlayers().get(0).getAVG()));
            tvScoreP1.setText(String.valueOf(item.getPlayers().get(0).getScore()));
            tvAvgP2.setText(String.valueOf(item.getPlayers().get(1).getAVG()));
            tvScoreP2.setText(String.valueOf(item.getPlayers().get(1).getScore()));
            tvDarts.setText(String.valueOf(item.getPlayers().get(winner).getDarts()));
            //score
            tvScoreP1.setTextColor(item.getPlayers().get(0).getScore().equals("0") ? Color.RED : Color.BLACK);
            tvScoreP2.setTextColor(item.getPlayers().get(1).getScore().equals("0") ? Color.RED : Color.BLACK);
            LegViews.add(diffScoreView);
            int legIndex = index-1; //位于第多少个Leg从0开始
            // Final copy lets the click listener keep this iteration's leg.
            final LegsItem legsItem = item;
            diffScoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Highlights the row before the detail screen opens, so it stays marked on
                    // return.
                    checkLegView(legIndex);
                    Intent intent = new Intent(AdvanceLegHistoryActivity.this, AdvanceDetailActivity.class);
                    intent.putExtra("BattleItem", battlesItem);
                    intent.putExtra("LegsItem", legsItem);
                    intent.putExtra("PlayerId",PlayerId);
                    intent.putExtra("SetIndex",SetIndex);
                    intent.putExtra("LegIndex",legIndex);
                    startActivity(intent);

                }
            });
            llDataContent.addView(diffScoreView);
        }
    }

    /**
     * First tap stores and highlights the row; tapping another row turns the old one white and
     * highlights the new one; tapping the same row again changes nothing.
     */
    private void checkLegView(int legIndex) {
        Log.d("_onclickLegIndex",""+legIndex);
        Log.d("currentLegViewIndex",""+currentLegViewIndex);
        if (currentLegViewIndex == -1) {
            currentLegViewIndex = legIndex;
            ConstraintLayout cl1 = LegViews.get(legIndex).findViewById(R.id.cl1);
            cl1.setBackgroundResource(R.color.LegSelectView);
        } else {
            if (legIndex != currentLegViewIndex) {
                ConstraintLayout cl1 = LegViews.get(currentLegViewIndex).findViewById(R.id.cl1);
                cl1.setBackgroundColor(Color.WHITE);
                //set current leg index
                currentLegViewIndex = legIndex;
                cl1 = LegViews.get(currentLegViewIndex).findViewById(R.id.cl1);
                cl1.setBackgroundResource(R.color.LegSelectView);
            }
        }
    }

}
