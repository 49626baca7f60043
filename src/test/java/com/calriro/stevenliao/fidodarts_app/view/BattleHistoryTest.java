/*
 * Hosts the battle history tab in a bare AppCompatActivity, giving it a PlayerId argument as the
 * base class's logIn returns it, and checks the screens its rows lead to. Each test first builds
 * the tab through historyTab, which stores the host activity. open and the tests read the host's
 * next started Intent and launch that screen with start, because started activities are only
 * recorded and not run by themselves. Rows are read by building fresh row views from the
 * ListView's adapter. One test points RetrofitHelper at a port that refuses connections and
 * restores the test server's base URL in a finally block, so later tests still reach it.
 */
package com.calriro.stevenliao.fidodarts_app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.AppTestBase;
import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail.RoundShot;
import com.calriro.stevenliao.fidodarts_app.network.RetrofitHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The history tab (hosted as MyScore hosts it) and the screens its rows open, against battles.json. */
public class BattleHistoryTest extends AppTestBase {
    /**
     * Host of the current tab, replaced on every historyTab call; open and the server test read
     * the Intents it started.
     */
    private AppCompatActivity host;

    private ListView historyTab() {
        return historyTab("a@b.c", "x");
    }

    /** Logs in and opens the tab with MyScore's arguments; waits for the first page. */
    private ListView historyTab(String email, String password) {
        Bundle send = new Bundle();
        // The tab finds its player through the PlayerId extra that logIn returns.
        send.putString("PlayerId", logIn(email, password).getStringExtra("PlayerId"));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BattleHistoryFragment tab = new BattleHistoryFragment();
        tab.setArguments(send);
        // commitNow builds the fragment's views at once, so the list can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commitNow();
        ListView list = host.findViewById(R.id.history_list_view);
        // The adapter is only set once the first page has loaded; the unreachable-server test
        // relies on it staying null.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // getView with a null convertView builds a new row, so rows that were never laid out, such
        // as position 10 after paging, can still be read.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** Taps a row and starts the screen it asks for. */
    private <T extends Activity> T open(ListView list, int position, Class<T> type) {
        // Passes the position as the row id as well; the built row view only stands in for the
        // clicked child.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = nextStarted(host);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Clicks the row (the nearest ancestor with a click listener) holding the view. */
    private static void clickRow(View inner) {
        while (!inner.hasOnClickListeners()) inner = (View) inner.getParent();
        click(inner);
    }

    private static View tab(Activity screen, int index) {
        // Tabs are the children of the first child of the hsc view, so an index of 1 is the second
        // player or team.
        return ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.hsc)).getChildAt(0)).getChildAt(index);
    }

    /** A finger pull on the pull-to-refresh layout: dy > 0 down, dy < 0 up. */
    private static void pull(View layout, int dy) {
        // The event and down times are the same instant. With dy = -400, the ten moves step 40 px
        // each, from y = 160 to y = -200, before the up event.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 200 + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
    }

    @Test
    public void tabListsNewestFirstPagesOnPullUpAndReloadsOnPullDown() {
        ListView list = historyTab();
        // The first page holds ten battles, newest first.
        assertEquals(10, list.getCount());
        assertEquals("2025-03-08 20:02", row(list, 0, R.id.list_date_tv));
        assertEquals("33.44", row(list, 0, R.id.list_score_value_tv));
        assertEquals("Best of 3 sets", row(list, 4, R.id.tvTip));
        // The list must be scrolled to its last row, and settled, before a pull up asks for the
        // next page.
        list.setSelection(9);
        settle(100);
        pull((View) list.getParent(), -400);
        // The next page starts a second before the last row's end: ten older battles, no repeat.
        assertTrue(waitFor(() -> list.getCount() == 20));
        assertEquals("2024-12-21 05:00", row(list, 10, R.id.list_date_tv));
        list.setSelection(0);
        settle(100);
        // A pull down at the top reloads only the first page, so the count drops back from 20 to
        // 10.
        pull((View) list.getParent(), 400);
        assertTrue(waitFor(() -> list.getCount() == 10));
    }

    @Test
    public void rowOpensDetailWithEachPlayersRoundsAndDarts() {
        Detail detail = open(historyTab(), 0, Detail.class);
        RecyclerView rounds = detail.findViewById(R.id.detail_lv);
        assertTrue(waitFor(() -> rounds.getAdapter().getItemCount() == 3));
        // The first player's figure matches the 33.44 shown on the history row.
        assertEquals("33.44", text(detail.getWindow().getDecorView(), R.id.textView18));
        click(tab(detail, 1));
        assertEquals("21.00", text(detail.getWindow().getDecorView(), R.id.textView18));
        assertTrue(waitFor(() -> rounds.findViewHolderForAdapterPosition(1) != null));
        View round2 = rounds.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("175", text(round2, R.id.target_score_tv));
        assertEquals("T20 S20 S20", text(round2, R.id.textView7));
        click(round2.findViewById(R.id.target_im));
        // Detail uses the platform FragmentManager rather than the support one, so its pending
        // transactions are run before the lookup by tag.
        detail.getFragmentManager().executePendingTransactions();
        android.app.Fragment board = detail.getFragmentManager().findFragmentByTag("mTG");
        // The board gets the tapped round as a RoundShot argument; its first dart T20 matches the
        // round's text.
        assertEquals("T20", ((RoundShot) board.getArguments().getSerializable("RoundShot")).getPointItem().get(0).getRegion());
        assertEquals(View.VISIBLE, board.getView().findViewById(R.id.gallery_point3).getVisibility());
    }

    @Test
    public void countUpTabsShowEachSidesFinalScore() {
        Detail detail = open(historyTab(), 1, Detail.class);
        // Waits for the second tab before reading the first, since the tabs are filled after
        // loading.
        assertTrue(waitFor(() -> tab(detail, 1) != null));
        assertEquals("Ace / 655", text(tab(detail, 0), R.id.tvPlayerName));
        // A team takes the last round score of the detail side at its index.
        TeamInfoActivity team = open(historyTab("bob@darts.test", "p+w/1="), 0, TeamInfoActivity.class);
        assertTrue(waitFor(() -> tab(team, 1) != null));
        // The second login opens a team battle, whose tabs name the team and its score instead of
        // a player.
        assertEquals("Team 1 / 504", text(tab(team, 0), R.id.tvPlayerName));
        assertEquals("Team 2 / 402", text(tab(team, 1), R.id.tvPlayerName));
    }

    @Test
    public void teamRowOpensTeamInfoAndATeamsDetail() {
        TeamInfoActivity team = open(historyTab(), 3, TeamInfoActivity.class);
        View screen = team.getWindow().getDecorView();
        assertTrue(waitFor(() -> "21.50".equals(text(screen, R.id.textView18))));
        assertEquals("Team 1", text(screen, R.id.tvTeamName));
        // Each member's figure is shown with the team on the selected tab.
        assertEquals("30.13", text(screen, R.id.tvPlayerScore1));
        click(tab(team, 1));
        assertEquals("17.67", text(screen, R.id.textView18));
        assertEquals("Team 2", text(screen, R.id.tvTeamName));
        click(screen.findViewById(R.id.tvdetail));
        Intent detail = nextStarted(team);
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        // MemberOrder carries the selected tab's index, here 1 for the second team; a missing
        // extra would read 0.
        assertEquals(1, detail.getIntExtra("MemberOrder", 0));
    }

    @Test
    public void proRowOpensSetsThenLegsThenALegsDarts() {
        AdvanceHistoryActivity pro = open(historyTab(), 4, AdvanceHistoryActivity.class);
        View screen = pro.getWindow().getDecorView();
        // Waits for the set score because the summary is filled after the data loads.
        assertTrue(waitFor(() -> "2 : 0".equals(text(screen, R.id.tvScore))));
        assertEquals("103.95", text(screen, R.id.tvAvgP1));
        assertEquals("57%", text(screen, R.id.tvCheckOutRateP1));
        // The set row is clicked through its nearest clickable ancestor, since tvWinCount itself
        // has no listener.
        clickRow(screen.findViewById(R.id.tvWinCount));
        AdvanceLegHistoryActivity set = start(AdvanceLegHistoryActivity.class, nextStarted(pro));
        ViewGroup legs = set.findViewById(R.id.llDataContent);
        // The set screen adds each leg as a child of llDataContent instead of using a
        // RecyclerView.
        assertEquals(4, legs.getChildCount());
        assertEquals("2 : 1", text(set.getWindow().getDecorView(), R.id.tvScore));
        assertEquals("0", text(legs.getChildAt(2), R.id.tvScoreP2));
        click(legs.getChildAt(2));
        AdvanceDetailActivity leg = start(AdvanceDetailActivity.class, nextStarted(set));
        RecyclerView rounds = leg.findViewById(R.id.detail_lv);
        assertTrue(waitFor(() -> rounds.getAdapter().getItemCount() == 3));
        click(tab(leg, 1));
        assertTrue(waitFor(() -> rounds.findViewHolderForAdapterPosition(2) != null));
        View last = rounds.findViewHolderForAdapterPosition(2).itemView;
        // The second player's last round leaves 0 with a single D20.
        assertEquals("0", text(last, R.id.target_score_tv));
        assertEquals("D20", text(last, R.id.textView7));
    }

    @Test
    public void cricketHistoryDrawsMarksOrHandsOtherGamesToDetail() {
        ListView list = historyTab();
        Detail cricket = open(list, 2, Detail.class);
        // CricketHistoryActivity is started by hand with the extras Detail got for the same row;
        // it is not reached through a click here.
        CricketHistoryActivity marks = start(CricketHistoryActivity.class,
                new Intent(host, CricketHistoryActivity.class).putExtras(cricket.getIntent()));
        View screen = marks.getWindow().getDecorView();
        // The cricket board container becomes visible only once the marks are loaded.
        assertTrue(waitFor(() -> screen.findViewById(R.id.cl).getVisibility() == View.VISIBLE));
        assertEquals("5.00", text(screen, R.id.textView18));
        Detail x01 = open(list, 0, Detail.class);
        CricketHistoryActivity none = start(CricketHistoryActivity.class,
                new Intent(host, CricketHistoryActivity.class).putExtras(x01.getIntent()));
        // For a non-cricket battle the screen starts Detail instead and finishes itself.
        assertEquals(Detail.class.getName(), nextStarted(none).getComponent().getClassName());
        assertTrue(none.isFinishing());
    }

    @Test
    public void anUnreachableServerEndsTheLoadingOfATeamsPageAndOfTheTab() {
        ListView list = historyTab();
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        // The team Intent is taken while the test server is still in use; only the screen it
        // starts meets the failing address.
        Intent team = nextStarted(host);
        // Nothing accepts connections on this port, so every request fails quickly.
        RetrofitHelper.reInstance("http://127.0.0.1:1/");
        try {
            start(TeamInfoActivity.class, team);
            // The loading dialog must be closed by the failure path, not left showing.
            assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
            BattleHistoryFragment tab = new BattleHistoryFragment();
            // Reuses the current tab's arguments so the new tab asks for the same PlayerId.
            tab.setArguments(host.getSupportFragmentManager().findFragmentById(android.R.id.content).getArguments());
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commitNow();
            assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
            // With the first page failed, the list never gets an adapter.
            assertNull(((ListView) host.findViewById(R.id.history_list_view)).getAdapter());
        } finally {
            // Restores the client for the remaining tests even when an assertion above fails.
            RetrofitHelper.reInstance(server.baseUrl());
        }
    }
}
