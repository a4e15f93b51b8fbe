// Replacement for Volley's string request: a URL and who hears the answer.
package com.android.volley.toolbox;

public class n {
    public final String url;
    public final com.android.volley.p.b_2<String> listener;
    public final com.android.volley.p.a_2 errorListener;

    /** Only GET (method 0) is asked for, so only GET is sent. */
    public n(int method, String url, com.android.volley.p.b_2<String> listener, com.android.volley.p.a_2 errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }
}
