// Stand-in for the app's API server, used for runs and tests: the player's home court stores, the
// profile change and the RFID cards, each on the session's player (data in account.json).
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class AccountApi {
    static void register(StandInServer s, State st) {
        s.route("Users/getPlayerStoreList", r -> {
            JsonObject p = r.player();
            if (p == null) return result(FAILED).toString();
            JsonObject o = result(OK);
            o.add("storeList", list(st, "homeStores", p));
            return o.toString();
        });
        // password must be the player's own; the other fields replace the stored ones.
        s.route("Users/modifyPlayer", r -> {
            JsonObject p = owner(r);
            if (p == null || !p.get("password").getAsString().equals(r.get("password"))
                    || !r.signed("playerId", "name", "nickName", "nation", "birthday", "gender", "password"))
                return result(FAILED).toString();
            for (String k : new String[] {"name", "nickName", "nation", "birthday", "gender", "photoURL", "photoTS"}) {
                if (r.get(k) != null) p.addProperty(k, r.get(k));
            }
            return result(OK).toString();
        });
        s.route("Users/getRFIDCards", r -> {
            JsonObject p = owner(r);
            if (p == null) return result(FAILED).toString();
            JsonObject o = result(OK);
            o.add("cardIds", list(st, "cards", p));
            return o.toString();
        });
        // A card can be bound only while it is issued and no one's; unbinding hands it back.
        s.route("Users/bindRFIDCard", r -> move(st, r, true));
        s.route("Users/unbindRFIDCard", r -> move(st, r, false));
    }

    /** The session's player when the request's playerId (if any) names it, else null. */
    private static JsonObject owner(Request r) {
        JsonObject p = r.player();
        String id = r.get("playerId");
        return p != null && (id == null || id.equals(p.get("playerId").getAsString())) ? p : null;
    }

    /** The player's array under the given key of account.json, created empty when missing. */
    private static synchronized JsonArray list(State st, String key, JsonObject player) {
        JsonObject all = st.data("account").getAsJsonObject(key);
        String id = player.get("playerId").getAsString();
        if (!all.has(id)) all.add(id, new JsonArray());
        return all.getAsJsonArray(id);
    }

    private static String move(State st, Request r, boolean bind) {
        JsonObject p = owner(r);
        if (p == null || !r.signed("playerId", "cardId")) return result(FAILED).toString();
        JsonElement card = new JsonPrimitive(r.get("cardId"));
        synchronized (AccountApi.class) {
            JsonArray cards = list(st, "cards", p), issued = st.data("account").getAsJsonArray("issuedCards");
            JsonArray from = bind ? issued : cards, to = bind ? cards : issued;
            if (!from.remove(card)) return result(FAILED).toString();
            to.add(card);
        }
        return result(OK).toString();
    }
}
