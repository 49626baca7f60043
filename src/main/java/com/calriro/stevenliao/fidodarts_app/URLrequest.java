/*
 * Sends form-encoded HTTP requests on background threads and reports each parsed JSON reply to the
 * caller's Handler as a Message whose what value identifies the result. There are three Thread
 * subclasses, and all of them share one static CookieManager. The two POST threads first reload
 * persisted Set-Cookie headers from CookieDBHelper into it, and all three send its contents as a
 * Cookie header. A caller builds a thread with a URL, a body, a function code and a Handler, then
 * starts it: run() connects and reads the whole reply, and a switch on the function code picks a
 * parser that posts one JSON field or the whole object. Network failures become what values 100,
 * 101 or 102, and login and the logout variants also rewrite or clear the shared cookie state and
 * static login fields.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.util.IOUtils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every member the nested threads touch is static, so login results and
 * cookies are process-wide and shared by every request thread that runs.
 */
public class URLrequest implements FDSystemDefine {

    static GlobalVariable Fido;


    /**
     * Set by Login to the full parsed reply of the latest login request whose errorCode could be
     * read, whether it reports success or not; stays null until such a reply arrives.
     */
    static public JSONObject loginReply;
    /**
     * getAccount and islogout are written only by Logout, which copies Log_Rigister.checkAccount
     * and sets the flag before it parses the reply, so both change even when the logout reply
     * cannot be parsed.
     */
    static public String getAccount = "";
    static public boolean islogout = false;

    /**
     * One in-memory cookie jar for all threads. It is filled from the database by initSetCookies
     * and by each POST thread's constructor, filled from reply headers by Login, and emptied by
     * the logout handlers when they see E00000.
     */
    private static CookieManager msCookieManager = new CookieManager();
    private static final int maxSize = 1024;


    /**
     * Returns the lowercase hex MD5 of s. The 16 digest bytes each become two hex digits, so the
     * result is always 32 characters unless MD5 is unavailable.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() with no argument uses the platform default charset, so the same text
            // gives the same hash only while that charset matches the server's expectation.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // The 0xFF mask turns the signed byte into 0..255. For example, byte -1 gives "ff"
                // rather than "ffffffff", and byte 0x0A gives "a", which the loop below pads to
                // "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers get an empty string instead of an exception when the runtime has no MD5
            // provider.
            return "";
        }
    }


    /**
     * Loads the Set-Cookie header values saved by CookieDBHelper into the shared cookie store, so
     * requests made before any new login still carry the saved session. It logs every saved header
     * name first. With no saved Set-Cookie entry it adds nothing.
     */
    public static void initSetCookies(Context context) {
        Map<String, List<String>> map;
        map = CookieDBHelper.getInstance(context).getCookie();
        for (String key : map.keySet()) {
            Log.e("key map", key);
        }

        List<String> cookies = map.get("Set-Cookie");
        if (cookies != null) {
            for (String cookie : cookies) {
                // HttpCookie.parse returns a list, and only its first cookie is kept; the null URI
                // adds the cookie without tying it to a host.
                msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                Log.e("initSetCookie", "set cookie");
            }
        }

        Log.e("initSetCookie", "End");

    }

    /**
     * Issues a request without writing a body, using the URL as given, and reads the reply as
     * UTF-8. Only function code 9 is turned into a Handler message. For any other code the reply
     * is only logged, while failures still post an error what value.
     */
    public static class RequestThreadGET extends Thread {

        URLConnection conn;
        Handler thandler;
        int Function_code;


        /**
         * Opens the connection and attaches the cookies already in memory. Unlike the POST
         * threads, it does not reload them from the database first, so it relies on initSetCookies
         * or an earlier POST thread having filled the store.
         */
        public RequestThreadGET(String httpParam, int function_c, Handler m) {

            thandler = m;
            Function_code = function_c;
            try {
                conn = new java.net.URL(httpParam).openConnection();
                // The Cookie header holds each stored cookie's toString form joined by ';'. For
                // example, cookies a=1 and b=2 give "a=1;b=2".
                if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                    // Cookies are joined with ';'
                    conn.setRequestProperty("Cookie",
                            TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));

                }

            } catch (Exception e) {
                // If the URL is malformed or cannot be opened, conn stays null. run() then throws
                // a NullPointerException on its first call, and the generic catch reports it as
                // what 100.
                e.printStackTrace();
            }
        }

        @Override
        public void run() {

            String response = "";

            try {

                conn.setDoInput(true);
                conn.setDoOutput(false);


                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                // Request properties must all be set before connect(); after it, the connection
                // refuses further header changes.
                conn.connect();

                InputStream in = conn.getInputStream();
                // The whole reply is buffered into memory before it is decoded, so a multi-byte
                // UTF-8 character is never split across reads.
                response = new String(IOUtils.toByteArray(in), "UTF-8");

                Log.e("response1", response);
                // A JSONException from QRcode leaves run() through the generic catch below, so a
                // malformed QR reply arrives at the Handler as what 100.
                if (Function_code == 9)
                    QRcode(response);


            } catch (UnknownHostException e) {
                // The catch order matters: UnknownHostException and ConnectException are both
                // Exceptions and must come first to get their own what values (101 and 102), with
                // everything else falling to 100.
                e.printStackTrace();
                thandler.obtainMessage(101).sendToTarget();

            } catch (ConnectException e) {
                e.printStackTrace();
                thandler.obtainMessage(102).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
            }


        }

        /**
         * Posts what 15 carrying the reply's errorCode string; a reply without errorCode throws
         * before anything is sent.
         */
        private void QRcode(String response) throws JSONException {

            JSONObject temp = new JSONObject(response);
            Log.e("qr", temp.getString("errorCode"));
            thandler.obtainMessage(15, temp.getString("errorCode")).sendToTarget();
        }

    }

    /**
     * POSTs requestParam followed by the MD5 hex of a confirmation code, then routes the reply to
     * one of many parsers chosen by the function code. what values are reused across parsers (for
     * example, 0 by Login, Bind_card, CreatePlayer and others), so the Handler given to each
     * thread must know which request it started.
     */
    public static class RequestThread extends Thread {

        HttpURLConnection conn;
        Handler thandler;
        int Function_code;
        Context context;
        String requestParam;
        String confirmCode;

        /**
         * Computes the hashed confirmation code, opens the connection, reloads saved cookies from
         * the database into the shared store, and sets the Cookie header. The request itself is
         * only sent when the thread is started.
         */
        public RequestThread(String httpParam, String post_para, String cfcode, int function_c, Handler m, Context context) {

            Log.d("Victest", "RequestThread():httpparam=" + httpParam);
            Log.d("Victest", "RequestThread():request=" + post_para + "confirmcode=" + cfcode + "function_code=" + function_c);

            thandler = m;
            requestParam = post_para;
            // md5 is applied to cfcode right away, so a null cfcode throws here in the
            // constructor, not in run().
            confirmCode = md5(cfcode);
            Log.d("confirmCode", confirmCode);
            Function_code = function_c;
            this.context = context;
            Log.e("back", requestParam + confirmCode);
            try {
                conn = (HttpURLConnection) new URL(httpParam).openConnection();
                // Reloading on every construction means cookies saved by an earlier login come
                // back into memory even after a logout handler has emptied the in-memory store
                // without touching the database.
                List<String> setCookies = CookieDBHelper.getInstance(context).getCookie().get("Set-Cookie");
                Log.e("back", requestParam + confirmCode);
                if (setCookies != null) {
                    for (String cookie : setCookies) {
                        msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }

                if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                    Log.d("cookie", String.valueOf(msCookieManager.getCookieStore().getCookies().size()));
                    conn.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }

        @Override
        public void run() {
            try {
                String response;

                Log.d("Victest", "RequestThread_run():");
                conn.setDoInput(true);
                // With doOutput true, getOutputStream() below opens the connection and turns the
                // request into a POST, so the later connect() call finds the connection already
                // open.
                conn.setDoOutput(true);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("http.keepAlive", "true");
                conn.setUseCaches(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                Log.d("Victest", "setConnectTimeout(5000);");
                // A connect that takes over 5000 ms or a read that stalls over 3000 ms throws
                // SocketTimeoutException, which becomes what 102.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(3000);


                Log.d("Victest", "new DataOutputStream(conn.getOutputStream())");

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                Log.d("Victest", "writeBytes(requestParam + confirmCode)");
                // The body is requestParam with the 32-character digest appended directly, with no
                // separator. writeBytes sends only the low eight bits of each char, so the body
                // arrives intact only when it is ASCII, as URL-encoded form data is.
                wr.writeBytes(requestParam + confirmCode);
                wr.flush();
                wr.close();

                Log.d("Victest", "conn.connect()");

                conn.connect();

                Log.d("Victest", "conn.getInputStream()" + conn.getInputStream());

                // Unlike the other two threads, this decode uses the platform default charset
                // instead of naming UTF-8.
                response = new String(IOUtils.toByteArray(conn.getInputStream()));

                Log.d("Victest", "response=" + response);
                Log.e("back", response);
                // Each case hands the raw reply to one parser. Parsers that declare JSONException
                // let a missing key or malformed JSON escape to the generic catch, which posts
                // what 100.
                switch (Function_code) {
                    case 0:
                        Log.d("Victest", "FUNC_LOGIN:");
                        Login(response);
                        break;
                    case 8:
                        ModifyPlayer(response);
                        break;
                    case 3:
                        GetMatches(response);
                        break;
                    case 4:
                        CreatePlayer(response);
                        break;
                    case 5:
                        Bind_card(response);
                        break;
                    case 6:
                        UnBind_card(response);
                        break;
                    case 11:
                        Store_info(response);
                        break;
                    case 43:
                        Log.d("Victest", "case FUNC_NEWSTORE_INFO");
                        NewStore_info(response);
                        break;
                    case 41:
                        Log.d("Victest", "case FUNC_NATION_LIST");
                        Nation_list(response);
                        break;
                    case 42:
                        Log.d("Victest", "case FUNC_REGION_LIST");
                        Region_list(response);
                        break;
                    case 13:
                        GameRefresh(response);
                        break;
                    case 14:
                        GameLoadMore(response);
                        break;
                    case 12:
                        GetLeader(response);
                        break;
                    case 26:
                        SetTheme(response);
                        break;
                    // Chart codes 15 to 23 map to what values 1 to 9 (function code minus 14), and
                    // codes 27 to 35 map to what 10 to 18 (minus 17). For example, code 20 reaches
                    // GetWeekChartCountupData, which posts what 6.
                    case 15:
                        GetDayChartPPDData(response);
                        break;
                    case 16:
                        GetDayChartMPRData(response);
                        break;
                    case 17:
                        GetDayChartCountupData(response);
                        break;
                    case 18:
                        GetWeekChartPPDData(response);
                        break;
                    case 19:
                        GetWeekChartMPRData(response);
                        break;
                    case 20:
                        GetWeekChartCountupData(response);
                        break;
                    case 21:
                        GetMonthChartPPDData(response);
                        break;
                    case 22:
                        GetMonthChartMPRData(response);
                        break;
                    case 23:
                        GetMonthChartCountupData(response);
                        break;
                    case 27:
                        GetDayChartConsistencyData(response);
                        break;
                    case 28:
                        GetDayChartBullseyeData(response);
                        break;
                    case 29:
                        GetDayChartDoubleRingData(response);
                        break;
                    case 30:
                        GetWeekChartConsistencyData(response);
                        break;
                    case 31:
                        GetWeekChartBullseyeData(response);
                        break;
                    case 32:
                        GetWeekChartDoubleRingData(response);
                        break;
                    case 33:
                        GetMonthChartConsistencyData(response);
                        break;
                    case 34:
                        GetMonthChartBullseyeData(response);
                        break;
                    case 35:
                        GetMonthChartDoubleRingData(response);
                        break;
                    case 44:
                        getVersion(response);
                        break;

                    // An unlisted function code reads and logs the reply but posts no message, so
                    // the Handler never hears back.
                    default:

                }

            } catch (UnknownHostException e) {
                e.printStackTrace();
                Log.d("Victest", "FUNC_NOINTERNET_ERROR");
                thandler.obtainMessage(101).sendToTarget();

            } catch (SocketTimeoutException e) {
                // Here ConnectException has no catch of its own: a refused connection reaches the
                // generic catch as what 100, whereas RequestThreadGET reports it as 102.
                e.printStackTrace();
                Log.d("Victest", "FUNC_SEVERTIMEOUT_ERROR");
                thandler.obtainMessage(102).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Victest", "FUNC_TIMEOUT_ERROR");
                thandler.obtainMessage(100).sendToTarget();
            }

        }

        /**
         * Posts what 44 with the reply's "version" value as a string.
         */
        private void getVersion(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            Log.e("getVersion", String.valueOf(temp));
            thandler.obtainMessage(44, temp.getString("version")).sendToTarget();

        }

        /**
         * Handles the login reply. On errorCode E00000 it replaces every saved header in the
         * database with this reply's headers. It then adds the reply's Set-Cookie values to the
         * in-memory store, records the reply in loginReply, and posts the whole JSONObject as what
         * 0. It returns the errorCode, which run() discards.
         */
        private String Login(String s) {
            Log.d("Victest", "Login(String s)");
            try {
                JSONObject res = new JSONObject(s);
                Map<String, List<String>> map;
                // The header map must be taken from conn because cookies arrive in the headers,
                // not in the JSON body.
                map = conn.getHeaderFields();
                for (String key : map.keySet()) {

                    // String.valueOf turns the null key that HttpURLConnection uses for the status
                    // line into the text "null" before logging.
                    Log.e("1ooog conn cookie", String.valueOf(key));
                }
                Log.d("Victest", "Login(String s)_1");
                // A reply without errorCode throws here, before any cookie is saved, and ends as
                // what 100 with "JSONerror" returned.
                if ((res.getString("errorCode")).equals("E00000")) {
                    CookieDBHelper CookieDB = CookieDBHelper.getInstance(context);
                    // deleteAll before saveCookie means the database holds only the latest
                    // successful login's headers, not a pile of old sessions.
                    CookieDB.deleteAll();
                    CookieDB.saveCookie(map);
                }
                Log.e("looog conn cookie", "save to db end");

                // This runs for any readable reply, successful or not, so Set-Cookie values from a
                // failed login still enter the in-memory store, although they are not saved to the
                // database.
                List<String> setCookies = map.get("Set-Cookie");
                if (setCookies != null) {
                    for (String cookie : setCookies) {
                        msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }
                Log.d("Victest", "Login(String s)_2");
                loginReply = res;
                Log.d("Victest", "loginReply.getString()=" + loginReply.getString("errorCode"));
                thandler.obtainMessage(0, res).sendToTarget();
                Log.d("Victest", "Login(String s)_3");
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        /**
         * Posts what 3 with the value of "matches" as text.
         */
        private void GetMatches(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            String obj = temp.getString("matches");
            thandler.obtainMessage(3, obj).sendToTarget();
        }

        /**
         * GameRefresh and GameLoadMore read the same "matches" field; only their what values (13
         * and 14) let one Handler tell a refresh from an appended page.
         */
        private void GameRefresh(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            String obj = temp.getString("matches");
            Log.d("Victest", "obj=" + obj);
            thandler.obtainMessage(13, obj).sendToTarget();
        }

        private void GameLoadMore(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            String obj = temp.getString("matches");
            Log.e("back", "refresh");
            thandler.obtainMessage(14, obj).sendToTarget();
        }


        /**
         * Bind_card and UnBind_card both post just the errorCode, as what 0 and what 1
         * respectively.
         */
        private void Bind_card(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            String obj = temp.getString("errorCode");
            Log.d("bind", obj);
            thandler.obtainMessage(0, obj).sendToTarget();
        }

        private void UnBind_card(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            String obj = temp.getString("errorCode");
            Log.d("bind2", obj);
            thandler.obtainMessage(1, obj).sendToTarget();
        }

        /**
         * CreatePlayer and ModifyPlayer post the errorCode as what 0, so the Handler's reaction
         * depends on which request it started.
         */
        private void CreatePlayer(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            Log.d("Create", temp.getString("errorCode"));
            thandler.obtainMessage(0, temp.getString("errorCode")).sendToTarget();
        }

        private void ModifyPlayer(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            Log.e("Modify", temp.getString("errorCode"));
            thandler.obtainMessage(0, temp.getString("errorCode")).sendToTarget();
        }

        /**
         * Store_info posts "storeInfo" as what 0, while NewStore_info posts the same field as what
         * 3.
         */
        private void Store_info(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            Log.d("Victest", "obj=" + temp.getString("storeInfo"));
            thandler.obtainMessage(0, temp.getString("storeInfo")).sendToTarget();
        }


        private void NewStore_info(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            Log.d("Victest", "obj=" + temp.getString("storeInfo"));
            thandler.obtainMessage(3, temp.getString("storeInfo")).sendToTarget();
        }

        /**
         * Reads the "storeInfo" key, the same key as the store parsers, and posts it as what 1.
         */
        private void Nation_list(String response) throws JSONException {

            JSONObject obj = new JSONObject(response);
            Log.d("Victest", "Nation_list");
            Log.d("Victest", "obj=" + obj.getString("storeInfo"));
            thandler.obtainMessage(1, obj.getString("storeInfo")).sendToTarget();
        }

        /**
         * Region data comes from the "data" key and is posted as what 2.
         */
        private void Region_list(String response) throws JSONException {

            JSONObject obj = new JSONObject(response);
            Log.d("Victest", "Region_list");
            Log.d("Victest", "obj=" + obj.getString("data"));
            thandler.obtainMessage(2, obj.getString("data")).sendToTarget();
        }

        /**
         * Posts what 0 with the "leaderBoard" value as text.
         */
        private void GetLeader(String response) throws JSONException {

            JSONObject obj = new JSONObject(response);
            thandler.obtainMessage(0, obj.getString("leaderBoard")).sendToTarget();
        }

        /**
         * Posts only the errorCode as what 0.
         */
        private void SetTheme(String response) throws JSONException {
            Log.e("back", response);
            JSONObject obj = new JSONObject(response);
            thandler.obtainMessage(0, obj.getString("errorCode")).sendToTarget();
        }

        /**
         * The chart parsers post the whole JSONObject, not a field, and then read errorCode for
         * the return value. If errorCode is missing, the data message has already been queued, and
         * the catch adds a second message with what 100.
         */
        private String GetDayChartPPDData(String s) {
            try {
                Log.e("result", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(1, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        /**
         * Same pattern as the parser above, posting the whole object as what 2.
         */
        private String GetDayChartMPRData(String s) {
            try {
                Log.e("result", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(2, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        /**
         * Posts the whole object as what 3, which is also the what value used by GetMatches and
         * NewStore_info.
         */
        private String GetDayChartCountupData(String s) {
            try {
                Log.e("countup", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(3, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        /**
         * The week parsers post what 4, 5 and 6 in the same way.
         */
        private String GetWeekChartPPDData(String s) {
            try {
                Log.e("weekppd", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(4, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        private String GetWeekChartMPRData(String s) {
            try {
                Log.e("weekmpr", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(5, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        private String GetWeekChartCountupData(String s) {
            try {
                Log.e("weekppd", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(6, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        /**
         * The month parsers post what 7, 8 and 9 in the same way.
         */
        private String GetMonthChartPPDData(String s) {
            try {
                Log.e("monthppd", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(7, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        private String GetMonthChartMPRData(String s) {
            try {
                Log.e("monthppd", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(8, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        private String GetMonthChartCountupData(String s) {
            try {
                Log.e("monthppd", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(9, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        /**
         * The consistency, bullseye and double-ring day parsers post what 10, 11 and 12.
         */
        private String GetDayChartConsistencyData(String s) {
            try {
                Log.e("Consistency", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(10, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }


        private String GetDayChartBullseyeData(String s) {
            try {
                Log.e("Bullseye", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(11, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        private String GetDayChartDoubleRingData(String s) {
            try {
                Log.e("DoubleRing", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(12, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        /**
         * The week variants post what 13, 14 and 15, so a Handler shared with GameRefresh,
         * GameLoadMore or the QR request would see the same what values.
         */
        private String GetWeekChartConsistencyData(String s) {
            try {
                Log.e("week Consistency", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(13, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }


        private String GetWeekChartBullseyeData(String s) {
            try {
                Log.e("week Bullseye", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(14, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        private String GetWeekChartDoubleRingData(String s) {
            try {
                Log.e("week DoubleRing", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(15, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        /**
         * The month variants post what 16, 17 and 18, the highest chart value, which stays below
         * the error values starting at 100.
         */
        private String GetMonthChartConsistencyData(String s) {
            try {
                Log.e("month Consistency", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(16, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }


        private String GetMonthChartBullseyeData(String s) {
            try {
                Log.e("month Bullseye", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(17, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        private String GetMonthChartDoubleRingData(String s) {
            try {
                Log.e("month DoubleRing", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(18, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }

        }
    }

    /**
     * No Md5
     */
    public static class RequestThreadNotMd5 extends Thread {

        HttpURLConnection conn;
        Handler thandler;
        int Function_code;
        Context context;
        String requestParam;

        /**
         * Builds a POST thread that sends post_para exactly as given, with no digest appended.
         * Like RequestThread, it reloads saved cookies from the database into the shared store and
         * attaches them as a Cookie header.
         */
        public RequestThreadNotMd5(String httpParam, String post_para, int function_c, Handler m, Context context) {

            Log.d("Victest", "RequestThreadNotMd5():httpparam=" + httpParam);
            Log.d("Victest", "RequestThreadNotMd5():request=" + post_para + "function_code=" + function_c);
            this.context = context;
            thandler = m;
            requestParam = post_para;
            Function_code = function_c;
            Log.d("Md5", httpParam);
            Log.e("Md5", requestParam);
            try {
                conn = (HttpURLConnection) new URL(httpParam).openConnection();

                // getCookie() returns a header-name map, and only its "Set-Cookie" list is used;
                // with nothing saved, the request goes out with whatever cookies are already in
                // memory.
                List<String> setCookies = CookieDBHelper.getInstance(context).getCookie().get("Set-Cookie");
                if (setCookies != null) {
                    for (String cookie : setCookies) {
                        msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }

                if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                    Log.d("cookie", String.valueOf(msCookieManager.getCookieStore().getCookies().size()));
                    conn.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }


        @Override
        public void run() {

            String response = "";

            try {

                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(3000);

                // getOutputStream() makes this a POST because doOutput is true. The body bytes are
                // the low eight bits of each char of requestParam.
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(requestParam);
                wr.flush();
                wr.close();

                conn.connect();
                InputStream in = conn.getInputStream();
                // The reply is decoded explicitly as UTF-8, unlike in RequestThread.
                response = new String(IOUtils.toByteArray(in), "UTF-8");
                Log.d("Victest", "FUNC_GETPLAY_INFO");
                switch (Function_code) {
                    case 1:
                        Forgot(response);
                        break;
                    case 2:
                        Log.d("Victest", "FUNC_GETPLAY_INFO");
                        // GetPlayerInfo posts its message itself; its returned errorCode is only
                        // logged here.
                        Log.d("Victest", "GetPlayerInfo(),Errorcode=" + GetPlayerInfo(response));
                        break;
                    case 24:
                        GetNav(response);
                        break;
                    case 7:
                        Logout(response);
                        break;
                    case 38:
                        Logout_back(response);
                        break;
                    case 39:
                        Logout_log(response);
                        break;
                    case 40:
                        Logout_still(response);
                        break;
                    case 25:
                        getTheme(response);
                        break;
                    case 36:
                        getCardID(response);
                        break;
                    // This case has no break, but the default below is empty, so nothing further
                    // runs.
                    case 44:
                        getVersion(response);
                    default:
                }

            } catch (UnknownHostException e) {
                // UnknownHostException maps to 101 and SocketTimeoutException to 102. Anything
                // else, including a refused connection or a JSONException thrown by a parser, maps
                // to 100.
                e.printStackTrace();
                thandler.obtainMessage(101).sendToTarget();

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                thandler.obtainMessage(102).sendToTarget();
            } catch (Exception e) {
                // The stack trace is written into a string so that it can appear in one Log.d
                // entry rather than on standard error.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                Log.d("Victest", "RequestThreadNotMd5_Run_Exception=" + sw.toString());
                thandler.obtainMessage(100).sendToTarget();
            }


        }

        /**
         * Posts the errorCode as what 1. On a JSON failure it only returns "JSONerror" and posts
         * nothing, so the Handler receives no message for an unreadable reply.
         */
        private String Forgot(String s) {
            try {
                Log.d("result", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(1, res.getString("errorCode")).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                return "JSONerror";
            }
        }


        /**
         * Posts the whole JSONObject as what 0. If errorCode is then missing, the catch sends what
         * 100 after that message.
         */
        private String GetPlayerInfo(String s) {
            try {
                Log.e("result", s);
                JSONObject res = new JSONObject(s);
                thandler.obtainMessage(0, res).sendToTarget();
                return res.getString("errorCode");

            } catch (JSONException e) {
                e.printStackTrace();
                thandler.obtainMessage(100).sendToTarget();
                return "JSONerror";
            }
        }

        /**
         * Posts the whole parsed object as what 1 without checking any field.
         */
        private void GetNav(String response) throws JSONException {
            JSONObject obj = new JSONObject(response);
            thandler.obtainMessage(1, obj).sendToTarget();
        }


        /**
         * Records the account and logout flag first, then on E00000 empties the in-memory cookie
         * store only. The database copy survives, so the next RequestThread or RequestThreadNotMd5
         * constructor reloads it.
         */
        private void Logout(String response) throws JSONException {
            getAccount = Log_Rigister.checkAccount;
            islogout = true;
            JSONObject temp = new JSONObject(response);
            if ((temp.getString("errorCode")).equals("E00000")) {
                msCookieManager.getCookieStore().removeAll();
            }
            thandler.obtainMessage(0, temp.getString("errorCode")).sendToTarget();
        }

        /**
         * Reports the logout reply's errorCode as what 2 and leaves all cookie state untouched.
         */
        private void Logout_back(String response) throws JSONException {
            Log.d("logout", response);
            JSONObject temp = new JSONObject(response);

            thandler.obtainMessage(2, temp.getString("errorCode")).sendToTarget();
        }

        /**
         * Clears the in-memory cookies on E00000 but keeps the database copy, then posts the
         * errorCode as what 39.
         */
        private void Logout_log(String response) throws JSONException {
            Log.d("logout", response);
            JSONObject temp = new JSONObject(response);
            if ((temp.getString("errorCode")).equals("E00000")) {
                msCookieManager.getCookieStore().removeAll();
            }
            thandler.obtainMessage(39, temp.getString("errorCode")).sendToTarget();
        }

        /**
         * The only handler that clears both the in-memory store and the database on E00000, so
         * later threads have no saved cookies to reload; it posts the errorCode as what 40.
         */
        private void Logout_still(String response) throws JSONException {
            Log.e("logout", response);
            JSONObject temp = new JSONObject(response);
            if ((temp.getString("errorCode")).equals("E00000")) {
                msCookieManager.getCookieStore().removeAll();

                CookieDBHelper CKDB = CookieDBHelper.getInstance(context);
                CKDB.deleteAll();
            }
            thandler.obtainMessage(40, temp.getString("errorCode")).sendToTarget();
        }


        /**
         * Posts what 0 with the "themes" value as text.
         */
        private void getTheme(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            Log.e("name1", String.valueOf(temp));
            thandler.obtainMessage(0, temp.getString("themes")).sendToTarget();
        }

        /**
         * Posts what 2 with the "cardIds" value as text.
         */
        private void getCardID(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            Log.e("name1", String.valueOf(temp));
            thandler.obtainMessage(2, temp.getString("cardIds")).sendToTarget();

        }

        /**
         * Posts what 44 with the "version" value, as the RequestThread parser of the same name
         * does.
         */
        private void getVersion(String response) throws JSONException {
            JSONObject temp = new JSONObject(response);
            Log.e("getVersion", String.valueOf(temp));
            thandler.obtainMessage(44, temp.getString("version")).sendToTarget();

        }
    }
}
