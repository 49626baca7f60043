// Stand-in for the app's API server, used for runs and tests: the Match area (filled later).
package standin;

final class MatchApi {
    static void register(StandInServer s, State st) {
    }
}
