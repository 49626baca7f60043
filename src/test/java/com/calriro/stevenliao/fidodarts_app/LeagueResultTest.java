package com.calriro.stevenliao.fidodarts_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.view.LeagueBattleResuleInfoActivity;
import com.calriro.stevenliao.fidodarts_app.view.LeagueProcessingBattleResuleInfoActivity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueBattleResultV2Activity;
import com.calriro.stevenliao.fidodarts_app.view.activity.LeagueTeamInfoV2Activity;
import com.calriro.stevenliao.fidodarts_app.view.activity.StoreInfoDetailV2Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Battle 1 of league 1, group 1 is over (3:1, bonus 1:0); battle 3 runs (set 1 played, both lineups entered). */
public class LeagueResultTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("leagueId", "1").putExtra("groupId", "1");
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return start(type, intent);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts the screen shows, in order. */
    private static List<String> shown(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private static List<String> shown(Activity screen) {
        return shown(screen.getWindow().getDecorView(), new ArrayList<>());
    }

    /** As the schedule opens a battle's result. */
    private static LeagueBattleResultV2Activity result(String battleId, boolean isOver) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeagueBattleResultV2Activity.class)
                .putExtra("leagueId", "1").putExtra("groupId", "1").putExtra("battleId", battleId).putExtra("isOver", isOver);
        return start(LeagueBattleResultV2Activity.class, intent);
    }

    private static String legs(Activity screen) {
        return String.join("|", shown(screen.findViewById(R.id.rvAlbrvDataContent), new ArrayList<>()));
    }

    @Test
    public void finishedBattleShowsTeamsPointsAndEveryLeg() {
        LeagueBattleResultV2Activity screen = result("1", true);
        assertTrue(waitFor(() -> text(screen, R.id.tvAlbrvScore).equals("3:1")));
        assertEquals("W", text(screen, R.id.tvAlbrvHomeTeamWinOrLoss));
        assertEquals("L", text(screen, R.id.tvAlbrvAwayTeamWinOrLoss));
        assertEquals(List.of("2", "1", "1", "0"), List.of(text(screen, R.id.tvAlbrvHomeSetScore), text(screen, R.id.tvAlbrvHomeBonus),
                text(screen, R.id.tvAlbrvAwaySetScore), text(screen, R.id.tvAlbrvAwayBonus)));
        assertTrue(waitFor(() -> shown(screen).contains("LEGS 2 - League Count-Up")));
        assertTrue(legs(screen).startsWith("SETS 1 - Singles|LEGS 1 - League 501 OI/DO|Ace|51|29.47|0|Carol|51|25.71|64|SETS 2 - Singles|LEGS 1 - League Cricket|小明|2.10|180|Dan|2.65|245"));
    }

    @Test
    public void runningBattleShowsPlayedAndEnteredSets() {
        LeagueBattleResultV2Activity screen = result("3", false);
        assertTrue(waitFor(() -> text(screen, R.id.tvAlbrvScore).equals("1:0")));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tvAlbrvHomeTeamWinOrLoss).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.vAlbrvEitherScoreArea).getVisibility());
        assertEquals("Arrow Pub", text(screen, R.id.tvAlbrvStoreName));
        assertTrue(waitFor(() -> shown(screen).contains("LEGS 2 - League Count-Up")));
        assertTrue(legs(screen).startsWith("SETS 1 - Singles|LEGS 1 - League 501 OI/DO|Dan|57|26.37|0|小明|57|24.68|32|SETS 2 - Singles|LEGS 1 - League Cricket|Carol|Ace|SETS 3"));
    }

    @Test
    public void teamPageShowsBothTablesAndOpensTheStore() {
        LeagueTeamInfoV2Activity screen = open(LeagueTeamInfoV2Activity.class, "teamID", "1");
        assertTrue(waitFor(() -> text(screen, R.id.tvAltivTeamName).equals("Bullseye Bandits")));
        assertEquals("T0001", text(screen, R.id.tvAltivTeamId));
        assertEquals("Dart Bar One", text(screen, R.id.tvAltivStoreName));
        // battle 1 was 35 days ago: nothing in the last 30 days, all in the season
        List<String> recent = shown(screen);
        assertTrue(recent.toString(), recent.containsAll(List.of("Ace\nFD1001", "小明\nFD1002", "7.85", "0%")));
        click(screen.findViewById(R.id.tvAltivTabSeasonRating));
        List<String> season = shown(screen);
        assertTrue(season.toString(), season.containsAll(List.of("2.10", "640", "555", "100%", "67%")));

        click(screen.findViewById(R.id.ivAltivStoreMap));
        Intent store = nextStarted(screen);
        assertEquals(StoreInfoDetailV2Activity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("storeId"));
    }

    @Test
    public void olderResultScreensShowTheSameResults() {
        LeagueBattleResuleInfoActivity finished = open(LeagueBattleResuleInfoActivity.class, "battleId", "1");
        assertTrue(waitFor(() -> shown(finished).contains("3 : 1")));
        assertTrue(shown(finished).containsAll(List.of("ROUND 1", "Dart Bar One", "Bullseye Bandits", "Carol", "29.47", "245")));
        LeagueProcessingBattleResuleInfoActivity running = open(LeagueProcessingBattleResuleInfoActivity.class, "battleId", "3");
        assertTrue(waitFor(() -> shown(running).contains("1 : 0")));
        assertTrue(shown(running).containsAll(List.of("ROUND 2", "Arrow Pub", "Triple Twenty", "Dan", "26.37")));
    }
}
