/*
 * Shows a leaderboard list that the user filters by game type, date range and a chosen date, and
 * fetches rows from the server each time a filter changes. onCreateView sets the default filters
 * to the current time and sends the first request. The two list dialogs and the date picker each
 * update the shared fields gameType, dateType, strDate and leaderType, refresh the date label,
 * then call callGetLeaderBoard. That method starts a URLrequest.RequestThread whose reply reaches
 * handler through a per-request wrapper, so only the newest request's reply is shown. handler
 * turns the JSON reply into LeaderBoardItem rows in a fresh adapter.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calriro.stevenliao.fidodarts_app.bean.leader_board.LeaderBoardItem;
import com.calriro.stevenliao.fidodarts_app.view.fragment.PickerDateDialogFragment;
import com.calriro.stevenliao.fidodarts_app.widget.datepicker.PickType;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LeaderBoardFragment extends Fragment {

    ListView lvFlbLeaderBoard;
    AppCompatTextView tvFlbGameType;
    AppCompatTextView tvFlbFullTime;
    AppCompatTextView tvFlbGameDate;
    AppCompatImageView ivFlbGameDateArrow;
    AppCompatImageView ivFlbGameTypeArrow;
    AppCompatImageView ivFlbFullTimeBg;
    /**
     * Selected game-type label; its position in R.array.gameType is the i used by
     * leaderBoardChange.
     */
    String gameType = "";
    /**
     * Selected date-range label; its position in R.array.date picks the label format, the picker
     * granularity and the j used by leaderBoardChange.
     */
    String dateType = "";
    /**
     * Server leaderboard code sent with each request; "0" is what leaderBoardChange gives for the
     * first game type and first date range.
     */
    String leaderType = "0";
    /**
     * Selected date as text in sdf's pattern; it is sent as startDate and parsed back by the
     * dialogs, so it must stay in that pattern.
     */
    String strDate = "";

    Context context;

    Thread callRequestThread;
    /**
     * Raised once per request; a wrapper handler forwards a reply only while its captured value
     * still equals this field.
     */
    private int requestSerial;
    /**
     * Wrapper for the latest request, kept so onPause can clear its queued messages.
     */
    private Handler requestHandler;

    /**
     * Function code passed through to URLrequest.RequestThread with each leaderboard request.
     */
    private static final int FUNC_LEADER_GET = 12;
    /**
     * Shared by every method that writes or reads strDate, so formatting and parsing always use
     * one pattern and time zone.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    LeaderBoardAdapter leaderBoardAdapter;
    private PickerDateDialogFragment mPickerDateDialogFragment;


    GlobalVariable Fido;
    String FidoURL;
    String playerId;


    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment; it receives only replies the wrapper in callGetLeaderBoard lets through.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled; any other code leaves the current list unchanged.
            if (msg.what == 0) {
                // Skips the update when the fragment has no context, for example after it is
                // detached.
                if (getContext() != null) {
                    try {
                        Type mcType = new TypeToken<List<LeaderBoardItem>>() {
                        }.getType();
                        // msg.obj is read as a JSON array; malformed JSON or a null obj throws, is
                        // caught below, and leaves the previous adapter in place.
                        List<LeaderBoardItem> itemsList = new Gson().fromJson(
                                String.valueOf(msg.obj.toString()), mcType);
                        // A new adapter is created for every reply instead of updating the old
                        // one.
                        leaderBoardAdapter = new LeaderBoardAdapter(getActivity(), itemsList);
                        lvFlbLeaderBoard.setAdapter(leaderBoardAdapter);
                        leaderBoardAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null here; the fragment expects a "PlayerId" argument, and
        // playerId stays null if that key is missing.
        playerId = getArguments().getString("PlayerId", null);
        gameType = getResources().getStringArray(R.array.gameType)[0];
        dateType = getResources().getStringArray(R.array.date)[0];

        Fido = (GlobalVariable) getActivity().getApplicationContext();
        FidoURL = Fido.getBaseUrl();

        // Replaces the first array entry with a separate default label; if that label is not in
        // R.array.date, later indexOf lookups return -1 and the switches fall through to their
        // year branch.
        dateType = getString(R.string.leader_board_day_month_year_default);
        View view = inflater.inflate(R.layout.fragment_learder_board_v2, container, false);

        lvFlbLeaderBoard = view.findViewById(R.id.lvFlbLeaderBoard);
        tvFlbGameType = view.findViewById(R.id.tvFlbGameType);
        tvFlbGameDate = view.findViewById(R.id.tvFlbGameDate);
        tvFlbFullTime = view.findViewById(R.id.tvFlbFullTime);
        ivFlbGameDateArrow = view.findViewById(R.id.ivFlbGameDateArrow);
        ivFlbGameTypeArrow = view.findViewById(R.id.ivFlbGameTypeArrow);
        ivFlbFullTimeBg = view.findViewById(R.id.ivFlbFullTimeBg);

        tvFlbGameType.setText(gameType);
        tvFlbGameDate.setText(dateType);

        // strDate is formatted in this zone, while the Calendar below uses the device default
        // zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC00:00"));
        Date myDate = new Date(System.currentTimeMillis());
        strDate = sdf.format(myDate);

        Calendar cal = Calendar.getInstance();
        cal.setTime(myDate);
        // Calendar.MONTH counts from zero, hence + 1: March gives 2 and is shown as 3.
        tvFlbFullTime.setText(getResources().getString(R.string.leader_board_full_time_day,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH)
        ));

        // Sends the first request with leaderType "0" and the current time.
        callGetLeaderBoard();

        ivFlbGameTypeArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGameTypeDialog();
            }
        });

        tvFlbGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGameTypeDialog();
            }
        });

        ivFlbGameDateArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDateTypeDialog();
            }
        });

        tvFlbGameDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDateTypeDialog();
            }
        });

        ivFlbFullTimeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePickDialog();
            }
        });
        return view;
    }

    private void callGetLeaderBoard() {

        String url = FidoURL + "Match/getLeaderBoard";
        // confirmCode is left empty in the query string; the separate confirm_code value goes to
        // the request thread as its own argument.
        String parameters = "leaderBoardType=" + leaderType + "&startDate=" + strDate + "&confirmCode=";
        // Built as playerId|leaderType|strDate, so it changes whenever any filter changes.
        String confirm_code = playerId + "|" + leaderType + "|" + strDate;

        Log.e("DEBUG", "testRequest: " + parameters);
        Log.e("DEBUG", "confirmCode: " + confirm_code);
        // Each call captures its own serial, so replies from earlier requests that finish late are
        // dropped.
        final int serial = ++requestSerial;
        requestHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                if (serial == requestSerial) {
                    // Calling dispatchMessage directly runs handler's handleMessage at once on
                    // this wrapper's thread.
                    handler.dispatchMessage(msg);
                }
            }
        };
        callRequestThread = new URLrequest.RequestThread(url, parameters, confirm_code, FUNC_LEADER_GET, requestHandler, getActivity());
        callRequestThread.start();
    }

    private void openGameTypeDialog() {
        context = (Context) getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(context, R.array.gameType,
                R.layout.support_simple_spinner_dropdown_item);

        builder.setNegativeButton(getResources().getText(R.string.date_picker_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                dialogInterface.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                // Stored before leaderBoardChange runs, so the new code uses this game type
                // together with the current dateType.
                gameType = arrayAdapter.getItem(index).toString();
                leaderBoardChange(gameType, dateType);
                tvFlbGameType.setText(gameType);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC00:00"));

                try {
                    // Parses the date already chosen, so changing only the game type keeps the
                    // selected date instead of resetting it to now.
                    Date date = sdf.parse(strDate);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Position of the current range picks the format: 0 shows day, 1 shows month,
                    // anything else, including -1 for an unknown label, shows year only.
                    int i = Arrays.asList(getResources().getStringArray(R.array.date)).indexOf(dateType);
                    switch (i) {
                        case 0:
                            tvFlbFullTime.setText(getResources().getString(R.string.leader_board_full_time_day,
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH) + 1,
                                    calendar.get(Calendar.DAY_OF_MONTH)
                            ));
                            break;

                        case 1:
                            tvFlbFullTime.setText(getResources().getString(R.string.leader_board_full_time_month,
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH) + 1
                            ));
                            break;

                        default:
                            tvFlbFullTime.setText(getResources().getString(R.string.leader_board_full_time_year,
                                    calendar.get(Calendar.YEAR)
                            ));
                            break;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Sent after leaderType and the label are updated, so the request carries the new
                // filter.
                callGetLeaderBoard();
            }
        });
        builder.show();

    }

    private void openDateTypeDialog() {
        context = (Context) getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(context, R.array.date,
                R.layout.support_simple_spinner_dropdown_item);

        builder.setNegativeButton(getResources().getText(R.string.date_picker_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                dialogInterface.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                dateType = arrayAdapter.getItem(index).toString();
                leaderBoardChange(gameType, dateType);
                tvFlbGameDate.setText(dateType);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC00:00"));
                Date myDate = new Date(System.currentTimeMillis());
                // Choosing a new range always resets the selected date to the current time.
                strDate = sdf.format(myDate);

                Calendar cal = Calendar.getInstance();
                cal.setTime(myDate);
                // Switches on the clicked index, which is the same position the game-type dialog
                // finds with indexOf.
                switch (index) {
                    case 0:
                        tvFlbFullTime.setText(getResources().getString(R.string.leader_board_full_time_day,
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH) + 1,
                                cal.get(Calendar.DAY_OF_MONTH)
                        ));
                        break;

                    case 1:
                        tvFlbFullTime.setText(getResources().getString(R.string.leader_board_full_time_month,
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH) + 1
                        ));
                        break;

                    default:
                        tvFlbFullTime.setText(getResources().getString(R.string.leader_board_full_time_year,
                                cal.get(Calendar.YEAR)
                        ));
                        break;
                }

                callGetLeaderBoard();
            }
        });
        builder.show();

    }

    // Maps the selected game type and date range indices to the server's leaderboard type code.
    private void leaderBoardChange(String gametype, String datetype) {
        String[] gameType = getResources().getStringArray(R.array.gameType);
        String[] dateType = getResources().getStringArray(R.array.date);
        int i = Arrays.asList(gameType).indexOf(gametype);
        int j = Arrays.asList(dateType).indexOf(datetype);
        // Packs both positions into one code. Traced: j=0 gives 3i (0, 3, 6); j=1 gives 3i+2 (2,
        // 5, 8); j=2 gives 4+14+3i-2i = i+18 (18, 19, 20). A label missing from its array gives
        // -1, which enters the formula as is.
        leaderType = Integer.toString(i * 3 + j * 2 + ((j > 0) ? (j - 1) * (16 - (j - 1) * 2) : 0) - ((j == 2) ? i * 2 : 0));
    }

    private void openDatePickDialog() {
        String[] dateType = getResources().getStringArray(R.array.date);
        // Captured by the listener below, so the label format matches the granularity the picker
        // opened with.
        int i = Arrays.asList(dateType).indexOf(this.dateType);

        //i=0 to PickType.YEAR_MONTH_DAY
        //i=1 to PickType.YEAR_MONTH
        if (i == 0) {
            // Index 0 opens a day picker, 1 a month picker, any other value, including -1, a year
            // picker.
            mPickerDateDialogFragment = PickerDateDialogFragment.Companion.newInstance(PickType.YEAR_MONTH_DAY, strDate);
        } else if (i == 1) {
            mPickerDateDialogFragment = PickerDateDialogFragment.Companion.newInstance(PickType.YEAR_MONTH, strDate);
        } else {
            mPickerDateDialogFragment = PickerDateDialogFragment.Companion.newInstance(PickType.YEAR, strDate);
        }
        // The dialog can be closed only through its own buttons.
        mPickerDateDialogFragment.setCancelable(false);
        mPickerDateDialogFragment.setListener(new PickerDateDialogFragment.IPickerDateDialogFragmentClickListener() {
            @Override
            public void selectDate(int year, int month, int day) {
                Log.e("DEBUG", "selectDate year" + year + ", month" + month + ", day" + day);
                try {
                    // Uses sdf's zone so the fields set here match the zone used to parse and
                    // format strDate.
                    Calendar calendar = Calendar.getInstance(sdf.getTimeZone());
                    Date date = sdf.parse(strDate);
                    if (date != null) {
                        calendar.setTime(date);
                        // Replaces only year, month and day, so the hour, minute and second from
                        // strDate are kept.
                        calendar.set(year, month, day);
                        switch (i) {
                            case 0:
                                tvFlbFullTime.setText(getResources().getString(R.string.leader_board_full_time_day,
                                        calendar.get(Calendar.YEAR),
                                        calendar.get(Calendar.MONTH) + 1,
                                        calendar.get(Calendar.DAY_OF_MONTH)
                                ));
                                break;

                            case 1:
                                tvFlbFullTime.setText(getResources().getString(R.string.leader_board_full_time_month,
                                        calendar.get(Calendar.YEAR),
                                        calendar.get(Calendar.MONTH) + 1
                                ));
                                break;

                            default:
                                tvFlbFullTime.setText(getResources().getString(R.string.leader_board_full_time_year,
                                        calendar.get(Calendar.YEAR)
                                ));
                                break;
                        }
                        // Stored before the request so startDate and confirm_code carry the picked
                        // date.
                        strDate = sdf.format(calendar.getTime());
                        callGetLeaderBoard();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        mPickerDateDialogFragment.show(getChildFragmentManager(), "PickerDateDialogFragment");

    }

    @Override
    public void onPause() {
        // Removes replies already queued on either handler, so they are not applied to a paused
        // view.
        handler.removeCallbacksAndMessages(null);
        if (requestHandler != null) {
            requestHandler.removeCallbacksAndMessages(null);
        }
        // Only drops the reference; it does not interrupt the running thread.
        callRequestThread = null;
        super.onPause();
    }

}
