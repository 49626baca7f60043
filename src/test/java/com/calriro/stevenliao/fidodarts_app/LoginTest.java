/*
 * Checks the login screen Log_Rigister. login fills the email and password fields and taps login;
 * the base's logIn is used where a test needs the intent it starts. Tests cover the saved login, a
 * password with form characters, the wrong-password dialog, forgot password, the server spinner
 * and the agreement and privacy pages. The spinner test removes the api.base.url system property
 * for its run, then restores it and Retrofit's base URL in finally.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import com.calriro.stevenliao.fidodarts_app.network.RetrofitHelper;
import com.calriro.stevenliao.fidodarts_app.view.WebviewNonActionBarActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Returns without waiting; callers wait for the dialog or toast that the reply brings.
     */
    private static Log_Rigister login(String email, String password) {
        Log_Rigister screen = start(Log_Rigister.class);
        type(screen, R.id.id_et, email);
        type(screen, R.id.pws_et, password);
        click(screen.findViewById(R.id.login_tv));
        return screen;
    }

    @Test
    public void knownAccountOpensMyScoreAndIsSaved() {
        // logIn returns the intent the login started, here MyScore with the player id.
        Intent started = logIn("a@b.c", "x");
        assertEquals(MyScore.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("PlayerId"));
        // Mode 0 is MODE_PRIVATE; the login keeps the id and account in the Login preferences.
        android.content.SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0);
        assertEquals("1001", saved.getString("PlayerId", ""));
        assertEquals("a@b.c", saved.getString("Account", ""));
    }

    @Test
    public void passwordWithFormCharactersLogsIn() {
        assertEquals("1002", logIn("bob@darts.test", "p+w/1=").getStringExtra("PlayerId"));
    }

    @Test
    public void wrongPasswordShowsTheMessage() {
        Log_Rigister screen = login("a@b.c", "wrong");
        assertTrue(waitFor(() -> dialogText().contains(screen.getString(R.string.wrong_account_or_pwd))));
    }

    @Test
    public void forgotPasswordSendsOnlyForAKnownEmail() {
        Log_Rigister screen = start(Log_Rigister.class);
        click(screen.findViewById(R.id.forget_pws_tv));
        // The dialog's email field has the id forget_pws_tv, so it is looked up in the dialog, not
        // the screen.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) ask.findViewById(R.id.forget_pws_tv)).setText("a@b.c");
        click(((android.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(waitFor(() -> dialogText().contains(screen.getString(R.string.forget_password_success))));

        click(screen.findViewById(R.id.forget_pws_tv));
        ask = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) ask.findViewById(R.id.forget_pws_tv)).setText("nobody@b.c");
        click(((android.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // An unknown email is reported in a toast rather than a dialog.
        assertTrue(waitFor(() -> screen.getString(R.string.wrong_email_address).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void serverSpinnerSwitchesTheBaseUrl() throws Exception {
        // clearProperty returns the old value, which finally puts back.
        String setting = System.clearProperty("api.base.url");
        try {
            Log_Rigister screen = start(Log_Rigister.class);
            GlobalVariable app = (GlobalVariable) screen.getApplicationContext();
            Spinner spinner = screen.findViewById(R.id.spBaseUrlType);
            // BASEURL is private and static, so reflection reads it and get(null) needs no
            // instance.
            java.lang.reflect.Field base = RetrofitHelper.class.getDeclaredField("BASEURL");
            base.setAccessible(true);
            for (int position = 0; position < 2; position++) {
                spinner.setSelection(position);
                settle(100);
                // Position 0 selects BASE_URL_CN and position 1 BASE_URL, and both the application
                // and RetrofitHelper must follow the choice.
                String expected = position == 1 ? BuildConfig.BASE_URL : BuildConfig.BASE_URL_CN;
                assertEquals(expected, app.getBaseUrl());
                assertEquals(expected, base.get(null));
            }
        } finally {
            System.setProperty("api.base.url", setting);
            RetrofitHelper.reInstance(setting);
        }
    }

    @Test
    public void agreementAndPrivacyOpenTheirText() {
        Log_Rigister screen = start(Log_Rigister.class);
        click(screen.findViewById(R.id.tvAgreement));
        Intent agreement = nextStarted(screen);
        assertEquals(WebviewNonActionBarActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement page gets its text under Content; the privacy page gets its title under
        // Title.
        assertEquals(screen.getString(R.string.User_Agreement), agreement.getStringExtra("Content"));
        click(screen.findViewById(R.id.tvPrivacy));
        assertEquals(screen.getString(R.string.Privacy_Policy_title), nextStarted(screen).getStringExtra("Title"));
    }
}
