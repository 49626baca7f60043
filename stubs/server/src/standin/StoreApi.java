// Stand-in for the app's API server, used for runs and tests: the Store area (filled later).
package standin;

final class StoreApi {
    static void register(StandInServer s, State st) {
    }
}
