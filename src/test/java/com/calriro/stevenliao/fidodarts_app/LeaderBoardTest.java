/*
 * Runs the leaderboard fragment inside a bare AppCompatActivity after a real login, then checks
 * the ranked rows its list adapter renders. openTab must run first in each test, because it sets
 * the tab field that view and rows read. Each test changes the game type or the time range through
 * the fragment's own dialogs. It then uses waitFor until the rows match the server's answer for
 * that choice.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.calriro.stevenliao.fidodarts_app.widget.datepicker.SimplePickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The leaderboard tab hosted as MyScore hosts it (Bundle {"PlayerId"}), after a login. */
public class LeaderBoardTest extends AppTestBase {
    /**
     * Set by openTab and null until then, so view and rows would throw if called before it.
     */
    private LeaderBoardFragment tab;

    private void openTab() {
        // The intent the login started carries the player's id as its PlayerId extra, which is the
        // argument the fragment needs.
        String playerId = logIn("a@b.c", "x").getStringExtra("PlayerId");
        AppCompatActivity host = start(AppCompatActivity.class);
        tab = new LeaderBoardFragment();
        Bundle args = new Bundle();
        args.putString("PlayerId", playerId);
        tab.setArguments(args);
        // commitNow attaches the fragment synchronously, so requireView works as soon as openTab
        // returns.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commitNow();
    }

    private View view(int id) {
        return tab.requireView().findViewById(id);
    }

    /** Each row as "rank player store score;". */
    private String rows() {
        ListView list = (ListView) view(R.id.lvFlbLeaderBoard);
        StringBuilder text = new StringBuilder();
        // Before the first answer the adapter can be null, which gives an empty string instead of
        // an exception, and waitFor simply tries again.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter with no recycled view, so rows the ListView
            // has not laid out are read too.
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[] {R.id.tvLbiRank, R.id.tvLbiPlayer, R.id.tvLbiStore, R.id.tvLbiScore}) {
                // Cells are separated by spaces and a row ends after its score with a semicolon,
                // e.g. "1 小明 Shibuya Darts 24.80;".
                text.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.tvLbiScore ? ";" : " ");
            }
        }
        return text.toString();
    }

    /**
     * Clicks the given position in the list of the dialog shown last; the cast fails unless that
     * dialog is an androidx AlertDialog.
     */
    private static void choose(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    @Test
    public void rankingFollowsTheGameType() {
        openTab();
        // The message argument is evaluated before waitFor runs, so a failure reports the rows
        // first seen, not the last ones.
        assertTrue(rows(), waitFor(() -> rows().equals("1 小明 Shibuya Darts 24.80;2 Ace Bullseye Bar 22.75;")));
        click(view(R.id.tvFlbGameType));
        // Position 2 of the game-type dialog is Count Up, as the next line checks; its scores are
        // whole numbers and the two players swap places.
        choose(2);
        assertEquals("Count Up", ((TextView) view(R.id.tvFlbGameType)).getText().toString());
        assertTrue(rows(), waitFor(() -> rows().equals("1 Ace Bullseye Bar 612;2 小明 Shibuya Darts 580;")));
    }

    @Test
    public void pickedYearShowsThatYearsRanking() throws InterruptedException {
        openTab();
        tab.callRequestThread.join(); // this month's ranking and then this year's have answered, so neither arrives after 2023's
        click(view(R.id.tvFlbGameDate));
        choose(2);
        // Waits for the request started by choosing item 2 of the date dialog, so the answer for
        // the picked year is the last to arrive.
        tab.callRequestThread.join();
        click(view(R.id.ivFlbFullTimeBg));
        View picker = ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag("PickerDateDialogFragment")).requireView();
        // The dialog's view is measured and laid out by hand; without this the year picker's rows
        // have no height and the scroll below would move nothing.
        picker.measure(View.MeasureSpec.makeMeasureSpec(440, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.AT_MOST));
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());
        SimplePickerView years = picker.findViewById(R.id.spvDdpYearPicker);
        // Scrolls up one row height for each year between now and 2023, e.g. two rows in 2025;
        // this relies on every row being as tall as the first child.
        years.scrollBy(0, -(Calendar.getInstance().get(Calendar.YEAR) - 2023) * years.getChildAt(0).getHeight());
        click(picker.findViewById(R.id.tvDdpEnterButton));
        assertEquals("2023", ((TextView) view(R.id.tvFlbFullTime)).getText().toString());
        assertTrue(rows(), waitFor(() -> rows().equals("1 Ace Bullseye Bar 26.00;2 小明 Namba Arrows 21.50;")));
    }
}
