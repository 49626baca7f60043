/*
 * Lists a player's battle history in pages, with pull-to-refresh and load-more. Each page is
 * requested through BattlePresenter.GETBattles with a start date string. The first load and a
 * refresh start at the current time, and load-more starts one second before the last loaded
 * battle's end time. LoadStatus records which kind of request is in flight. The battleStateView
 * callbacks use it to choose between a progress dialog and the pull layout's indicators, and to
 * replace or append the list. Tapping a battle opens the screen GameTypeUtil picks from its mode,
 * type, rule and team flag.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.calriro.stevenliao.fidodarts_app.FDSystemDefine;
import com.calriro.stevenliao.fidodarts_app.NormalPullToRefreshLayout;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.adapter.BattleHistoryAdapter;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattleInfo;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.BattlesItem;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.BattlePresenter;
import com.calriro.stevenliao.fidodarts_app.presenter.battle_history.IBattleContract;
import com.calriro.stevenliao.fidodarts_app.utils.GameTypeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BattleHistoryFragment extends Fragment implements FDSystemDefine{
    private Context mContext;    //main
    private ListView history_lv;//list view

    private BattleHistoryAdapter battlehistroyAdapter;

    private NormalPullToRefreshLayout normalpullrefresh;
    private BattlePresenter battlePresenter;
    private ProgressDialog dialogP;

    /**
     * Request kinds stored in LoadStatus and checked by the callbacks.
     */
    private final int LOAD_FIRST = 1001;
    private final int LOAD_REFRESH = 1002;
    private final int LOAD_LOADMORE = 1003;


    /**
     * Backs the adapter, so list view positions index straight into it.
     */
    private List<BattlesItem> battlesItemList;
    private int LoadStatus = LOAD_FIRST;
    private String PlayerId="";
    private String sn="0";

    /**
     * Start date sent with each request, in the formatter's yyyy-MM-dd HH:mm:ss pattern.
     */
    private String strDate="";
    /**
     * End time of the last loaded battle; empty means load-more has nothing to continue from.
     */
    private String LastDate="";

    SimpleDateFormat formatter;

    /**
     * Passed unchanged with every request.
     */
    private int dartType = 1;

    public BattleHistoryFragment() {
        // Required empty public constructor
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both overloads keep the host context, used for dialogs, adapters and the Activity cast
        // in the callbacks.
        mContext = context;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_history,container,false);

        history_lv = view.findViewById(R.id.history_list_view);
        normalpullrefresh = view.findViewById(R.id.pulltorefresh);

        battlesItemList = new ArrayList<BattlesItem>();

        // The fragment must be created with arguments; PlayerId is null when the key is missing
        // and is passed on to the detail screen.
        PlayerId = getArguments().getString("PlayerId", null);

        // The formatter must exist before resetStartDate formats the current time.
        dateFormatterInit();//init
        resetStartDate();


        StringBuffer historyKey = new StringBuffer("");
        historyKey.append(PlayerId)
                .append("|")
                .append(strDate)
                .append("|")
                .append(sn);
        LoadStatus = LOAD_FIRST;
        battlePresenter = new BattlePresenter(battleStateView);

        // First page request, so showLoading and hideLoading use the progress dialog.
        battlePresenter.GETBattles(strDate,dartType);

        //pull to refresh reloads from now, load more continues before the last loaded entry
        normalpullrefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Clearing and notifying empties the visible list while the refresh request runs.
                battlesItemList.clear();
                if (battlehistroyAdapter != null) {
                    battlehistroyAdapter.notifyDataSetChanged();
                }
                LoadStatus = LOAD_REFRESH;
                resetStartDate();
                sn = "0";
                Log.d("date",strDate);
                StringBuffer historyKey = new StringBuffer("");
                historyKey.append(PlayerId)
                        .append("|")
                        .append(strDate)
                        .append("|")
                        .append(sn);
                battlePresenter.GETBattles(strDate,dartType);
            }

            @Override
            public void loadMore() {
                LoadStatus = LOAD_LOADMORE;

                // With no last date the load-more indicator is closed at once and no request is
                // sent.
                if(LastDate.equals(""))
                {
                    normalpullrefresh.finishLoadMore();
                }else
                {
                    setStartDate(LastDate);

                    Log.d("date",strDate);
                    StringBuffer historyKey = new StringBuffer("");
                    historyKey.append(PlayerId)
                            .append("|")
                            .append(strDate)
                            .append("|")
                            .append(sn);
                    battlePresenter.GETBattles(strDate,dartType);
                }

            }
        });

        history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position maps directly to battlesItemList because the adapter is built from that
                // list.
                String mode = battlesItemList.get(position).getBattleMode();
                String gameType = battlesItemList.get(position).getGameType();
                String gameRule = battlesItemList.get(position).getGameRule();
                Boolean isTeam = battlesItemList.get(position).isTeamMode();
                Log.d("BattleHistoryfragment","isTeamMode: " + battlesItemList.get(position).isTeamMode());
                Log.d("isTeam",""+isTeam);
                Log.d("GameType",""+battlesItemList.get(position).getGameType());
                Class GotoPage = GameTypeUtil.getBattleHistoryWillGoClass(mode,gameType,gameRule,isTeam);
                Intent GotoPageIntent = new Intent(mContext,GotoPage);
                GotoPageIntent.putExtra("BattleItem", battlesItemList.get(position));
                GotoPageIntent.putExtra("PlayerId",PlayerId);
                startActivity(GotoPageIntent);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public IBattleContract.BattleStateView battleStateView = new IBattleContract.BattleStateView() {
        @Override
        public void BattleFail() {
            Log.d("BattleInfo","ThemeFail");
        }

        @Override
        public void showLoading() {
            // Only the first load shows a dialog; refresh and load-more rely on the pull layout's
            // own indicators.
            if(LoadStatus == LOAD_FIRST)
            {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogP = ProgressDialog.show(mContext,getString(R.string.loading), getString(R.string.loading_wait),true);
                    }
                });
            }
        }

        @Override
        public void hideLoading() {
            // Each request kind closes the indicator that showLoading opened for it.
            if(LoadStatus == LOAD_FIRST)
            {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismisses the dialog created in showLoading for the first load.
                        dialogP.dismiss();
                    }
                });
            }else if(LoadStatus == LOAD_REFRESH) {
                normalpullrefresh.finishRefresh();
            }else if(LoadStatus == LOAD_LOADMORE) {
                normalpullrefresh.finishLoadMore();
            }
        }

        @Override
        public void showUnknowError(String strErrorMsg) {
            Log.d("showUnknowError",strErrorMsg);
        }


        @SuppressLint("ResourceAsColor")
        @Override
        public void GETBattlesSucess(BattleInfo battleInfo) {
            Log.d("BattleInfo",battleInfo.toString());
            // First load and refresh replace the list with the response's list and rebuild the
            // adapter.
            if(LoadStatus == LOAD_FIRST || LoadStatus == LOAD_REFRESH)
            {
                battlesItemList = battleInfo.getBattles();
                battlehistroyAdapter = new BattleHistoryAdapter(mContext,battlesItemList);
                history_lv.setAdapter(battlehistroyAdapter);
            }else if(LoadStatus == LOAD_LOADMORE)
            {
                // Load-more appends and rebuilds, then scrolls to the old size: with 20 rows
                // loaded, selection 20 is the first new battle.
                int ListViewNowLastIndex = battlesItemList.size();
                battlesItemList.addAll(battleInfo.getBattles());
                battlehistroyAdapter = new BattleHistoryAdapter(mContext,battlesItemList);
                history_lv.setAdapter(battlehistroyAdapter);
                history_lv.setSelection(ListViewNowLastIndex);
            }
            if(battlesItemList.size()>0)
            {
                // Saves the last item's end time as the starting point for the next load-more.
                LastDate = battlesItemList.get(battlesItemList.size()-1).getEndAt();
                sn="0";
            }else
            {//reset
                // An empty result clears LastDate, so the next load-more ends without a request.
                LastDate="";
                sn="0";
            }

        }
    };

    @Override
    public void onPause() {
        try
        {
            // dialogP stays null until the first load shows it; dismissing here keeps the dialog
            // from outliving the visible fragment.
            if( dialogP !=null && dialogP.isShowing() )
                dialogP.dismiss();
        }catch (Exception e)
        {
            Log.e("dialogP",e.getMessage());
        }


        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
    use to init the time formatter
     */
    private void dateFormatterInit()
    {
        // Same pattern as the end-time strings setStartDate parses, so parse and format
        // round-trip.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC00:00"));
    }

    /*
    use to get the new time from the first time to call
     */
    private void resetStartDate()
    {
        // Both branches pick the same unit, and the value is not read; strDate is set to the
        // current time.
        int dateUnit;
        if(LoadStatus == LOAD_FIRST)
        {
            dateUnit = Calendar.DAY_OF_MONTH;
        }else {
            dateUnit = Calendar.DAY_OF_MONTH;
        }
        Date date = new Date(Calendar.getInstance().getTimeInMillis());
        strDate = formatter.format(date);
    }

    /*
    use to subtract one second from the given date to get the new start date
     */
    private void setStartDate(String lastDate)
    {
        try {
            // Starts one second before the last battle's end: an end of 12:00:05 gives a start of
            // 12:00:04. A parse failure leaves strDate at its previous value.
            long t= formatter.parse(lastDate).getTime()-1000;
            Date newDate = new Date(t);
            strDate = formatter.format(newDate);
        } catch(ParseException e) {
            e.printStackTrace();
            Log.e("setStartDate",e.getLocalizedMessage());
        }


    }

    /**
     * x is a string resource id, or -1 to use strMessage as given. The dialog cannot be cancelled
     * except through its OK button, and any exception is logged instead of thrown.
     */
    private void createTipDialog(int x,String strMessage){
        try
        {
            if(x != -1)
            {
                strMessage = getString(x);
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
            dialogBuilder.setCancelable(false)
                    .setMessage(strMessage)
                    .setPositiveButton("OK",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog,int whichButton){
                            dialog.cancel();
                        }
                    });
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        }catch (Exception e)
        {
            Log.e("createTipDialog",e.getMessage());
        }


    }

}
