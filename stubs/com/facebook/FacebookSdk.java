// Stand-in for the Facebook SDK's setup calls: there is no SDK to start.
package com.facebook;

public class FacebookSdk {
    public static void setAutoInitEnabled(boolean enabled) {}

    public static void fullyInitialize() {}
}
