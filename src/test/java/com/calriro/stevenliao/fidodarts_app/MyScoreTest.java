/*
 * Checks the MyScore screen around its tabs. open logs in, starts MyScore with the intent the
 * login produced and waits for the player name; MyScoreTabTest reuses it. clickDrawer clicks a
 * group of the drawer's ExpandableListView and returns the intent that click started. tab selects
 * a bottom navigation item and returns the fragment then shown in main_container. Tests cover tab
 * switching, the drawer header, drawer pages, logging out, and the back key with and without an
 * open drawer.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.calriro.stevenliao.fidodarts_app.utils.EncryptionUtils;
import com.calriro.stevenliao.fidodarts_app.view.HandicapWebviewActivity;
import com.calriro.stevenliao.fidodarts_app.view.WebviewNonActionBarActivity;
import com.calriro.stevenliao.fidodarts_app.view.fragment.MyScoreFragmentV2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MyScoreTest extends AppTestBase {

    static MyScore open() {
        return open("a@b.c", "x");
    }

    static MyScore open(String email, String password) {
        MyScore screen = start(MyScore.class, logIn(email, password));
        waitFor(() -> ((TextView) screen.findViewById(R.id.tvFmcInfoName)).length() > 0);
        return screen;
    }

    private static Intent clickDrawer(MyScore screen, int group) {
        ExpandableListView list = screen.findViewById(R.id.navigationmenu);
        // Builds the group's view from the adapter because the click needs one; the group index
        // serves as both position and id.
        list.performItemClick(list.getAdapter().getView(group, null, list), group, group);
        return nextStarted(screen);
    }

    private static Object tab(MyScore screen, int item) {
        ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // Fragment swaps finish on the main looper, so the container is read after a settle.
        settle(50);
        return screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void bottomNavigationSwapsTheTabs() {
        MyScore screen = open();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MyScoreFragmentV2);
        assertTrue(tab(screen, R.id.action_leader_board) instanceof LeaderBoardFragment);
        assertTrue(tab(screen, R.id.action_my_score) instanceof MyScoreFragmentV2);
        // The QR item starts an activity rather than swapping the fragment.
        tab(screen, R.id.action_qrcode);
        assertEquals(QRScannerActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void drawerHeaderShowsThePlayer() {
        MyScore screen = open();
        android.view.View header = ((NavigationView) screen.findViewById(R.id.navigation)).getHeaderView(0);
        assertTrue(waitFor(() -> "Ace".contentEquals(((TextView) header.findViewById(R.id.nav_name)).getText())));
        assertEquals("FIDO ID:FD1001", ((TextView) header.findViewById(R.id.nav_fido_io)).getText().toString());
        assertTrue(waitFor(() -> ((ImageView) header.findViewById(R.id.circleImageView)).getDrawable() != null));
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        MyScore screen = open();
        // The first group opens a URL whose player id is HMAC-SHA256 hashed by EncryptionUtils.
        assertEquals("https://league.dartsapp.example/api/appLogin?playerId="
                + EncryptionUtils.Companion.getInstance().encryptionHMacSha256("1001"), clickDrawer(screen, 0).getDataString());
        // Group 3 opens the handicap page and group 6 the privacy page with its title.
        assertEquals(HandicapWebviewActivity.class.getName(), clickDrawer(screen, 3).getComponent().getClassName());
        Intent privacy = clickDrawer(screen, 6);
        assertEquals(WebviewNonActionBarActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(screen.getString(R.string.Privacy_Policy_title), privacy.getStringExtra("Title"));
    }

    @Test
    public void logOutReturnsToLoginAndForgetsIt() {
        MyScore screen = open();
        // Group 7 logs out: it starts the login screen and finishes MyScore.
        assertEquals(Log_Rigister.class.getName(), clickDrawer(screen, 7).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Logging out removes the saved password and every stored cookie.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).getString("Password", null));
        assertTrue(CookieDBHelper.getInstance(screen).getCookie().isEmpty());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MyScore screen = open();
        // Only the key-down event is sent.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialogText().contains(screen.getString(R.string.exit_app_alert)));
        assertTrue(!screen.isFinishing());
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
        // Confirming finishes the screen with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        MyScore screen = open();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // An empty dialog text shows that back closed the drawer without asking to leave.
        assertEquals("", dialogText());
        android.view.View decor = screen.getWindow().getDecorView(); // the drawer slides only while frames are drawn
        // A bitmap the size of the window, so each decor.draw in the wait below draws a full
        // frame.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        assertTrue(waitFor(() -> {
            decor.draw(frame);
            return !drawer.isDrawerOpen(GravityCompat.START);
        }));
    }
}
