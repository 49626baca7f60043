/*
 * Drives the splash screen through its two rule dialogs, its server version check and its
 * saved-login shortcut. Each test reads results from the newest dialog's text or from the intent
 * the splash starts next. The version test changes the shared server state and puts it back in a
 * finally block, so later tests see the build's own version. The saved-login tests write the rule
 * and login preferences before the start, so no dialog is expected and the splash goes straight
 * on.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NextVersionUpdateTest extends AppTestBase {

    /**
     * Waits until the newest dialog's text names the given title, then presses that dialog's agree
     * button; the splash argument is not read.
     */
    private static void agree(NextVersionUpdate splash, String title) {
        assertTrue(waitFor(() -> dialogText().contains(title)));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree));
    }

    @Test
    public void rulesThenVersionCheckOpenLogin() {
        NextVersionUpdate splash = start(NextVersionUpdate.class);
        agree(splash, "User Agreement");
        agree(splash, "Privacy Policy");
        // With both rules agreed and the server's appVersion equal to the build's, the next screen
        // must be the login screen.
        assertEquals(Log_Rigister.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void cancelOnTheRulesClosesTheApp() {
        NextVersionUpdate splash = start(NextVersionUpdate.class);
        // The wait's result is not checked; the assertion that matters is that cancel finishes the
        // splash.
        waitFor(() -> dialogText().contains("User Agreement"));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerServerVersionAsksToUpdate() {
        // Gives the server an appVersion other than BuildConfig.VERSION_NAME, so the update dialog
        // should follow the two agreements.
        server.state.data("users").addProperty("appVersion", "0.0.91.0");
        try {
            NextVersionUpdate splash = start(NextVersionUpdate.class);
            agree(splash, "User Agreement");
            agree(splash, "Privacy Policy");
            assertTrue(waitFor(() -> dialogText().contains(splash.getString(R.string.New_Veision_title))));
        } finally {
            // Restores the build's own version even when an assertion fails, because the server
            // state outlives this test.
            server.state.data("users").addProperty("appVersion", BuildConfig.VERSION_NAME);
        }
    }

    @Test
    public void savedLoginLogsInByItself() {
        Context app = RuntimeEnvironment.getApplication();
        // Marks both rules as agreed, so the splash shows neither dialog.
        app.getSharedPreferences("App_Rule", 0).edit().putBoolean("Agreement", true).putBoolean("Privacy", true).commit();
        app.getSharedPreferences("isLogincheck", 0).edit().putBoolean("isLogin", true)
                .putString("Account", "a@b.c").putString("Password", "x").commit();
        // This PlayerId is what the started MyScore intent must carry.
        app.getSharedPreferences("Login", 0).edit().putString("PlayerId", "1001").commit();
        NextVersionUpdate splash = start(NextVersionUpdate.class);
        android.content.Intent started = nextStarted(splash);
        assertEquals(MyScore.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("PlayerId"));
    }

    @Test
    public void savedLoginWithFormCharactersLogsInByItself() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("App_Rule", 0).edit().putBoolean("Agreement", true).putBoolean("Privacy", true).commit();
        app.getSharedPreferences("isLogincheck", 0).edit().putBoolean("isLogin", true)
                .putString("Account", "bob@darts.test").putString("Password", "p+w/1=").commit();
        NextVersionUpdate splash = start(NextVersionUpdate.class);
        assertEquals(MyScore.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
