// Stand-in for the app's API server, used for runs and tests: game machines joined by QR code (filled later).
package standin;

final class QrApi {
    static void register(StandInServer s, State st) {
    }
}
