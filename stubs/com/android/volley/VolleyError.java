// Stand-in for Volley's VolleyError: why a request failed (HTTP status, network or parse failure).
package com.android.volley;

public class VolleyError extends Exception {

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
