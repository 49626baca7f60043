// Stand-in for the app's API server, used for runs and tests: the League area (filled later).
package standin;

final class LeagueApi {
    static void register(StandInServer s, State st) {
    }
}
