// Stand-in for the app's API server, used for runs and tests: the Store area (stores.json): the
// region tree, the stores near a point or in a region (with their distance from the point, nearest
// first) and one store's details.
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Registers the three Store routes, each answering from the stores.json tree that State holds.
 * getNationRegionList requires the session's player to match a signed playerId. getStoreList
 * checks an MD5 confirmCode over type, longitude and latitude; unparseable coordinates count as 0.
 * It then keeps stores within nearbyKm (type 2) or in regionId's subtree (type 1), sorted by their
 * haversine distance rounded to two decimals. getStoreDetail looks up storeId, and each failed
 * check returns the FAILED result.
 */
final class StoreApi {
    static void register(StandInServer s, State st) {
        s.route("Store/getNationRegionList", r -> {
            JsonObject me = r.player();
            if (me == null || !me.get("playerId").getAsString().equals(r.get("playerId")) || !r.signed("playerId")) {
                return result(FAILED).toString();
            }
            JsonObject o = result(OK);
            o.add("data", st.data("stores").get("regions"));
            return o.toString();
        });
        // type 2: the stores within nearbyKm of the point; type 1: the stores of regionId and its sub-regions
        s.route("Store/getStoreList", r -> {
            String type = r.get("type"), lon = r.get("longitude"), lat = r.get("latitude");
            if (!StandInServer.md5(type + "|" + lon + lat).equals(r.get("confirmCode")) || !String.valueOf(type).matches("[12]")) {
                return result(FAILED).toString();
            }
            JsonObject data = st.data("stores");
            double x = number(lon), y = number(lat);
            Set<String> regions = new HashSet<>();
            if (type.equals("1")) collect(data.getAsJsonObject("regions"), String.valueOf(r.get("regionId")), false, regions);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("stores")) {
                JsonObject store = e.getAsJsonObject();
                double km = km(y, x, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
                if (type.equals("2") ? km <= data.get("nearbyKm").getAsDouble() : regions.contains(store.get("regionId").getAsString())) {
                    JsonObject row = info(store, data);
                    row.addProperty("dist", String.format(Locale.US, "%.2f", km));
                    found.add(row);
                }
            }
            found.sort(Comparator.comparingDouble(o -> Double.parseDouble(o.get("dist").getAsString())));
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            JsonObject o = result(OK);
            o.add("storeInfo", list);
            return o.toString();
        });
        s.route("Store/getStoreDetail", r -> {
            JsonObject data = st.data("stores");
            JsonObject store = State.find(data.getAsJsonArray("stores"), "storeId", String.valueOf(r.get("storeId")));
            if (store == null) return result(FAILED).toString();
            JsonObject o = result(OK);
            o.add("storeData", info(store, data));
            return o.toString();
        });
    }

    /** The fields of a store the app reads. */
    private static JsonObject info(JsonObject store, JsonObject data) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"name", "phone", "openHour", "address", "fidoStoreId", "description", "longitude", "latitude"}) {
            o.add(k, store.get(k));
        }
        o.add("photoURL", data.get("photoURL"));
        return o;
    }

    /** Adds the id of each region at or under the one named id (numeric keys are sub-regions). */
    private static void collect(JsonObject tree, String id, boolean inside, Set<String> ids) {
        for (Map.Entry<String, JsonElement> e : tree.entrySet()) {
            if (e.getKey().matches("\\d+")) {
                boolean in = inside || e.getKey().equals(id);
                if (in) ids.add(e.getKey());
                collect(e.getValue().getAsJsonObject(), id, in, ids);
            }
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
