/*
 * Drives the league list through Robolectric. open logs in, starts the player's league page and
 * clicks its list icon. It then starts the intent that click produced and waits until the ended
 * list has rows. The tests tap rows of the two RecyclerViews to expand years, leagues and groups.
 * They check the row counts, the texts tapped and the League carried by the intent that the last
 * tap starts. tap and firstText click a row's clickable part and read the first text under it, so
 * an assertion can name what was tapped.
 */
package com.calriro.stevenliao.fidodarts_app;

import static com.calriro.stevenliao.fidodarts_app.LeaguePlayerInfoTest.choose;
import static com.calriro.stevenliao.fidodarts_app.LeaguePlayerInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.bean.league.league_player_info.League;
import com.calriro.stevenliao.fidodarts_app.view.LeagueInfoActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueListActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeaguePlayerInfoActivity;

import org.junit.Test;

/** The league list, opened from the list icon of the player's league page. */
public class LeagueListTest extends AppTestBase {

    private static LeagueListActivity open() {
        logIn("a@b.c", "x");
        LeaguePlayerInfoActivity page = start(LeaguePlayerInfoActivity.class);
        click(page.findViewById(R.id.ivAlpiLeagueList));
        LeagueListActivity list = start(LeagueListActivity.class, nextStarted(page));
        // The assertion fails the test at once if the ended list never gets rows, rather than
        // later on a missing view holder.
        assertTrue(waitFor(() -> ((RecyclerView) list.findViewById(R.id.rvAllFinished)).getAdapter().getItemCount() > 0));
        // A RecyclerView binds rows only after layout, and tap reads view holders, which are null
        // for rows not yet laid out.
        settle(50);
        return list;
    }

    /** Taps the row where it takes its clicks; returns its text. */
    private static String tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, so callers settle
        // before tapping.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Clicks the first touchable view in the row rather than its root, so the click reaches
        // the descendant that takes it.
        click(row.getTouchables().get(0));
        settle(50);
        // The text is read after the click and settle, so it is what the row shows once the tap
        // has been handled.
        return firstText(row);
    }

    /**
     * Depth-first search in child order that returns the text of the first TextView, or null when
     * the subtree has none; an empty TextView still wins and yields an empty string.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        // The instanceof test in the loop condition ends the loop at once for a view that is
        // neither text nor group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    @Test
    public void runningAndEndedLeaguesOpenIntoGroupsAndAGroupOpensItsPage() {
        LeagueListActivity screen = open();
        assertEquals("Taiwan", text(screen, R.id.tvAllRegion));
        RecyclerView running = screen.findViewById(R.id.rvAllProcessing), ended = screen.findViewById(R.id.rvAllFinished);
        // The running list starts folded with one row; one tap opens it to 3 rows and a second tap
        // folds it back to 1.
        assertEquals(1, running.getAdapter().getItemCount());
        tap(running, 0);
        assertEquals(3, running.getAdapter().getItemCount());
        tap(running, 0);
        assertEquals(1, running.getAdapter().getItemCount());

        assertEquals(2, ended.getAdapter().getItemCount()); // the years 2025 and 2024
        // Opens the year at 0, then the league that now sits at 1 below it.
        tap(ended, 0);
        tap(ended, 1);
        assertEquals(4, ended.getAdapter().getItemCount()); // 2025, its league, its group, 2024
        // Folding the year hides its league and group together, not one level at a time.
        tap(ended, 0);
        assertEquals(2, ended.getAdapter().getItemCount());
        // Opens year, league and group in turn; the third tap lands on the group row, which starts
        // LeagueInfoActivity instead of expanding.
        tap(ended, 0);
        tap(ended, 1);
        tap(ended, 2);
        Intent page = nextStarted(screen);
        assertEquals(LeagueInfoActivity.class.getName(), page.getComponent().getClassName());
        // The League travels as a Serializable extra under the key league, with its ids as
        // strings.
        League league = (League) page.getSerializableExtra("league");
        assertEquals("102", league.getLeagueId());
        assertEquals("Taipei Autumn League", league.getLeagueName());
        assertEquals("21", league.getGroupId());
        assertEquals("Group A", league.getGroupName());
    }

    @Test
    public void theRegionTextSwitchesTheRegion() {
        LeagueListActivity screen = open();
        // Clicking the region text opens a list dialog, and choose(1) picks its second entry.
        click(screen.findViewById(R.id.tvAllRegion));
        choose(1);
        RecyclerView running = screen.findViewById(R.id.rvAllProcessing);
        // Waits for both the new region label and the reloaded ended list, which is empty for this
        // region, so the taps below see the new data.
        assertTrue(waitFor(() -> "Japan".equals(text(screen, R.id.tvAllRegion))
                && ((RecyclerView) screen.findViewById(R.id.rvAllFinished)).getAdapter().getItemCount() == 0));
        settle(50);
        // tap returns each row's first text: the league at 0 opens into a division row at 1, and
        // tapping that row starts the league page.
        assertEquals("Tokyo Winter League", tap(running, 0));
        assertEquals("Division 1", tap(running, 1));
        assertEquals("201", ((League) nextStarted(screen).getSerializableExtra("league")).getLeagueId());
    }
}
