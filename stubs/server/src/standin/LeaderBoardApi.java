// Stand-in for the app's API server, used for runs and tests: leaderboard (filled later).
package standin;

final class LeaderBoardApi {
    static void register(StandInServer s, State st) {
    }
}
