// Stand-in for the app's API server, used for runs and tests: practice game analyses (filled later).
package standin;

final class PracticeApi {
    static void register(StandInServer s, State st) {
    }
}
