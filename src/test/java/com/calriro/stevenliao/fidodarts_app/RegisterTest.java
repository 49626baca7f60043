/*
 * Walks the two-step sign-up, rigister1 for email and password and rigister2 for the profile and
 * an optional photo, against the test server. Each screen is started from the intent the screen
 * before it started, so extras pass along as in the app. After registering, the test logs in with
 * the new account and checks the player record the server stored. Photo uploads go to an S3
 * endpoint on the same server, set through system properties before every test.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import standin.State;

public class RegisterTest extends AppTestBase {

    @Before
    public void photoStore() {
        System.setProperty("s3.endpoint", server.baseUrl().replaceAll("/$", ""));
        // The stored photoURL must start with this prefix; the photo test checks that.
        System.setProperty("api.photo.url", server.baseUrl() + "example-bucket/playerImage/");
    }

    /** Fills rigister1 and presses Next; returns the screen. */
    private static rigister1 first(String email, String password, String confirm) {
        rigister1 screen = start(rigister1.class);
        type(screen, R.id.re_email_et, email);
        type(screen, R.id.re_pws_et, password);
        type(screen, R.id.re_email2_et, confirm);
        // The outcome is not checked here; callers read the dialog or the intent that was started.
        click(screen.findViewById(R.id.re_next_btn_tv));
        return screen;
    }

    /** rigister2 as rigister1 opens it, with a nickname and the birthday 1990-05-12 picked. */
    private static rigister2 second(String email, String password) {
        // Starts rigister2 with the exact intent rigister1 started, which carries the email and
        // password, with the confirmation equal to the password.
        rigister2 screen = start(rigister2.class, nextStarted(first(email, password, password)));
        type(screen, R.id.nickname_et, "Caro");
        long t = SystemClock.uptimeMillis();
        // The birthday field opens its picker on touch, so a raw ACTION_DOWN at (1, 1) is
        // dispatched in place of a click.
        screen.findViewById(R.id.birthday_et).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1990, 4, 12) is stored as "1990-05-12".
        picker.updateDate(1990, 4, 12);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        return screen;
    }

    private static void ok() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static JsonObject stored(String email) {
        // Looks the player up by email in the server's live state, so values changed during the
        // test are seen.
        return State.find(server.state.players(), "email", email);
    }

    /** Confirms the success dialog, checks the return to the login screen and logs in there; returns the intent that starts MyScore. */
    private static Intent doneThenLogIn(rigister2 screen, String email, String password) {
        assertTrue(waitFor(() -> dialogText().contains(screen.getString(R.string.ApplySuccessfully))));
        ok();
        Intent login = nextStarted(screen);
        assertEquals(Log_Rigister.class.getName(), login.getComponent().getClassName());
        // The way back to login must clear the task, so Back cannot reach the sign-up screens
        // again.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Intent myScore = logIn(email, password);
        // Logging in must hand MyScore the playerId the server stored for this email.
        assertEquals(stored(email).get("playerId").getAsString(), myScore.getStringExtra("PlayerId"));
        return myScore;
    }

    @Test
    public void rigister1ChecksItsFields() {
        Log_Rigister login = start(Log_Rigister.class);
        // Both the new-user text and the register text on the login screen must open rigister1.
        click(login.findViewById(R.id.newuser_tv));
        assertEquals(rigister1.class.getName(), nextStarted(login).getComponent().getClassName());
        click(login.findViewById(R.id.rig_tv));
        assertEquals(rigister1.class.getName(), nextStarted(login).getComponent().getClassName());

        // Each bad form leaves a dialog on top; the cases run in turn: an empty field, an email
        // without '@', and a confirmation that differs only in case.
        first("", "pw", "pw");
        assertTrue(dialogText().contains(login.getString(R.string.necessary_data)));
        first("no.email", "pw", "pw");
        assertTrue(dialogText().contains(login.getString(R.string.wrong_email_format)));
        first("c@d.e", "pw", "pW");
        assertTrue(dialogText().contains(login.getString(R.string.password_not_identical)));
        Intent next = nextStarted(first("c@d.e", "p+w/2=", "p+w/2="));
        assertEquals(rigister2.class.getName(), next.getComponent().getClassName());
        assertEquals("c@d.e", next.getStringExtra("email"));
        assertEquals("p+w/2=", next.getStringExtra("password"));
    }

    @Test
    public void registerWithoutPhotoThenLogIn() {
        rigister2 screen = second("carol@d.t", "p+w/2=");
        type(screen, R.id.etName, "Carol Chen");
        click(screen.findViewById(R.id.radio_female));
        click(screen.findViewById(R.id.country_im));
        ListView countries = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 62 of the country list is expected to be stored as nation "JP".
        countries.performItemClick(null, 62, 62);
        click(screen.findViewById(R.id.applyComplete_tv));
        // With no photo picked, apply first asks about it, and OK goes on without one.
        assertTrue(dialogText().contains(screen.getString(R.string.noPhoto)));
        ok();
        MyScore myScore = start(MyScore.class, doneThenLogIn(screen, "carol@d.t", "p+w/2="));
        RecyclerView achievements = myScore.findViewById(R.id.rvFmcPlayInfo);
        assertTrue(waitFor(() -> achievements.getChildCount() > 0));
        for (int i = 0; i < achievements.getChildCount(); i++) {
            // A new player must show "x0" in every achievement row and 0 as the best count-up
            // rating.
            assertEquals("x0", ((TextView) achievements.getChildAt(i).findViewById(R.id.tvScore)).getText().toString());
        }
        assertEquals("0", ((TextView) myScore.findViewById(R.id.tvFmcCountUpBestRatingScore)).getText().toString());
        JsonObject p = stored("carol@d.t");
        // Name and nickname are expected as these fixed encoded strings, not as the text typed.
        assertEquals("Q2Fyb2wgQ2hlbg==", p.get("name").getAsString());
        assertEquals("Q2Fybw==", p.get("nickName").getAsString());
        assertEquals("JP", p.get("nation").getAsString());
        assertEquals("1990-05-12", p.get("birthday").getAsString());
        // The female radio button is stored as gender "1", and having no photo gives an empty
        // photoURL.
        assertEquals("1", p.get("gender").getAsString());
        assertEquals("", p.get("photoURL").getAsString());
    }

    @Test
    public void registerWithPhotoStoresItPublicly() throws Exception {
        rigister2 screen = second("pic@d.t", "pw");
        click(screen.findViewById(R.id.signup_photo_btn));
        Intent pick = nextStarted(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File("src/main/res/drawable/nophoto3.png");
        // Answers the GET_CONTENT request with one of the app's own drawable files as the picked
        // image.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = nextStarted(screen);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the crop output file directly instead of running the crop screen, so the uploaded
        // bytes are those of the picked file.
        Files.copy(photo.toPath(), Paths.get(cropped.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        click(screen.findViewById(R.id.applyComplete_tv));
        doneThenLogIn(screen, "pic@d.t", "pw");
        String url = stored("pic@d.t").get("photoURL").getAsString();
        // The URL itself is the failure message.
        assertTrue(url, url.startsWith(System.getProperty("api.photo.url")));
        // made public 8 s after the crop, on the app's own thread
        assertTrue(waitFor(() -> status(url) == 200) || waitFor(() -> status(url) == 200));
        try (InputStream in = new URL(url).openStream()) {
            // The served bytes must equal the picked file byte for byte.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void existingEmailIsRefused() {
        rigister2 screen = second("a@b.c", "other");
        click(screen.findViewById(R.id.applyComplete_tv));
        // The first OK answers the no-photo question; the refusal comes after it.
        ok();
        assertTrue(waitFor(() -> dialogText().contains(screen.getString(R.string.AlreadyExist))));
        ok();
        assertFalse(screen.isFinishing());
        // The existing player's password must remain "x" after the refused sign-up.
        assertEquals("x", stored("a@b.c").get("password").getAsString());
    }

    /**
     * Returns the HTTP status, or -1 when the connection fails, so the polling above never throws.
     */
    private static int status(String url) {
        try {
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
        } catch (Exception e) {
            return -1;
        }
    }
}
