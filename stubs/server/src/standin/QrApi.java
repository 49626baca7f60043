// Stand-in for the app's API server, used for runs and tests: the game machines' join URL, which
// their QR codes hold (data machines.json), for the player of the session cookie.
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class QrApi {
    /** The player has already joined this machine's game. */
    static final String JOINED = "E30107";

    static void register(StandInServer s, State st) {
        JsonObject data = st.data("machines");
        s.route(data.get("joinPath").getAsString(), r -> {
            JsonObject player = r.player();
            JsonObject machine = State.find(data.getAsJsonArray("machines"), "machineId", String.valueOf(r.get("machineId")));
            if (player == null || machine == null) return result(FAILED).toString();
            String state = machine.get("state").getAsString();
            if (!state.equals("open")) return result(state).toString();
            synchronized (machine) {
                JsonArray joined = machine.getAsJsonArray("joined");
                JsonPrimitive id = player.getAsJsonPrimitive("playerId");
                if (joined.contains(id)) return result(JOINED).toString();
                joined.add(id);
            }
            return result(OK).toString();
        });
    }
}
