/*
 * Main screen shown after login. It records the login state, asks the server for the player's
 * profile to fill the navigation drawer header, and swaps tab fragments in main_container from a
 * bottom navigation bar. It also builds an expandable drawer menu that opens settings screens,
 * browser pages carrying an HMAC-signed player id, in-app web pages, or a logout request. Network
 * replies come back through a Handler on the main looper and drive the header update, the exit
 * paths and the post-logout cleanup. The shared Bundle send, holding PlayerId, is the argument
 * passed to every tab fragment.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.calriro.stevenliao.fidodarts_app.adapter.DrawerExpandableListAdapter;
import com.calriro.stevenliao.fidodarts_app.base.BaseActivity;
import com.calriro.stevenliao.fidodarts_app.bean.drawer.ChildItem;
import com.calriro.stevenliao.fidodarts_app.bean.drawer.GroupItem;
import com.calriro.stevenliao.fidodarts_app.picasso.CircleTransform;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;
import com.calriro.stevenliao.fidodarts_app.utils.EncryptionUtils;
import com.calriro.stevenliao.fidodarts_app.view.BattleHistoryFragment;
import com.calriro.stevenliao.fidodarts_app.view.HandicapWebviewActivity;
import com.calriro.stevenliao.fidodarts_app.view.LanguageActivity;
import com.calriro.stevenliao.fidodarts_app.view.ShopsInfoFragment;
import com.calriro.stevenliao.fidodarts_app.view.WebviewNonActionBarActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.UserInfoPreviewActivity;
import com.calriro.stevenliao.fidodarts_app.view.fragment.MyScoreFragmentV2;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity hosting the tab fragments and the drawer. Its network calls report to the handler
 * field, and its scanner launch returns through onActivityResult.
 */
public class MyScore extends BaseActivity implements FDSystemDefine {

    private FragmentManager fragmentManager;
    /**
     * A FragmentTransaction can be committed only once, so a fresh one is begun before every
     * fragment swap.
     */
    private FragmentTransaction transaction = null;
    private Fragment fragment;
    private BottomNavigationView bottomNavigation;
    private View headerLayout;
    private MenuItem version;
    private ImageView nav_head_im;
    private TextView nav_name, nav_email;
    private static final String COOKIE_STRING = "set_cookie_string";
    GlobalVariable Fido;
    String FidoURL;
    /**
     * Filled with PlayerId in onCreate. This same Bundle instance becomes the arguments of every
     * tab fragment and is copied into the card-setting intent.
     */
    final Bundle send = new Bundle();
    /**
     * Built during field initialization on the main thread, so it handles messages on the main
     * looper and never before onCreate has returned.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * Request code that onActivityResult checks to recognise the QR scanner's result.
     */
    private static final int REQUEST_SCAN = 0;
    private int REQUEST_MOD = 0;
    DrawerExpandableListAdapter drawerExpandableListAdapter;
    private List<GroupItem> groupItemList;
    ExpandableListView navigationmenu;


    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_my_score);

        Log.d("DEBUG","scaledDensity:"+getResources().getDisplayMetrics().scaledDensity);
        Log.d("DEBUG","density:"+getResources().getDisplayMetrics().density);

        Intent intent = this.getIntent();
        String mBundle = intent.getStringExtra("checkAccount");
        Log.d("Victest", "checkAccount_myscore=" + mBundle);
        String Passbundle = intent.getStringExtra("checkPassword");
        // Logs only whether a password arrived, so the password text itself never reaches the log.
        Log.d("Victest", "checkPassword_myscore=" + (Passbundle != null ? "***" : null));
        // Marks the user as logged in. Account and Password are written only when the launching
        // intent carried them, so values stored earlier survive a launch without them.
        SharedPreferences logincheck = getSharedPreferences("isLogincheck", 0);
        SharedPreferences.Editor editor = logincheck.edit();
        editor.putBoolean("isLogin", true);
        if (mBundle != null)
            editor.putString("Account", mBundle);
        if (Passbundle != null)
            editor.putString("Password", Passbundle);
        editor.apply();
        Log.d("Victest_logincheck", ".putBoolean(isLogin,true)");


        Log.e("create", "1");
        // An intent with EXIT set to true finishes this activity and then kills the app's process.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // Runs before the player-info request below is started.
        URLrequest.initSetCookies(this);

        Fido = (GlobalVariable) getApplicationContext();
        FidoURL = Fido.getBaseUrl();

        // PlayerId comes from the Login preferences; when it is absent, the request body becomes
        // playerId= with nothing after it.
        SharedPreferences loginPref = getSharedPreferences("Login", 0);
        String playerId = loginPref.getString("PlayerId", "");
        String url = FidoURL + "Users/getPlayerInfo";
        String body = "playerId=" + playerId;
        // Runs off the main thread with request code 24 and delivers its outcome to handler.
        URLrequest.RequestThreadNotMd5 require = new URLrequest.RequestThreadNotMd5(url, body, 24, handler, this);
        require.start();


        send.putString("PlayerId", playerId);
        // The My Score item is checked and its fragment committed here, so the first screen
        // appears without a tab tap.
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.inflateMenu(R.menu.bottom_navigation_main);
        MenuItem home = bottomNavigation.getMenu().findItem(R.id.action_my_score);
        home.setChecked(true);
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        MyScoreFragmentV2 testfrag = MyScoreFragmentV2.Companion.newInstance();
        testfrag.setArguments(send);
        transaction.replace(R.id.main_container, testfrag).commit();
        // Every tab except QR builds a new fragment and replaces the one in main_container. The QR
        // tab opens the scanner and leaves the current fragment in place. Every branch returns
        // true, so the tapped item is drawn as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                fragmentManager = getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                switch (id) {
                    case R.id.action_my_score:
                        fragment = MyScoreFragmentV2.Companion.newInstance();
                        Log.d("Victest", "MyScoreFragment_send_playerid=" + send.getString("PlayerId"));
                        fragment.setArguments(send);
                        transaction.replace(R.id.main_container, fragment).commit();
                        break;
                    case R.id.action_leader_board:
                        fragment = new LeaderBoardFragment();
                        fragment.setArguments(send);
                        transaction.replace(R.id.main_container, fragment).commit();
                        break;
                    case R.id.action_store_info:
                        fragment = new ShopsInfoFragment();
                        fragment.setArguments(send);
                        transaction.replace(R.id.main_container, fragment).commit();
                        break;
                    case R.id.action_history:
                        fragment = new BattleHistoryFragment();
                        fragment.setArguments(send);
                        transaction.replace(R.id.main_container, fragment).commit();
                        break;
                    // The QR item stays selected after this. Only a RESULT_OK from the scanner
                    // moves the selection back to My Score, in onActivityResult.
                    case R.id.action_qrcode:

                        Intent intent = new Intent(MyScore.this, QRScannerActivity.class);
                        startActivityForResult(intent, REQUEST_SCAN);
                        break;
                }
                return true;
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setTitle(null);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the toolbar's navigation icon to the drawer; syncState matches the icon to the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        initDrawerInfo();

        // Header whose name, FIDO ID and photo views MyHandler fills. It must be assigned within
        // onCreate, and because the handler runs on the main looper, no reply can be handled
        // before this line has run.
        headerLayout = navigationView.getHeaderView(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar gets an empty options menu.
        return true;
    }


    /**
     * An open drawer is closed first; otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed and nothing else happens.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the back key on key press. An open drawer is closed; otherwise a non-cancelable
     * dialog asks before leaving. The key is consumed in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return true;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false)
                    .setTitle(R.string.exit_app_alert)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Hands RESULT_OK to the activity that started this one for a result,
                            // then finishes.
                            setResult(RESULT_OK, null);
                            finish();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads the image at strURL into the app cache and returns it as a Bitmap. It returns null
     * when connecting, copying or reading EXIF data throws an IOException; a malformed URL is one
     * such case.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();


            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            // Always uses the same cache file name, so each call overwrites the previous download.
            File file = new File(getCacheDir(), "Navphoto");
            OutputStream output = new FileOutputStream(file);
            int count;
            byte data[] = new byte[1024];
            // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getPath());
            // Reads the EXIF orientation tag, with 0 as the fallback when the tag is missing, and
            // converts it to degrees for the log line below.
            int orientation = exifToDegrees(new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
            Matrix rotate = new Matrix();
            Log.e("save", String.valueOf(orientation));
            // With filter set to true, createBitmap builds a new bitmap from the full width and
            // height of the decoded one.
            myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), rotate, true);
            output.flush();
            output.close();
            input.close();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same download, decode and EXIF steps as getBitmapFromURL, but static. The cache file name
     * and the Context are passed in, so no activity instance is needed.
     */
    private static Bitmap saveBitmapFromURL(String strURL, String filename, Context mContext) {
        try {
            URL url = new URL(strURL);
            url.openConnection().connect();


            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            File file = new File(mContext.getCacheDir(), filename);
            OutputStream output = new FileOutputStream(file);
            int count;
            byte data[] = new byte[1024];
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                // Logs once per chunk. A 10240-byte image read in full 1024-byte chunks writes ten
                // log lines.
                Log.e("saveStep", "save");
            }
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getPath());
            int orientation = exifToDegrees(new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
            Matrix rotate = new Matrix();
            Log.e("save", String.valueOf(orientation));
            myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), rotate, true);
            output.flush();
            output.close();
            input.close();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Turns network replies into UI actions, keyed by msg.what. It holds the activity through a
     * WeakReference and returns early once that reference has been cleared.
     */
    private class MyHandler extends Handler {
        private WeakReference<MyScore> activity;

        public MyHandler(MyScore testMobileActivity) {
            activity = new WeakReference<MyScore>(testMobileActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyScore owner = activity.get();
            if (owner == null) {
                return;
            }
            String jsonstr;
            switch (msg.what) {
                // The dialog is shown only while the activity is not finishing.
                case 100://連線不穩定
                    if (owner.isFinishing()) {
                        break;
                    }
                    AlertDialog.Builder builder100 = new AlertDialog.Builder(MyScore.this);
                    builder100.setCancelable(false)
                            .setMessage(R.string.unstable_connection)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert100 = builder100.create();
                    alert100.show();
                    break;
                // Only the exact reply string E00000 finishes the activity; any other string
                // leaves it open.
                case 2:
                    Log.e("debug", "1");
                    jsonstr = msg.obj.toString();
                    if (jsonstr.equals("E00000")) {

                        Log.e("debug", "2");
                        finish();

                    }
                    break;
                // On E00000, opens the login screen, clears the stored credentials and profile
                // fields, deletes all saved cookies and finishes. Any other reply is ignored.
                case 0:
                    jsonstr = msg.obj.toString();

                    if (jsonstr.equals("E00000")) {
                        Intent intent = new Intent(MyScore.this, Log_Rigister.class);
                        // Setting flags to 0 replaces any flags already on the intent, so the
                        // login screen starts as a plain new activity.
                        intent.setFlags(0);
                        startActivity(intent);
                        // Passing null to putString removes the key, so Account and Password
                        // disappear from Login prefs while PlayerId stays.
                        getSharedPreferences("Login", 0).edit().putString("Account", null).putString("Password", null).apply();
                        getSharedPreferences("playerinfo", 0).edit().putString("nickName", null).putString("PhotoUrl", null)
                                .putString("nation", null).putString("gender", null).putString("birthday", null).apply();
                        CookieDBHelper.getInstance(MyScore.this).deleteAll();
                        finish();
                    }
                    break;
                // msg.obj is a JSONObject whose playerInfo field is itself a JSON string, so that
                // string is parsed a second time.
                case 1://取得玩家資訊
                    JSONObject obj = (JSONObject) msg.obj;
                    try {
                        String returnPlayerInfo = obj.getString("playerInfo");
                        JSONObject playerInfo = new JSONObject(returnPlayerInfo);

                        // The nickname arrives Base64-encoded; for example, RGFydHM= decodes to
                        // Darts. The bytes are turned into a String with the platform default
                        // charset.
                        byte[] namebyte = Base64.decode(playerInfo.getString("nickName"), Base64.DEFAULT);
                        String playerName = new String(namebyte);
                        TextView nav_nickname = headerLayout.findViewById(R.id.nav_name);
                        nav_nickname.setText(playerName);

                        String fidoID = playerInfo.getString("fidoID");
                        TextView nav_fidoID = headerLayout.findViewById(R.id.nav_fido_io);
                        // The id is shown after a fixed prefix, so an id of 123 displays as FIDO
                        // ID:123.
                        nav_fidoID.setText("FIDO ID:" + fidoID);

                        ImageView photo = headerLayout.findViewById(R.id.circleImageView);
                        String photoUrl = playerInfo.getString("photoURL");
                        // Removes every backslash, so an escaped path such as a\/b.jpg becomes
                        // a/b.jpg.
                        photoUrl = photoUrl.replace("\\", "");
                        // Cancels any earlier load still aimed at this view, so a slower old
                        // request cannot overwrite the new image.
                        Picasso.get().cancelRequest(photo);

                        // With a URL, the placeholder drawable shows while loading and again on
                        // error. With an empty URL, that same drawable is loaded directly. Both
                        // paths apply CircleTransform.
                        if (!CommonProcedures.stringIsEmpty(photoUrl)) {
                            Picasso.get().load(photoUrl).error(R.drawable.nophoto3).placeholder(R.drawable.nophoto3).transform(new CircleTransform()).into(photo);
                        } else {
                            Picasso.get().load(R.drawable.nophoto3).transform(new CircleTransform()).into(photo);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Builds the drawer's group and child entries, binds them to the adapter, and installs the
     * child and group click listeners.
     */
    private void initDrawerInfo() {
        int icon1 = R.drawable.menu02;
        int icon2 = R.drawable.menu07;
        int icon3 = R.drawable.menu03;
        int icon4 = R.drawable.menu14;
        // Insertion order fixes the group positions both listeners switch on: 0 league, 1 event
        // Count Up, 2 tournament, 3 rating, 4 setting, 5 user agreement, 6 privacy policy, 7 log
        // out, 8 separator. Adding a group shifts every case after it.
        groupItemList = new ArrayList<GroupItem>();//Item清單
        groupItemList.add(new GroupItem(R.drawable.menu10, R.string.Drawer_League, new ArrayList<ChildItem>(), false, true));//聯賽
        groupItemList.add(new GroupItem(R.drawable.menu20, R.string.Drawer_event_count_up, new ArrayList<ChildItem>(), false, true));//賽事Count Up
        groupItemList.add(new GroupItem(R.drawable.menu22, R.string.Drawer_tournament, new ArrayList<ChildItem>(), false, true));//賽事
        groupItemList.add(new GroupItem(R.drawable.menu11, R.string.Drawer_Rating, new ArrayList<ChildItem>(), false, true));//排名

        // Only the setting group has children, and their order gives child positions 0 to 3 in
        // onChildClick.
        List<ChildItem> childItems = new ArrayList<>();//設定的子選單清單
        childItems.add(new ChildItem(icon1, R.string.Drawer_Child_AccountSetting));//基本設定
        childItems.add(new ChildItem(icon2, R.string.Drawer_Child_CardSetting));//會員相關
        childItems.add(new ChildItem(icon3, R.string.Drawer_Child_ThemeSetting));//Theme Setting
        childItems.add(new ChildItem(icon4, R.string.Drawer_Child_LanguageSetting));//Language Setting
        groupItemList.add(new GroupItem(R.drawable.menu13, R.string.Drawer_Setting, childItems, true, true));//設定

        groupItemList.add(new GroupItem(R.drawable.menu15, R.string.Drawer_UserAgreement, new ArrayList<ChildItem>(), false, true));//使用者條款
        groupItemList.add(new GroupItem(R.drawable.menu16, R.string.Drawer_PrivacyPolicy, new ArrayList<ChildItem>(), false, true));//隱私權政策
        groupItemList.add(new GroupItem(R.drawable.menu06, R.string.Drawer_LogOut, new ArrayList<ChildItem>(), false, true));//登出
        // Separator entry built with -1 for icon and text plus an extra true argument; a click on
        // position 8 matches no case in either listener.
        groupItemList.add(new GroupItem(-1, -1, new ArrayList<ChildItem>(), false, true, true));//Line

        navigationmenu = (ExpandableListView) findViewById(R.id.navigationmenu);
        drawerExpandableListAdapter = new DrawerExpandableListAdapter(this, groupItemList);
        navigationmenu.setAdapter(drawerExpandableListAdapter);
        navigationmenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Log.d("ChildClick", "groupPosition:" + i + ",childPosition:" + i1);
                SharedPreferences loginPref;
                String playerId, signedPlayerId;

                loginPref = getSharedPreferences("Login", 0);
                playerId = loginPref.getString("PlayerId", "");
                signedPlayerId = EncryptionUtils.Companion.getInstance().encryptionHMacSha256(playerId);

                switch (i) {
                    case 4://setting
                        switch (i1) {
                            case 0://Account Setting
                                Intent intent_Account = new Intent(MyScore.this, UserInfoPreviewActivity.class);
                                // The start is posted 150 ms ahead, so closeDrawer further down in
                                // this same call always runs first.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivityForResult(intent_Account, REQUEST_MOD);
                                    }
                                }, 150);
                                break;

                            case 1://Card Setting
                                Intent intent_Card = new Intent(MyScore.this, Card.class);
                                // Copies the PlayerId bundle into the card screen's extras.
                                intent_Card.putExtras(send);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(intent_Card);
                                    }
                                }, 150);
                                break;

                            case 2://Theme Setting
                                Intent intent_Theme = new Intent(Intent.ACTION_VIEW);
                                intent_Theme.addCategory(Intent.CATEGORY_BROWSABLE);
                                // The query carries the HMAC-signed id, not the raw PlayerId.
                                Uri uri_Theme = Uri.parse("https://store.dartsapp.example/api/appLogin?playerId=" + signedPlayerId);
                                intent_Theme.setData(uri_Theme);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(intent_Theme);
                                    }
                                }, 220);
                                break;

                            case 3://Language Setting
                                Intent intent_Language = new Intent(MyScore.this, LanguageActivity.class);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(intent_Language);
                                    }
                                }, 150);
                                break;
                        }
                        break;
                }
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                // Returns false, so this listener does not report the click as handled.
                return false;
            }
        });
        navigationmenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                Log.d("ChildClick", "groupPosition:" + i);
                // Read before the switch, so the drawer decision at the end depends only on the
                // tapped group's own flag.
                boolean isCanFolded = groupItemList.get(i).isCanFolded();
                SharedPreferences loginPref;
                String playerId, signedPlayerId, body, url;
                URLrequest.RequestThreadNotMd5 logoutRequire;
                Intent intent;

                loginPref = getSharedPreferences("Login", 0);
                playerId = loginPref.getString("PlayerId", "");
                signedPlayerId = EncryptionUtils.Companion.getInstance().encryptionHMacSha256(playerId);
                // One Handler per click, bound to the main looper, carries the delayed launches
                // below.
                Handler handler1 = new Handler();

                switch (i) {
                    case 0://League
                        Intent intent_League = new Intent(Intent.ACTION_VIEW);
                        intent_League.addCategory(Intent.CATEGORY_BROWSABLE);
                        // The browser links for groups 0 to 2 differ only in host, and each
                        // carries the signed id.
                        Uri uri_League = Uri.parse("https://league.dartsapp.example/api/appLogin?playerId=" + signedPlayerId);
                        intent_League.setData(uri_League);

                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent_League);
                            }
                        }, 220);
                        break;
                    case 1://EventCountUp
                        Intent intent_EventCountUp = new Intent(Intent.ACTION_VIEW);
                        intent_EventCountUp.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri uri_EventCountUp = Uri.parse("https://countup.dartsapp.example/api/appLogin?playerId=" + signedPlayerId);
                        intent_EventCountUp.setData(uri_EventCountUp);

                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent_EventCountUp);
                            }
                        }, 220);

                        break;
                    case 2://Tournament
                        Intent intent_Tournament = new Intent(Intent.ACTION_VIEW);
                        intent_Tournament.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri uri_Tournament = Uri.parse("https://tournament.dartsapp.example/api/appLogin?playerId=" + signedPlayerId);
                        intent_Tournament.setData(uri_Tournament);

                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent_Tournament);
                            }
                        }, 220);
                        break;
                    case 3://Rating
                        // Rating opens an in-app screen 250 ms later rather than a browser.
                        Intent intent_Rating = new Intent(MyScore.this, HandicapWebviewActivity.class);
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent_Rating);
                            }
                        }, 250);

                        break;
                    // Nothing is launched; returning false lets the list expand or collapse the
                    // setting children.
                    case 4://Setting
                        break;
                    case 5://User Agreement
                        Intent intent_UserAgreement = new Intent(MyScore.this, WebviewNonActionBarActivity.class);
                        intent_UserAgreement.putExtra("Title", getResources().getString(R.string.User_Agreement_title));
                        intent_UserAgreement.putExtra("Content", getResources().getString(R.string.User_Agreement));
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent_UserAgreement);
                            }
                        }, 150);

                        break;
                    case 6://Privacy Policy
                        intent = new Intent(MyScore.this, WebviewNonActionBarActivity.class);
                        intent.putExtra("Title", getResources().getString(R.string.Privacy_Policy_title));
                        intent.putExtra("Content", getResources().getString(R.string.Privacy_Policy));
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent);
                            }
                        }, 150);
                        break;
                    case 7://Log Out
                        // The logout request runs on its own thread with code 7. Its reply cannot
                        // be handled until this click handler returns, so the two Fido calls below
                        // always run first.
                        url = FidoURL + "Users/appLoginOut";
                        body = "playerId=" + playerId;
                        logoutRequire = new URLrequest.RequestThreadNotMd5(url, body, 7, handler, MyScore.this);//此activity的handler
                        logoutRequire.start();

                        Fido.setphotodisMns();
                        Fido.setsphotodisMns();

                        break;
                }

                // Groups whose isCanFolded is false close the drawer; the rest leave it open so a
                // child can be picked.
                if (!isCanFolded) {
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                }
                return false;
            }
        });
    }

    /**
     * Maps the three EXIF rotation constants to 90, 180 and 270 degrees; for example,
     * ORIENTATION_ROTATE_270 yields 270.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 180;
    }

    /**
     * Returns the UI to the My Score tab when the scanner finishes with RESULT_OK; other results
     * leave the current fragment in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            MenuItem home = bottomNavigation.getMenu().findItem(R.id.action_my_score);
            home.setChecked(true);
            fragment = MyScoreFragmentV2.Companion.newInstance();
            fragment.setArguments(send);
            // Results are delivered before the activity resumes, possibly after its state was
            // saved, and a plain commit would then throw IllegalStateException.
            transaction.replace(R.id.main_container, fragment).commitAllowingStateLoss();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
