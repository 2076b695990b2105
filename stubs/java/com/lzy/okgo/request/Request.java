/* Stand-in for the OkGo library's request: hands the call on to OkHttp. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class Request<T> {

    private final OkHttpClient client;
    private final okhttp3.Request.Builder builder;
    private final String method;
    private RequestBody body;

    public Request(OkHttpClient client, String url, String method) {
        this.client = client;
        this.builder = new okhttp3.Request.Builder().url(url);
        this.method = method;
    }

    /**
     * The tag only reaches OkHttp here; nothing cancels by it, unlike OkGo.cancelTag.
     */
    public Request<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public Request<T> upJson(JSONObject json) {
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return this;
    }

    /**
     * Runs the call in the background; a successful reply's text goes to onSuccess on the main
     * thread, a failed call or an error status to onError.
     */
    public void execute(final StringCallback callback) {
        if ("POST".equals(method)) {
            builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("OkGo", "request failed", e);
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.e("OkGo", "request failed: " + response.code());
                    response.close();
                    deliver(callback, null);
                    return;
                }
                deliver(callback, response.body().string());
            }
        });
    }

    /** Hands the reply's text to onSuccess, or a null text to onError, on the main thread. */
    private static void deliver(final StringCallback callback, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    callback.onError(new Response<String>(null));
                } else {
                    callback.onSuccess(new Response<String>(text));
                }
            }
        });
    }
}
