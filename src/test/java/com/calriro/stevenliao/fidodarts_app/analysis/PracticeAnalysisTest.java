/*
 * Opens the practice-game analysis screens for stored games, through the helpers of
 * AnalysisTestBase. shown opens a game and waits for one score view to read a value, so every
 * later read follows that wait. The tests check hit rates, per-player tabs, the double and
 * checkout lists, and the board preview. preview taps the board and starts the screen it asked
 * for, with the extras carried through a Parcel. The last test checks that a row opened under
 * another player's login goes to the general game detail and finishes the analysis.
 */
package com.calriro.stevenliao.fidodarts_app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.bean.battle_history.checkout.Round;
import com.calriro.stevenliao.fidodarts_app.view.Detail;
import com.jallerel.wdtatarget.bean.TargetDetail;

import org.junit.Test;

/** The practice analyses of the stand-in's stored games: per player scores and rates, and the darts on the board. */
public class PracticeAnalysisTest extends AnalysisTestBase {

    /** Taps the board as a finger does and opens the preview it starts; returns the preview's texts. */
    private static String preview(Activity screen, int board, int darts) {
        View target = screen.findViewById(board);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make a tap on the board rather than a
        // drag.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Activity preview = next(screen);
        // The preview must carry exactly one dart location per dart thrown, for example 24 for the
        // bullseye game and 99 for the ninety-nine darts game.
        assertEquals(darts, ((TargetDetail) preview.getIntent().getSerializableExtra("TargetDetail")).getDartsLocation().size());
        return text(preview, R.id.tvAtpDensityRadius) + "|" + text(preview, R.id.tvAtpOffsetCenterOfCircle);
    }

    private static Activity shown(String game, int score, String value) {
        Activity screen = open("battles_practice", game);
        // Polls the score view until its text equals the expected value. It returns the screen
        // only after that.
        assertTrue(waitFor(() -> value.equals(text(screen, score))));
        return screen;
    }

    @Test
    public void bullseyeShowsTheBullHitsAndOpensThePreview() {
        Activity screen = shown("BULL-1", R.id.tcAbaScoreOneValue, "419");
        // The rates match the preview's 24 darts: 6/24 = 25.0% and 2/24 = 8.3%.
        assertEquals("6|25.0%|2|8.3%", text(screen, R.id.tvAbaBullCount) + "|" + text(screen, R.id.tvAbaBullHR) + "|"
                + text(screen, R.id.tvAbaDBullCount) + "|" + text(screen, R.id.tvAbaDBullHR));
        assertEquals("Density radius: 2.5cm|Offset from centre: 0.2cm", preview(screen, R.id.wtAbaShootArea, 24));
    }

    @Test
    public void consistencyShowsEachPlayersTabAndOpensThePreview() {
        Activity screen = shown("CONS-1", R.id.tcAcaScoreOneValue, "555");
        assertEquals("T20|16.7%|1.7cm|0.4cm", text(screen, R.id.tvAcaTarget) + "|" + text(screen, R.id.tvAcaHr) + "|"
                + text(screen, R.id.tvAcaDist) + "|" + text(screen, R.id.tvAcaOffset));
        ViewGroup tabs = screen.findViewById(R.id.llAcaPlayerTabContent);
        // The first tab holds the player's name followed by two empty visible texts.
        assertEquals("Alice Lin||", texts(tabs.getChildAt(0)));
        // Clicking the second tab redraws the score, rate and distance for that player.
        tabs.getChildAt(1).performClick();
        assertEquals("318|4.2%|3.0cm", text(screen, R.id.tcAcaScoreOneValue) + "|" + text(screen, R.id.tvAcaHr) + "|" + text(screen, R.id.tvAcaDist));
        assertEquals("Density radius: 3.0cm|Offset from centre: 0.5cm", preview(screen, R.id.wtAcaShootArea, 24));
    }

    @Test
    public void ninetyNineDartsShowsItsLevelAndOpensThePreview() {
        Activity screen = shown("D99-1", R.id.tcAdaScoreOneValue, "2138");
        // The numbers agree with each other: 2138 / 99 = 21.596, shown as 21.60, and (14 + 61) /
        // 99 = 75.8%.
        assertEquals("Medium(900)|21.60|14|61|75.8%", text(screen, R.id.tvAdaRule) + "|" + text(screen, R.id.tvAdaAvg) + "|"
                + text(screen, R.id.tvAdaT20Count) + "|" + text(screen, R.id.tvAdaS20Count) + "|" + text(screen, R.id.tvAbaTotal));
        assertEquals("Density radius: 1.9cm|Offset from centre: 0.1cm", preview(screen, R.id.wtAdaShootArea, 99));
    }

    @Test
    public void singleTargetDoubleShowsItsHitsAndOpensThePreview() {
        Activity screen = shown("DBL-1", R.id.tvAdaScoreOneValue, "5");
        // 5 hits on D16 out of 24 darts gives 5/24 = 20.8%.
        assertEquals("D16|20.8%", text(screen, R.id.tvAdaTarget) + "|" + text(screen, R.id.tvAdaHr));
        assertEquals("Density radius: 1.5cm|Offset from centre: 0.2cm", preview(screen, R.id.wtAdaShootArea, 24));
    }

    @Test
    public void doubleOfATargetRowListsEveryTarget() {
        Activity screen = shown("DBL-2", R.id.tvAdaScoreOneValue, "4");
        RecyclerView targets = list(screen, R.id.rvAdaDoubleInfos, 4);
        // Each row shows target, darts and rate. One hit in 6 darts is 16.7% and one in 7 is
        // 14.3%. texts leaves a trailing separator.
        assertEquals("D16|6|16.7%|", texts(targets, 0));
        assertEquals("D2|7|14.3%|", texts(targets, 3));
        assertEquals("20.0%", text(screen, R.id.tvAdaTotal));
        ((ViewGroup) screen.findViewById(R.id.llAdaPlayerTabContent)).getChildAt(1).performClick();
        targets = list(screen, R.id.rvAdaDoubleInfos, 4);
        assertEquals("D2|1(not finished)|0.0%|", texts(targets, 3));
        assertEquals("12.0%", text(screen, R.id.tvAdaTotal));
    }

    @Test
    public void checkoutListsTheRoundsOfEachChallengeAndShowsARoundsDarts() {
        Activity screen = shown("CHK-1", R.id.tvAcaScoreOneValue, "4");
        // The 13 rows mix challenge headers, like row 0, with rounds that list their darts, like
        // row 2.
        RecyclerView rounds = list(screen, R.id.rvAcaCheckoutInfos, 13);
        assertEquals("CHALLENGE 1|81|", texts(rounds, 0));
        assertEquals("ROUND 2|73|S19 S20 D17 |", texts(rounds, 2));
        row(rounds, 2, R.id.ivCdriTarget).performClick();
        // Runs the main looper so the fragment transaction started by the click commits before it
        // is looked up.
        idle();
        Fragment darts = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("mTG");
        assertTrue(darts.isAdded());
        // Reads the Round back after a Parcel round trip, as Android keeps arguments. Its 3 shots
        // match the three darts in the row text.
        assertEquals(3, ((Round) parcelled(darts.getArguments()).getSerializable("Round")).getShotInfos().size());
    }

    @Test
    public void checkoutRoundOfTheSecondPlayerShowsOnlyItsDarts() {
        Activity screen = shown("CHK-1", R.id.tvAcaScoreOneValue, "4");
        list(screen, R.id.rvAcaCheckoutInfos, 13);
        ((ViewGroup) screen.findViewById(R.id.llAcaPlayerTabContent)).getChildAt(1).performClick();
        RecyclerView rounds = list(screen, R.id.rvAcaCheckoutInfos, 11);
        assertEquals("ROUND 1|60|S20 D20 |", texts(rounds, 5));
        // A round of two darts hides the third dart's icon but keeps its space.
        assertEquals(View.INVISIBLE, row(rounds, 5, R.id.ivCdriPoint3).getVisibility());
    }

    @Test
    public void anotherPlayersGameFallsBackToTheGameDetail() {
        Activity screen = open("battles_practice", "BULL-1", "bob@darts.test", "p+w/1=");
        // A different login opens the first player's row. The analysis starts the general detail
        // and finishes itself.
        assertEquals(Detail.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
