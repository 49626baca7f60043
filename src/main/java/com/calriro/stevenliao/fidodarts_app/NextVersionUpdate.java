/*
 * Start-up screen that gates entry to the app: it shows the installed version, asks for storage,
 * location and camera permissions, makes the user accept the agreement and privacy texts, then
 * asks the server for the latest version. Server replies arrive on MyHandler on the main thread:
 * what 44 carries the version string, which CheckVersionUpdate compares with the installed one,
 * and what 0 carries the auto-login response. After a 500 ms delay the user is sent to the update
 * prompt, to the register/login screen, or, after a stored-credential login succeeds, to MyScore.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class NextVersionUpdate extends BaseActivity {
    /**
     * Delay in milliseconds before CheckVersionUpdate acts on the comparison result.
     */
    private static final int SPLASH_TIME_OUT = 500;
    /**
     * Keys in the KEY_APP_RULE preference file; each of the two booleans becomes true once the
     * user taps agree on that text in openDialog.
     */
    private static final String KEY_AGREEMENT = "Agreement";
    private static final String KEY_PRIVACY = "Privacy";
    private static final String KEY_APP_RULE = "App_Rule";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CALL_REQUEST = 101;
    /**
     * Stored credentials read in onCreate from the isLogincheck preference file; they are sent in
     * the auto-login request and passed on to MyScore.
     */
    private String checkAccount_NV = "";
    private String checkPassword_NV = "";
    /**
     * Whether a stored login exists; once the version check passes it decides between the
     * register/login screen and the auto-login request. Public and static, so it keeps the last
     * value read here.
     */
    public static boolean isLogincheck;

    /**
     * Receives results from the request threads; the what codes 0 and 44 given to those threads
     * select the branch in handleMessage.
     */
    private final Handler handler = new MyHandler(this);
    /**
     * Set in onCreate and stays null if the package lookup fails; CheckVersionUpdate reads its
     * versionName.
     */
    private PackageInfo pInfo;

    private com.calriro.stevenliao.fidodarts_app.GlobalVariable Fido;
    private AlertDialog newVersionDialog;
    /**
     * Chooses the store URI in GoToDownloadScore; onCreate sets it to GooglePlay.
     */
    private String getDownLoadStore = "";
    private String FidoURL;

    /**
     * True only when the server version compares higher than the installed one.
     */
    private boolean need_download_newVersion = false;
    private String errorCode = null;
    private String serverVersion;
    SharedPreferences RuleSP;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_nextversion);
        need_download_newVersion = false;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Fido = (com.calriro.stevenliao.fidodarts_app.GlobalVariable) getApplicationContext();
        FidoURL = Fido.getBaseUrl();

        // The login flag and the credentials both come from the isLogincheck file, while the Login
        // file holds PlayerId.
        SharedPreferences settings = getSharedPreferences("isLogincheck", 0);
        isLogincheck = settings.getBoolean("isLogin", false);

        SharedPreferences checkLogin = getSharedPreferences("isLogincheck", 0);
        checkAccount_NV = checkLogin.getString("Account", "");
        checkPassword_NV = checkLogin.getString("Password", "");

        getDownLoadStore = "GooglePlay";

        Log.e("", "getDownLoadStore : " + getDownLoadStore + "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

        //顯示版本號
        TextView mtextviews = ((TextView) findViewById(R.id.versions));
        try {
            pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            // On lookup failure the label keeps its layout text and pInfo stays null.
            mtextviews.setText(getString(R.string.versions) + " " + pInfo.versionName.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //request multiple permission
        String[] arrayPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA};
        // The rule check starts here only when all four permissions are already granted; otherwise
        // it starts from onRequestPermissionsResult after the user answers.
        if (hasPermission(this, arrayPermissions)) {
            checkStartAppRule();

        } else {
            // 未取得權限，向使用者要求允許權限
            ActivityCompat.requestPermissions(this, arrayPermissions, PERMISSION_CALL_REQUEST);

            /*重新安裝時，需告訴後台是否登出*/
            SharedPreferences settings2 = getSharedPreferences("Login", 0);
            // Clears the account and password in the Login file; auto-login reads its credentials
            // from the isLogincheck file, which this does not touch.
            settings2.edit()
                    .putString("Account", null)
                    .putString("Password", null)
                    .apply();

        }


    }

    /**
     * Returns false at the first permission not granted; a null context, a null array or an empty
     * array counts as granted.
     */
    private boolean hasPermission(Context context, String[] permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PERMISSION_CALL_REQUEST starts the rule check; other codes go straight to the
        // superclass call.
        switch (requestCode) {
            /*
             * 自訂的 code
             */
            case NextVersionUpdate.PERMISSION_CALL_REQUEST:
                ArrayList<String> deniedPermission = new ArrayList<>();
                // 遍歷 grantResults 將沒允許的權限存至 arraylist 中
                for (int i = 0; i < grantResults.length; i++) {
                    if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                        deniedPermission.add(permissions[i]);
                    }
                }

                // 不論權限是否全部允許，都繼續檢查使用條款
                checkStartAppRule();
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds but does not show the dialog. Event 1 gives Yes (open the store, then finish) and No
     * (finish); event 2 gives one confirm button that finishes; any other value yields a dialog
     * with no buttons.
     */
    private AlertDialog alertDialog(String title, String message , int event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);

        switch (event) {
            case 1: //請求更新(二次確認視窗)
                builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store intent is started before finish, so the activity closes behind
                        // the store page.
                        GoToDownloadScore();
                        finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
            case 2: //提示 ＆ 強制離開app
                builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                break;
        }

        return builder.create();
    }
    // 從server取得最新版本號
    private void GetNewVersionFromFDServer() {
        String urls = FidoURL + "Users/getAppVersion";
        // The 44 is the what code that handleMessage treats as the server version reply.
        final Thread requestThread = new URLrequest.RequestThread(urls, "appType=1&confirmCode=", "1", 44, handler, NextVersionUpdate.this);
        requestThread.start();
    }

    private void CheckVersionUpdate() {
        //前版版本 = pInfo.versionName
        //後端版本 = serverVersion
        int change = compareVersion(serverVersion, pInfo.versionName);
        Log.d("DEBUG", "change:" + change);
        need_download_newVersion = change == 1;

        // CheckVersionUpdate runs from handleMessage, so this handler belongs to the main thread
        // and the runnable also runs there after SPLASH_TIME_OUT.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //詢問 是否更新 dialog
                if (need_download_newVersion) {
                    newVersionDialog = alertDialog(getString(R.string.New_Veision_title), getString(R.string.New_Veision_msg) , 1);
                    newVersionDialog.show();

                } else {
                    if (!isLogincheck) {
                        Log.d("Victest", "!isLogincheck");
                        final Intent intent = new Intent(NextVersionUpdate.this, Log_Rigister.class);
                        startActivity(intent);
                        finish();

                    } else {
                        Log.d("Victest", "isLogincheck");
                        String urls = FidoURL + "Users/appLogin";
                        Log.d("Victest", FidoURL + "Users/appLogin");

                        // Account and password are URI-encoded so characters such as & or = cannot
                        // split the form fields; loginPlatform=2 matches the |2 suffix of the
                        // confirm string.
                        String request = "email=" + Uri.encode(checkAccount_NV) + "&" + "password=" + Uri.encode(checkPassword_NV) + "&loginPlatform=2" + "&confirmCode=";
                        String testConfirm = checkAccount_NV + "|" + checkPassword_NV + "|2";

                        Log.e("looog in","looog in");
                        // What code 0 routes the response to checkAutoLoginAction.
                        Thread requestThread = new URLrequest.RequestThread(urls, request, testConfirm, 0, handler, NextVersionUpdate.this);
                        Log.d("Victest", "requestThread.start()");
                        requestThread.start();

                    }
                }
            }
        }, SPLASH_TIME_OUT);


    }


    //版本號比較器 (v1.0.0.1)
    private int compareVersion(String v1, String v2) {
        // Returns 1 if v1 is newer, -1 if older and 0 if equal, splitting on dots. The longer
        // array is moved into v1_split and reverse flips the sign back; missing parts count as
        // "0". Example: v1 "1.2" and v2 "1.2.3" are swapped, then index 2 compares "3" with "0"
        // and returns -1.
        String[] v1_split = v1.split("\\.");
        String[] v2_split = v2.split("\\.");
        boolean reverse = false;

        if (v1_split.length < v2_split.length) {
            reverse = true;
            String[] tmp = v2_split;
            v2_split = v1_split;
            v1_split = tmp;
        }
        for (int i = 0; i < v1_split.length; i++) {
            String tmp1 = removeLeadingZeros(v1_split[i]);
            String tmp2 = i >= v2_split.length ? "0" : removeLeadingZeros(v2_split[i]);
            // With leading zeros stripped, a longer digit string is the larger one, and equal
            // lengths are compared character by character, so "10" beats "9" and "010" equals "10"
            // without parsing the parts into numbers.
            if (!tmp1.equals(tmp2)) {
                if (tmp1.length() > tmp2.length()) {
                    return reverse ? -1 : 1;
                } else if (tmp1.length() < tmp2.length()) {
                    return reverse ? 1 : -1;
                } else {
                    for (int j = 0; j < tmp1.length(); j++) {
                        if (tmp1.charAt(j) > tmp2.charAt(j)) {
                            return reverse ? -1 : 1;
                        } else if (tmp1.charAt(j) < tmp2.charAt(j)) {
                            return reverse ? 1 : -1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the part from its first non-zero character; an all-zero or empty part becomes "0",
     * so "007" gives "7" and "000" gives "0".
     */
    private String removeLeadingZeros(String v) {
        for (int i = 0; i < v.length(); i++) {
            if (v.charAt(i) != '0')
                return v.substring(i);
        }
        return "0";
    }


    /**
     * A missing errorCode means no usable reply. E00000 and E20008 both count as success and start
     * doAutoLogin; any other code shows the closing dialog.
     */
    private void checkAutoLoginAction(JSONObject response) {
        String FirmErrorCode = null;
        FirmErrorCode = response.optString("errorCode", null);
        errorCode = FirmErrorCode;
        if (FirmErrorCode == null) {
            //無法和server建立連線，顯示Alert後結束程式
            newVersionDialog = alertDialog(getString(R.string.net_error) , getString(R.string.no_response_from_the_server_program_will_be_closed), 2);
            newVersionDialog.show();



        } else {
            switch (FirmErrorCode) {
                case "E00000":
                case "E20008":
                    doAutoLogin();
                    break;
                default:
                    newVersionDialog = alertDialog(getString(R.string.net_error), getString(R.string.the_server_connection_is_abnormal_program_will_be_closed), 2);
                    newVersionDialog.show();

            }

        }
    }
    /**
     * Passes the PlayerId from the Login file (an empty string if it is absent) in a bundle, plus
     * the stored credentials as extras, then finishes so Back does not return here.
     */
    private void doAutoLogin(){
        SharedPreferences LoginPlayer = getSharedPreferences("Login", 0);
        String playersid = LoginPlayer.getString("PlayerId", "");
        Log.e("play", playersid);
        Bundle b = new Bundle();
        b.putString("PlayerId", playersid);
        Intent intent = new Intent(NextVersionUpdate.this, MyScore.class);
        intent.putExtras(b);
        intent.putExtra("checkAccount", checkAccount_NV);
        intent.putExtra("checkPassword", checkPassword_NV);
        startActivity(intent);
        finish();
    }
    private void GoToDownloadScore(){
        String packagename = getPackageName();
        Uri marketUri;
        try {
            switch (getDownLoadStore) {
                case "Tencent": // 騰訊
                    marketUri = Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=" + packagename + "&ADTAG=mobile");
                    break;
                case "FidodartsWeb":// in house apk
                    marketUri = Uri.parse("http://app.example/app_01.apk");
                    break;
                default:    //play store
                    marketUri = Uri.parse("market://details?id="+packagename);
                    break;
            }

            startActivity(new Intent(Intent.ACTION_VIEW, marketUri)); //使用套件名开启对应应用程式商店
        } catch (ActivityNotFoundException e) {
            // There are no activity can match the intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packagename))); //使用网页版开启对应应用程式商店
        }
    }
    private class MyHandler extends Handler {
        private WeakReference<NextVersionUpdate> activity;
        public MyHandler(NextVersionUpdate activity){
            this.activity = new WeakReference<NextVersionUpdate>(activity);
        }
        //接收到完成訊息後，到主執行緒執行
        @Override
        public void handleMessage(Message msg) {
            // Both branches run on the main thread, so they may show dialogs and start activities.
            switch (msg.what){
                case 0://自動登入
                    final JSONObject response = (JSONObject) msg.obj;
                    checkAutoLoginAction(response);
                    break;

                case 44://將server版本號存起來 (取得最後版本號)

                    try {


                        // msg.obj is taken as the version string; any exception here or in
                        // CheckVersionUpdate is only logged, and no dialog or navigation follows.
                        serverVersion = msg.obj.toString();
                        Log.d("serverVersion : ", serverVersion);
                        //驗證版本號是否相同
                        CheckVersionUpdate();

                    } catch (Exception e) {
                        Log.d("DEBUG : ", "Exception:" + e.getLocalizedMessage());
                    }


            }

        }

    }

    /**
     * Shows at most one dialog per call, the agreement first and then the privacy text; the
     * version request goes out only when both flags are stored.
     */
    private void checkStartAppRule(){
        RuleSP = getSharedPreferences(KEY_APP_RULE, 0);
        boolean RuleAgree = RuleSP.getBoolean(KEY_AGREEMENT, false);
        boolean PrivacyAgree = RuleSP.getBoolean(KEY_PRIVACY, false);

        if (!RuleAgree){
            openDialog(KEY_AGREEMENT, getResources().getString(R.string.User_Agreement_title),getResources().getString(R.string.User_Agreement));

        } else if(!PrivacyAgree){

            openDialog(KEY_PRIVACY, getResources().getString(R.string.Privacy_Policy_title),getResources().getString(R.string.Privacy_Policy));
        } else {
            GetNewVersionFromFDServer();
        }

    }
    /**
     * Cancel finishes the activity with nothing stored. Agree saves type as true and calls
     * checkStartAppRule again, so the next text is shown in order, and an accepted text is not
     * shown on later starts.
     */
    private void openDialog(final String type, String getTitle, String getContent) {
        final Dialog dialog = new Dialog(this, R.style.AppTheme_NoActionBar_PopupOverlay);
        dialog.setContentView(R.layout.dialog_show_rule);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvContent= (TextView) dialog.findViewById(R.id.tvContent);

        Button btnCancel = (Button)dialog.findViewById( R.id.btnCancel);
        Button btnAgree = (Button)dialog.findViewById(R.id.btnAgree);

        dialog.show();
        tvTitle.setText(getTitle);
        tvContent.setText(getContent);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuleSP = getSharedPreferences(KEY_APP_RULE, 0);
                RuleSP.edit().putBoolean(type, true).apply();
                dialog.dismiss();
                checkStartAppRule();
            }
        });
    }

}
