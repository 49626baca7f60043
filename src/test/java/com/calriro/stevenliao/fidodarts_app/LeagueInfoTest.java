/*
 * Tests the league page opened with a League extra, as the league list opens a group, against the
 * server's league data. open logs in, starts the page and returns once the info tab shows a league
 * name. tab taps a tab view, and list waits until a RecyclerView holds more than its header row.
 * Each test then reads the rendered views, taps rows or dialog items, and checks either texts or
 * the intents the page starts. choose and text are shared from LeaguePlayerInfoTest.
 */
package com.calriro.stevenliao.fidodarts_app;

import static com.calriro.stevenliao.fidodarts_app.LeaguePlayerInfoTest.choose;
import static com.calriro.stevenliao.fidodarts_app.LeaguePlayerInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calriro.stevenliao.fidodarts_app.base.UserManager;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.League;
import com.calriro.stevenliao.fidodarts_app.bean.league.league_schedule.ScheduleModelV2;
import com.calriro.stevenliao.fidodarts_app.view.LeagueInfoActivity;
import com.calriro.stevenliao.fidodarts_app.view.LineupSystemActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueBattleResultV2Activity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueTeamInfoV2Activity;
import com.calriro.stevenliao.fidodarts_app.view.activity.RatingPreviewActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The league page and its four tabs, opened as the league list opens a group. */
public class LeagueInfoTest extends AppTestBase {

    private static LeagueInfoActivity open() {
        logIn("a@b.c", "x");
        League league = new League();
        league.setLeagueId("101");
        league.setLeagueName("Taipei Spring League");
        league.setGroupId("11");
        league.setGroupName("Group A");
        // League 101 and group 11 are ids the server data answers for; the title joins the league
        // name and the group name, as the first test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeagueInfoActivity.class).putExtra("league", league);
        LeagueInfoActivity screen = start(LeagueInfoActivity.class, intent);
        // A non-empty league name shows that the info tab has loaded, so callers can read it at
        // once.
        assertTrue(waitFor(() -> text(screen, R.id.tvFlifvLeague).length() > 0));
        return screen;
    }

    /** Taps the tab at index (0 info, 1 schedule, 2 rank, 3 teams). */
    private static void tab(LeagueInfoActivity screen, int index) {
        // The TabLayout's first child is the strip of tab views, so the child at index is that
        // tab; click also idles the main looper.
        click(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabLeagueInfo)).getChildAt(0)).getChildAt(index));
    }

    private static RecyclerView list(LeagueInfoActivity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // Item 0 is a header row in both lists, so a count above one means data has arrived.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 1));
        // The short settle lets the RecyclerView bind its rows; findViewHolderForAdapterPosition
        // returns null for rows that are not yet laid out.
        settle(50);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException if the row at that position is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void infoTabShowsTheRulesAndKeepsTheRankRule() {
        LeagueInfoActivity screen = open();
        assertEquals("Taipei Spring League Group A", text(screen, R.id.mTextTitle));
        assertEquals("Taiwan > Taipei", text(screen, R.id.tvFlifvRegion));
        assertEquals("1 points for 3 players or more", text(screen, R.id.tvFlifvPeopleNum));
        assertEquals("1. Total points\n2. Net sets won\n3. Net legs won", text(screen, R.id.tvFlifvRankingRules));
        assertEquals("Rating 1 to 18", text(screen, R.id.tvFlifvContestRestrictions));
        // Loading the info tab also leaves the rank rule id in UserManager.
        assertEquals("1", UserManager.Companion.getInstances().getRankRuleId());
        LinearLayout table = screen.findViewById(R.id.llFlifvRuleContent);
        // The rule table has four child rows; the game names of the fourth one are joined by
        // newlines.
        assertEquals(4, table.getChildCount());
        assertEquals("League 301 OI/DO\nLeague Cricket\nLeague 301 OI/DO",
                ((TextView) table.getChildAt(3).findViewById(R.id.tvVlifviGameName)).getText().toString());
        // Tapping the region opens a list dialog, and item 1 switches the shown region to New
        // Taipei.
        click(screen.findViewById(R.id.tvFlifvRegion));
        choose(1);
        assertEquals("Taiwan > New Taipei", text(screen, R.id.tvFlifvRegion));
    }

    @Test
    public void rankTabRanksTheTeamsAndOpensATeam() {
        LeagueInfoActivity screen = open();
        tab(screen, 2);
        // The rank table is split into two columns of rows, fixed team names and data, which
        // belong together by index.
        LinearLayout teams = screen.findViewById(R.id.llFixedGroupItemContent), data = screen.findViewById(R.id.llDataGroupItemContent);
        assertTrue(waitFor(() -> teams.getChildCount() == 4));
        String[] order = {"Red Arrows", "Green Bulls", "Night Owls", "Blue Flights"}, points = {"11", "7", "6", "5"};
        for (int i = 0; i < 4; i++) {
            assertEquals(order[i], ((TextView) teams.getChildAt(i).findViewById(R.id.tvVlrfvfiTeamName)).getText().toString());
            assertEquals(points[i], ((TextView) data.getChildAt(i).findViewById(R.id.tvVlrfviIntegral)).getText().toString());
        }
        // The third team, Night Owls, shows 1 in its abandon column.
        assertEquals("1", ((TextView) data.getChildAt(2).findViewById(R.id.tvVlrfviPlateAbandon)).getText().toString());
        assertEquals("Updated 2026-03-21 20:00:00", text(screen, R.id.tvFlrvUpdateDate));
        // Tapping the third data row opens that team's page with id T4, so team ids do not follow
        // the rank order.
        click(data.getChildAt(2).findViewById(R.id.clVlrfviContent));
        Intent team = nextStarted(screen);
        assertEquals(LeagueTeamInfoV2Activity.class.getName(), team.getComponent().getClassName());
        assertEquals("T4", team.getStringExtra("teamID"));
    }

    @Test
    public void scheduleTabOffersTodaysLineupAndFiltersByType() {
        LeagueInfoActivity screen = open();
        tab(screen, 1);
        // The schedule tab opens a dialog for the player's battle of today; the check reads the
        // dialog's joined texts rather than its layout.
        assertTrue(waitFor(() -> dialogText().contains("Night Owls\nVS\nRed Arrows")));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvVlsidGoLineupSystem));
        Intent lineup = nextStarted(screen);
        assertEquals(LineupSystemActivity.class.getName(), lineup.getComponent().getClassName());
        assertEquals("T1", lineup.getStringExtra("teamID"));
        assertEquals("101", lineup.getStringExtra("leagueId"));
        assertEquals("1005", lineup.getStringExtra("battleId"));
        // T1 is the away team of battle 1005, so the extra is false; the default of true makes a
        // missing extra fail.
        assertFalse(lineup.getBooleanExtra("isHomeTeam", true));

        RecyclerView list = list(screen, R.id.rvLsfvScheduleContent);
        assertEquals(9, list.getAdapter().getItemCount()); // the title row and 8 battles
        String[] types = {"My team", "Upcoming", "Finished"};
        // Types 1 to 3 are the dialog positions whose labels are checked against the types array.
        for (int type = 1; type <= 3; type++) {
            settle(500); // the type text takes one tap in 500 ms
            click(screen.findViewById(R.id.tvLsfvGroup));
            choose(type);
            assertEquals(types[type - 1], text(screen, R.id.tvLsfvGroup));
            int chosen = type; // the previous type's list also has 5 rows, so wait for this type's rows
            // Items 1 to 4 are checked, skipping the title: type 1 needs T1 as home or away team,
            // type 2 unfinished battles and type 3 finished ones, e.g. chosen 3 needs isOver()
            // true for all four.
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5 && java.util.stream.IntStream.range(1, 5).allMatch(i -> {
                ScheduleModelV2 battle = (ScheduleModelV2) ((com.augus.wu.kotlinmodel.base.BaseAdapter) list.getAdapter()).getListData().get(i);
                boolean mine = "T1".equals(battle.getHomeTeam().getId()) || "T1".equals(battle.getAwayTeam().getId());
                return chosen == 1 ? mine : battle.isOver() == (chosen == 3);
            })));
        }
        settle(50);
        // With the Finished filter still on, row 1 is battle 1001, whose result page opens with
        // its battle and group ids.
        click(row(list, 1).findViewById(R.id.clVlsivContent));
        Intent result = nextStarted(screen);
        assertEquals(LeagueBattleResultV2Activity.class.getName(), result.getComponent().getClassName());
        assertEquals("1001", result.getStringExtra("battleId"));
        assertEquals("11", result.getStringExtra("groupId"));
    }

    @Test
    public void teamTabOpensATeamAndTheRatingHelp() {
        LeagueInfoActivity screen = open();
        tab(screen, 3);
        RecyclerView list = list(screen, R.id.rvFltvTeamList);
        // Item 0 is the header with the rating help icon; items 1 to 4 are the teams.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Red Arrows", ((TextView) row(list, 1).findViewById(R.id.tvVltfivTeamName)).getText().toString());
        assertEquals("5.89", ((TextView) row(list, 1).findViewById(R.id.tvVltfivTeamSeries)).getText().toString());
        assertEquals("6.17", ((TextView) row(list, 1).findViewById(R.id.tvVltfivSeasonSeries)).getText().toString());
        // The help icon of row 2 opens team T2's page, while the one on header row 0 opens the
        // rating help screen.
        click(row(list, 2).findViewById(R.id.ivVltfivTeamHelp));
        assertEquals("T2", nextStarted(screen).getStringExtra("teamID"));
        click(row(list, 0).findViewById(R.id.ivVltfivTeamHelp));
        assertEquals(RatingPreviewActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void eachTabReloadsOnReselectAndOnPull() throws Exception {
        LeagueInfoActivity screen = open();
        // The server serves these live JSON objects, so renaming them changes the next answer; the
        // finally block restores the names for other tests.
        JsonObject league = (JsonObject) server.state.data("league").getAsJsonArray("leagues").get(0);
        JsonObject team = (JsonObject) server.state.data("league").getAsJsonArray("teams").get(0);
        int[] refresh = {R.id.srlFlifvRefresh, R.id.srlLsfvScheduleRefresh, R.id.srlFlrvRefresh, R.id.srlFltvRefresh};
        // SwipeRefreshLayout keeps its refresh listener private, so reflection calls it as a pull
        // would, with no touch gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        try {
            String name = "Taipei Spring League";
            for (int index = 0; index < 4; index++) {
                if (index > 0) tab(screen, index); // the info tab is open already, and a tap would reload it with the old name
                int shownTab = index;
                String loaded = name;
                // Each tab first shows the name the previous round left in the data, e.g. "Renamed
                // 01" when tab 1 opens.
                assertTrue(waitFor(() -> loaded.equals(shown(screen, shownTab))));
                for (int pull = 0; pull < 2; pull++) {
                    // Every tab and pull gets a new name, e.g. "Renamed 20" and then "Renamed 21"
                    // on the rank tab, so an old answer cannot pass for a reload.
                    name = "Renamed " + index + pull;
                    league.addProperty("leagueName", name);
                    team.addProperty("teamName", name);
                    // The first reload taps the tab that is already selected; the second calls the
                    // pull listener.
                    if (pull == 0) tab(screen, index);
                    else ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(refresh[index]))).onRefresh();
                    String renamed = name;
                    assertTrue(name, waitFor(() -> renamed.equals(shown(screen, shownTab))));
                }
            }
        } finally {
            league.addProperty("leagueName", "Taipei Spring League");
            team.addProperty("teamName", "Red Arrows");
        }
    }

    /** The player leaves the page while a tab loads: the answer that comes after must not crash the app. */
    @Test
    public void leavingWhileATabLoadsDoesNotCrash() {
        // Only the intent is kept, and each round starts a fresh page from it.
        Intent intent = open().getIntent();
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Uncaught exceptions on this thread are collected in crashes instead of ending the run,
        // and the list is checked at the end.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            for (int index = 0; index < 4; index++) {
                // Each page selects one tab, runs its fragment transaction and is destroyed at
                // once, so that tab's answers arrive after the page is gone.
                ActivityController<LeagueInfoActivity> page = Robolectric.buildActivity(LeagueInfoActivity.class, intent).setup();
                ((TabLayout) page.get().findViewById(R.id.tabLeagueInfo)).getTabAt(index).select();
                page.get().getSupportFragmentManager().executePendingTransactions();
                page.pause().stop().destroy();
            }
            // 1.5 s gives the late answers time to reach the destroyed pages.
            settle(1500);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list makes a failure print every throwable that was caught.
        assertEquals(List.of(), crashes);
    }

    /** The league's name on the info tab, else the first team's name on the tab. */
    private static String shown(LeagueInfoActivity screen, int tab) {
        // Tab 0 shows the league name itself; the other tabs show the first team's name.
        if (tab == 0) return text(screen, R.id.tvFlifvLeague);
        if (tab == 2) {
            ViewGroup rows = screen.findViewById(R.id.llFixedGroupItemContent); // empty while the tab reloads
            return rows.getChildCount() == 0 ? "" : ((TextView) rows.getChildAt(0).findViewById(R.id.tvVlrfvfiTeamName)).getText().toString();
        }
        RecyclerView list = screen.findViewById(tab == 1 ? R.id.rvLsfvScheduleContent : R.id.rvFltvTeamList);
        // Position 1 is the first row after the header; it is null while the list reloads, which
        // reads as an empty text.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        // On the schedule tab the home team of the first battle is read, since that team's rename
        // shows there.
        return row == null ? "" : ((TextView) row.itemView.findViewById(tab == 1 ? R.id.tvVlsivHomeTeam : R.id.tvVltfivTeamName)).getText().toString();
    }
}
