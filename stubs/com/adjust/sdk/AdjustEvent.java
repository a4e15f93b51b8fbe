// Stand-in for an Adjust event: its token.
package com.adjust.sdk;

public class AdjustEvent {
    final String token;

    public AdjustEvent(String token) {
        this.token = token;
    }
}
