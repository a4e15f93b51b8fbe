// Stand-in for the IronSource banner type; no banner of it is made.
package com.ironsource.mediationsdk;

/**
 * Not a view here, unlike the SDK's banner layout, which is a FrameLayout.
 */
public class IronSourceBannerLayout {}
