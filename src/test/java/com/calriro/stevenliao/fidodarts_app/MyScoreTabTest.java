/*
 * Checks the MyScore tab: its ratings, the player data it saves, the missing-games notice, the
 * thirty-day page and the line chart. clickForChart clicks a view, or nothing when given null. It
 * then waits until the chart holds a LineData object other than the one before, so each reply is
 * detected by identity rather than content. chooseScale opens the date-scale dialog, picks an item
 * and waits the same way. lastX reads the largest x of the first data set, which the tests compare
 * to tell whether the arrows moved the chart back or forward.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.view.activity.ThirtyHistoryWebViewActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;

public class MyScoreTabTest extends AppTestBase {

    private static String text(MyScore screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks and waits for the chart to get the new reply's data. */
    private static LineData clickForChart(MyScore screen, View view) {
        LineChart chart = screen.findViewById(R.id.lcFmcChar);
        // With no view there is no earlier data, so the wait only needs the first data to exist.
        LineData before = view == null ? null : chart.getData();
        if (view != null) click(view);
        // Comparing references lets a reply with equal values still count, as long as the chart
        // got a new object.
        assertTrue(waitFor(() -> chart.getData() != null && chart.getData() != before));
        return chart.getData();
    }

    private static LineData chooseScale(MyScore screen, int which) {
        click(screen.findViewById(R.id.ivFmcCharBarSelectDateType));
        LineChart chart = screen.findViewById(R.id.lcFmcChar);
        LineData before = chart.getData();
        // clickOnItem picks by index; 1 gives the week scale here and 2 the month scale.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
        assertTrue(waitFor(() -> chart.getData() != before));
        return chart.getData();
    }

    private static float lastX(LineData data) {
        // Only the first data set is read; getXMax is its largest x.
        return data.getDataSets().get(0).getXMax();
    }

    @Test
    public void tabShowsTheRatingsAndSavesThePlayer() {
        MyScore screen = MyScoreTest.open();
        assertEquals("Ace", text(screen, R.id.tvFmcInfoName));
        assertEquals("9", text(screen, R.id.tvFmcCricketRatingScore));
        assertEquals("666", text(screen, R.id.tvFmcCountUpBestSCScore));
        assertEquals(9, ((RecyclerView) screen.findViewById(R.id.rvFmcPlayInfo)).getAdapter().getItemCount());
        // The flag and rank images load after the texts, so they are waited for separately.
        assertTrue(waitFor(() -> ((ImageView) screen.findViewById(R.id.ivFmcFlag)).getDrawable() != null
                && ((ImageView) screen.findViewById(R.id.ivFmcCricketRightRank)).getDrawable() != null));
        SharedPreferences info = RuntimeEnvironment.getApplication().getSharedPreferences("playerinfo", 0);
        // The saved nickName differs from the plain name shown on screen, while the nation is kept
        // as is.
        assertEquals("QWNl", info.getString("nickName", null));
        assertEquals("TW", info.getString("nation", null));
        // The MPR is kept in a separate playerscore file.
        assertEquals("2.27", RuntimeEnvironment.getApplication().getSharedPreferences("playerscore", 0).getString("MPR", null));
    }

    @Test
    public void aBlockShortOfGamesSaysHowManyAreMissing() {
        MyScore screen = MyScoreTest.open("bob@darts.test", "p+w/1=");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vFmcCricketNotHaveData).getVisibility());
        // The notice is the string resource filled with the count 3.
        assertEquals(screen.getString(R.string.data_still_missing_games_count, "3"), text(screen, R.id.vFmcCricketNotHaveData));
        // A block short of games does not stop another block's rating from showing.
        assertEquals("10", text(screen, R.id.tvFmcCountUpRatingScore));
    }

    @Test
    public void ratingOpensItsThirtyDayPage() {
        MyScore screen = MyScoreTest.open();
        click(screen.findViewById(R.id.tvFmcCricketRatingScore));
        Intent page = nextStarted(screen);
        ThirtyHistoryWebViewActivity history = start(ThirtyHistoryWebViewActivity.class, page);
        assertEquals(history.getString(R.string.cricket_thirty_history_title), ((TextView) history.findViewById(R.id.mTextTitle)).getText().toString());
        WebView web = (WebView) ((LinearLayout) history.findViewById(R.id.mWebLayout)).getChildAt(0);
        // The loaded URL carries the player id, the language and a t parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/Cricket?playerId=1001&lang=en&t="));
    }

    @Test
    public void chartFollowsTheArrowsScaleAndMetric() {
        MyScore screen = MyScoreTest.open();
        View left = screen.findViewById(R.id.ivFmcCharBarSelectLeft), right = screen.findViewById(R.id.ivFmcCharBarSelectRight);
        // A null view takes the first chart, which shows today.
        float today = lastX(clickForChart(screen, null));
        assertTrue(lastX(clickForChart(screen, left)) < today);
        // One left arrow moves one day back, and the label shows yesterday in ISO form.
        assertEquals(LocalDate.now().minusDays(1).toString(), text(screen, R.id.ivFmcCharBarScoreDate));

        float thisWeek = lastX(chooseScale(screen, 1));
        assertEquals("Week", text(screen, R.id.ivFmcCharBarSelectDateType));
        assertTrue(lastX(clickForChart(screen, left)) < thisWeek);
        // Right after left returns to the same week, so the largest x matches with zero tolerance.
        assertEquals(thisWeek, lastX(clickForChart(screen, right)), 0f);

        // The Cricket icon switches the metric, so the first data set is labelled MPR.
        assertEquals("MPR", clickForChart(screen, screen.findViewById(R.id.ivFmcTypeCricket)).getDataSets().get(0).getLabel());
    }

    @Test
    public void monthChartKeepsLastYearsMonths() {
        MyScore screen = MyScoreTest.open();
        clickForChart(screen, null);
        LineData data = chooseScale(screen, 2);
        // Steps back from this month to January: two clicks in March, none in January.
        for (int month = LocalDate.now().getMonthValue(); month > 1; month--) {
            data = clickForChart(screen, screen.findViewById(R.id.ivFmcCharBarSelectLeft));
        }
        assertEquals(LocalDate.now().getYear() + "-01", text(screen, R.id.ivFmcCharBarScoreDate));
        // January's chart still has at least three entries, and its smallest x is above 0.
        assertTrue(data.getEntryCount() >= 3 && data.getDataSets().get(0).getXMin() > 0);
    }

    @Test
    public void monthArrowsComeBackToThisMonth() {
        MyScore screen = MyScoreTest.open();
        clickForChart(screen, null);
        chooseScale(screen, 2);
        clickForChart(screen, screen.findViewById(R.id.ivFmcCharBarSelectLeft));
        clickForChart(screen, screen.findViewById(R.id.ivFmcCharBarSelectRight));
        // YearMonth prints as year-month, which is the label's format.
        assertEquals(YearMonth.now().toString(), text(screen, R.id.ivFmcCharBarScoreDate));
    }
}
