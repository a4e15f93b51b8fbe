// Replacement for Volley's response callbacks.
package com.android.volley;

public class p {
    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(u error);
    }
}
