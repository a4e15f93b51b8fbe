// Stand-in for an AppLovin MAX ad: its format and the unit it came from.
package com.applovin.mediation;

public class MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;

    /**
     * In AppLovin's SDK MaxAd is an interface, not a class with a constructor.
     */
    public MaxAd(MaxAdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
