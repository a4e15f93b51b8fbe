// Stand-in for Facebook's app-link data: the link is the one the activity was started with.
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri target;

    private AppLinkData(Uri target) {
        this.target = target;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler callback) {
        // Answers at once from the launch intent; Facebook's SDK fetches deferred links from its
        // servers asynchronously.
        Uri link = ((Activity) context).getIntent().getData();
        callback.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(link));
    }

    public Uri getTargetUri() {
        return target;
    }
}
