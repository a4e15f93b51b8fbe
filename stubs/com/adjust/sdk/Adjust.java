// Stand-in for the Adjust SDK: a tracked event's token is logged instead of sent.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "trackEvent " + event.token);
    }
}
