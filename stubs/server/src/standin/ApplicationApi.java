// Stand-in for the app's API server, used for runs and tests: the Application area (filled later).
package standin;

final class ApplicationApi {
    static void register(StandInServer s, State st) {
    }
}
