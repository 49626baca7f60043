// Stand-in for the app's API server, used for runs and tests: the Theme area (filled later).
package standin;

final class ThemeApi {
    static void register(StandInServer s, State st) {
    }
}
