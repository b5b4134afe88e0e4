/*
 * Makes a blocking HTTP GET through one shared OkHttp client and hands the still-open response to
 * a listener. setUrl and setOnResponseListener must be called before httpGetSync.
 */
package com.common.util;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {
    /**
     * Static, so every helper reuses one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private String url;
    private OnResponseListener onResponseListener;

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpHelper setOnResponseListener(OnResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
        return this;
    }

    /**
     * GETs the url on this thread and hands the response to the listener; a failed request only
     * logs.
     */
    public void httpGetSync() {
        // The response closes when the listener returns, so the listener must read the body inside
        // onResponse.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            onResponseListener.onResponse(response);
        } catch (IOException e) {
            Log.e("http " + url + " " + e);
        }
    }

    public interface OnResponseListener {
        void onResponse(Response response);
    }
}
