// Stand-in for the app's API server, used for runs and tests: league lineup, battle results and team pages (filled later).
package standin;

final class LineupApi {
    static void register(StandInServer s, State st) {
    }
}
