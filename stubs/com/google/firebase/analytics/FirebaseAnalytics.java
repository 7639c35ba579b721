// Stand-in for Firebase Analytics: nothing is sent anywhere. Each event and screen is written to
// the log (tag "FirebaseAnalytics") and kept in `recorded`, which tests read (and may clear).
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** What was logged, oldest first: "event_name {key=value, ...}" or "screen name (class)". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<>());

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        // Names and parameters are not checked, so an event that Firebase would drop, such as one
        // named with over 40 characters, is still recorded.
        record(name + " " + values);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        record("screen " + screenName + " (" + screenClass + ")");
    }

    private void record(String entry) {
        recorded.add(entry);
        Log.i(TAG, entry);
    }
}
