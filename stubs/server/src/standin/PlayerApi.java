// Stand-in for the app's API server, used for runs and tests: player info and history scores (filled later).
package standin;

final class PlayerApi {
    static void register(StandInServer s, State st) {
    }
}
