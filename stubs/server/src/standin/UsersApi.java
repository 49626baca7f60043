// Stand-in for the app's API server, used for runs and tests: the Users/ endpoints for the app
// version, login, forgotten password and logout.
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonObject;

final class UsersApi {
    static void register(StandInServer s, State st) {
        s.route("Users/getAppVersion", r -> {
            JsonObject o = result(OK);
            o.add("version", st.data("users").get("appVersion"));
            return o.toString();
        });
        // Every login opens a new session, so E20008 (already logged in) is never answered.
        s.route("Users/appLogin", r -> {
            JsonObject p = State.find(st.players(), "email", r.get("email"));
            if (p == null || !p.get("password").getAsString().equals(r.get("password"))
                    || !r.signed("email", "password", "loginPlatform")) return result(FAILED).toString();
            String id = p.get("playerId").getAsString();
            r.responseHeader("Set-Cookie", State.SESSION_COOKIE + "=" + st.newSession(id) + "; Path=/");
            JsonObject o = result(OK);
            o.addProperty("playerId", id);
            return o.toString();
        });
        s.route("Users/forgotPassword", r ->
                result(State.find(st.players(), "email", r.get("email")) == null ? FAILED : OK).toString());
        s.route("Users/appLoginOut", r -> {
            String id = r.get("playerId");
            JsonObject p = id == null || id.isEmpty() ? r.player() : st.player(id);
            if (p == null) return result(FAILED).toString();
            st.endSessions(p.get("playerId").getAsString());
            return result(OK).toString();
        });
    }
}
