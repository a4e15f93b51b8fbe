// Replacement for Volley's queue factory.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.o;

public class p {
    public static o a(Context context) {
        return new o();
    }
}
