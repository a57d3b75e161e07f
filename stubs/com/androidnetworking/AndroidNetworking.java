// Stands in for Fast Android Networking's AndroidNetworking (com.amitshekhar.android:android-networking):
// the entry point that starts GET and POST requests, sent for real through OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.util.concurrent.Executors;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static OkHttpClient client;

    /**
     * The context is ignored here, unlike the library, which uses it to give its default client a
     * disk cache.
     */
    public static void initialize(Context context) {
        getClient();
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Daemon threads, so a pending call never keeps the process alive.
            client = new OkHttpClient.Builder().dispatcher(new Dispatcher(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "AndroidNetworking");
                thread.setDaemon(true);
                return thread;
            }))).build();
        }
        return client;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
