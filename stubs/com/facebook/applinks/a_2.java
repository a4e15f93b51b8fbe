// Stand-in for Facebook's app-link data: the link is the one the activity was started with.
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

public class a_2 {
    public interface a_3 {
        void a(a_2 appLinkData);
    }

    private final Uri target;

    private a_2(Uri target) {
        this.target = target;
    }

    public static void a(Context context, a_3 callback) {
        Uri link = ((Activity) context).getIntent().getData();
        callback.a(link == null ? null : new a_2(link));
    }

    public Uri a() {
        return target;
    }
}
