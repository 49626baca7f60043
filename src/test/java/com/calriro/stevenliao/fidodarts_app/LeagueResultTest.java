/*
 * Checks the battle result screens, the team page and two older result screens for league 101,
 * group 11. open starts an activity with those two ids plus extras given as key and value pairs.
 * result starts LeagueBattleResultV2Activity as the schedule does, with battleId and isOver. shown
 * walks a view tree depth-first and gathers the visible, non-empty texts in order. legs joins
 * those under the result list with |, so a whole run of sets and legs can be matched as one
 * string. Each test waits for a known text before reading others, because the screens fill in
 * after their replies arrive.
 */
package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calriro.stevenliao.fidodarts_app.view.LeagueBattleResuleInfoActivity;
import com.calriro.stevenliao.fidodarts_app.view.LeagueProcessingBattleResuleInfoActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueBattleResultV2Activity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeaguePlayerInfoActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueTeamInfoV2Activity;
import com.calriro.stevenliao.fidodarts_app.view.activity.StoreInfoDetailV2Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Battle 1001 of league 101, group 11 is over (6:3, bonus 2:1); battle 1006 runs (sets 1 and 2 played, both lineups entered). */
public class LeagueResultTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("leagueId", "101").putExtra("groupId", "11");
        // extras is read in pairs, key then value; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return start(type, intent);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts the screen shows, in order. */
    private static List<String> shown(View view, List<String> texts) {
        // isShown is true only if the view and every ancestor are visible, so texts in hidden
        // parts are left out, as are empty ones.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are visited in index order, which gives the order the list asserts on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private static List<String> shown(Activity screen) {
        // Starting from the decor view searches the whole window, toolbar included.
        return shown(screen.getWindow().getDecorView(), new ArrayList<>());
    }

    /** As the schedule opens a battle's result. */
    private static LeagueBattleResultV2Activity result(String battleId, boolean isOver) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeagueBattleResultV2Activity.class)
                .putExtra("leagueId", "101").putExtra("groupId", "11").putExtra("battleId", battleId).putExtra("isOver", isOver);
        return start(LeagueBattleResultV2Activity.class, intent);
    }

    static String legs(Activity screen) {
        // A row with texts A and B followed by a row with C gives A|B|C.
        return String.join("|", shown(screen.findViewById(R.id.rvAlbrvDataContent), new ArrayList<>()));
    }

    @Test
    public void finishedBattleShowsTeamsPointsAndEveryLeg() {
        LeagueBattleResultV2Activity screen = result("1001", true);
        // The score is the last thing to arrive, so the other header texts are set once it reads
        // 6:3.
        assertTrue(waitFor(() -> text(screen, R.id.tvAlbrvScore).equals("6:3")));
        assertEquals("W", text(screen, R.id.tvAlbrvHomeTeamWinOrLoss));
        assertEquals("L", text(screen, R.id.tvAlbrvAwayTeamWinOrLoss));
        // Sets plus bonus make the total: home 4 + 2 = 6 and away 2 + 1 = 3, which gives 6:3.
        assertEquals(List.of("4", "2", "2", "1"), List.of(text(screen, R.id.tvAlbrvHomeSetScore), text(screen, R.id.tvAlbrvHomeBonus),
                text(screen, R.id.tvAlbrvAwaySetScore), text(screen, R.id.tvAlbrvAwayBonus)));
        // The legs come in after the header, so the test waits again for a later leg title.
        assertTrue(waitFor(() -> shown(screen).contains("LEGS 1 - League Count-Up")));
        // Each leg shows its title, then each player with their figures, home first; a 501 leg has
        // three numbers per player and a Cricket leg two.
        assertTrue(legs(screen).startsWith("SETS 1 - Singles|LEGS 1 - League 501 OI/DO|Ace|18|72.17|478|小明|24|62.52|501|LEGS 2 - League Cricket|Ace|2.35|94|小明|1.92|76"));
    }

    @Test
    public void shareIconSharesTheLeagueTeamsAndScore() {
        LeagueBattleResultV2Activity screen = result("1001", true);
        assertTrue(waitFor(() -> text(screen, R.id.tvAlbrvScore).equals("6:3")));
        // The share icon starts a chooser that wraps an ACTION_SEND intent under EXTRA_INTENT.
        click(screen.findViewById(R.id.ivItc2EndIcon));
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a newline, then home team, score and away team joined by
        // spaces.
        assertEquals(text(screen, R.id.tvItc2Title) + "\n" + text(screen, R.id.tvAlbrvHomeTeamName) + " 6:3 "
                + text(screen, R.id.tvAlbrvAwayTeamName), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void runningBattleOfThePlayersTeamShowsPlayedAndEnteredSets() {
        // Opens the running battle as the player would, from the first next-battle row of the
        // second account.
        logIn("bob@darts.test", "p+w/1=");
        LeaguePlayerInfoActivity player = start(LeaguePlayerInfoActivity.class);
        RecyclerView next = player.findViewById(R.id.rvAlpiNextBattle);
        // The adapter is null until the page sets it, so it is checked first.
        assertTrue(waitFor(() -> next.getAdapter() != null && next.getAdapter().getItemCount() == 2));
        settle(100);
        click(next.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clVlnbiBattleContent));
        LeagueBattleResultV2Activity screen = start(LeagueBattleResultV2Activity.class, nextStarted(player));
        assertTrue(waitFor(() -> text(screen, R.id.tvAlbrvScore).equals("2:2")));
        // A running battle hides the win and loss marks but keeps their space, and removes the
        // either-score area.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tvAlbrvHomeTeamWinOrLoss).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.vAlbrvEitherScoreArea).getVisibility());
        assertEquals("Triple Twenty", text(screen, R.id.tvAlbrvStoreName));
        assertTrue(waitFor(() -> shown(screen).contains("SETS 3 - Doubles")));
        assertTrue(legs(screen).startsWith("SETS 1 - Singles|LEGS 1 - League 501 OI/DO|Wang Hao|41|36.47|501|Liu Jie|20|66.46|423|"));
        // Set 3 is a doubles set with two players per side, and its first leg has two names before
        // any figures.
        assertTrue(legs(screen).contains("|SETS 2 - Singles|LEGS 1 - League Count-Up|小明|548|Chang Li|434|SETS 3 - Doubles|LEGS 1 - League 301 OI/DO|Huang Yu|Chang Li|"));
    }

    @Test
    public void teamPageShowsBothTablesAndOpensTheStore() {
        // open adds teamID to the league and group ids.
        LeagueTeamInfoV2Activity screen = open(LeagueTeamInfoV2Activity.class, "teamID", "T1");
        assertTrue(waitFor(() -> text(screen, R.id.tvAltivTeamName).equals("Red Arrows")));
        assertEquals("FT0001", text(screen, R.id.tvAltivTeamId));
        assertEquals("Bullseye Bar", text(screen, R.id.tvAltivStoreName));
        // the battles were in March 2026: none in the last 30 days, all in the season
        List<String> recent = shown(screen);
        // Names and FIDO ids share one text across two lines; 80% appears only in the season
        // table, and the list itself is the failure message.
        assertTrue(recent.toString(), recent.containsAll(List.of("Ace\nFD1001", "Chen Wei\nFD2001", "Lin Mei\nFD2002", "0%")) && !recent.contains("80%"));
        click(screen.findViewById(R.id.tvAltivTabSeasonRating));
        List<String> season = shown(screen);
        // The season tab shows the season ratings and win rates instead of the recent ones.
        assertTrue(season.toString(), season.containsAll(List.of("2.49", "616", "552", "50%", "80%", "67%")));

        click(screen.findViewById(R.id.ivAltivStoreMap));
        // The store map icon starts the store's detail page, which is started here from that
        // intent.
        StoreInfoDetailV2Activity store = start(StoreInfoDetailV2Activity.class, nextStarted(screen));
        // contentEquals compares with the CharSequence directly and stays false while the name is
        // empty.
        assertTrue(waitFor(() -> "Bullseye Bar".contentEquals(((TextView) store.findViewById(R.id.tvAsidvStoreName)).getText())));
    }

    @Test
    public void olderResultScreensShowTheSameResults() {
        // The older screens take only ids and show the score with spaces around the colon.
        LeagueBattleResuleInfoActivity finished = open(LeagueBattleResuleInfoActivity.class, "battleId", "1001");
        assertTrue(waitFor(() -> shown(finished).contains("6 : 3")));
        assertTrue(shown(finished).containsAll(List.of("ROUND 1", "Bullseye Bar", "Red Arrows", "Huang Yu", "72.17", "76")));
        LeagueProcessingBattleResuleInfoActivity running = open(LeagueProcessingBattleResuleInfoActivity.class, "battleId", "1006");
        assertTrue(waitFor(() -> shown(running).contains("2 : 2")));
        assertTrue(shown(running).containsAll(List.of("ROUND 3", "Triple Twenty", "Blue Flights", "Liu Jie", "36.47")));
    }
}
