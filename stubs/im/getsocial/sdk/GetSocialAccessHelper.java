/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;

/**
 * Core services the UI library reaches without going through the public API.
 */
public final class GetSocialAccessHelper {

    /**
     * The stand-in has no analytics server: events go to the log under the tag "Analytics".
     */
    public static void trackAnalyticsEvent(final String name, final Map<String, String> params) {
        Log.i("Analytics", name + " " + params);
    }

    public static long getAnalyticsEventTimestamp() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * The host's Activity resumed last, or null before one resumes and after it is destroyed.
     */
    public static Activity getCurrentActivity() {
        return GetSocial.currentActivity();
    }
}
