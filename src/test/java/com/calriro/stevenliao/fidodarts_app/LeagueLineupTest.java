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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class LeagueLineupTest extends AppTestBase {

    @Before
    public void noStoredLineup() {
        server.state.data("league_results").getAsJsonObject("lineups").remove("2");
    }

    /** As the schedule opens it for the player's home team before battle 2. */
    private static LineupSystemActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineupSystemActivity.class)
                .putExtra("teamID", "1").putExtra("leagueId", "1").putExtra("groupId", "1")
                .putExtra("isHomeTeam", true).putExtra("battleId", "2");
        LineupSystemActivity screen = start(LineupSystemActivity.class, intent);
        assertTrue(waitFor(() -> screen.findViewById(R.id.tvSave) != null));
        return screen;
    }

    private static ArrayList<View> slots(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewById(R.id.llSystemContent).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Taps the first empty slot and picks the member; returns the members the picker offered. */
    private static List<String> pick(Activity screen, String member) {
        click(slots(screen, screen.getString(R.string.League_LineupSystemActivity_page_Select)).get(0));
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) offered.add(list.getItemAtPosition(i).toString());
        int at = offered.indexOf(member);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        return offered;
    }

    private static void tapInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    @Test
    public void fullLineupIsEnteredThenAStaleScreenGetsE50028() {
        logIn("a@b.c", "x");
        LineupSystemActivity stale = open(), screen = open();
        click(screen.findViewById(R.id.tvEnter));
        tapInDialog(R.id.tvEnter);
        assertTrue(dialogText().contains(screen.getString(R.string.League___Activity_page_Tip1)));
        tapInDialog(R.id.tvFinish);

        assertEquals(List.of("Ace", "小明"), pick(screen, "Ace"));
        assertEquals(List.of("小明"), pick(screen, "小明"));
        assertEquals(List.of("Ace", "小明"), pick(screen, "Ace"));
        assertEquals(List.of("小明"), pick(screen, "小明"));
        click(screen.findViewById(R.id.tvEnter));
        tapInDialog(R.id.tvEnter);
        assertTrue(waitFor(() -> dialogText().contains("Bullseye Bandits" + screen.getString(R.string.League___Activity_page_Tip8))));
        tapInDialog(R.id.tvFinish);
        assertTrue(screen.isFinishing());
        assertEquals(102, shadowOf(screen).getResultCode());

        click(stale.findViewById(R.id.tvSave));
        assertTrue(waitFor(() -> dialogText().contains("Ace" + stale.getString(R.string.League___Activity_page_Tip10))));
        tapInDialog(R.id.tvFinish);
        assertTrue(stale.isFinishing());
        assertEquals(102, shadowOf(stale).getResultCode());
    }

    @Test
    public void savingOverATeammatesLineupAsksToReplaceIt() {
        logIn("bob@darts.test", "p+w/1=");
        LineupSystemActivity bob = open();
        pick(bob, "小明");
        click(bob.findViewById(R.id.tvSave));
        String saved = bob.getString(R.string.League___Activity_page_Tip7);
        assertTrue(waitFor(() -> dialogText().contains(saved)));
        tapInDialog(R.id.tvFinish);
        assertFalse(bob.isFinishing());

        logIn("a@b.c", "x");
        LineupSystemActivity ace = open();
        assertEquals(1, slots(ace, "小明").size());
        click(ace.findViewById(R.id.tvSave));
        assertTrue(waitFor(() -> dialogText().contains("小明" + ace.getString(R.string.League___Activity_page_Tip9))));
        tapInDialog(R.id.tvEnter);
        assertTrue(waitFor(() -> dialogText().contains(saved)));
    }
}
