/*
 * Shared base for model classes, giving each one the DisposableManager singleton plus two static
 * helpers. md5 turns a string into a lowercase hex digest. setCookieHeader rebuilds a Cookie
 * request header from the Set-Cookie values that CookieDBHelper has stored.
 */
package com.calriro.stevenliao.fidodarts_app.base;

import android.text.TextUtils;
import android.util.Log;

import com.calriro.stevenliao.fidodarts_app.CookieDBHelper;
import com.calriro.stevenliao.fidodarts_app.GlobalVariable;
import com.calriro.stevenliao.fidodarts_app.network.DisposableManager;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class BaseModel {
    /**
     * Every model shares the same singleton instance rather than owning one.
     */
    protected DisposableManager disposableManager;

    public BaseModel() {
        disposableManager = DisposableManager.instance();
    }

    /**
     * Input bytes come from the platform default charset, so non-ASCII text hashes according to
     * that charset.
     */
    public static String md5(String data) {
        String resultData ;
        //獲取MD5摘要
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            digest.update(data.getBytes());

            byte[] finalData = digest.digest();

            //md5轉換
            final StringBuilder sb = new StringBuilder();
            for (byte b : finalData) {
                // Masking with 0xFF keeps negative bytes positive, and the loop pads to two
                // digits: byte 0x0A gives "a", then "0a", so 16 digest bytes always yield 32
                // characters.
                String hex = Integer.toHexString(b & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            resultData=sb.toString();

            return resultData;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable; callers then get an empty string,
        // not null.
        return "";
    }

    public static String setCookieHeader(){
        CookieDBHelper cookieDBHelper = CookieDBHelper.getInstance(GlobalVariable.getContext());

        // Null when nothing has been stored, which the check below handles.
        List<String> cookiesArray = cookieDBHelper.getCookie().get("Set-Cookie");
        CookieManager manager = new CookieManager();

        if (cookiesArray!= null){
            for (String cookieItem : cookiesArray) {
                Log.d("cookieItem",  HttpCookie.parse(cookieItem).get(0).getValue());
                // Only the first cookie parsed from each stored header is kept, and it is added
                // with a null URI. HttpCookie.parse throws on a malformed header.
                manager.getCookieStore().add(null,HttpCookie.parse(cookieItem).get(0));
            }
        }

        // The cookies are joined with ";" using each cookie's toString form. An empty store
        // returns "" so callers can test for no cookies.
        if (manager.getCookieStore().getCookies().size() > 0) {
            return TextUtils.join(";", manager.getCookieStore().getCookies());
        }
        return "";
    }
}
