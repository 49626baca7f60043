/*
 * Drives the PRO analysis screens from a stored battle downward. open shows a battle by id from
 * the battles_pro data, optionally for another login. list takes a screen's RecyclerView together
 * with a row count, and texts and row read or reach one row's views. A row click starts the next
 * screen, and next takes that screen from the one that started it, so each next call must follow
 * the click that launched it. After a tap that brings up the dart board, idle runs before the
 * board fragment or its dart views are read. The expected strings give a row's texts in order,
 * each ended by a bar, so an empty view leaves an empty field.
 */
package com.calriro.stevenliao.fidodarts_app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.R;

import org.junit.Test;

/** The PRO 501 and Cricket analyses of the stand-in's stored battles, from the battle down to a round's darts. */
public class ProAnalysisTest extends AnalysisTestBase {

    @Test
    public void x01BattleLeadsThroughASetAndALegToARoundsDarts() {
        Activity battle = open("battles_pro", "PRO-501-1");
        RecyclerView sets = list(battle, R.id.rvAd5aDetail501List, 4);
        // The score between the names uses a full-width colon, so an ASCII colon here would not
        // match.
        assertEquals("Alice Lin 2：0 王小明", text(battle, R.id.tvAd5aPlayerOne) + " " + text(battle, R.id.tvAd5aScore)
                + " " + text(battle, R.id.tvAd5aPlayerTwo));
        assertEquals("18.90|SET 1|2 : 1|17.51|", texts(sets, 1));
        row(sets, 1, R.id.clP5dsiContent).performClick();

        Activity set = next(battle);
        RecyclerView legs = list(set, R.id.rvAd5saDetail501SetList, 4);
        assertEquals("16.19|161|1|23|0|19.61|", texts(legs, 1));
        row(legs, 1, R.id.clVp5dsliContent).performClick();

        Activity leg = next(set);
        RecyclerView rounds = list(leg, R.id.rvAd5laDetail501LegList, 11);
        // Row 0 holds the starting scores, 501 for player one and 451 for player two.
        assertEquals("|501||451||", texts(rounds, 0));
        // Each side's remaining score is the previous one minus the round: 501 - 55 = 446 for
        // player one and 451 - 100 = 351 for player two.
        assertEquals("55|446|1|351|100|", texts(rounds, 1));
        row(rounds, 1, R.id.tvVp5dsliSUM2).performClick();
        // Runs pending work so that the fragment the click added under the tag mTG can be found.
        idle();
        assertTrue(((FragmentActivity) leg).getSupportFragmentManager().findFragmentByTag("mTG").isAdded());
        View dart = leg.findViewById(R.id.ivAtgvPoint1);
        ConstraintLayout.LayoutParams at = (ConstraintLayout.LayoutParams) dart.getLayoutParams();
        assertEquals(View.VISIBLE, dart.getVisibility());
        assertEquals(12 / 230f / 2 + .5f, at.horizontalBias, 1e-4);
        assertEquals(-96 / 230f / 2 + .5f, at.verticalBias, 1e-4);
    }

    @Test
    public void cricketBattleLeadsThroughALegToARoundsMarks() {
        Activity battle = open("battles_pro", "PRO-CR-1");
        RecyclerView legs = list(battle, R.id.rvAdcaDetail501List, 4);
        assertEquals("2.94|8.40", text(battle, R.id.tvAdcaScoreOneValue) + "|" + text(battle, R.id.tvAdcaScoreTwoValue));
        // The leg row's 54 and 30 reappear as the leg score "54 : 30" on the next screen.
        assertEquals("3.00|54|1|30|1.71|", texts(legs, 1));
        row(legs, 1, R.id.clVcdsliContent).performClick();

        Activity leg = next(battle);
        assertEquals("54 : 30", text(leg, R.id.tvAdclaLegScore));
        // Team two's handicap icon is shown, and the handicap row below gives team two 30 points
        // before any dart.
        assertEquals(View.VISIBLE, leg.findViewById(R.id.ivAdclaTeamTwoHIcon).getVisibility());
        leg.findViewById(R.id.tvAdclaLegDetailBtn).performClick();

        Activity darts = next(leg);
        RecyclerView rounds = list(darts, R.id.rvAdcdaCricketDartList, 10);
        assertEquals("0|HANDICAP|30|", texts(rounds, 0));
        assertEquals("20|60|57|20|1|30|5|1|20|", texts(rounds, 1));
        row(rounds, 1, R.id.clVcdsdiTeam1MARK).performClick();
        idle();
        ConstraintLayout.LayoutParams at = (ConstraintLayout.LayoutParams) darts.findViewById(R.id.ivAtgvPoint3).getLayoutParams();
        // Cricket marks use the same mapping as the 501 board: -27 / 460 + 0.5 ≈ 0.4413 for the
        // third dart.
        assertEquals(-27 / 230f / 2 + .5f, at.horizontalBias, 1e-4);
    }

    @Test
    public void battleSummaryShowsTotalsAndHandicap() {
        Activity battle = open("battles_pro", "PRO-501-1");
        RecyclerView rows = list(battle, R.id.rvAd5aDetail501List, 4);
        assertEquals(View.VISIBLE, battle.findViewById(R.id.ivAd5aHIcon).getVisibility());
        // Row 3 is the totals row. Each label sits between player one's value and player two's, so
        // Flight is AA for player one and B for player two, and Rating is 9.10 and 6.85.
        assertEquals("TOTALS|4|100+|5|0|140+|0|0|180s|0|21.1%|Checkout|7.1%|27.8|DARTS|21.5|18.46|AVG|16.76|AA|Flight|B|9.10|Rating|6.85|",
                texts(rows, 3));
    }

    @Test
    public void oneSetBattleListsItsLegsAndTheLegEndsWithItsCork() {
        Activity battle = open("battles_pro", "PRO-501-2");
        RecyclerView legs = list(battle, R.id.rvAd5aDetail501List, 5);
        // PRO-501-2 has no handicap, so its icon stays hidden, unlike PRO-501-1.
        assertEquals(View.INVISIBLE, battle.findViewById(R.id.ivAd5aHIcon).getVisibility());
        assertEquals("19.27|0|1|26|96|16.88|", texts(legs, 1));
        row(legs, 1, R.id.clVp5dsliContent).performClick();

        Activity leg = next(battle);
        RecyclerView rounds = list(leg, R.id.rvAd5laDetail501LegList, 11);
        assertEquals(View.INVISIBLE, leg.findViewById(R.id.ivAd5laTeamTwoHIcon).getVisibility());
        assertEquals(View.VISIBLE, leg.findViewById(R.id.vAd5laPlayerOneDot).getVisibility());
        // Row 10 is the leg's final cork row, drawn on a red background.
        assertEquals("25|CORK|25|", texts(rounds, 10));
        assertEquals(Color.parseColor("#D20015"), ((ColorDrawable) row(rounds, 10, R.id.tvVp5dsciResult).getBackground()).getColor());
    }

    @Test
    public void theOpponentSeesHisOwnFlightAndRating() {
        // Logged in as player two, whose Flight B and Rating 6.85 appear in the totals row above.
        Activity battle = open("battles_pro", "PRO-501-1", "bob@darts.test", "p+w/1=");
        // Only the call matters here, made before the score fields are read as in the other tests;
        // its list is not used.
        list(battle, R.id.rvAd5aDetail501List, 4);
        assertEquals("B|6.85", text(battle, R.id.tvAd5aScoreOneValue) + "|" + text(battle, R.id.tvAd5aScoreTwoValue));
    }
}
