// Stand-in for the app's API server, used for runs and tests: registration (Users/createPlayer) and the photo bucket (filled later).
package standin;

final class RegisterApi {
    static void register(StandInServer s, State st) {
    }
}
