/*
 * Stand-in for the OkGo library (com.lzy.net:okgo), which no registry reachable here serves.
 * Only the members the app calls; the calls go through OkHttp and the reply reaches the callback
 * on the main thread.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.Request;

import okhttp3.OkHttpClient;

public class OkGo {

    /**
     * Unlike OkGo, there is no init(); every request shares this default client.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> Request<T> get(String url) {
        return new Request<>(CLIENT, url, "GET");
    }

    public static <T> Request<T> post(String url) {
        return new Request<>(CLIENT, url, "POST");
    }
}
