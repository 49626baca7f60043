/*
 * Builds and caches the Retrofit setup that turns service interfaces into HTTP clients for one
 * base URL. instance() lazily creates a shared helper, and reInstance() replaces it with one built
 * for a new URL. Both constructors go through RetrofitBuilder, which records the URL in the static
 * BASEURL that later helpers reuse. That builder joins three parts: an OkHttp client with fixed
 * timeouts, a custom server-certificate check backed by the platform trust store, a cookie
 * interceptor and basic logging; a Gson converter whose adapters soften null strings and bad
 * integers; and an RxJava2 call adapter. create() then produces a service from the stored builder.
 */
package com.calriro.stevenliao.fidodarts_app.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.calriro.stevenliao.fidodarts_app.utils.CommonProcedures;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Timeouts in seconds: 25 to connect, 50 per read and 25 per write. OkHttpClientBuilder
     * applies them to every client it makes.
     */
    private static final int CONNECTTIMEOUT = 25;
    private static final int READTIMEOUT = 50;
    private static final int WRITETIMEOUT = 25;
    /**
     * Shared helper. It is volatile so that a thread skipping the lock in instance() still sees a
     * fully built object, and also sees the replacement made by reInstance().
     */
    private static volatile RetrofitHelper apiHelper;
    /**
     * Holds the configured builder, not a built Retrofit. create() builds from it on each call.
     */
    private Retrofit.Builder retrofit;
    /**
     * Last base URL used by any helper. It is static, so a later helper built without a URL keeps
     * the one set by reInstance(). It is empty until the first build fills it.
     */
    private static String BASEURL = "";

    /**
     * Double-checked locking: the outer null test avoids locking once the helper exists, and the
     * inner one stops two threads that both saw null from each building a helper. Once set, the
     * helper stays until reInstance() replaces it.
     */
    public static RetrofitHelper instance(){
        if (null == apiHelper) {
            synchronized (RetrofitHelper.class) {
                if (null == apiHelper) {
                    apiHelper = new RetrofitHelper();
                }
            }
        }
        return apiHelper;
    }

    /**
     * Always builds a new helper and makes it the shared one, even for the same URL. Services
     * created earlier from the old helper keep their old client and URL. A null or empty argument
     * keeps the current BASEURL.
     */
    public static RetrofitHelper reInstance(String rxBaseUrl){
        Log.d("reInstance", "rxBaseUrl = " + rxBaseUrl);
        synchronized (RetrofitHelper.class){
            apiHelper = new RetrofitHelper(rxBaseUrl);
        }
        return apiHelper;
    }

    /**
     * Builds with no new URL, so RetrofitBuilder keeps the current BASEURL.
     */
    public RetrofitHelper() {
        retrofit = RetrofitBuilder(null);
    }

    /**
     * Any non-empty URL here also overwrites the static BASEURL, so it becomes the default for
     * helpers built later.
     */
    public RetrofitHelper(String newbaseUrl) {
        retrofit = RetrofitBuilder(newbaseUrl);
    }

    /**
     * Initialising the factory with a null KeyStore loads the platform's default trusted CAs. The
     * first X509TrustManager among its managers is returned, and KeyStoreException is thrown if
     * there is none.
     */
    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    private static OkHttpClient.Builder OkHttpClientBuilder(){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();


        // BASIC logs only the request line and the response status, duration and body size, not
        // headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);


        // Trust manager that checks the auth type and validity, then defers to the platform's trusted CAs
        final TrustManager[] trustAllCerts = new TrustManager[] {
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        // Null or empty input throws IllegalArgumentException, which is unchecked,
                        // rather than CertificateException.
                        if(chain == null || chain.length == 0) {
                            throw new IllegalArgumentException("Certificate is null or empty");
                        }
                        if (authType == null || authType.length() == 0) {
                            throw new IllegalArgumentException("Authtype is null or empty");
                        }
                        // Only these key-exchange names, plus the generic names reported for TLS 1.3,
                        // pass. Any other authType fails before the platform check runs.
                        if (!authType.equalsIgnoreCase("ECDHE_RSA") && !authType.equalsIgnoreCase("ECDHE_ECDSA") &&
                                !authType.equalsIgnoreCase("RSA") && !authType.equalsIgnoreCase("ECDSA") &&
                                !authType.equalsIgnoreCase("GENERIC") && !authType.equalsIgnoreCase("UNKNOWN")) {
                            throw new CertificateException("Certificate is not trust");
                        }
                        try {
                            // Only the leaf certificate's validity dates are checked here, against
                            // the current time. An expired or not-yet-valid leaf fails before the
                            // platform check runs.
                            chain[0].checkValidity();
                        } catch (Exception e) {
                            throw new CertificateException("Certificate is not valid or trusted");
                        }
                        X509TrustManager defaultManager;
                        try {
                            // A fresh platform manager is built for every server check. A failure
                            // to get one is wrapped as CertificateException.
                            defaultManager = platformTrustManager();
                        } catch (GeneralSecurityException e) {
                            throw new CertificateException("Certificate is not valid or trusted", e);
                        }
                        // The platform manager verifies the chain up to a trusted CA. An untrusted
                        // chain throws CertificateException and the handshake fails.
                        defaultManager.checkServerTrusted(chain, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };

        // Install the trust manager
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // The context gets no key managers (null), so no client certificate is offered. Its
            // only trust manager is the one above, seeded with a new SecureRandom.
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // SaveCookiesInterceptor is an application interceptor and runs once per call. The logging
        // network interceptor sees each real network request, including retries and redirects. The
        // trust manager is passed next to the socket factory because OkHttp requires the one the
        // factory was built with.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECTTIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITETIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READTIMEOUT, TimeUnit.SECONDS)
                .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager)trustAllCerts[0])
                .addInterceptor(new SaveCookiesInterceptor())
                .addNetworkInterceptor(logging)
                .retryOnConnectionFailure(true);

        return builder;
    }

    /**
     * JSON nulls for String read as "", and Integer values go through IntegerAdapter.
     * serializeNulls writes null fields as JSON null in request bodies instead of dropping them.
     */
    private static Gson gson(){
        return new GsonBuilder()
                .registerTypeAdapter(String.class, new StringAdapter())
                .registerTypeAdapter(Integer.class, new IntegerAdapter())
                .serializeNulls()
                .create();
    }

    private static Retrofit.Builder RetrofitBuilder(String newBaseUrl){
        // A non-empty argument overwrites BASEURL. A null or empty one keeps the previous URL, and
        // falls back to the app's base URL (GlobalVariable.getBaseUrl()) only when none is set yet.
        if(newBaseUrl != null && !newBaseUrl.isEmpty()){
            BASEURL = newBaseUrl;
        }else if(CommonProcedures.stringIsEmpty(BASEURL)){
            BASEURL = ((com.calriro.stevenliao.fidodarts_app.GlobalVariable) com.calriro.stevenliao.fidodarts_app.GlobalVariable.getContext()).getBaseUrl();
        }
        Log.d("BASEURL", BASEURL);
        // Each call builds a new OkHttpClient, so every helper has its own connection pool.
        // baseUrl throws IllegalArgumentException if BASEURL is not a valid HTTP or HTTPS URL.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .client(OkHttpClientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder;
    }

    /**
     * Builds a new Retrofit from the stored builder on every call. All of them share the one
     * OkHttpClient made when this helper was constructed.
     */
    public <T> T create(Class<T> service){
        return retrofit.build().create(service);
    }

    static private class StringAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            writer.value(value);
        }
        @Override
        public String read(JsonReader reader) throws IOException {
            // A JSON null is consumed and mapped to "". A field absent from the JSON is not read
            // at all and keeps its default.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString also accepts JSON numbers and returns their text, so 12 becomes "12". A
            // boolean, object or array throws IllegalStateException.
            return reader.nextString();
        }
    }

    static private class IntegerAdapter extends TypeAdapter<Integer> {
        @Override
        public void write(JsonWriter writer, Integer value) throws IOException {
            writer.value(value);
            // Every Integer written to a request is also logged under the tag "RetrofitHelper:".
            Log.d("RetrofitHelper:", value + "");
        }
        @Override
        public Integer read(JsonReader reader) throws IOException {
            // nextString accepts both "12" and 12. Values such as 3.5, "abc" or "3000000000"
            // (beyond int range) give -1. A JSON null is consumed and gives null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            try {
                return Integer.parseInt(reader.nextString());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }
}
