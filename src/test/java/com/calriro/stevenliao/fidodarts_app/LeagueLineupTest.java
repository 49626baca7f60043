/*
 * Tests entering and saving lineups for team T1 on the lineup screen against the server's league
 * data, which both tests change. Before each test, battle 1005's T1 lineup is copied once into
 * temporary. After each test, battle 1007's T1 lineup is removed and 1005's is put back from that
 * copy, so the tests can run in any order. pick taps the first empty slot and returns the members
 * the dialog offered, so a test can compare the offers slot by slot. The tests step through the
 * confirm dialogs by their button ids and check result code 102 when a screen closes.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.calriro.stevenliao.fidodarts_app.view.LineupSystemActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueBattleResultV2Activity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.State;

public class LeagueLineupTest extends AppTestBase {

    private static JsonObject lineups(String battleId) {
        // Looks up the battle by battleId in the live data array, so changes made through the
        // returned object reach the server's next answer.
        return State.find(server.state.data("league").getAsJsonArray("battles"), "battleId", battleId).getAsJsonObject("lineups");
    }

    /** Battle 1005's T1 lineup as the data holds it. */
    private static JsonObject temporary;

    @Before
    public void storedLineups() {
        // Copied before the first test changes anything; later tests reuse the same copy.
        if (temporary == null) temporary = lineups("1005").getAsJsonObject("T1").deepCopy();
    }

    /** Back to the data's lineups, which other tests see: battle 1007 has none yet; in battle 1005 team T1's temporary one is Chen Wei's. */
    @After
    public void restoreLineups() {
        // Gson's remove does nothing when battle 1007 has no T1 entry.
        lineups("1007").remove("T1");
        // add replaces any T1 entry, and adding a fresh copy keeps temporary itself unchanged for
        // the next test.
        lineups("1005").add("T1", temporary.deepCopy());
    }

    /** As the schedule opens it for the player's team T1, the home team of battle 1007 and the away team of battle 1005. */
    private static LineupSystemActivity open(String battleId) {
        // isHomeTeam is true only for 1007, matching T1's side in each battle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineupSystemActivity.class)
                .putExtra("teamID", "T1").putExtra("leagueId", "101").putExtra("groupId", "11")
                .putExtra("isHomeTeam", battleId.equals("1007")).putExtra("battleId", battleId);
        LineupSystemActivity screen = start(LineupSystemActivity.class, intent);
        // Waits until the save button exists in the layout before the screen is used.
        assertTrue(waitFor(() -> screen.findViewById(R.id.tvSave) != null));
        return screen;
    }

    private static ArrayList<View> slots(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches a case-insensitive substring, so a name also finds longer
        // texts that contain it.
        screen.findViewById(R.id.llSystemContent).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Taps the first empty slot and picks the member; returns the members the picker offered. */
    private static List<String> pick(Activity screen, String member) {
        // Empty slots are the ones showing the Select text; the first of them is tapped.
        click(slots(screen, screen.getString(R.string.League_LineupSystemActivity_page_Select)).get(0));
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) offered.add(list.getItemAtPosition(i).toString());
        // indexOf gives -1 when the member is not offered, and getView then throws.
        int at = offered.indexOf(member);
        // The row view is passed so the dialog's item listener receives a real view.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        return offered;
    }

    private static void tapInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    @Test
    public void fullLineupIsEnteredThenAStaleScreenGetsE50028() {
        logIn("a@b.c", "x");
        // Both screens load the same empty lineup of battle 1007; the first stays untouched until
        // the second has entered, so its later save is stale.
        LineupSystemActivity stale = open("1007"), screen = open("1007");
        // Entering with no one picked shows Tip1 after the confirm, and the screen stays open for
        // picking.
        click(screen.findViewById(R.id.tvEnter));
        tapInDialog(R.id.tvEnter);
        assertTrue(dialogText().contains(screen.getString(R.string.League___Activity_page_Tip1)));
        tapInDialog(R.id.tvFinish);

        // T1 has three members; after Ace fills a slot only Chen Wei and Lin Mei are offered, and
        // the third slot offers all three again.
        List<String> team = List.of("Ace", "Chen Wei", "Lin Mei"), others = team.subList(1, 3);
        assertEquals(team, pick(screen, "Ace"));
        assertEquals(others, pick(screen, "Chen Wei"));
        assertEquals(team, pick(screen, "Ace"));
        assertEquals(others, pick(screen, "Lin Mei"));
        click(screen.findViewById(R.id.tvEnter));
        tapInDialog(R.id.tvEnter);
        assertTrue(waitFor(() -> dialogText().contains("Red Arrows" + screen.getString(R.string.League___Activity_page_Tip8))));
        tapInDialog(R.id.tvFinish);
        // Once the lineup is entered, closing the tip finishes the screen with result code 102.
        assertTrue(screen.isFinishing());
        assertEquals(102, shadowOf(screen).getResultCode());

        // The stale screen then saves; its dialog joins Ace with Tip10, and closing it also
        // finishes with 102.
        click(stale.findViewById(R.id.tvSave));
        assertTrue(waitFor(() -> dialogText().contains("Ace" + stale.getString(R.string.League___Activity_page_Tip10))));
        tapInDialog(R.id.tvFinish);
        assertTrue(stale.isFinishing());
        assertEquals(102, shadowOf(stale).getResultCode());
    }

    @Test
    public void teammatesLineupIsReplacedThenEnteredAndTheBattleShowsBothLineups() {
        logIn("a@b.c", "x");
        LineupSystemActivity ace = open("1005");
        // Battle 1005 already holds the lineup kept in temporary, so each of its members appears
        // in exactly one slot.
        assertEquals(1, slots(ace, "Chen Wei").size());
        assertEquals(1, slots(ace, "Lin Mei").size());
        click(ace.findViewById(R.id.tvSave));
        // Saving over that lineup first shows Chen Wei with Tip9; confirming saves it and leaves
        // the screen open.
        assertTrue(waitFor(() -> dialogText().contains("Chen Wei" + ace.getString(R.string.League___Activity_page_Tip9))));
        tapInDialog(R.id.tvEnter);
        assertTrue(waitFor(() -> dialogText().contains(ace.getString(R.string.League___Activity_page_Tip7))));
        tapInDialog(R.id.tvFinish);
        assertFalse(ace.isFinishing());
        // After the save the stored lineup's savedBy is 1001.
        assertEquals("1001", lineups("1005").getAsJsonObject("T1").get("savedBy").getAsString());

        // Ace and Chen Wei go into the first two empty slots before entering.
        pick(ace, "Ace");
        pick(ace, "Chen Wei");
        click(ace.findViewById(R.id.tvEnter));
        tapInDialog(R.id.tvEnter);
        assertTrue(waitFor(() -> dialogText().contains("Red Arrows" + ace.getString(R.string.League___Activity_page_Tip8))));
        // as the schedule opens the battle once the player's team is on the lineup
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeagueBattleResultV2Activity.class)
                .putExtra("leagueId", "101").putExtra("groupId", "11").putExtra("battleId", "1005").putExtra("isOver", false);
        LeagueBattleResultV2Activity battle = start(LeagueBattleResultV2Activity.class, intent);
        // Waits until the third set appears, then checks the order of the legs: Chen Wei and Lin
        // Mei in the singles sets and Ace in the doubles set.
        assertTrue(waitFor(() -> LeagueResultTest.legs(battle).contains("SETS 3")));
        assertTrue(LeagueResultTest.legs(battle).startsWith("SETS 1 - Singles|LEGS 1 - League 501 OI/DO|Tsai Ming|Chen Wei|LEGS 2"));
        assertTrue(LeagueResultTest.legs(battle).contains("|SETS 2 - Singles|LEGS 1 - League Count-Up|Yang Ting|Lin Mei|SETS 3 - Doubles|LEGS 1 - League 301 OI/DO|Tsai Ming|Ace|"));
    }
}
