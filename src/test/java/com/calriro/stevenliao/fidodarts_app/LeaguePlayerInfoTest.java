/*
 * Checks the player's league page. open logs in with the given account, starts
 * LeaguePlayerInfoActivity and waits for the FIDO id text to fill. The tests then read TextViews
 * and RecyclerView rows through text and row. text and choose are package-visible so
 * LeagueListTest can reuse them; choose clicks an item of the latest AlertDialog list. Two tests
 * change shared state, a battle in the server's data and the Retrofit base URL, and restore it in
 * finally so later tests see the original.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.League;
import com.calriro.stevenliao.fidodarts_app.network.RetrofitHelper;
import com.calriro.stevenliao.fidodarts_app.view.LeagueInfoActivity;
import com.calriro.stevenliao.fidodarts_app.view.LineupSystemActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueBattleResultV2Activity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueListActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeaguePlayerInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.State;

/** The player's league page, started by the host by name once the player has logged in. */
public class LeaguePlayerInfoTest extends AppTestBase {

    private static LeaguePlayerInfoActivity open(String email, String password) {
        logIn(email, password);
        LeaguePlayerInfoActivity screen = start(LeaguePlayerInfoActivity.class);
        // The FIDO id arrives with the reply, so a non-empty text marks the first load as done.
        assertTrue(waitFor(() -> text(screen, R.id.tvAlpiPlayerFidoId).length() > 0));
        // Gives the RecyclerViews time to lay out the rows that row reads, since an unlaid row has
        // no view holder.
        settle(100);
        return screen;
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the screen
     * has no such view.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list, int position, int id) {
        // A row not laid out has a null holder, which shows up here as a NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Picks an entry of the list dialog the screen shows. */
    static void choose(int position) {
        // getLatestDialog is the last dialog shown, so the caller must have just opened the list
        // dialog; the cast needs the AppCompat AlertDialog.
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The same number serves as the view position, adapter position and id; getChildAt finds
        // only entries currently laid out in the ListView.
        list.performItemClick(list.getChildAt(position), position, position);
        settle(50);
    }

    @Test
    public void pageShowsTheRatingsOfEachLeagueTheNextBattleAndTheLeagues() {
        LeaguePlayerInfoActivity screen = open("a@b.c", "x");
        assertEquals("Ace", text(screen, R.id.tvAlpiPlayerNickName));
        assertEquals("Taipei Spring League", text(screen, R.id.tvAlpiSelectLeague));
        assertEquals("72.82", text(screen, R.id.tvAlpiOido01AvgValue));
        assertEquals("7", text(screen, R.id.tvAlpiOido01RtValue));
        // A rating with no data shows -- rather than 0.
        assertEquals("--", text(screen, R.id.tvAlpiOioo01AvgValue));
        assertEquals("2.35", text(screen, R.id.tvAlpiCricketMprValue));
        assertEquals("616", text(screen, R.id.tvAlpiCountUpScoreValue));
        RecyclerView next = screen.findViewById(R.id.rvAlpiNextBattle), mine = screen.findViewById(R.id.rvAlpiMyBattle);
        assertEquals("Night Owls", row(next, 0, R.id.tvVlnbiHomeTeamName));
        assertEquals("VS", row(next, 0, R.id.tvVlnbiVsOrScore));
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("Taipei Spring League", row(mine, 0, R.id.tvVlmliLeagueName));

        // Picking the second league reloads the ratings, and Count-Up then has no value.
        click(screen.findViewById(R.id.tvAlpiSelectLeague));
        choose(1);
        assertEquals("Taipei Autumn League", text(screen, R.id.tvAlpiSelectLeague));
        assertEquals("65.18", text(screen, R.id.tvAlpiOido01AvgValue));
        assertEquals("--", text(screen, R.id.tvAlpiCountUpScoreValue));
        // The second state entry changes which leagues the lower list holds, so its first row
        // becomes the autumn league with its group.
        click(screen.findViewById(R.id.tvAlpiLeagueStateSelect));
        choose(1);
        settle(50);
        assertEquals("Taipei Autumn League", row(mine, 0, R.id.tvVlmliLeagueName));
        assertEquals("Group A", row(mine, 0, R.id.tvVlmliGroupName));
    }

    @Test
    public void battlesOpenTheirResultOrMapAndLeaguesTheirPages() {
        // This account's password holds +, / and =, which must reach the server unaltered for the
        // page to load.
        LeaguePlayerInfoActivity screen = open("bob@darts.test", "p+w/1=");
        RecyclerView next = screen.findViewById(R.id.rvAlpiNextBattle), mine = screen.findViewById(R.id.rvAlpiMyBattle);
        assertEquals(2, next.getAdapter().getItemCount());
        assertEquals("Shibuya Tigers", row(next, 1, R.id.tvVlnbiHomeTeamName));
        // Clicking the row's content area opens the result; reading isOver with a default of true
        // means the false can only come from the intent.
        click(next.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clVlnbiBattleContent));
        Intent result = nextStarted(screen);
        assertEquals(LeagueBattleResultV2Activity.class.getName(), result.getComponent().getClassName());
        assertEquals("3001", result.getStringExtra("battleId"));
        assertFalse(result.getBooleanExtra("isOver", true));
        // The map icon of the same row starts MapsActivity with the store's position and name.
        click(next.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivVlnbiStoreMap));
        Intent map = nextStarted(screen);
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // A double, so it is compared within 1e-6; the default 0 would fail.
        assertEquals(35.6595, map.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals("Shibuya Darts", map.getStringExtra("storeName"));

        // Row 1 of the league list opens that league, with its group, as a League extra.
        click(mine.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clVlmliMyLeagueContent));
        Intent league = nextStarted(screen);
        assertEquals(LeagueInfoActivity.class.getName(), league.getComponent().getClassName());
        League extra = (League) league.getSerializableExtra("league");
        assertEquals("201", extra.getLeagueId());
        assertEquals("31", extra.getGroupId());
        click(screen.findViewById(R.id.ivAlpiLeagueList));
        assertEquals(LeagueListActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void todayBattleWhoseOpponentHasNotEnteredItsLineupWarns() {
        LeaguePlayerInfoActivity screen = open("a@b.c", "x");
        RecyclerView next = screen.findViewById(R.id.rvAlpiNextBattle);
        // The first next battle is today's and its opponent has no lineup, so a tip dialog shows
        // instead of a new page.
        click(next.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clVlnbiBattleContent));
        assertTrue(dialogText().contains(screen.getString(R.string.League___Activity_page_Tip11)));
        // getNextStartedActivity takes the next started intent off the queue; null proves the
        // click started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Battle 1005 as if the player's team T1, which has only saved its lineup, played at home against T4, which has entered its own. */
    @Test
    public void todayBattleOfAHomeTeamWithoutItsLineupOpensTheLineupPage() {
        // Edits the battle in the server's data in place, so the next request sees T1 at home.
        JsonObject battle = State.find(server.state.data("league").getAsJsonArray("battles"), "battleId", "1005");
        battle.addProperty("home", "T1");
        battle.addProperty("away", "T4");
        try {
            LeaguePlayerInfoActivity screen = open("a@b.c", "x");
            RecyclerView next = screen.findViewById(R.id.rvAlpiNextBattle);
            click(next.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clVlnbiBattleContent));
            Intent lineup = nextStarted(screen);
            assertEquals(LineupSystemActivity.class.getName(), lineup.getComponent().getClassName());
            // The four string extras are compared as one list, so a failure shows them all at
            // once.
            assertEquals(List.of("T1", "101", "11", "1005"), List.of(lineup.getStringExtra("teamID"), lineup.getStringExtra("leagueId"),
                    lineup.getStringExtra("groupId"), lineup.getStringExtra("battleId")));
            assertTrue(lineup.getBooleanExtra("isHomeTeam", false));
        } finally {
            // Puts back home T4 and away T1 even when an assertion fails, because the data
            // outlives this test.
            battle.addProperty("home", "T4");
            battle.addProperty("away", "T1");
        }
    }

    @Test
    public void withoutASessionBothListsSayThereIsNothing() {
        server.state.endSessions("1001"); // an earlier test's login may still be saved
        server.state.endSessions("1002");
        // Started without logIn after the sessions are ended, so the page has no player.
        LeaguePlayerInfoActivity screen = start(LeaguePlayerInfoActivity.class);
        RecyclerView next = screen.findViewById(R.id.rvAlpiNextBattle), mine = screen.findViewById(R.id.rvAlpiMyBattle);
        // An empty list holds one message row, so a count of 1 marks the load as done.
        assertTrue(waitFor(() -> mine.getAdapter().getItemCount() == 1));
        settle(50);
        assertEquals(screen.getString(R.string.no_next_battle_title), row(next, 0, R.id.tvVlnbiMessage));
        assertEquals(screen.getString(R.string.no_any_battle_title), row(mine, 0, R.id.tvVlnbiMessage));
        // With no data the ratings keep --.
        assertEquals("--", text(screen, R.id.tvAlpiOido01AvgValue));
    }

    @Test
    public void anUnreachableServerEndsTheLoadingOnAnEmptyPage() {
        // Port 1 on loopback refuses connections, so every request fails quickly.
        RetrofitHelper.reInstance("http://127.0.0.1:1/");
        try {
            LeaguePlayerInfoActivity screen = start(LeaguePlayerInfoActivity.class);
            // The loading bar going GONE shows that the failure path also ends the loading.
            assertTrue(waitFor(() -> screen.findViewById(R.id.pbAlpiLoadingBar).getVisibility() == android.view.View.GONE));
            assertEquals("--", text(screen, R.id.tvAlpiOido01AvgValue));
        } finally {
            // Points Retrofit back at the test server for the tests that follow.
            RetrofitHelper.reInstance(server.baseUrl());
        }
    }
}
