/*
 * Passes each request on unchanged, then copies every Set-Cookie header of the response into a set
 * local to the call and logs once per header; the response goes back to the caller as received.
 */
package com.calriro.stevenliao.fidodarts_app.network

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class SaveCookiesInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        Log.e("DEBUG", "SaveCookiesInterceptor")
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            val cookies = HashSet<String>()
            for (header in originalResponse.headers("Set-Cookie")) {
                cookies.add(header)
                Log.e("DEBUG", "SaveCookiesInterceptor->cookie received")
            }
        }

        return originalResponse
    }
}
