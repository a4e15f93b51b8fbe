// Stand-in for the IronSource SDK: it has nothing to pause.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void onPause(Activity activity) {}
}
