// Stand-in for an AppLovin MAX error: its message.
package com.applovin.mediation;

public class MaxError {
    private final String message;

    /**
     * AppLovin's MaxError is an interface.
     */
    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
