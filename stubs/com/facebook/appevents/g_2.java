// Stand-in for the Facebook app-events logger: an event's name is logged instead of sent.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class g_2 {
    public static g_2 a(Context context) {
        return new g_2();
    }

    public void a(String eventName) {
        Log.d("AppEvents", "logEvent " + eventName);
    }
}
