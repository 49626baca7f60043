// Stand-in for the app's API server, used for runs and tests: account, home stores and RFID cards (filled later).
package standin;

final class AccountApi {
    static void register(StandInServer s, State st) {
    }
}
