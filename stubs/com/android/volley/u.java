// Replacement for Volley's request error.
package com.android.volley;

public class u extends Exception {
    public u(String message) {
        super(message);
    }
}
