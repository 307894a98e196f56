/*
 * Holds the single shared OkHttpClient that OkhttpServices uses; init must run before any request.
 */
package net.quarelin.publictool.service;

import okhttp3.OkHttpClient;

public class OkhttpUtil {

    static OkHttpClient mOkHttpClient;

    public static void init(){

        // Repeated calls keep the first client.
        if (mOkHttpClient ==null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .build();
        }
    }

}
