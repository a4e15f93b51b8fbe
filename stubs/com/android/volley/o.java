// Replacement for Volley's request queue: each GET goes out on a thread of its own, answered on the main thread.
// The system property stubs.server (e.g. http://127.0.0.1:8080) takes the place of each URL's scheme and host.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.n;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class o {
    public void a(final n request) {
        Thread worker = new Thread(() -> {
            String body = null;
            u error;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(target(request.url)).openConnection();
                connection.setConnectTimeout(2500);
                connection.setReadTimeout(2500);
                int status = connection.getResponseCode();
                try (InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream()) {
                    body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                error = status / 100 == 2 ? null : new u("HTTP " + status + " " + body);
            } catch (IOException e) {
                error = new u(e.toString());
            }
            final String response = body;
            final u failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure == null) {
                    request.listener.a(response);
                } else {
                    request.errorListener.a(failure);
                }
            });
        });
        worker.setDaemon(true);
        worker.start();
    }

    private static String target(String url) {
        String server = System.getProperty("stubs.server");
        if (server == null) {
            return url;
        }
        URI uri = URI.create(url);
        return server + (uri.getRawPath().isEmpty() ? "/" : uri.getRawPath()) + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }
}
