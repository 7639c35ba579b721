// Stand-in for Volley's toolbox.JsonArrayRequest: a GET of a JSON array over HttpURLConnection,
// run by the RequestQueue off the main thread and answered on the main thread.
package com.android.volley.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JsonArrayRequest {
    private static final int TIMEOUT_MS = 10000;

    private final String url;
    private final Response.Listener<JSONArray> listener;
    private final Response.ErrorListener errorListener;

    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener,
                            Response.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** Runs the request on the calling (background) thread; the answer is posted to the main thread. */
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            JSONArray array = new JSONArray(get());
            main.post(() -> listener.onResponse(array));
        } catch (Exception e) {
            VolleyError error = new VolleyError(e.toString(), e);
            main.post(() -> errorListener.onErrorResponse(error));
        }
    }

    private String get() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new Exception("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
