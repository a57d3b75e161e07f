// Stands in for Fast Android Networking's ANRequest and its GET/POST builders: the request is sent
// through OkHttp and the answer or the error is handed to the listener on the Android main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {
    private final Request request;

    ANRequest(Request request) {
        this.request = request;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        send(new Delivery() {
            public void response(String body) throws JSONException {
                JSONObject response = new JSONObject(body);
                listener.onResponse(response);
            }

            public void error(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONArray(JSONArrayRequestListener listener) {
        send(new Delivery() {
            public void response(String body) throws JSONException {
                JSONArray response = new JSONArray(body);
                listener.onResponse(response);
            }

            public void error(ANError error) {
                listener.onError(error);
            }
        });
    }

    private interface Delivery {
        void response(String body) throws JSONException;

        void error(ANError error);
    }

    private void send(Delivery delivery) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> delivery.error(new ANError(0, null, ANError.CONNECTION_ERROR, e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body().string();
                response.close();
                mainThread.post(() -> {
                    // Any status outside 200 to 299 counts as an error here. The library fails a
                    // response only from 400 up, so there a 3xx that OkHttp does not follow is
                    // still parsed as an answer.
                    if (code < 200 || code >= 300) {
                        delivery.error(new ANError(code, body, ANError.RESPONSE_FROM_SERVER_ERROR, null));
                        return;
                    }
                    try {
                        delivery.response(body);
                    } catch (JSONException e) {
                        delivery.error(new ANError(code, body, ANError.PARSE_ERROR, e));
                    }
                });
            }
        });
    }

    public static class GetRequestBuilder {
        private final HttpUrl.Builder url;
        private final Request.Builder request = new Request.Builder();

        public GetRequestBuilder(String url) {
            this.url = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            request.addHeader(key, value);
            return this;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            url.addQueryParameter(key, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(request.url(url.build()).get().build());
        }
    }

    public static class PostRequestBuilder {
        private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        private final Request.Builder request = new Request.Builder();
        /**
         * Without addJSONObjectBody this stub posts the JSON text {}, where the library sends an
         * empty form body.
         */
        private String body = "{}";

        public PostRequestBuilder(String url) {
            request.url(url);
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            request.addHeader(key, value);
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            body = jsonObject.toString();
            return this;
        }

        public ANRequest build() {
            return new ANRequest(request.post(RequestBody.create(JSON, body)).build());
        }
    }
}
