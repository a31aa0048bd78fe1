// Stand-in for Firebase Analytics (an analytics service): events are written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    public static final class Param {
        public static final String ITEM_NAME = "item_name";
    }

    public static final class Event {
        public static final String APP_OPEN = "app_open";
    }

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here, unlike Firebase Analytics, which uses it to set up the
     * instance.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "Logging event " + name + " " + params);
    }
}
