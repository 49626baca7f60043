/*
 * Shows a darts player's profile and score history. The fragment reads a player id from its
 * arguments and starts a background request for the profile. Its Handler fills in the flag, photo,
 * nickname, rank images, averages and an achievements list, stores several values in
 * SharedPreferences, and only then asks for the first chart. Chart data comes from
 * sendRequestAndDrawChart, which folds the chosen time scale and metric into one history type and
 * starts a request thread that posts back to the same Handler. The date buttons, the scale dialog
 * and the four metric images change the shared fields mDateScale, mScoreType and the day, week and
 * month strings, then call sendRequestAndDrawChart again. The chart branches of the Handler turn
 * the returned historyScores rows into day-number x values and metric y values and redraw through
 * LineChartUtil.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.calriro.stevenliao.fidodarts_app.adapter.base.UtilAdapter;
import com.calriro.stevenliao.fidodarts_app.adapter.base.itemdecoration.LinearSectionDecoration;
import com.calriro.stevenliao.fidodarts_app.bean.my_score.ScoreItem;
import com.calriro.stevenliao.fidodarts_app.picasso.CircleTransform;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single fragment instance keeps the selected period and metric in fields, so every click
 * handler and every Handler branch reads the same state. The branches that draw the chart read
 * selectedDateStr, selectedMonthStr and weekData when the response arrives, not when the request
 * was sent.
 */
public class MyScoreFragment extends Fragment implements FDSystemDefine {
    /**
     * The per-game left, center and right images are the three rank slots that changeFlight fills:
     * one, two or three of them, depending on the length of the flight string.
     */
    private ImageView Game1_rank_right_Im,Game1_rank_center_Im,Game1_rank_left_Im,
                       Cricket_rank_right_Im,Cricket_rank_center_Im,Cricket_rank_left_Im,
                       CountUp_rank_right_Im,CountUp_rank_center_Im,CountUp_rank_left_Im,
            Game_bullseye_Im,Game_countup_Im,Game_cricket_Im,Game_doublering_Im,Game_consistency_Im,
            FlagIm, User_photo_image;

    /**
     * These step the selected period back and forward. Which field they move depends on
     * mDateScale.
     */
    private Button Select_date_left_btn, Select_date_right_btn;
    /**
     * nowDate is set once, when onCreateView runs. It is the upper limit for every forward step,
     * so the limit does not advance while the fragment stays open.
     */
    private Date selectedDate, nowDate;
    private LineChart mChart = null;
    /**
     * Wraps mChart and does all clearing and drawing. It is created in onCreateView after initView
     * has found the chart view.
     */
    LineChartUtil mLineChartUtil = null;
    GlobalVariable Fido;
    /**
     * Base URL taken from the application object. Both the profile request and every history
     * request append their path to it.
     */
    String FidoURL;
    /**
     * Static, so it outlives any one fragment. saveBitmapFromURL overwrites it with the file it
     * last wrote.
     */
    private static File cacheDir;

    // 0 day, 1 week, 2 month
    private int mDateScale = 0;
    // 0 PPD, 3 MPR, 6 points, 9 consistency
    private int mScoreType = 0;
    /**
     * Re-initialised from selectedWeekStr before every week request. The week branches of the
     * Handler can then map the week numbers in a response to date strings and get the chart's
     * first and last dates.
     */
    private WeekData weekData = null;

    /**
     * selectedDateStr is a yyyy-MM-dd day, or the 15th of the month once month mode has been used.
     * selectedWeekStr is a day string that becomes a Sunday after the first week step.
     * selectedMonthStr is yyyy-MM.
     */
    private String selectedDateStr = "", selectedWeekStr = "", selectedMonthStr = "";
    /**
     * Last week string drawn in week mode. The forward button compares against it so that pressing
     * forward when already at the current week sends no repeat request. It starts as today's day
     * string.
     */
    String oriDateStr = "";
    /**
     * Holds the player id so the Handler can send the first chart request after the profile has
     * been read.
     */
    private String chartID = "";
    private TextView GamePPD_tv, Game01value_tv, Cricket_mpr_tv, Cricket_value_tv,
                     Countup_point_value, Countup_value_div, Name_tv, Week_tv, Score_date_tv,
                     GameType_tv, Low_ton_tv, Hat_trick_tv, Three_inA_bed_tv, Ton80_tv, High_ton_tv,
                     White_horse_tv, t20_tv, bulleye_tv, Black_hat_tv;
    private ImageView Game01_Im;

    /**
     * Only references to the running request threads. onPause clears them, but clearing a
     * reference does not interrupt a thread.
     */
    private Thread playerIdThread,playerId2Thread , scoreChartDataThread;

    // set once the count-up chart has been chosen; changes the label padding
    private int under3push = 0;

    /**
     * The list of achievement rows. It starts empty and is filled by the Handler's profile branch.
     */
    private RecyclerView mRecyView;
    private UtilAdapter adapter;
    private List<ScoreItem> scoreItems;
    private RecyclerView.LayoutManager manager;

    /**
     * Package passed to getIdentifier when looking up flag and rank drawables by name. A name not
     * found there gives 0.
     */
    private final String appPackageName = "com.calriro.stevenliao.fidodarts_app";

    /**
     * Created while the fragment object is constructed, so a no-argument Handler binds to the
     * constructing thread's Looper. Every request thread posts its result here.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * The empty public constructor lets the framework re-create the fragment. Setup happens in
     * onCreateView, which needs a PlayerId argument.
     */
    public MyScoreFragment(){}

    /**
     * Finds every view the fragment uses from the inflated layout and sets up the achievements
     * RecyclerView. It must run before any listener or chart helper touches these fields.
     */
    private void initView(View parentView){
        FlagIm = (ImageView)parentView.findViewById(R.id.flag);
        //01 game
        Game1_rank_right_Im = (ImageView)parentView.findViewById(R.id.game1_rank_right);
        Game1_rank_left_Im = (ImageView)parentView.findViewById(R.id.game1_rank_left);
        Game1_rank_center_Im = (ImageView)parentView.findViewById(R.id.game1_rank_center);
        //Cricket
        Cricket_rank_right_Im = (ImageView)parentView.findViewById(R.id.cricket_rank_right);
        Cricket_rank_left_Im = (ImageView)parentView.findViewById(R.id.cricket_rank_left);
        Cricket_rank_center_Im = (ImageView)parentView.findViewById(R.id.cricket_rank_center);
        //CountUp
        CountUp_rank_right_Im = (ImageView)parentView.findViewById(R.id.count_rank_right);
        CountUp_rank_left_Im = (ImageView)parentView.findViewById(R.id.count_rank_left);
        CountUp_rank_center_Im = (ImageView)parentView.findViewById(R.id.count_rank_center);

        //score about
        GamePPD_tv = (TextView)parentView.findViewById(R.id.game1_ppd_value);
        Game01value_tv = (TextView)parentView.findViewById(R.id.game1_value);
        Cricket_mpr_tv = (TextView)parentView.findViewById(R.id.cricket_mpr_value);
        Cricket_value_tv = (TextView)parentView.findViewById(R.id.cricket_value);
        Countup_point_value = (TextView)parentView.findViewById(R.id.count_point_value);
        Countup_value_div = (TextView)parentView.findViewById(R.id.count_value);

        User_photo_image = (ImageView)parentView.findViewById(R.id.user_photo_image_view);
        Name_tv = (TextView)parentView.findViewById(R.id.name_textview);
        Week_tv = (TextView)parentView.findViewById(R.id.week_textview);
        Score_date_tv = (TextView)parentView.findViewById(R.id.score_date);

        Game01_Im = (ImageView)parentView.findViewById(R.id.game1);
        Game_cricket_Im = (ImageView)parentView.findViewById(R.id.game2);
        Game_countup_Im = (ImageView)parentView.findViewById(R.id.game3);
        Game_consistency_Im = (ImageView)parentView.findViewById(R.id.game4);

        //date back forward
        Select_date_left_btn = (Button)parentView.findViewById(R.id.buttonLeft);
        Select_date_right_btn = (Button)parentView.findViewById(R.id.buttonRight);


        //chart view
        mChart = (LineChart)parentView.findViewById(R.id.charview_im);

        GameType_tv=(TextView)parentView.findViewById(R.id.textView3);

        mRecyView = (RecyclerView)parentView.findViewById(R.id.mRecyView);
        // Vertical list with a one-unit divider in a fixed grey. setHasFixedSize tells the
        // RecyclerView that adapter content changes don't resize the list itself.
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyView.setLayoutManager(manager);
        LinearSectionDecoration mDecoration = new LinearSectionDecoration(1 , Color.parseColor("#797C81"));
        mRecyView.addItemDecoration(mDecoration);
        mRecyView.setHasFixedSize(true);

        // The adapter starts with no data. Handler case 0 later supplies the nine achievement
        // items through resetDatas.
        adapter = new UtilAdapter(getActivity(), null);
        mRecyView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View parentView = inflater.inflate(R.layout.fragment_my_score, container, false);

        // Views must be found first, because the listeners and LineChartUtil below use the fields
        // that initView assigns.
        initView(parentView);
        // Runs before any request thread is started in this method.
        URLrequest.initSetCookies(getActivity());
        Fido = (GlobalVariable) getActivity().getApplicationContext();
        FidoURL = Fido.getBaseUrl();


        // The fragment must be given arguments. getArguments() is used without a null check, and a
        // missing PlayerId key yields null, which then goes into the request parameter as is.
        Bundle data = getArguments();
        final String playerId = data.getString("PlayerId", null);
        final String URL_playerinfo2 = FidoURL + "Users/getPlayerInfo";
        String RequestParam2 = "playerId=" + playerId;
        // Saved in a field because the first chart request is sent from the Handler, not from
        // here.
        chartID = playerId;

        Log.d("Victest", "Myscorefrag_Create_playerid=" + chartID);

        // Fetches the profile on a background thread. No chart request is made in onCreateView;
        // the Handler sends the first one after it has read the profile.
        playerIdThread = new URLrequest.RequestThreadNotMd5(URL_playerinfo2, RequestParam2,2, handler, getContext());
        playerIdThread.start();

        // Must follow initView, since mChart is only assigned there.
        mLineChartUtil = new LineChartUtil(mChart);

        // All three period strings start from today. The week string is today itself until the
        // first week step moves it to a Sunday. getMonthStr cuts the day string to yyyy-MM.
        nowDate = selectedDate = new Date();
        selectedDateStr = dateToString(selectedDate);
        oriDateStr = dateToString(nowDate);
        selectedWeekStr = selectedDateStr;
        weekData = new WeekData();
        weekData.initial(selectedWeekStr);
        selectedMonthStr = getMonthStr(selectedDateStr);



        // Shows the label for the current scale. mDateScale is an instance field, so if the view
        // is re-created on the same instance it may already be 1 or 2, while the strings were just
        // reset to today.
        switch (mDateScale) {
            case 0:
                Score_date_tv.setText(selectedDateStr);
                break;
            case 1:
                Score_date_tv.setText(selectedWeekStr);
                break;
            case 2:
                Score_date_tv.setText(selectedMonthStr);
                break;
        }

        //back
        Select_date_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No lower limit applies to backward steps; only the forward button checks
                // nowDate.
                switch (mDateScale) {
                    case 0:
                        // One calendar day back through Calendar. If the string failed to parse,
                        // getBeforeNDayDate would return an empty string.
                        selectedDateStr = getBeforeNDayDate(selectedDateStr, 1);
                        Score_date_tv.setText(selectedDateStr);
                        sendRequestAndDrawChart(mDateScale, mScoreType, selectedDateStr,playerId);
                        break;
                    case 1:
                        // Moves to the Sunday before the current week string. From a Wednesday it
                        // goes back three days. From a Sunday it goes back a full seven days.
                        selectedWeekStr = getLastWeekStatisticDate(selectedWeekStr);
                        Score_date_tv.setText(selectedWeekStr);
                        weekData.initial(selectedWeekStr);
                        sendRequestAndDrawChart(mDateScale, mScoreType, selectedWeekStr,playerId);
                        // Recording the drawn week lets the forward button see that a later step
                        // lands on a different week string.
                        oriDateStr = selectedWeekStr;
                        break;
                    case 2:
                        // Month arithmetic wraps the year. Going back from month 01 gives month 12
                        // of the previous year.
                        selectedMonthStr = changeMonth(selectedMonthStr, -1);
                        Score_date_tv.setText(selectedMonthStr);
                        // Month requests are sent with the 15th of the selected month, so
                        // selectedDateStr is overwritten here. The Handler's month branches parse
                        // selectedMonthStr instead.
                        selectedDateStr = getMonthMidDayStr(selectedMonthStr);
                        sendRequestAndDrawChart(mDateScale, mScoreType, selectedDateStr,playerId);
                        break;
                }
            }
        });
        //next
        Select_date_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //day,week,month,chart
                switch (mDateScale) {
                    case 0:
                        // Tomorrow parses to midnight, which is later than nowDate for the whole
                        // of today. The step is therefore refused once the selected day is today.
                        String currentDateStr = getAfterNDayDate(selectedDateStr, 1);
                        if (stringToDate(currentDateStr).getTime() <= nowDate.getTime()) {
                            selectedDateStr = currentDateStr;
                            Score_date_tv.setText(selectedDateStr);
                            sendRequestAndDrawChart(mDateScale, mScoreType, selectedDateStr,playerId);
                        }
                        break;
                    case 1:
                        // Works on the next Sunday after the selected week string. That week is
                        // allowed only if its Monday, six days earlier, is not after nowDate.
                        String curWeekStr = getNextWeekStatisticDate(selectedWeekStr);
                        if (stringToDate(getBeforeNDayDate(curWeekStr, 6))
                                .getTime() <= nowDate.getTime()) {
                            // The current week is shown as today rather than its future Sunday.
                            // For example, on a Wednesday the last reachable week string is that
                            // Wednesday.
                            if (stringToDate(curWeekStr).getTime() > nowDate.getTime())
                                selectedWeekStr = dateToString(nowDate);
                            else
                                selectedWeekStr = curWeekStr;
                            // Pressing forward again while already at today gives the same string
                            // as oriDateStr, so nothing is redrawn or requested.
                            if (!selectedWeekStr.equals(oriDateStr)) {
                                Score_date_tv.setText(selectedWeekStr);
                                weekData.initial(selectedWeekStr);
                                sendRequestAndDrawChart(mDateScale, mScoreType, selectedWeekStr,playerId);
                                oriDateStr = selectedWeekStr;
                            }
                        }
                        break;
                    case 2:
                        //everytime compare with nowdate
                        String curMonthStr = changeMonth(selectedMonthStr, 1);
                        // Forward is allowed only when the first day of the next month is not
                        // after nowDate, so the current month can always be reached again.
                        if (stringToDate(curMonthStr + "-01").getTime() <= nowDate.getTime()) {
                            selectedMonthStr = changeMonth(selectedMonthStr, 1);
                            Score_date_tv.setText(selectedMonthStr);
                            selectedDateStr = getMonthMidDayStr(selectedMonthStr);
                            sendRequestAndDrawChart(mDateScale, mScoreType, selectedDateStr,playerId);
                        }
                        break;
                }
            }
        });
        //which mode you are between three mode
        Week_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Lists the three scales from the day_week_month array. The chosen index is both
                // the label index and the new mDateScale.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(R.array.day_week_month,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        Week_tv.setText(getResources().getStringArray(R.array.day_week_month)[0]);
                                        // The day string may be the 15th of some month if month
                                        // mode was used before, because switching to or stepping
                                        // in month mode overwrites selectedDateStr.
                                        Score_date_tv.setText(selectedDateStr);
                                        mDateScale = 0;
                                        sendRequestAndDrawChart(mDateScale, mScoreType, selectedDateStr,playerId);
                                        break;
                                    case 1:
                                        Week_tv.setText(getResources().getStringArray(R.array.day_week_month)[1]);
                                        Score_date_tv.setText(selectedWeekStr);
                                        mDateScale = 1;
                                        // weekData is rebuilt before the request so the Handler's
                                        // week branch maps week numbers against the week being
                                        // shown.
                                        weekData.initial(selectedWeekStr);
                                        sendRequestAndDrawChart(mDateScale, mScoreType, selectedWeekStr,playerId);
                                        break;
                                    case 2:
                                        Week_tv.setText(getResources().getStringArray(R.array.day_week_month)[2]);
                                        Score_date_tv.setText(selectedMonthStr);
                                        mDateScale = 2;
                                        // Month mode always requests with the 15th of the selected
                                        // month, and keeps that as the new day string.
                                        String monthMidDay = getMonthMidDayStr(selectedMonthStr);
                                        selectedDateStr = monthMidDay;
                                        sendRequestAndDrawChart(mDateScale, mScoreType, monthMidDay,playerId);
                                        break;
                                }
                            }
                        });
                builder.create();
                builder.show();
            }
        });
        //PPD
        Game01_Im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Average per-dart view. Its label padding depends on whether the count-up metric
                // has been chosen at least once.
                GameType_tv.setText("AVG");
                if(under3push==0) GameType_tv.setPadding(0, 0, 0, 0) ;
                else GameType_tv.setPadding(10, 0, 0, 0) ;
                mScoreType = 0;
                // Week mode sends the week string and rebuilds weekData first. Day and month mode
                // both send selectedDateStr, which in month mode is already the 15th.
                if (mDateScale == 1) {
                    weekData.initial(selectedWeekStr);
                    sendRequestAndDrawChart(mDateScale, mScoreType, selectedWeekStr,playerId);
                } else
                    sendRequestAndDrawChart(mDateScale, mScoreType, selectedDateStr,playerId);

            }
        });
        //MPR
        Game_cricket_Im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameType_tv.setText("MPR");
                if(under3push==0) GameType_tv.setPadding(0, 0, 0, 0) ;
                else GameType_tv.setPadding(15, 0, 0, 0) ;
                // 3 is the offset that sendRequestAndDrawChart adds to the scale to form the
                // history type, for example 1 + 3 = 4 in week mode.
                mScoreType = 3;
                if (mDateScale == 1) {
                    weekData.initial(selectedWeekStr);
                    sendRequestAndDrawChart(mDateScale, mScoreType, selectedWeekStr,playerId);
                } else
                    sendRequestAndDrawChart(mDateScale, mScoreType, selectedDateStr,playerId);
            }
        });

        //POINTS
        Game_countup_Im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the padding check, so this branch always takes the padded case.
                // Nothing resets it to 0, so later AVG and MPR clicks are padded as well.
                under3push = 1;
                GameType_tv.setText("PTS");
                if(under3push==0) GameType_tv.setPadding(0, 0, 0, 0) ;
                else GameType_tv.setPadding(15, 0, 0, 0) ;
                mScoreType = 6;
                if (mDateScale == 1) {
                    weekData.initial(selectedWeekStr);
                    sendRequestAndDrawChart(mDateScale, mScoreType, selectedWeekStr,playerId);
                } else
                    sendRequestAndDrawChart(mDateScale, mScoreType, selectedDateStr,playerId);
            }
        });
        //CONSISTENCY
        Game_consistency_Im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameType_tv.setText("CM");
                // Unlike the other metric labels, this padding does not depend on under3push.
                GameType_tv.setPadding(15,0,0,0);
                mScoreType = 9;
                if (mDateScale == 1) {
                    weekData.initial(selectedWeekStr);
                    sendRequestAndDrawChart(mDateScale, mScoreType, selectedWeekStr,playerId);
                } else
                    sendRequestAndDrawChart(mDateScale, mScoreType, selectedDateStr,playerId);
            }
        });

        return parentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Turns each message from a request thread into UI changes. msg.what selects the branch and
     * msg.obj carries the parsed JSONObject. The branches call the outer fragment's fields and
     * methods directly.
     */
    private class MyHandler extends Handler {
        private WeakReference<MyScoreFragment> activity;
        String GameFlight,GamePPD;

        public MyHandler(MyScoreFragment activityWeak) {
            activity = new WeakReference<MyScoreFragment>(activityWeak);
        }

        @Override
        public void handleMessage(Message msg) {

            // Fresh point lists for every message, so points from one response are never mixed
            // with another's.
            ArrayList<Float> x = new ArrayList<Float>();
            ArrayList<Float> y = new ArrayList<Float>();
            JSONObject info;
            Log.d("msg.what", "" + msg.what);
            // Case 0 fills the profile, cases 1 to 18 draw a chart for one scale and metric, and
            // case 100 reports a connection problem. Any other code is ignored.
            switch (msg.what) {
                case 0:
                    try {
                        // After the fragment is detached getContext() returns null, so a response
                        // arriving then is dropped. Most branches repeat this check.
                        if (getContext() != null) {
                            SharedPreferences shp = getContext().getSharedPreferences("playerinfo", Context.MODE_PRIVATE);
                            SharedPreferences shp2 = getContext().getSharedPreferences("playerscore", Context.MODE_PRIVATE);
                            info = (JSONObject) msg.obj;
                            // The profile arrives as a JSON string inside the playerInfo field, so
                            // it is parsed a second time. Any missing key below throws
                            // JSONException and skips the rest of the branch.
                            String inff = info.getString("playerInfo");
                            JSONObject in = new JSONObject(inff);

                            //Flag
                            String Nation = in.getString("nation");
                            changeFlag(Nation);

                            //Photo
                            String photoURL = in.getString("photoURL");
                            // Strips every backslash, which turns JSON-escaped slashes in the URL
                            // back into plain ones before Picasso loads it.
                            photoURL = photoURL.replace("\\", "");
                            Log.d("PhotoUrl ", photoURL);
                            // Cancels an earlier load into the same ImageView so it cannot finish
                            // later and replace the new photo.
                            Picasso.get().cancelRequest(User_photo_image);

                            // An empty URL loads the bundled drawable directly. Otherwise that
                            // drawable is the placeholder and the error image around the remote
                            // load. Both paths crop to a circle.
                            if (!CommonProcedures.stringIsEmpty(photoURL)) {
                                Picasso.get()
                                        .load(photoURL).error(R.drawable.nophoto3)
                                        .placeholder(R.drawable.nophoto3).transform(new CircleTransform())
                                        .into(User_photo_image);
                            } else {
                                Picasso.get().load(R.drawable.nophoto3).transform(new CircleTransform())
                                        .into(User_photo_image);
                            }

                            //Name
                            String name = in.getString("nickName");
                            // The nickname arrives Base64-encoded and is decoded with the platform
                            // default charset for display. The encoded form is what gets stored in
                            // preferences below.
                            byte[] nickbyte = Base64.decode(name, Base64.DEFAULT);
                            String nickname = new String(nickbyte);
                            Name_tv.setText(nickname);

                            String Gender = in.getString("gender");
                            String birthday = in.getString("birthday");
                            String photoTS = in.getString("photoTS");
                            String themeId = in.getString("themeId");
                            Log.e("theme",themeId);




                            // Saves profile fields under the playerinfo preferences with apply(),
                            // which writes in the background and does not block the UI thread.
                            shp.edit()
                                    .putString("nickName", name)
                                    .putString("PhotoUrl", photoURL)
                                    .putString("nation", Nation)
                                    .putString("gender", Gender)
                                    .putString("birthday", birthday)
                                    .putString("photoTS", photoTS)
                                    .putString("themeId", themeId)
                                    .apply();








                            //Flight
                            String Flight = in.getString("game01Flight");
                            // Each game's flight string goes to changeFlight with game index 1 (01
                            // game), 2 (cricket) or 3 (count-up), which chooses the set of three
                            // rank images.
                            GameFlight = Flight;
                            changeFlight(GameFlight, 1);

                            String CricketFlight = in.getString("cricketFlight");
                            GameFlight = CricketFlight;
                            changeFlight(GameFlight, 2);

                            String CountUpFlight = in.getString("countUpFlight");
                            GameFlight = CountUpFlight;
                            changeFlight(GameFlight, 3);

                            //PPD
                            GamePPD = in.getString("game01PPD");
                            // The shown value is the per-dart figure times three, rounded half-up
                            // to two places. For example 20.125 gives 60.375, shown as 60.38.
                            double totalPPD = new BigDecimal(Double.parseDouble(GamePPD) * 3).
                                    setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            GamePPD_tv.setText("" + totalPPD);
                            in.getDouble("game01PPD");
                            double latestGame01PPD = in.getDouble("latestGame01PPD");

                            //score
                            double rating01Game = in.getDouble("rating01Game");
                            Game01value_tv.setText("" + rating01Game);

                            //Cricket MPR
                            String cricketMPR = in.getString("cricketMPR");
                            // Shown exactly as received, with no rounding, unlike the 01 and
                            // count-up figures.
                            Cricket_mpr_tv.setText(cricketMPR);
                            //score
                            in.getDouble("cricketMPR");
                            in.getDouble("latestCricketMPR");

                            double ratingCricket = in.getDouble("ratingCricket");
                            Cricket_value_tv.setText("" + ratingCricket);

                            //CountUp average
                            String ppd = in.getString("countUpAverageScore");
                            // Cut, not rounded, to two decimals. For example 123.456 shows as
                            // 123.45 and 123.4 shows as 123.40.
                            Countup_point_value.setText(truncateToTwoDecimals(ppd));
                            in.getDouble("countUpAverageScore");
                            double latestCountUpScoreD = in.getDouble("latestCountUpScore");
                            //score
                            double ratingCountUp = in.getDouble("ratingCountUp");
                            Countup_value_div.setText("" + ratingCountUp);


                            // achievements list
                            scoreItems = new ArrayList<>();
                            String lowTon = in.getString("lowTon") ;
                            scoreItems.add(new ScoreItem(R.drawable.achieve_low_ton_icon, R.drawable.achieve_low_ton, lowTon)) ;
                            String hatTrick = in.getString("hatTrick") ;
                            scoreItems.add(new ScoreItem(R.drawable.achieve_hat_trick_icon, R.drawable.achieve_hat_trick, hatTrick)) ;
                            String threeInABed = in.getString("threeInABed") ;
                            scoreItems.add(new ScoreItem(R.drawable.achieve_3_in_bed_icon, R.drawable.achieve_3_in_bed, threeInABed)) ;
                            String ton80 = in.getString("ton80") ;
                            scoreItems.add(new ScoreItem(R.drawable.achieve_ton_80_icon, R.drawable.achieve_ton_80, ton80)) ;
                            String highTon = in.getString("highTon") ;
                            scoreItems.add(new ScoreItem(R.drawable.achieve_high_ton_icon, R.drawable.achieve_high_ton, highTon)) ;
                            String whiteHorse = in.getString("whiteHorse") ;
                            scoreItems.add(new ScoreItem(R.drawable.achieve_white_horse_icon, R.drawable.achieve_white_horse, whiteHorse)) ;
                            String t20s = in.getString("T20Counts") ;
                            scoreItems.add(new ScoreItem(R.drawable.achieve_t20_icon, R.drawable.achieve_t20, t20s)) ;
                            // Single and double bull counts are parsed as integers and added, for
                            // example 12 and 3 give 15.
                            String bullseye = String.valueOf(Integer.parseInt(in.getString("BullCounts")) + Integer.parseInt(in.getString("DBullCounts"))) ;
                            scoreItems.add(new ScoreItem(R.drawable.achieve_bullseye_icon, R.drawable.achieve_bullseye, bullseye)) ;
                            String blackHat = in.getString("blackHat") ;
                            scoreItems.add(new ScoreItem(R.drawable.achieve_black_hat_icon, R.drawable.achieve_black_hat, blackHat)) ;


                            // Replaces the adapter's data with the new list, so loading the
                            // profile again does not duplicate rows.
                            adapter.resetDatas(scoreItems);

                            // game01PPR is optional. If it is missing or unreadable the stored
                            // value stays 0 and the branch goes on.
                            String PPR = "0";

                            try {
                                PPR = in.getString("game01PPR");
                            } catch (Exception e) {
                                Log.e("PPR", "0");
                            }


                            // Stores score values in playerscore. PPD and POINTS come from the
                            // latest fields, while MPR is the overall cricketMPR string.
                            shp2.edit()
                                    .putString("MPR", cricketMPR)
                                    .putString("PPD", String.valueOf(latestGame01PPD))
                                    .putString("POINTS", String.valueOf(latestCountUpScoreD))
                                    .putString("TON_80", ton80)
                                    .putString("PPR", PPR)
                                    .putString("BLACK_HAT", blackHat)
                                    .putString("HAT_TRICK", hatTrick)
                                    .apply();






                            // Draws the first chart only after the profile has been read. If any
                            // JSONException above aborts the branch, no chart request is sent.
                            sendRequestAndDrawChart(mDateScale, mScoreType, selectedDateStr,chartID);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Day-scale PPD. Each row gives a day number from its date and the ppr value.
                case 1://day ppd
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                x.add(dateStrToDays(info.getString("date")));
                                y.add((float) info.getDouble("ppr"));
                            }
                            // With no rows, one point at x = -1 is drawn so the chart still has
                            // data. Its y value differs by metric: 100 for PPD, 5 for MPR, 1000
                            // for score and 20 for consistency.
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 100);
                            }
                            // Clearing first removes the previous metric's or period's line before
                            // the new one is drawn.
                            mLineChartUtil.clearChart();
                            // Uses the current selectedDateStr, which is read when the response
                            // arrives and so may differ from the date that was requested.
                            mLineChartUtil.setAndShowDayChart(mLineChartUtil, x, y, "PPD", selectedDateStr);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Same as the day PPD branch but plots the mpr field.
                case 2://day mpr
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                x.add(dateStrToDays(info.getString("date")));
                                y.add((float) info.getDouble("mpr"));
                            }
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 5);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowDayChart(mLineChartUtil, x, y, "MPR", selectedDateStr);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Same as the day PPD branch but plots the score field.
                case 3://day score
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                x.add(dateStrToDays(info.getString("date")));
                                y.add((float) info.getDouble("score"));
                            }
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 1000);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowDayChart(mLineChartUtil, x, y, "SCORE", selectedDateStr);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Week-scale PPD. Rows carry a week number instead of a date.
                case 4: //week ppd
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int week = info.getInt("week");
                                // weekData turns the week number into a date string. Rows it
                                // returns null for are skipped, so only weeks known to the current
                                // weekData are plotted.
                                String wds = weekData.getWeekDateStr(week);
                                double value = info.getDouble("ppr");
                                if (wds != null) {
                                    x.add(dateStrToDays(wds));
                                    y.add((float) value);
                                }
                            }

                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 100);
                            }
                            mLineChartUtil.clearChart();
                            // The chart range is passed as the day number of weekData's first week
                            // date together with its end date.
                            mLineChartUtil.setAndShowWeekChart(mLineChartUtil, x, y, "PPD",
                                    (int) dateStrToDays(weekData.getFirstWeekDate()),
                                    weekData.getEndDate());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Same as the week PPD branch but plots the mpr field.
                case 5://week mpr
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int week = info.getInt("week");
                                String wds = weekData.getWeekDateStr(week);
                                double value = info.getDouble("mpr");
                                if (wds != null) {
                                    x.add(dateStrToDays(wds));
                                    y.add((float) value);
                                }
                            }

                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 5);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowWeekChart(mLineChartUtil, x, y, "MPR",
                                    (int) dateStrToDays(weekData.getFirstWeekDate()),
                                    weekData.getEndDate());

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                    break;
                // Same as the week PPD branch but plots the score field.
                case 6:
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int week = info.getInt("week");
                                String wds = weekData.getWeekDateStr(week);
                                double value = info.getDouble("score");
                                if (wds != null) {
                                    x.add(dateStrToDays(wds));
                                    y.add((float) value);
                                }
                            }

                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 1000);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowWeekChart(mLineChartUtil, x, y, "SCORE",
                                    (int) dateStrToDays(weekData.getFirstWeekDate()),
                                    weekData.getEndDate());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    break;
                // Month-scale PPD. Each row carries a year and a month.
                case 7: //month ppd
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            // The selected month, not the requested date string, gives the year
                            // and month used for the row filter and the chart range.
                            String[] ds = selectedMonthStr.split("-");
                            int startYear = Integer.valueOf(ds[0]);
                            int startMonth = Integer.valueOf(ds[1]);
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int y1 = info.getInt("year");
                                int m = info.getInt("month");
                                double value = info.getDouble("ppr");
                                // Every month is plotted on its 15th, the same day that month mode
                                // sends as its request date.
                                String newMidDay = y1 + "-" + String.format("%02d", m) + "-15";
                                // Keeps rows from six months before the selected month on,
                                // counted across years: with 2017-03 selected, 2016-09 and later.
                                if (y1 * 12 + m >= startYear * 12 + startMonth - 6) {
                                    x.add(dateStrToDays(newMidDay));
                                    y.add((float) value);
                                }
                            }
                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 100);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowMonthChart(mLineChartUtil, x, y, "PPD",
                                    startYear, startMonth);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Same as the month PPD branch but plots the mpr field, with the same six-month
                // lower bound.
                case 8://month mpr
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            String[] ds = selectedMonthStr.split("-");
                            int startYear = Integer.valueOf(ds[0]);
                            int startMonth = Integer.valueOf(ds[1]);
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int y1 = info.getInt("year");
                                int m = info.getInt("month");
                                double value = info.getDouble("mpr");
                                String newMidDay = y1 + "-" + String.format("%02d", m) + "-15";
                                if (y1 * 12 + m >= startYear * 12 + startMonth - 6) {
                                    x.add(dateStrToDays(newMidDay));
                                    y.add((float) value);
                                }
                            }
                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 5);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowMonthChart(mLineChartUtil, x, y, "MPR",
                                    startYear, startMonth);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Same as the month PPD branch but plots the score field.
                case 9: //month score
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            String[] ds = selectedMonthStr.split("-");
                            int startYear = Integer.valueOf(ds[0]);
                            int startMonth = Integer.valueOf(ds[1]);
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int y1 = info.getInt("year");
                                int m = info.getInt("month");
                                double value = info.getDouble("score");
                                String newMidDay = y1 + "-" + String.format("%02d", m) + "-15";
                                if (y1 * 12 + m >= startYear * 12 + startMonth - 6) {
                                    x.add(dateStrToDays(newMidDay));
                                    y.add((float) value);
                                }
                            }

                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 1000);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowMonthChart(mLineChartUtil, x, y, "SCORE",
                                    startYear, startMonth);

                        } catch (JSONException e) {
                            Log.e("exxx", e.getMessage());
                        }
                    }

                    break;
                // Day-scale consistency. It plots the distance field.
                case 10://day consistency
                    if (getContext()!= null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                x.add(dateStrToDays(info.getString("date")));
                                y.add((float) info.getDouble("distance"));
                                Log.e("info10","1");
                            }
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 20);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowDayChart(mLineChartUtil, x, y,"CONSISTENCY" , selectedDateStr);

                        } catch (JSONException e) {
                            Log.e("exxx", e.getMessage());
                        }
                    }
                    break;
                // Identical to the day score branch of case 3.
                case 11://day score
                    if (getContext()!= null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                x.add(dateStrToDays(info.getString("date")));
                                y.add((float) info.getDouble("score"));
                            }
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 1000);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowDayChart(mLineChartUtil, x, y, "SCORE", selectedDateStr);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Identical to the day score branch of case 3.
                case 12://day score
                    if (getContext()!= null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                x.add(dateStrToDays(info.getString("date")));
                                y.add((float) info.getDouble("score"));
                            }
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 1000);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowDayChart(mLineChartUtil, x, y, "SCORE", selectedDateStr);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // Week-scale consistency. Like the other week branches, it skips weeks that
                // weekData cannot map, and plots distance.
                case 13: //week consistency
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int week = info.getInt("week");
                                String wds = weekData.getWeekDateStr(week);
                                double value = info.getDouble("distance");
                                if (wds != null) {
                                    x.add(dateStrToDays(wds));
                                    y.add((float) value);
                                }
                            }

                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 20);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowWeekChart(mLineChartUtil, x, y, "CONSISTENCY",
                                    (int) dateStrToDays(weekData.getFirstWeekDate()),
                                    weekData.getEndDate());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Identical to the week score branch of case 6.
                case 14:
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int week = info.getInt("week");
                                String wds = weekData.getWeekDateStr(week);
                                double value = info.getDouble("score");
                                if (wds != null) {
                                    x.add(dateStrToDays(wds));
                                    y.add((float) value);
                                }
                            }

                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 1000);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowWeekChart(mLineChartUtil, x, y, "SCORE",
                                    (int) dateStrToDays(weekData.getFirstWeekDate()),
                                    weekData.getEndDate());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    break;
                // Identical to the week score branch of case 6.
                case 15:
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int week = info.getInt("week");
                                String wds = weekData.getWeekDateStr(week);
                                double value = info.getDouble("score");
                                if (wds != null) {
                                    x.add(dateStrToDays(wds));
                                    y.add((float) value);
                                }
                            }

                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 1000);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowWeekChart(mLineChartUtil, x, y, "SCORE",
                                    (int) dateStrToDays(weekData.getFirstWeekDate()),
                                    weekData.getEndDate());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    break;
                // Month-scale consistency. Like the other month branches, it keeps the last six
                // months and plots distance.
                case 16: //month consistency
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            String[] ds = selectedMonthStr.split("-");
                            int startYear = Integer.valueOf(ds[0]);
                            int startMonth = Integer.valueOf(ds[1]);
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int y1 = info.getInt("year");
                                int m = info.getInt("month");
                                double value = info.getDouble("distance");
                                String newMidDay = y1 + "-" + String.format("%02d", m) + "-15";
                                if (y1 * 12 + m >= startYear * 12 + startMonth - 6) {
                                    x.add(dateStrToDays(newMidDay));
                                    y.add((float) value);
                                }
                            }
                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 20);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowMonthChart(mLineChartUtil, x, y, "CONSISTENCY",
                                    startYear, startMonth);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Identical to the month score branch of case 9.
                case 17: //month score
                    if (getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            String[] ds = selectedMonthStr.split("-");
                            int startYear = Integer.valueOf(ds[0]);
                            int startMonth = Integer.valueOf(ds[1]);
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int y1 = info.getInt("year");
                                int m = info.getInt("month");
                                double value = info.getDouble("score");
                                String newMidDay = y1 + "-" + String.format("%02d", m) + "-15";
                                if (y1 * 12 + m >= startYear * 12 + startMonth - 6) {
                                    x.add(dateStrToDays(newMidDay));
                                    y.add((float) value);
                                }
                            }

                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 1000);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowMonthChart(mLineChartUtil, x, y, "SCORE",
                                    startYear, startMonth);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Identical to the month score branch of case 9.
                case 18: //month score
                    if(getContext() != null) {
                        try {
                            info = (JSONObject) msg.obj;
                            String[] ds = selectedMonthStr.split("-");
                            int startYear = Integer.valueOf(ds[0]);
                            int startMonth = Integer.valueOf(ds[1]);
                            JSONArray ary = info.getJSONArray("historyScores");
                            for (int i = 0; i < ary.length(); i++) {
                                info = ary.getJSONObject(i);
                                int y1 = info.getInt("year");
                                int m = info.getInt("month");
                                double value = info.getDouble("score");
                                String newMidDay = y1 + "-" + String.format("%02d", m) + "-15";
                                if (y1 * 12 + m >= startYear * 12 + startMonth - 6) {
                                    x.add(dateStrToDays(newMidDay));
                                    y.add((float) value);
                                }
                            }

                            //placeholder point when there is no data
                            if (y.size() == 0) {
                                x.add((float) -1);
                                y.add((float) 1000);
                            }
                            mLineChartUtil.clearChart();
                            mLineChartUtil.setAndShowMonthChart(mLineChartUtil, x, y, "SCORE",
                                    startYear, startMonth);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The dialog cannot be dismissed by back or outside taps; only its OK button
                // closes it.
                case 100: //connection problem
                    if (getContext() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false).setMessage(R.string.unstable_connection)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();

                    }
                    break;
            }

        }
    }

    /**
     * Builds a drawable name from the lowercased nation code and looks it up by name. For example
     * XY looks for flag_xy. A name that is not found gives id 0, and setting background 0 removes
     * the flag image.
     */
    private void changeFlag(String Nation){
        String FlagURL = "@drawable/flag_"+Nation.toLowerCase();
        int resourceId = getResources().getIdentifier(FlagURL, null, appPackageName);
        FlagIm.setBackgroundResource(resourceId);
    }
    /**
     * Draws a flight's rank images for one game. Game must be 1, 2 or 3 so the three slots are
     * set. The first character, lowercased, chooses the drawable score_<c>, and the string's
     * length chooses how many slots show it, filled from right to left.
     */
    private void changeFlight(String Flightt,int Game){
        //change by game type
        int length = Flightt.length();
        int URlInt =0;
        ImageView right=null,left=null,center=null;
        switch (Game){
            case 1:
                right = Game1_rank_right_Im;
                left = Game1_rank_left_Im;
                center = Game1_rank_center_Im;
                break;
            case 2:
                right = Cricket_rank_right_Im;
                left = Cricket_rank_left_Im;
                center = Cricket_rank_center_Im;
                break;
            case 3:
                right = CountUp_rank_right_Im;
                left = CountUp_rank_left_Im;
                center = CountUp_rank_center_Im;
                break;
        }

        // An empty flight has length 0, and no case below matches length 0, so the slots keep
        // whatever they showed before.
        if(Flightt.equals("")){
            URlInt = 0;
        }else {
            String first = Flightt.substring(0, 1);
            String URL = "@drawable/score_" + first.toLowerCase();
            URlInt = getResources().getIdentifier(URL, null, appPackageName);
        }
        // Slots a shorter string does not reach are left untouched. For example a two-letter
        // flight sets center and right but not left. Strings longer than three set nothing.
        switch (length){
            case 1:
                right.setBackgroundResource(URlInt);
                break;
            case 2:
                center.setBackgroundResource(URlInt);
                right.setBackgroundResource(URlInt);
                break;
            case 3:
                left.setBackgroundResource(URlInt);
                center.setBackgroundResource(URlInt);
                right.setBackgroundResource(URlInt);
                break;
        }

    }

    /**
     * Opens an HTTP connection to the URL and decodes the response body into a Bitmap. If an
     * IOException occurs it returns null.
     */
    private static Bitmap getBitmapFromURL(String Img_URL){
        URL url;
        HttpURLConnection connection;
        Bitmap bitmap = null;
        try {
            url = new URL(Img_URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            if (bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Downloads the URL into a file named fileName in the app's cache directory, records that file
     * in cacheDir, then decodes the saved file into a Bitmap. If an IOException occurs it returns
     * null.
     */
    private static Bitmap saveBitmapFromURL(String Img_URL,String fileName,Context context) {
        Bitmap bitmap = null;
        try {
            java.net.URL url3 = new java.net.URL(Img_URL);
            URLConnection conn = url3.openConnection();
            conn.connect();
            InputStream  is = url3.openStream();
            BufferedInputStream bis = new BufferedInputStream(is, 8192);

            //create new file
            File dir = context.getCacheDir();
            File file = new File(dir, fileName);
            cacheDir = file;
            //save the data to file
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;

            // Copies the stream in 1 KB chunks until read returns -1 at end of stream.
            while((len = bis.read(buffer)) != -1){
                fos.write(buffer, 0, len);
                Log.e("saveStep", "save");
            }

            bitmap = BitmapFactory.decodeFile(file.getPath());
            ExifInterface exif = new ExifInterface(file.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,   ExifInterface.ORIENTATION_NORMAL);
            int rotate = exifToDegrees(orientation);
            Matrix mat = new Matrix();
            Log.e("save",String.valueOf(rotate));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
            fos.flush();
            fos.close();

            bis.close();


        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Turns a yyyy-MM-dd string into the x value used by every chart branch, a day count from a
     * fixed reference day. A date 31 days after the reference gives 31.
     */
    private float dateStrToDays(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int r = 0;
        try {
            String before = "2015-12-31";
            long before_long = sdf.parse(before).getTime();
            long now_long = sdf.parse(str).getTime();
            // Whole days from the fixed reference day to str, rounded so that a daylight-saving
            // hour doesn't matter. The day after the reference gives 1 and the reference itself
            // gives 0. A string that fails to parse also gives 0.
            r = (int) Math.round((now_long - before_long) / (1000.0 * 60 * 60 * 24));
        } catch (Exception e) {
            Log.e("Line Chart", "parse date error");
        }
        return r;
    }

    /**
     * Starts one background request for chart data and returns at once. The result comes back to
     * the Handler. The caller's date is sent as startDate: a day string, the 15th in month mode,
     * or the week string.
     */
    private void sendRequestAndDrawChart(int DateScale, int scoreType, String date,String playerId) {
        // The scale and the metric offset add up to one history type. For example week (1) plus
        // MPR (3) gives 4, and month (2) plus consistency (9) gives 11.
        int scoreTypee = DateScale+scoreType;
        int i = 0;
        // i is chosen from the same two inputs and passed to the request thread alongside the
        // handler. For example day PPD gives 15, week MPR gives 19 and month points gives 23. It
        // stays 0 when no case matches.
        switch (DateScale) {

            case 0: //day
                switch (scoreType) {
                    case 0:
                        i = 15;
                        break;
                    case 3:
                        i = 16;
                        break;
                    case 6:
                        i = 17;
                        break;
                    case 9:
                        i = 27;
                        break;
                    case 12:
                        i = 28;
                        break;
                    case 15:
                        i = 29;
                        break;
                }
                break;
            case 2: //month
                switch (scoreType) {
                    case 0:
                        i = 21;
                        break;
                    case 3:
                        i = 22;
                        break;
                    case 6:
                        i = 23;
                        break;
                    case 9:
                        i = 33;
                        break;
                    case 12:
                        i = 34;
                        break;
                    case 15:
                        i = 35;
                        break;
                }
                break;
            case 1: //week
                switch (scoreType) {
                    case 0:
                        i = 18;
                        break;
                    case 3:
                        i = 19;
                        break;
                    case 6:
                        i = 20;
                        break;
                    case 9:
                        i = 30;
                        break;
                    case 12:
                        i = 31;
                        break;
                    case 15:
                        i = 32;
                        break;
                }
                break;
        }

        String URL_playerinfoo = FidoURL + "Match/getHistoryScores";
        // confirmCode is left empty here; the request thread also receives the Order string, made
        // of the player id, history type and date joined by |.
        String RequestParam = "historyScoreType=" + scoreTypee + "&startDate=" + date
                + "&confirmCode=";
        String Order = playerId+"|"+scoreTypee+"|"+date;
        Log.e("hhistory scoreType", scoreTypee+"");


        // Only the latest thread is kept in the field. Earlier requests still running are not
        // cancelled and can still post to the handler.
        scoreChartDataThread = new URLrequest.RequestThread(URL_playerinfoo, RequestParam, Order,i, handler, getContext());
        scoreChartDataThread.start();
    }

    /**
     * Formats a - b with a leading + when the difference is positive, cut to two decimals and with
     * trailing zeros dropped. For example a difference of 3.578 gives +3.57. A difference that
     * prints as 1.104 gives +1.1, and one that prints as 1.004 gives +1. A difference of exactly
     * zero gives 0.
     */
    private String doubleOperate(double a, double b) {
        double r = a-b;
        String res;
        if(r>0){
            res = "+"+Double.toString(r);
        }else{
            res = Double.toString(r);
        }
        Log.e("split",res);
        String[] res1 = res.split("\\.");
        String resdigit  = res1[1];
        Log.e("dot", resdigit);
        if(res.equals("0.0"))return  "0";
        if(resdigit.length()>2){
            res = res.substring(0, res.indexOf(".")+3);
            Log.e("double1",res);
            if(res.substring(res.indexOf(".")+2, res.indexOf(".")+3).equals("0")){
                if(res.substring(res.indexOf(".")+1, res.indexOf(".")+2).equals("0")){

                    return res.substring(0, res.indexOf("."));
                }else {
                    return res.substring(0, res.indexOf(".") + 2);
                }

            }else {
                return res;
            }
        }
        return res;
    }

    /**
     * Parses a yyyy-MM-dd string at midnight in the default time zone. If parsing fails it returns
     * the current moment, so a bad string compares as now in the forward-step checks.
     */
    private Date stringToDate(String input) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        try {
            d = sdf.parse(input);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return d;
    }
    /**
     * Formats with the same pattern and default time zone that the parsing methods use, so values
     * round-trip between the two.
     */
    private String dateToString(Date input) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(input);
    }
    /**
     * Turns a year-month string into the 15th of that month. The month part is padded to two
     * digits, so a month of 3 becomes 03.
     */
    private String getMonthMidDayStr(String month) {
        String[] days = month.split("-");
        String m = days[1];
        m = String.format("%02d", Integer.valueOf(m));
        return days[0] + "-" + m + "-15";
    }
    /**
     * Drops the day from a yyyy-MM-dd string, keeping the year and the month padded to two digits.
     */
    private String getMonthStr(String day) {
        String[] days = day.split("-");
        String m = days[1];
        m = String.format("%02d", Integer.valueOf(m));
        return days[0] + "-" + m;
    }
    /**
     * Moves a year-month string by delta months and wraps the year once. For example month 12 plus
     * 1 gives month 01 of the next year. A single wrap is only enough for deltas within ±12; the
     * callers pass ±1.
     */
    private String changeMonth(String month, int delta) {
        String[] days = month.split("-");
        int m = Integer.valueOf(days[1]);
        int y = Integer.valueOf(days[0]);
        m += delta;
        if (m > 12) {
            m -= 12;
            y += 1;
        } else if (m < 1) {
            m += 12;
            y -= 1;
        }
        month = String.format("%02d", m);
        return y + "-" + month;
    }
    private String getBeforeNDayDate(String strDate, int n) {
        String beforeDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Steps by calendar days. If the input fails to parse, an empty string is returned.
            Calendar beforeCal = Calendar.getInstance();
            beforeCal.setTime(sdf.parse(strDate));
            beforeCal.add(Calendar.DATE, -n);
            Date beforeDate1 = beforeCal.getTime();
            beforeDate = sdf.format(beforeDate1);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return beforeDate;
    }
    /**
     * The forward counterpart of getBeforeNDayDate. It adds n calendar days and returns an empty
     * string if the input does not parse.
     */
    private String getAfterNDayDate(String strDate, int n) {
        String afterDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar afterCal = Calendar.getInstance();
            afterCal.setTime(sdf.parse(strDate));
            afterCal.add(Calendar.DATE, n);
            Date afterDate1 = afterCal.getTime();
            afterDate = sdf.format(afterDate1);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return afterDate;
    }
    /**
     * Returns the Sunday strictly before the given day. setFirstDayOfWeek does not change
     * DAY_OF_WEEK numbering, which runs from Sunday = 1 to Saturday = 7.
     */
    private String getLastWeekStatisticDate(String strDate) {
        String lastWeekDate = "";
        try {
            Calendar clender = Calendar.getInstance();
            clender.setFirstDayOfWeek(Calendar.MONDAY);
            clender.setTime(stringToDate(strDate));
            // For example a Wednesday (4) gives delta 3. A Sunday gives 0, which becomes 7 so the
            // result is the previous Sunday, not the same day.
            int delta = clender.get(Calendar.DAY_OF_WEEK) - 1;
            if (delta == 0) delta = 7;
            lastWeekDate = getBeforeNDayDate(strDate, delta);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return lastWeekDate;
    }
    /**
     * Returns the Sunday strictly after the given day, the end of that week.
     */
    private String getNextWeekStatisticDate(String strDate) {
        String nextWeekDate = "";
        try {
            Calendar clender = Calendar.getInstance();
            clender.setFirstDayOfWeek(Calendar.MONDAY);
            clender.setTime(stringToDate(strDate));
            int delta = clender.get(Calendar.DAY_OF_WEEK) - 1;
            // 8 minus the weekday number. For example Wednesday (4) moves 4 days, Saturday (7)
            // moves 1, and Sunday (1) moves a full 7.
            delta = 7 - delta;
            nextWeekDate = getAfterNDayDate(strDate, delta);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return nextWeekDate;
    }
    /**
     * Cuts a numeric string to exactly two decimals without rounding. Whole values such as 12 or
     * 13 come back unchanged. For example 12.345 gives 12.34 and 12.5 gives 12.50.
     */
    private String truncateToTwoDecimals(String a){
        double dd = Double.parseDouble(a);
        // The modulo test catches whole numbers, whose remainder is 0 or 1, and returns the input
        // text as is. A string like 12.0 also comes back unchanged.
        if(dd%2==0||dd%2==1) return a;
        String temp = Double.toString(dd);
        String[] helpTemp = temp.split("\\.");
        int leng = helpTemp[1].length();
        if(leng>=2){
            return a.substring(0, a.indexOf(".")+3);
        }else if(leng==1){
            return a.substring(0, a.indexOf(".")+2)+"0";
        }else {
            return "0.00";
        }
    }
    /**
     * Queries the media store for the image URI's orientation column and returns the value from
     * the first row.
     */
    private static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor == null){
            Log.e("null","null");
        }
        cursor.moveToFirst();
        int resultt = cursor.getInt(0);
        cursor.close();
        return resultt;
    }
    /**
     * Maps the three rotation EXIF constants to 90, 180 and 270 degrees. Every other value,
     * including normal and the flip constants, gives 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }
        return 0;
    }
    /**
     * Removes every queued message and callback from the handler, so responses already posted are
     * not handled after the fragment pauses. Messages that threads still running post later are
     * handled as usual.
     */
    @Override
    public void onPause() {
        handler.removeCallbacksAndMessages(null);
        playerIdThread = null;
        playerId2Thread=null;
        scoreChartDataThread=null;
        super.onPause();
    }


}
