// Stand-in for the Facebook app-events logger: an event's name is logged instead of sent.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.d("AppEvents", "logEvent " + eventName);
    }
}
