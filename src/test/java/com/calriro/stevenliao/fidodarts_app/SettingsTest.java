/*
 * Tests the drawer's settings screens: the account preview and its editor, card binding, language
 * choice and themes, against the test server. logInWithProfile writes the "playerinfo" preferences
 * these screens read, copying each value from the server's player record. A test that changes that
 * record first takes a deep copy, and the @After hook copies every saved field back and restores
 * the default Locale, because both outlive a single test.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.network.RetrofitHelper;
import com.calriro.stevenliao.fidodarts_app.view.LanguageActivity;
import com.calriro.stevenliao.fidodarts_app.view.ThemeActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.UserInfoPreviewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The drawer's Settings screens (Account, Card, Language) and the theme screen. */
public class SettingsTest extends AppTestBase {
    /**
     * Read when the test instance is built, before any test can change it.
     */
    private final Locale systemLocale = Locale.getDefault();
    /**
     * player is the server's live record and playerBefore a snapshot of it; both stay null when a
     * test skips logInWithProfile.
     */
    private JsonObject player, playerBefore;

    @After
    public void restore() {
        Locale.setDefault(systemLocale);
        if (player != null) {
            // Writes back every field from the snapshot; a field added during the test that is not
            // in the snapshot is left in place.
            playerBefore.entrySet().forEach(e -> player.add(e.getKey(), e.getValue()));
        }
    }

    /** Logs in and saves the profile as MyScoreFragmentV2 does after Users/getPlayerInfo; the stand-in's player is restored after the test. */
    private static SharedPreferences logInWithProfile(SettingsTest test, String email, String password) {
        String id = logIn(email, password).getStringExtra("PlayerId");
        test.player = server.state.player(id);
        test.playerBefore = test.player.deepCopy();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("playerinfo", 0);
        SharedPreferences.Editor saved = prefs.edit();
        // Pairs of preference key and player field: "fidoId" comes from "fidoID", "PhotoUrl" from
        // "photoURL", and the other keys share the field's name.
        String[] keys = {"fidoId", "fidoID", "name", "name", "nickName", "nickName", "PhotoUrl", "photoURL", "nation", "nation",
                "gender", "gender", "birthday", "birthday", "photoTS", "photoTS", "themeId", "themeId", "homeStoreId", "homeStoreId"};
        // Steps by two through the pairs; a field missing from the player makes get return null
        // and getAsString throw here.
        for (int i = 0; i < keys.length; i += 2) saved.putString(keys[i], test.player.get(keys[i + 1]).getAsString());
        saved.commit();
        return prefs;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void confirmDialog() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void accountShowsTheProfileAndHomeStoreAndAnEditIsSavedAndShown() {
        // Overrides the saved home store, so the preview has to look up the name for TW0002.
        logInWithProfile(this, "a@b.c", "x").edit().putString("homeStoreId", "TW0002").commit();
        UserInfoPreviewActivity preview = start(UserInfoPreviewActivity.class);
        assertTrue(waitFor(() -> text(preview, R.id.tvAuipHomeCourtStore).equals("Triple Twenty Taichung")));
        assertEquals("Ace", text(preview, R.id.tvAuipNickName));

        click(preview.findViewById(R.id.ivAuipEdit));
        Intent edit = nextStarted(preview);
        // Starts the editor with the intent the preview started, so it gets the preview's extras.
        modify2 editor = start(modify2.class, edit);
        assertEquals("Ace", text(editor, R.id.nickname_et));
        type(editor, R.id.nickname_et, "Ace Two");
        click(editor.findViewById(R.id.applyComplete_tv));
        confirmDialog(); // no photo chosen: go on
        assertTrue(waitFor(() -> dialogText().contains(editor.getString(R.string.Data_changed_succeed))));
        confirmDialog();
        // The server is expected to hold the new nickname in this fixed encoded form.
        assertEquals("QWNlIFR3bw==", player.get("nickName").getAsString());
        assertTrue(editor.isFinishing());
        // Hands the editor's result code back to the preview by hand, after which the preview must
        // show the new nickname.
        shadowOf(preview).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        assertEquals("Ace Two", text(preview, R.id.tvAuipNickName));
    }

    private static Card openCards(Intent cards) {
        Card screen = start(Card.class, cards);
        ListView list = screen.findViewById(R.id.card_lv);
        // An adapter on the list means the cards have loaded.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        return screen;
    }

    private static void bind(Card screen, String code) {
        click(screen.findViewById(R.id.card_add_im));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.card_input_ed)).setText(code);
        confirmDialog();
    }

    @Test
    public void cardsAreListedBoundAndUnbound() {
        Intent cards = new Intent(RuntimeEnvironment.getApplication(), Card.class).putExtra("PlayerId", logIn("bob@darts.test", "p+w/1=").getStringExtra("PlayerId"));
        Card screen = openCards(cards);
        assertEquals(0, ((ListView) screen.findViewById(R.id.card_lv)).getCount());
        bind(screen, "0429384756");
        // Binding restarts the Card screen: the started intent opens the reloaded list and the old
        // screen finishes.
        Card reloaded = openCards(nextStarted(screen));
        assertTrue(screen.isFinishing());
        ListView list = reloaded.findViewById(R.id.card_lv);
        assertEquals(1, list.getCount());
        // Runs pending main-looper work so the list rows are filled before their text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("0429384756", text(reloaded, R.id.card_list_item_number_tv));

        // Unbinding the only card also restarts the screen, and the new list must be empty.
        click(list.getChildAt(0).findViewById(R.id.card_list_item_unbound));
        assertEquals(0, ((ListView) openCards(nextStarted(reloaded)).findViewById(R.id.card_lv)).getCount());
    }

    @Test
    public void aWrongCardCodeIsRefused() {
        Card screen = openCards(new Intent(RuntimeEnvironment.getApplication(), Card.class).putExtra("PlayerId", logIn("a@b.c", "x").getStringExtra("PlayerId")));
        // A five-digit code must be refused with the wrong-code message and leave the screen open.
        bind(screen, "12345");
        assertTrue(waitFor(() -> dialogText().contains(screen.getString(R.string.wroung_code_number))));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theChosenLanguageIsSavedAndTheScreensComeBackInIt() {
        logInWithProfile(this, "a@b.c", "x");
        // The preview is set up and then stopped as though a newer screen covered it, so its
        // restart shows whether it takes up the new locale.
        ActivityController<UserInfoPreviewActivity> host = Robolectric.buildActivity(UserInfoPreviewActivity.class).setup();
        host.pause().stop();
        LanguageActivity languages = start(LanguageActivity.class);
        RecyclerView list = languages.findViewById(R.id.rcvLanguage);
        // Adapter position 5 in the language list is French.
        click(list.findViewHolderForAdapterPosition(5).itemView); // French
        assertTrue(languages.isFinishing());

        host.restart().start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Both the restarted preview and a newly started screen must use French.
        assertEquals(Locale.FRENCH, host.get().getResources().getConfiguration().getLocales().get(0));
        assertEquals(Locale.FRENCH, start(Card.class).getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void themesAreOfferedByTheirRulesAndOneIsUsed() {
        logInWithProfile(this, "a@b.c", "x");
        RuntimeEnvironment.getApplication().getSharedPreferences("playerscore", 0).edit()
                .putString("PPD", "23.1").putString("MPR", "2.5").putString("TON_80", "7").commit();
        ThemeActivity screen = start(ThemeActivity.class);
        RecyclerView list = screen.findViewById(R.id.rcvTheme);
        // Three themes are expected: the current one (themeId "0"), one usable and one whose rule
        // is not met.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        TextView classic = list.getChildAt(0).findViewById(R.id.theme_btn_text_tv), ember = list.getChildAt(1).findViewById(R.id.theme_btn_text_tv);
        assertEquals(screen.getString(R.string.Current_theme), classic.getText().toString());
        assertEquals(screen.getString(R.string.Use_theme), ember.getText().toString());
        TextView jade = list.getChildAt(2).findViewById(R.id.theme_btn_text_tv);
        assertEquals(screen.getString(R.string.theme_condiction_theme_setting), jade.getText().toString());

        click(jade); // not met: nothing is sent
        // Leaves time for any request to land before checking that themeId is still "0".
        settle(300);
        assertEquals("0", player.get("themeId").getAsString());
        click(ember);
        assertTrue(waitFor(() -> player.get("themeId").getAsString().equals("1")));
        // Once changed, the second row must show the theme as current, and the preferences must
        // hold the new id.
        assertTrue(waitFor(() -> screen.getString(R.string.Current_theme).contentEquals(((TextView) list.getChildAt(1).findViewById(R.id.theme_btn_text_tv)).getText())));
        assertEquals("1", screen.getSharedPreferences("playerinfo", 0).getString("themeId", ""));
    }

    @Test
    public void themesEndTheirLoadingWhenTheServerCantBeReached() {
        // Points the client at port 1 on localhost, where nothing is expected to listen, so the
        // theme requests fail.
        RetrofitHelper.reInstance("http://127.0.0.1:1/");
        try {
            ThemeActivity screen = start(ThemeActivity.class);
            // The loading dialog must close even after the failure, and no theme rows may appear.
            assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
            assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rcvTheme)).getChildCount());
        } finally {
            // Put back in a finally block so later tests reach the server.
            RetrofitHelper.reInstance(server.baseUrl());
        }
    }

    @Test
    public void aPlayerWithNoStatsSeesRuledThemesAsNotMet() {
        logInWithProfile(this, "a@b.c", "x"); // "playerscore" holds no stats
        ThemeActivity screen = start(ThemeActivity.class);
        RecyclerView list = screen.findViewById(R.id.rcvTheme);
        // With no stats at all, the second theme's rule counts as not met.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        assertEquals(screen.getString(R.string.theme_condiction_theme_setting), ((TextView) list.getChildAt(1).findViewById(R.id.theme_btn_text_tv)).getText().toString());
    }
}
