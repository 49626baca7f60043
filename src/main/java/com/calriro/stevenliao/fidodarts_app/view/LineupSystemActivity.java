/*
 * Shows a team's lineup for one league battle, lets the user assign team members to each player
 * slot, and sends the lineup to the server. The presenter loads a LineupSystemInfo and hands it
 * back through leagueStateView, which stores it and redraws the screen in CreateView;
 * pull-to-refresh repeats the same load. While drawing section headers, set rows, leg rows and
 * player slots, CreateView also fills setInfo (one player list per set) and SectionListFilter (one
 * flat slot list per section). openMemberDialog1 later edits both of these by index. Save and
 * Enter run UpdateSet1 to collect the chosen IDs and then send setInfo, and the server's reply
 * code decides which dialog follows and whether the screen closes.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.UpdateOnLineupBaseInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.GameSection;
import com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.GameSetItem;
import com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.LineupSystemInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.SetInfo.SetInfo;
import com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.SetInfo.SetsItem;
import com.calriro.stevenliao.fidodarts_app.bean.league.lineup_system.TeammembersItem;
import com.calriro.stevenliao.fidodarts_app.presenter.league.ILeagueContract;
import com.calriro.stevenliao.fidodarts_app.presenter.league.LeaguePresenter;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Screen state lives in fields. Each successful load replaces lineupSystemInfo, and CreateView
 * rebuilds setInfo, SectionListFilter and the two name/ID maps from it, so picks made in the
 * member dialog last only until the next load or refresh.
 */
public class LineupSystemActivity extends BaseActivity {
    /**
     * Read from the launching Intent in onCreate and passed unchanged to every presenter call.
     */
    private String teamID, leagueId, groupId, battleId;
    private TextView mTextTitle;
    private ImageButton ibtnLeft, ibtnRight;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Dialog kinds for openTipDialog: 1001 gives a two-button cancel/enter dialog, 1002 a
     * one-button finish dialog.
     */
    private final int DIALOGTYEPONE = 1001, DIALOGTYEPTWO = 1002;
    private LeaguePresenter leaguePresenter;
    private LinearLayout llSystemContent;
    LineupSystemInfo lineupSystemInfo;
    Map<String, String> memberAllData_NameToID;
    Map<String, String> memberAllData_IDToName;
    private String[] teammembers;
    /**
     * Save sets this to true and Enter sets it to false just before sending. The success dialog
     * reads it to pick its message and to decide whether to close, and the E50027 retry sends it
     * again.
     */
    private boolean CantUpdate = false;
    private boolean isHomeTeam = false;//是否為主隊
    /**
     * CreateView rebuilds this with one SetsItem per set in display order, so a set's position in
     * getSets() equals the setIndex its slots capture.
     */
    private SetInfo setInfo;            //要傳給server的排賽表
    /**
     * UpdateSet1 fills this with each chosen player ID once, in the order first met across
     * sections.
     */
    private List<String> BattlePlayers;//送出場上選手ID
    private Map<String, Set<String>> sectionsIDFilter;// <Section,List<PlayerID>>
    private Map<String, Map<String, String>> sectionsList;// <Section,List<PlayerName>>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arrays are indexed by the server's 1-based codes minus one, so a player-count mode
        // of 2 shows Modes[1]; a code of 0 or past the array end would throw.
        Modes = getResources().getStringArray(R.array.GamePerson);//會用整數index索引
        GameTypes = getResources().getStringArray(R.array.GameTypeText);//會用整數index索引
        teamID = getIntent().getStringExtra("teamID");
        leagueId = getIntent().getStringExtra("leagueId");
        groupId = getIntent().getStringExtra("groupId");
        battleId = getIntent().getStringExtra("battleId");
        isHomeTeam = getIntent().getBooleanExtra("isHomeTeam", false);
        Log.d("teamID", teamID);
        Log.d("leagueId", leagueId);
        Log.d("groupId", groupId);
        Log.d("battleId", battleId);
        Log.d("isHomeTeam", "" + isHomeTeam);
        // The layout must be set before initToolbar and initView, since both look up views by id.
        setContentView(R.layout.activity_lineup_system);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        mTextTitle = (TextView) findViewById(R.id.tvTitle);
        ibtnLeft = (ImageButton) findViewById(R.id.ibtnLeft);
        ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);
        ibtnLeft.setImageResource(R.drawable.backbtn);
        ibtnLeft.setVisibility(View.VISIBLE);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SCHEDULE_RESULT is also what the success and E50028 paths return, so the caller
                // gets the same code however the screen is left.
                setResult(LeagueInfoActivity.SCHEDULE_RESULT);
                finish();
            }
        });
    }

    private void initView() {
        //下拉式更新
        mSwipeRefresh = findViewById(R.id.mSwipeRefresh);
        // A pull reloads the whole lineup from the server; the reply replaces lineupSystemInfo and
        // redraws the screen, which drops any unsaved picks.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                leaguePresenter.EnterLeagueOnLineupSystem(leagueId, groupId, battleId,teamID,isHomeTeam);
            }
        });
        llSystemContent = (LinearLayout) findViewById(R.id.llSystemContent);
        // The presenter reports back only through leagueStateView; this starts the first load, and
        // its reply arrives in EnterLeagueOnLineupSystemSucess.
        leaguePresenter = new LeaguePresenter(leagueStateView);
        leaguePresenter.EnterLeagueOnLineupSystem(leagueId, groupId, battleId,teamID,isHomeTeam);

    }

    /**
     * The form is drawn only when the team has at least one member; with a null or empty member
     * list, the content area is cleared and hidden, so no slots or buttons appear.
     */
    private void updateView() {
        //判斷TEAM MEMBERS是否有值
        if ((lineupSystemInfo.getTeammembers() != null) && (lineupSystemInfo.getTeammembers().size() > 0)) {
            llSystemContent.setVisibility(View.VISIBLE);
            //開始繪製UI
            CreateView(llSystemContent, lineupSystemInfo.getGameDetail().getSections());
        } else {
            llSystemContent.removeAllViews();
            llSystemContent.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes each member's nickname and records it in both directions. If two members decode to
     * the same name, the later one wins in the name-to-ID map, while both IDs stay in the
     * ID-to-name map. It also resets sectionsList, sectionsIDFilter and setInfo to empty.
     */
    private void CreateActivityLocalData() {
        sectionsList = new HashMap<>();
        sectionsIDFilter = new HashMap<>();
        setInfo = new SetInfo();
        memberAllData_NameToID = new HashMap<>();   //選手姓名對選手ID
        memberAllData_IDToName = new HashMap<>();   //選手ID對選手姓名
        //依據隊伍ID存取隊伍成員資料
        for (TeammembersItem Member : lineupSystemInfo.getTeammembers()) {
            String MemberName = CommonProcedures.getDecodeTxt(Member.getNickName());
            memberAllData_NameToID.put(MemberName, Member.getId());
            memberAllData_IDToName.put(Member.getId(), MemberName);
        }
    }

    /**
     * Builds and shows a translucent, untitled dialog with an icon and a message; each button
     * first runs its callback hook and only then dismisses the dialog.
     */
    private void openTipDialog(int type, int icon, String content, dialogCallback callBack) {
        Dialog dialog;
        TextView tvCancel, tvEnter, tvFinish;
        int layout = R.layout.dialog_leage_type1;
        // Any type other than the two constants keeps the type-one layout.
        switch (type) {
            case DIALOGTYEPONE:
                layout = R.layout.dialog_leage_type1;
                break;
            case DIALOGTYEPTWO:
                layout = R.layout.dialog_leage_type2;
                break;
        }
        dialog = new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setContentView(layout);
        ImageView ivTipIcon = dialog.findViewById(R.id.ivTipIcon);
        TextView tvTipContent = dialog.findViewById(R.id.tvTipContent);
        ivTipIcon.setImageResource(icon);
        tvTipContent.setText(content);
        // Type one wires tvCancel and tvEnter to dialog_cancel and dialog_enter; every other type
        // wires only tvFinish to dialog_finish, so only the hooks that match the type passed can
        // ever run.
        switch (type) {
            case DIALOGTYEPONE:
                tvCancel = dialog.findViewById(R.id.tvCancel);
                tvEnter = dialog.findViewById(R.id.tvEnter);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.dialog_cancel();
                        dialog.dismiss();
                    }
                });
                tvEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.dialog_enter();
                        dialog.dismiss();
                    }
                });
                break;
            default:
                tvFinish = dialog.findViewById(R.id.tvFinish);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.dialog_finish();
                        dialog.dismiss();
                    }
                });
                break;
        }
        dialog.show();
    }

    /**
     * Rebuilds gl from scratch: the top header, then each section's header and set rows, then the
     * Save/Enter bar if the team is not on the lineup. While drawing, it fills setInfo and
     * SectionListFilter from the server's player lists, so the data to send and the slots on
     * screen start out matching.
     */
    private void CreateView(LinearLayout gl,List<GameSection> sectionList) {
        gl.removeAllViews();
        View topview = LayoutInflater.from(this).inflate(R.layout.view_league_lineupsystem_topitem, gl, false);
        TextView tvLeagueName = topview.findViewById(R.id.tvLeagueName);
        TextView tvDate = topview.findViewById(R.id.tvDate);
        TextView tvTeamName = topview.findViewById(R.id.tvTeamName);
        mTextTitle.setText(lineupSystemInfo.getLeagueName() + " " + lineupSystemInfo.getGroupName());
        tvLeagueName.setText(getResources().getString(R.string.League_LineupSystemActivity_page_title));
        // Drops the last three characters of the match date string before showing it; a string
        // shorter than three characters would make substring throw.
        tvDate.setText(lineupSystemInfo.getMatchDate().substring(0,lineupSystemInfo.getMatchDate().length() -3));
        tvTeamName.setText(lineupSystemInfo.getTeamName());
        gl.addView(topview);
        // Rebuilds the ID/name maps from the current members before any slot looks up a name.
        CreateLocalData();
        //呼叫動態生成局項物件
        setInfo = new SetInfo();
        List<SetsItem> Sets = new ArrayList<>();
        // Counts sets across all sections, not per section, so it matches each set's position in
        // setInfo's list.
        int setIndex = 0;//場次順序
        // Keyed by the section index as a string ("0", "1", …). Each value is the section's slots
        // flattened in draw order, one entry per slot, with "" for an empty slot.
        SectionListFilter = new HashMap<>();//All Sections Players
        // Zero-based section index; the section header shows it plus one.
        int levelIndex = 0;
        for (GameSection section : sectionList) {//獲取單節選手數據

            List<String> list = new ArrayList<>();//儲存每節單節全部選手
            // Position of the next slot in its section's flat list. It keeps counting across the
            // section's sets, so a two-player set followed by a one-player set gives slots 0, 1
            // and 2.
            int sectionPlayerIndex = 0;
            int gameIndex = 0;//單節場次順序
            for (GameSetItem gameSet : section.getSet()) {//開始繪製混合賽局數據
                SetsItem sets = new SetsItem();
                List<String> singleList = new ArrayList<>();//儲存選手ID
                View itemView = LayoutInflater.from(this).inflate(R.layout.view_league_lineupsystem_setitem, gl, false);
                TextView tvSet = itemView.findViewById(R.id.tvSet);
                LinearLayout llLegContent = itemView.findViewById(R.id.llLegContent);
                LinearLayout llSelectContent = itemView.findViewById(R.id.llSelectContent);
                LinearLayout ll2 = itemView.findViewById(R.id.ll2);
                // The mode is the set's number of player slots, 1-based, and also picks the set
                // title from Modes.
                int mode = Integer.parseInt(gameSet.getPlayerCountMode());
                String title = Modes[mode - 1];
                tvSet.setText(new StringBuffer().append(String.format(getResources().getString(R.string.LeagueBattleResultInfoActivity_page_SETS), gameSet.getSequence())).append(" - ").append(title).toString());
                ll2.setVisibility(View.GONE);

                View SectionView = LayoutInflater.from(this).inflate(R.layout.view_league_lineupsystem_section_item, gl, false);
                AppCompatTextView ivVllsiSectionTitle = SectionView.findViewById(R.id.ivVllsiSectionTitle);
                ivVllsiSectionTitle.setText(String.format(getString(R.string.section_title),levelIndex + 1));
                // One header per section: it is added only on the section's first set, so it lands
                // directly above that set's row in gl.
                if (gameIndex == 0) {
                    gl.addView(SectionView);
                }

                int index = 0;
                for (String GameType : gameSet.getGameTypes()) {
                    View legItemView = LayoutInflater.from(this).inflate(R.layout.view_league_lineupsystem_legitem, llLegContent, false);
                    ConstraintLayout cl = legItemView.findViewById(R.id.cl);
                    TextView tvLegName = legItemView.findViewById(R.id.tvLegName);
                    // Each game-type code is 1-based into GameTypes; the leg label shows the leg's
                    // index plus one.
                    String gameType = GameTypes[Integer.parseInt(GameType) - 1];
                    tvLegName.setText(new StringBuffer().append(String.format(getResources().getString(R.string.LeagueBattleResultInfoActivity_page_LEGS), String.valueOf(index + 1))).append(" - ").append(gameType).toString());
                    // Legs at index 1, 3, … get League_item1 and legs at 0, 2, … get League_item2,
                    // so adjacent rows alternate colors.
                    if (index % 2 == 1) {
                        cl.setBackgroundResource(R.color.League_item1);
                    } else {
                        cl.setBackgroundResource(R.color.League_item2);
                    }
                    llLegContent.addView(legItemView);
                    ++index;
                }
                // Parsed from the same field as mode, so it equals mode and sets how many slots
                // are drawn.
                int playernum = Integer.parseInt(gameSet.getPlayerCountMode());
                boolean play_flag;//是否有下個選手
                // The set's server player IDs are used in order, one per slot; a null list is
                // treated as empty, so every slot starts blank.
                Iterator iter;
                if (gameSet.getPlayers() != null) {
                    iter = gameSet.getPlayers().iterator();
                } else {
                    iter = new ArrayList<String>().iterator();
                }
                // Exactly playernum slots are drawn whatever the server sent: extra IDs are
                // ignored and missing ones become blank. For playernum 2 and players ["A"], the
                // set list becomes ["A", ""].
                for (int sindex = 0; sindex < playernum; ++sindex) {
                    play_flag = false;
                    View selectItemView = LayoutInflater.from(this).inflate(R.layout.view_league_lineupsystem_selectitem, llSelectContent, false);
                    TextView tvSelectName = selectItemView.findViewById(R.id.tvSelectName);
                    ImageView iv1 = selectItemView.findViewById(R.id.iv1);
                    View h2 = selectItemView.findViewById(R.id.h2);
                    llSelectContent.addView(selectItemView);
                    // The divider under a slot is hidden only on the set's last slot.
                    if (sindex == playernum - 1) {
                        h2.setVisibility(View.GONE);
                    } else {
                        h2.setVisibility(View.VISIBLE);
                    }
                    if (iter.hasNext()) {
                        String playerID = (String) iter.next();
                        // An empty ID counts as no player. A non-empty one is added to both the
                        // set list and the section list, and its decoded name is shown; an ID not
                        // among the members gets a null name from the map.
                        if (!playerID.equals("")) {
                            play_flag = true;
                            String decodePaly = memberAllData_IDToName.get(playerID);
                            singleList.add(playerID);
                            list.add(playerID);
                            tvSelectName.setText(decodePaly);
                        }
                    }
                    // Blank slots still take an "" entry, so list positions stay aligned with the
                    // slot indexes the dialog uses.
                    if (!play_flag) {
                        singleList.add("");
                        list.add("");
                    }

                    // Slots can be edited only while the team is not on the lineup. The four
                    // indexes are copied into effectively final locals so the click handler keeps
                    // this slot's position.
                    if (!lineupSystemInfo.isOnLineup()) {//不是上線選手
                        iv1.setVisibility(View.VISIBLE);
                        int finalLevelIndex = levelIndex;
                        int finalSetIndex = setIndex;
                        int finalSindex = sindex;
                        int finalSectionPlayerIndex = sectionPlayerIndex;
                        tvSelectName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openMemberDialog1(v, finalLevelIndex, finalSetIndex, finalSindex, finalSectionPlayerIndex);
                            }
                        });
                    } else {
                        iv1.setVisibility(View.GONE);
                    }
                    // Advances for every slot, blank or not, to keep positions aligned with the
                    // section list.
                    ++sectionPlayerIndex;
                    Log.d("sectionPlayerIndex", "" + sectionPlayerIndex);
                }

                ++gameIndex;
                ++setIndex;
                sets.setId(gameSet.getSetID());
                // The SetsItem keeps this same list object, so later edits through setInfo change
                // the list this loop built.
                sets.setPlayers(singleList);
                gl.addView(itemView);
                //活絡viewgroup長度，配合item長度變化
                if (playernum > gameSet.getGameTypes().size()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llLegContent.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    llSelectContent.setLayoutParams(params);
                } else if (playernum < gameSet.getGameTypes().size()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llSelectContent.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    llLegContent.setLayoutParams(params);
                }
                Sets.add(sets);
            }
            // Stored after all of the section's sets are drawn; openMemberDialog1 and UpdateSet1
            // read it back by the same string key.
            SectionListFilter.put(String.valueOf(levelIndex), list);
            ++levelIndex;
        }
        setInfo.setSets(Sets);
        // Save and Enter are added under the same condition that makes slots clickable.
        if (!lineupSystemInfo.isOnLineup()) {//不是場上隊員
            View BottomView = LayoutInflater.from(this).inflate(R.layout.view_league_lineupsystem_bottomitem, gl, false);
            TextView tvEnter = BottomView.findViewById(R.id.tvEnter);
            TextView tvSave = BottomView.findViewById(R.id.tvSave);
            gl.addView(BottomView);
            tvEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //彈出視窗詢問使用者是否確定要YYYY隊伍上線
                    dialogCallback callBack = new dialogCallback() {
                        @Override
                        public void dialog_cancel() {
                        }

                        @Override
                        public void dialog_enter() {
                            // Enter sends only when UpdateSet1 finds no blank slot, passing
                            // CantUpdate false and a last argument of true; otherwise a one-button
                            // warning is shown and nothing is sent.
                            CantUpdate = false;
                            boolean UpdateFlag = UpdateSet1();
                            if (UpdateFlag) {
                                //呼叫更新
                                leaguePresenter.UpdateOnLineupInfo(battleId, teamID, setInfo, BattlePlayers, CantUpdate,true);
                            } else {
                                //請選手選擇完成後在進入比賽
                                openTipDialog(DIALOGTYEPTWO, R.drawable.warning, getString(R.string.League___Activity_page_Tip1), new dialogCallback() {
                                    @Override
                                    public void dialog_cancel() {
                                    }

                                    @Override
                                    public void dialog_enter() {
                                    }

                                    @Override
                                    public void dialog_finish() {
                                    }
                                });
                            }
                        }

                        @Override
                        public void dialog_finish() {

                        }
                    };
                    openTipDialog(DIALOGTYEPONE, R.drawable.warning, getString(R.string.League___Activity_page_Tip6), callBack);
                }
            });
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save sends whatever is chosen, blanks included. UpdateSet1's result is
                    // ignored, but it still has to run first because it fills BattlePlayers.
                    CantUpdate = true;
                    UpdateSet1();
                    leaguePresenter.UpdateOnLineupInfo(battleId, teamID, setInfo, BattlePlayers, CantUpdate,false);
                }
            });
        }
    }

    /**
     * Same map building as CreateActivityLocalData, without resetting the other fields; CreateView
     * calls it on every redraw.
     */
    private void CreateLocalData() {
        memberAllData_NameToID = new HashMap<>();
        memberAllData_IDToName = new HashMap<>();
        //依據隊伍ID存取隊伍成員資料
        for (TeammembersItem Member : lineupSystemInfo.getTeammembers()) {
            String MemberName = CommonProcedures.getDecodeTxt(Member.getNickName());
            memberAllData_NameToID.put(MemberName, Member.getId());
            memberAllData_IDToName.put(Member.getId(), MemberName);
        }
    }

    /**
     * CreateView writes this and the member dialog edits its lists in place; UpdateSet1 checks
     * these lists for blanks.
     */
    private Map<String, List<String>> SectionListFilter;//紀錄單節賽局選手ID


    //選取成員彈出視窗
    private void openMemberDialog1(View v, int SectionIndex, int SetIndex, int playerIndex, int sectionPlayerIndex) {
        // Builds the pick list for one slot. sectionPlayerIndex locates the slot in the section's
        // flat list, and SetIndex with playerIndex locate it in setInfo, so both copies are
        // updated together.
        Log.d("openMemberDialog1", "SectionIndex: " + SectionIndex + ",SetIndex: " + SetIndex + ",playerIndex: " + playerIndex + ",SectionPlayerIndex: " + sectionPlayerIndex);
        Log.d("SectionListFilter", SectionListFilter.toString());
        Log.d("setInfo", setInfo.toString());
        List<String> playerIDs = SectionListFilter.get(String.valueOf(SectionIndex));
        Log.d("playerIDs", playerIDs.toString());
        //紀錄已經被選過的選手
        Map<String, Integer> selectDB1 = new HashMap<>();
        if (playerIDs != null) {
            for (String pid : playerIDs) {
                if (!pid.equals("")) {
                    if (selectDB1.get(pid) != null) {
                        selectDB1.put(pid, selectDB1.get(pid) + 1);
                    } else {
                        selectDB1.put(pid, 1);
                    }
                }
            }
        }
        //過濾選過的選手
        List<String> allMemberName = new ArrayList<>();
        //最大出賽次數
        int maxLineupCount = lineupSystemInfo.getGameDetail().getSections().get(SectionIndex).getMaxLineupCount();//當小節最大的可更換選手次數
        Log.d("maxLineupCount", "" + maxLineupCount);
        // A member is offered if unused in this section, or if used fewer than maxLineupCount
        // times and not already in this set. With a max of 2, a player used once in another set is
        // offered, a player used twice is not, and the player now in the tapped slot is in this
        // set, so is not offered again.
        for (TeammembersItem member : lineupSystemInfo.getTeammembers()) {
            //當資料庫存在資料
            if (selectDB1.get(member.getId()) != null) {
                //如果選手 出賽局數小於最大出賽次數 && 並且選手ID不存在 sets 中
                if (selectDB1.get(member.getId()) < maxLineupCount && !setInfo.getSets().get(SetIndex).getPlayers().contains(member.getId())) {
                    allMemberName.add(CommonProcedures.getDecodeTxt(member.getNickName()));
                }
            } else {//如果資料庫不存在資料(尚未選過)放入名字
                allMemberName.add(CommonProcedures.getDecodeTxt(member.getNickName()));
            }
        }
        // Names come from decoded nicknames and are mapped back to IDs through
        // memberAllData_NameToID, so each pick resolves through the name alone.
        String[] str = allMemberName.toArray(new String[0]);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        // which indexes allMemberName, in the same order as str. playerIDs is the list held in
        // SectionListFilter, so the set call already updates it, and the put stores the same
        // reference again.
        builder.setItems(str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //獲取使用者點選使用者名稱
                String select = allMemberName.get(which);
                //獲取 使用者ID
                String MemberID = memberAllData_NameToID.get(select);
                ((TextView) v).setText(select);
                //更新此段選手數據 -> 現在選的選手ID放入
                playerIDs.set(sectionPlayerIndex, memberAllData_NameToID.get(select));
                //將選手更新回到單節分組中
                SectionListFilter.put(String.valueOf(SectionIndex), playerIDs);
                //將選手放回set 中
                setInfo.getSets().get(SetIndex).getPlayers().set(playerIndex, MemberID);
                Log.d("SectionListFilter", SectionListFilter.toString());
                Log.d("setInfo", setInfo.toString());
                Log.d("playerIDs", playerIDs.toString());
                dialog.dismiss();
            }
        });
        // This button clears the slot. It maps the shown name back to an ID and, only if one is
        // found, writes "" into both the section list and the set list; a slot still showing the
        // placeholder only has its text reset.
        builder.setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String select = ((TextView) v).getText().toString().trim();
                String MemberID = memberAllData_NameToID.get(select);
                ((TextView) v).setText(getResources().getString(R.string.League_LineupSystemActivity_page_Select));
                if (MemberID != null && !MemberID.equals("")) {//如果以前存在過
                    playerIDs.set(sectionPlayerIndex, "");
                    //將選手更新回到單節分組中
                    SectionListFilter.put(String.valueOf(SectionIndex), playerIDs);
                    //將選手放回set 中
                    setInfo.getSets().get(SetIndex).getPlayers().set(playerIndex, "");
                }
                Log.d("SectionListFilter", SectionListFilter.toString());
                Log.d("setInfo", setInfo.toString());
                Log.d("playerIDs", playerIDs.toString());
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //檢查各節選手是否已選滿，並收集出賽選手ID
    private boolean UpdateSet1() {
        // Walks sections in order by their string key, skips any section with no entry, and
        // returns false if any slot is blank. Each non-empty ID goes into BattlePlayers once, so
        // section slots ["A","B"] and ["A",""] give ["A","B"] and false. With no sections, the
        // result is true and BattlePlayers is empty.
        setInfo.getSets();
        BattlePlayers = new ArrayList<>();
        Set<String> playerIDSet = new HashSet<>();

        int sectionKey = 0;
        boolean isFullPlayer = true;
        for (GameSection section : lineupSystemInfo.getGameDetail().getSections()) {
            if (SectionListFilter.get(String.valueOf(sectionKey)) == null) {
                ++sectionKey;
                continue;
            }
            for (String player : SectionListFilter.get(String.valueOf(sectionKey))) {
                if (!player.equals("")) {
                    if (playerIDSet.add(player)) {//如果成員不存在SET中,就加入
                        BattlePlayers.add(player);
                    }
                } else {
                    isFullPlayer = false;
                }
            }
            ++sectionKey;
        }
        Log.d("isFullPlayer", "" + isFullPlayer);
        Log.d("setInfo", setInfo.toString());
        Log.d("BattlePlayers", BattlePlayers.toString());
        return isFullPlayer;
    }

    /**
     * Button hooks for openTipDialog. Type one calls dialog_cancel or dialog_enter, any other type
     * calls dialog_finish, and each is called before the dialog is dismissed.
     */
    public interface dialogCallback {
        void dialog_cancel();

        void dialog_enter();

        void dialog_finish();
    }

    /**
     * Loaded in onCreate from string arrays and read by CreateView.
     */
    String[] Modes;
    String[] GameTypes;
    /**
     * Receives the presenter's results for this screen. showLoading and hideLoading drive the
     * pull-to-refresh spinner, and the two success methods carry the load and update replies.
     */
    public ILeagueContract.LeagueStateView leagueStateView = new ILeagueContract.LeagueStateView() {
        @Override
        public void showLoading() {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(true);
            }
        }

        @Override
        public void hideLoading() {
            // The spinner is stopped on the main thread through runOnUiThread, whichever thread
            // calls this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefresh.isRefreshing()) {
                        mSwipeRefresh.setRefreshing(false);
                    }
                }
            });
        }

        @Override
        public void showUnknowError(String errorMsg) {


        }

        @Override
        public void LeagueFail() {

        }

        @Override
        public void EnterLeagueOnLineupSystemSucess(LineupSystemInfo t) {
            Log.d("LeagueOnLineupSystem", String.valueOf(t));
            // A null reply leaves the current data and screen unchanged.
            if (t != null) {
                lineupSystemInfo = t;
                updateView();
            }
        }

        @Override
        public void UpdateOnLineupInfoSucess(UpdateOnLineupBaseInfo t) {
            Log.d("LeagueOnLineupSystem", String.valueOf(t));
            if (t != null) {
                if (t.getErrorCode().equals("E50027")) {
                    //彈出視窗提醒
                    String plyaer = new StringBuffer().append(CommonProcedures.getDecodeTxt(t.getPlayerName())).append(getString(R.string.League___Activity_page_Tip9)).toString();
                    // For code E50027 the user is asked to confirm. Enter resends the same
                    // setInfo, BattlePlayers and CantUpdate with a last argument of true, and
                    // cancel does nothing.
                    openTipDialog(DIALOGTYEPONE, R.drawable.warning, plyaer, new dialogCallback() {
                        @Override
                        public void dialog_cancel() {

                        }

                        @Override
                        public void dialog_enter() {
                            //再打一次更新請求
                            leaguePresenter.UpdateOnLineupInfo(battleId, teamID, setInfo, BattlePlayers, CantUpdate,true);
                        }

                        @Override
                        public void dialog_finish() {

                        }
                    });
                } else if (t.getErrorCode().equals("E50028")) {
                    // Code E50028 only informs the user; closing the dialog ends the screen with
                    // SCHEDULE_RESULT.
                    String plyaer = new StringBuffer().append(CommonProcedures.getDecodeTxt(t.getPlayerName())).append(getString(R.string.League___Activity_page_Tip10)).toString();
                    openTipDialog(DIALOGTYEPTWO, R.drawable.warning, plyaer, new dialogCallback() {
                        @Override
                        public void dialog_cancel() {

                        }

                        @Override
                        public void dialog_enter() {

                        }

                        @Override
                        public void dialog_finish() {
                            setResult(LeagueInfoActivity.SCHEDULE_RESULT);
                            finish();
                        }
                    });
                } else {
                    // Any other code counts as success; after Save (CantUpdate true) the screen
                    // stays open, after Enter it closes with SCHEDULE_RESULT.
                    String content = (CantUpdate) ? getString(R.string.League___Activity_page_Tip7) : new StringBuffer().append(lineupSystemInfo.getTeamName()).append(getString(R.string.League___Activity_page_Tip8)).toString();
                    // Save's success message is Tip7; Enter's is the team name followed by Tip8.
                    openTipDialog(DIALOGTYEPTWO, R.drawable.check, content, new dialogCallback() {
                        @Override
                        public void dialog_cancel() {

                        }

                        @Override
                        public void dialog_enter() {

                        }

                        @Override
                        public void dialog_finish() {
                            // Reads CantUpdate when the dialog is closed, which is the value set
                            // by whichever button sent the request.
                            if (!CantUpdate) {
                                setResult(LeagueInfoActivity.SCHEDULE_RESULT);
                                finish();
                            }
                        }
                    });

                }


            }

        }
    };

}
