// Stand-in for AppLovin MAX's ad formats; each one's text is its name.
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER, INTERSTITIAL, REWARDED
}
