/*
 * Runs the login screen. It fills the form from saved credentials and sends login, logout and
 * forgotten-password requests on URLrequest threads. Each request carries a code: 0 for login, 1
 * for password reset, 39 and 40 for logout. The code comes back as msg.what, so a request's code
 * and the matching case in MyHandler must stay in step. A spinner picks the base URL that every
 * request builds on, stores the choice in preferences and reapplies it in onResume. A successful
 * login saves the account, password and player id to the "Login" preferences and opens MyScore.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.calriro.stevenliao.fidodarts_app.network.RetrofitHelper;
import com.calriro.stevenliao.fidodarts_app.view.WebviewNonActionBarActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FDSystemDefine. Holds the form state (stAccount, stPassword, FidoURL), which the
 * click listeners and the handler read and write, all on the main thread.
 */
public class Log_Rigister extends AppCompatActivity implements FDSystemDefine {
    private static final int REQUEST_STORAGE = 0;
    private TextView loginTv, rigTv , newuser_tv, forget_pw_tv;
    private EditText id_et,pws_et;
    /**
     * Counts connection-failure replies (codes 100, 101 and 102) across all requests and is never
     * reset here. The first two failures show a dialog and later ones show only a toast.
     */
    private int networkFailedCount = 0;
    private String stAccount, stPassword;
    /**
     * REQUEST_MYSCORE is the request code that onActivityResult matches against the result from
     * MyScore. permission_granted counts granted permission results and is only logged.
     */
    private int REQUEST_MYSCORE = 0, permission_granted = 0,REQUEST_LOGIN = 1;
    private boolean recreate = false;
    private TextView tvPrivacy,tvAgreement;

    /**
     * Static, so other classes can read the credentials and base URL of the last login without an
     * instance. checkFidoURL is set in onCreate, and the other two are set only after a successful
     * login.
     */
    public static String checkAccount = "", checkPassword = "", checkFidoURL = "";
    GlobalVariable Fido;
    String FidoURL;
    /**
     * Labels from the store_select array, loaded in onCreate.
     */
    String [] url_type;
    private Spinner spBaseUrlType;
    /**
     * URL-encodes one form value as UTF-8. Java requires every platform to support UTF-8, so the
     * fallback that returns the raw value is not reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
    /**
     * Must run after setContentView. Until it does, every view field is null and the listener
     * setup in onCreate would throw.
     */
    private void initView(){
        id_et = findViewById(R.id.id_et);
        pws_et = findViewById(R.id.pws_et);
        loginTv = findViewById(R.id.login_tv);
        rigTv = findViewById(R.id.rig_tv);
        newuser_tv = findViewById(R.id.newuser_tv);
        forget_pw_tv = findViewById(R.id.forget_pws_tv);
        spBaseUrlType = findViewById(R.id.spBaseUrlType);
        tvPrivacy = findViewById(R.id.tvPrivacy);
        tvAgreement = findViewById(R.id.tvAgreement);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Victest", "Log_Rigister_onCreate");
        super.onCreate(savedInstanceState);

        url_type = getResources().getStringArray(R.array.store_select);
        setContentView(R.layout.activity_log__rigister);
        initView();
        // Marks the user as logged out each time this screen is created and clears the account and
        // password kept under "isLogincheck". The "Login" preferences read below are separate and
        // are left alone here.
        getSharedPreferences("isLogincheck", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", false)
                .putString("Account",null)
                .putString("Password",null)
                .apply();
        Log.d("Victest_logincheck", ".putBoolean(isLogin,false)");
        Log.e("currlan2", Locale.getDefault().getLanguage());
        Log.e("permission", String.valueOf(permission_granted));
        Log.e("Local", Locale.getDefault().getCountry());
        Fido = (GlobalVariable)getApplicationContext();
        FidoURL = Fido.getBaseUrl();
        checkFidoURL = FidoURL;
        // Only when storage write permission is missing: asks for four permissions at once and
        // wipes the saved login. The form then comes up empty, because the reads below run after
        // the wipe.
        if (ActivityCompat.checkSelfPermission(Log_Rigister.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA}, REQUEST_STORAGE);
            getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                    .putString("Account", null)
                    .putString("Password", null)
                    .apply();

        }
        // May be null. setText(null) just leaves the field empty.
        stAccount = getSharedPreferences("Login" , Context.MODE_PRIVATE).getString("Account",null);
        stPassword = getSharedPreferences("Login" , Context.MODE_PRIVATE).getString("Password",null);
        // URLrequest.islogout is a one-shot flag. The account it points to is put in the field
        // once, and the flag is cleared so a later onCreate falls back to the saved account.
        if(URLrequest.islogout){
            id_et.setText(URLrequest.getAccount);
            URLrequest.islogout = false;
        }
        else {
            id_et.setText(stAccount);
        }
        pws_et.setText(stPassword);
        // Touch listeners only change the look of the buttons. Because they return false, the
        // click listeners set below still run.
        loginTv.setOnTouchListener(loginTvtouch);
        rigTv.setOnTouchListener(rigTvtouch);


        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields into the activity fields so the handler can save them on
                // success and resend them for code 40.
                stAccount = id_et.getText().toString();
                stPassword = pws_et.getText().toString();
                String forward1 = "Users/appLogin";
                String URL = FidoURL+forward1;
                Log.d("Victest", "Log_Rigister_testParam ="+URL);
                String param = "email="+ encodeParam(stAccount) + "&password=" + encodeParam(stPassword) + "&loginPlatform=2&confirmCode=";
                // Unencoded account|password|2 string, passed to RequestThread along with the
                // body.
                String testConfirm = stAccount + "|" + stPassword + "|2";
                Log.e("looog in", "looog in");
                // Code 0 sends the reply to the login case of MyHandler.
                Thread start = new URLrequest.RequestThread(URL, param, testConfirm, 0, handler,Log_Rigister.this );
                start.start();
            }
        });
        newuser_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 0 under newOrchange before rigister1 opens. The register button below
                // does the same.
                getSharedPreferences("playerinfo", Context.MODE_PRIVATE).edit().putInt("newOrchange", 0).apply();
                Intent intent = new Intent(Log_Rigister.this, rigister1.class);
                startActivity(intent);
            }
        });
        rigTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("playerinfo", Context.MODE_PRIVATE).edit().putInt("newOrchange", 0).apply();
                Intent intent = new Intent(Log_Rigister.this, rigister1.class);
                startActivity(intent);
            }
        });

        forget_pw_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's email field comes from the forget_password layout, looked up by the
                // same id name as the link text on this screen.
                final View VIEW = LayoutInflater.from(Log_Rigister.this).inflate(R.layout.forget_password, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(Log_Rigister.this);
                builder.setView(VIEW);
                final EditText emailchick_tv = (EditText) VIEW.findViewById(R.id.forget_pws_tv);
                builder.setCancelable(false)
                        .setTitle(R.string.forget_password_alert_title)
                        .setMessage(R.string.forget_password_alert_message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String email = emailchick_tv.getText().toString();
                                String url = FidoURL+"Users/forgotPassword";
                                String param = "email="+encodeParam(email);
                                // Code 1 sends the reply to the password-reset case, which expects
                                // msg.obj to be a String.
                                Thread t = new URLrequest.RequestThreadNotMd5(url, param, 1, handler , Log_Rigister.this);
                                t.start();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                ;
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Log_Rigister.this , WebviewNonActionBarActivity.class);
                intent.putExtra("Title" ,getResources().getString(R.string.Privacy_Policy_title));
                intent.putExtra("Content",getResources().getString(R.string.Privacy_Policy));
                startActivity(intent);
            }
        });
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Log_Rigister.this , WebviewNonActionBarActivity.class);
                intent.putExtra("Title" ,getResources().getString(R.string.User_Agreement_title));
                intent.putExtra("Content",getResources().getString(R.string.User_Agreement));
                startActivity(intent);
            }
        });
        // A selection, including one set by setSelection in onResume, stores the index, sets the
        // country flag and rebuilds FidoURL. Requests started afterwards use the new base URL.
        spBaseUrlType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("spBaseUrlType",""+position);
                getSharedPreferences("LOCAL_URL_INDEX",Context.MODE_PRIVATE).edit().putInt("URL_INDEX" , position).apply();
                // Position 1 turns the country flag on and any other position turns it off.
                // getBaseUrl then picks the matching URL.
                if(position == 1){
                    Fido.setContryCode(true);
                }
                else {
                    Fido.setContryCode(false);
                }
                FidoURL = Fido.getBaseUrl();
                Log.d("spBaseUrlType","FidoURL=" +FidoURL);
                // Rebuilds the Retrofit client on the new base so it stays in step with FidoURL.
                RetrofitHelper.reInstance(FidoURL);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Swaps text colour and background while the button is pressed: btn02 on press, btn01 on
     * release. getIdentifier finds the drawable by name at run time.
     */
    View.OnTouchListener   loginTvtouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                loginTv.setTextColor(Color.parseColor("#8CF4FF"));
                int res = getResources().getIdentifier("@drawable/btn02", null, getPackageName());
                loginTv.setBackgroundResource(res);
            }
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                loginTv.setTextColor(Color.parseColor("#FFFFFF"));
                int res = getResources().getIdentifier("@drawable/btn01", null, getPackageName());
                loginTv.setBackgroundResource(res);
            }
            // Returning false leaves the event unconsumed, so the click still reaches the
            // OnClickListener.
            return false;
        }
    };
    View.OnTouchListener   rigTvtouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                rigTv.setTextColor(Color.parseColor("#8CF4FF"));
                int res = getResources().getIdentifier("@drawable/btn02", null, getPackageName());
                rigTv.setBackgroundResource(res);
            }
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                rigTv.setTextColor(Color.parseColor("#FFFFFF"));
                int res = getResources().getIdentifier("@drawable/btn01", null, getPackageName());
                rigTv.setBackgroundResource(res);
            }
            return false;

        }
    };
    /**
     * Picks the spinner's starting position. Position 0 is used for a zh-CN locale and position 1
     * for every other locale. A stored index then overrides that default.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Activity", "onResume");
        if(spBaseUrlType!=null){
            Log.d("onResume","spBaseUrlType not null");
            if((Locale.getDefault().getLanguage()).equals("zh")&&Locale.getDefault().getCountry().equals("CN")){
                spBaseUrlType.setSelection(0);
            }
            else{
                spBaseUrlType.setSelection(1);
            }
            // -1 means no index has been stored yet. Once any selection is made, the stored index
            // wins over the locale default on every later resume.
            int URL_INDEX = getSharedPreferences("LOCAL_URL_INDEX",Context.MODE_PRIVATE).getInt("URL_INDEX" ,-1);
            if(URL_INDEX!=-1)
                spBaseUrlType.setSelection(URL_INDEX);
        }
    }

    @Override
    public void onPause() {

        Log.d("Victest", "Log_Rigister_onPause");
        // Drops the handler messages that are queued when the screen pauses. A reply posted after
        // this point is still delivered.
        handler.removeCallbacksAndMessages(null);
        super.onPause();

    }
    @Override
    protected void onDestroy() {
        Log.d("Victest", "Log_Rigister_onDestroy");
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permission_granted++;
                    Log.e("permission", String.valueOf(permission_granted));
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Back asks for confirmation and does not close this activity. OK sends the home intent, which
     * leaves the app in the background.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("flg", "fla");

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setCancelable(false)
                    .setTitle(R.string.exit_app_alert)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
            ;
            AlertDialog alert11 = builder1.create();
            alert11.show();

            // Returning true consumes the back key, so the default finish does not happen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Victest", "Log_Rigister_onActivityResult");
        // A RESULT_OK from MyScore starts a logout for the saved player id. Code 39 sends the
        // reply to the case that clears cookies and finishes this activity.
        if (requestCode == REQUEST_MYSCORE && resultCode == RESULT_OK) {
            Log.e("log register", "finish");
            String playerId = getSharedPreferences("Login" , Context.MODE_PRIVATE).getString("PlayerId","");
            String forward = "Users/appLoginOut";
            String url = FidoURL+forward;
            String param = "playerId=" + playerId;
            Thread t = new URLrequest.RequestThreadNotMd5 (url , param, 39, handler, Log_Rigister.this);
            t.start();
            // Set here, but not read anywhere in this class.
            recreate = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Dispatches every request reply by msg.what. Because it is an inner class, it calls the
     * activity's methods and reads its fields directly.
     */
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler
    {
        private WeakReference<Log_Rigister> activity;

        public MyHandler(Log_Rigister activity)
        {
            this.activity=new WeakReference<Log_Rigister>(activity);
        }
        @Override
        public void handleMessage( Message msg )
        {
            // errorCode stays null if the login JSON has no errorCode field. A null code falls to
            // the failure branch.
            String errorCode= null, result;
            switch (msg.what){
                case 0:// login
                    // For code 0, msg.obj is a JSONObject. The other cases cast it to String
                    // instead.
                    JSONObject returnjsonObject = (JSONObject) msg.obj;
                    try {
                        errorCode = returnjsonObject.getString("errorCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // E00000 is the success code. Saves the credentials and player id, then opens
                    // MyScore with the player id and credentials as extras.
                    if("E00000".equals(errorCode)){
                        try {
                            String playerId = returnjsonObject.getString("playerId");
                            Bundle bundle = new Bundle();
                            Log.e("play", playerId);
                            bundle.putString("PlayerId", playerId);

                            // These values are what onCreate fills the form with next time and
                            // what the logout in onActivityResult reads its player id from.
                            getSharedPreferences("Login" , Context.MODE_PRIVATE).edit()
                                    .putString("Account",stAccount)
                                    .putString("Password", stPassword)
                                    .putString("PlayerId",playerId)
                                    .apply();
                            checkAccount=stAccount;
                            Log.d("Victest", "checkAccount="+checkAccount);
                            checkPassword = stPassword;
                            Intent intent = new Intent(Log_Rigister.this, MyScore.class);
                            intent.putExtras(bundle);
                            intent.putExtra("checkAccount", checkAccount);
                            intent.putExtra("checkPassword", checkPassword);
                            // Uses REQUEST_MYSCORE so onActivityResult can match the result.
                            // finish() right after closes this screen once MyScore is shown.
                            startActivityForResult(intent, REQUEST_MYSCORE);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else if ("E20008".equals(errorCode)){
                        // For E20008, sends a logout for the stored player id with code 40. That
                        // case then resends the same login, so the login ends up sent twice.
                        Log.e("errorCode", "E20008");
                        String playerId = getSharedPreferences("Login" , Context.MODE_PRIVATE).getString("PlayerId","");
                        String forward = "Users/appLoginOut";
                        String url = FidoURL+forward;
                        String param = "playerId=" + playerId;
                        Log.e("1ooog", "20008");
                        Thread t = new URLrequest.RequestThreadNotMd5 (url , param, 40, handler , Log_Rigister.this);
                        t.start();
                    }
                    else{
                        // Any other code, including a missing one, clears the saved credentials
                        // and shows the wrong-account dialog.
                        getSharedPreferences("Login" , Context.MODE_PRIVATE).edit()
                                .putString("Account",null)
                                .putString("Password", null)
                                .apply();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(Log_Rigister.this);
                        builder1.setCancelable(false)
                                .setTitle(R.string.wrong_account_or_pwd)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                        ;
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                    break;
                // Logout reply. E00000 deletes every stored cookie before finishing, and any other
                // result only logs.
                case 39:
                    result = (String) msg.obj;
                    if(result.equals("E00000")) {
                        Log.e("log out", "success");
                        CookieDBHelper.getInstance(Log_Rigister.this).deleteAll();
                        finish();

                    }
                    else {
                        Log.e("log out", "not success");
                    }
                    break;
                // Runs after the logout started by E20008. It rebuilds the login body from
                // stAccount and stPassword exactly as the login button does and sends it again
                // with code 0.
                case 40:
                    Log.e("Still", "Still");
                    String forward = "Users/appLogin";
                    String url = FidoURL+forward;
                    String param = "email="+ encodeParam(stAccount) + "&password=" + encodeParam(stPassword) + "&loginPlatform=2&confirmCode=";
                    String testConfirm = stAccount + "|" + stPassword + "|2";
                    Thread start = new URLrequest.RequestThread(url, param, testConfirm, 0, handler , Log_Rigister.this);
                    start.start();
                    break;
                // Password-reset reply. E00000 shows the success dialog, and anything else shows
                // the wrong-email toast.
                case 1:
                    result = (String) msg.obj;
                    Log.d("result",result);
                    if(result.equals("E00000")) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Log_Rigister.this);
                        builder.setMessage(R.string.forget_password_success)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                        ;
                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else {
                        Toast.makeText(Log_Rigister.this, getString(R.string.wrong_email_address), Toast.LENGTH_SHORT).show();
                    }

                    break;
                // Codes 100, 101 and 102 differ only in their message and all share
                // networkFailedCount. For example, failures at counts 0 and 1 each show a dialog
                // and raise the count, and from count 2 on only the toast appears.
                case 100:
                    if(Log_Rigister.this.networkFailedCount!=2){
                        Log_Rigister.this.networkFailedCount++;
                        AlertDialog.Builder builder = new AlertDialog.Builder(Log_Rigister.this);
                        builder.setCancelable(false)
                                .setMessage(R.string.unstable_connection)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                        ;
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else{
                        // The text is fixed English, not a string resource, so it is not
                        // translated.
                        Toast.makeText(Log_Rigister.this, "Please open the Network and GPS permission to restart the Fidodarts App.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Same rule as case 100, but with the no-internet message.
                case 101:
                    if(Log_Rigister.this.networkFailedCount!=2){
                        Log_Rigister.this.networkFailedCount++;
                        AlertDialog.Builder builder = new AlertDialog.Builder(Log_Rigister.this);
                        builder.setCancelable(false)
                                .setMessage(R.string.no_internet)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                        ;
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else{
                        Toast.makeText(Log_Rigister.this, "Please open the Network and GPS permission to restart the Fidodarts App.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Same rule as case 100, but with the server-timeout message.
                case 102:
                    if(Log_Rigister.this.networkFailedCount!=2){
                        Log_Rigister.this.networkFailedCount++;
                        AlertDialog.Builder builder = new AlertDialog.Builder(Log_Rigister.this);
                        builder.setCancelable(false)
                                .setMessage(R.string.server_timeout)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                        ;
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else{
                        Toast.makeText(Log_Rigister.this, "Please open the Network and GPS permission to restart the Fidodarts App.", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper (the main
     * thread for an activity). handleMessage can therefore touch views and show dialogs safely.
     */
    private final Handler handler = new Log_Rigister.MyHandler(this);
}
