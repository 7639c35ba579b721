// Stand-in for Volley's RequestQueue: each added request runs on a background thread.
package com.android.volley;

import com.android.volley.toolbox.JsonArrayRequest;

public class RequestQueue {

    public JsonArrayRequest add(JsonArrayRequest request) {
        Thread thread = new Thread(request::run, "volley-stand-in");
        thread.setDaemon(true);
        thread.start();
        return request;
    }
}
