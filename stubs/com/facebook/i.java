// Stand-in for the Facebook SDK's setup calls: there is no SDK to start.
package com.facebook;

public class i {
    public static void a(boolean enabled) {}

    public static void c() {}
}
