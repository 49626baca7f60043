// Stand-in for the app's API server, used for runs and tests: registration (Users/createPlayer) and
// the S3 bucket that the profile photos are stored in (fidodarts_tools.AWStools, setting s3.endpoint).
package standin;

import static standin.StandInServer.FAILED;
import static standin.StandInServer.OK;
import static standin.StandInServer.result;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class RegisterApi {
    /** createPlayer's fields, in the order of its confirmCode. */
    private static final String[] FIELDS = {"email", "password", "name", "nickName", "nation", "birthday", "gender", "photoURL", "photoTS"};
    /** The email is already registered. */
    static final String EXISTS = "E00002";

    static void register(StandInServer s, State st) {
        // Stored as sent (names in Base64); the new player can then log in and is read like users.json's.
        s.route("Users/createPlayer", r -> {
            if (!r.signed(FIELDS) || r.get("email").isEmpty() || r.get("password").isEmpty()) return result(FAILED).toString();
            synchronized (st) {
                if (State.find(st.players(), "email", r.get("email")) != null) return result(EXISTS).toString();
                int id = 0;
                for (JsonElement p : st.players()) id = Math.max(id, p.getAsJsonObject().get("playerId").getAsInt());
                JsonObject p = new JsonObject();
                p.addProperty("playerId", String.valueOf(id + 1));
                for (String f : FIELDS) p.addProperty(f, r.get(f));
                p.addProperty("fidoID", "FD" + (id + 1));
                p.addProperty("themeId", "0");
                p.addProperty("homeStoreId", "");
                st.players().add(p);
            }
            return result(OK).toString();
        });
        // The bucket (setting s3.bucket, as AWStools): PUT stores an object, PUT ?acl with
        // x-amz-acl: public-read makes it public, GET serves it only once public.
        Map<String, byte[]> objects = new ConcurrentHashMap<>();
        Map<String, String> types = new ConcurrentHashMap<>();
        Set<String> open = ConcurrentHashMap.newKeySet();
        s.context(System.getProperty("s3.bucket", "example-bucket") + "/", ex -> {
            String key = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String query = ex.getRequestURI().getQuery();
            int status = 200;
            if (ex.getRequestMethod().equals("PUT") && query != null && query.startsWith("acl")) {
                if (!objects.containsKey(key)) status = 404;
                else if ("public-read".equals(ex.getRequestHeaders().getFirst("x-amz-acl"))) open.add(key);
                else open.remove(key);
            } else if (ex.getRequestMethod().equals("PUT")) {
                objects.put(key, body);
                types.put(key, String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
                ex.getResponseHeaders().set("ETag", "\"" + hex(body) + "\"");
            } else if (ex.getRequestMethod().equals("GET") && open.contains(key)) {
                ex.getResponseHeaders().set("Content-Type", types.get(key));
                answer(ex, 200, objects.get(key));
                return;
            } else {
                status = objects.containsKey(key) ? 403 : 404;
            }
            answer(ex, status, new byte[0]);
        });
    }

    private static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static String hex(byte[] b) {
        try {
            StringBuilder h = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) h.append(String.format("%02x", x));
            return h.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
