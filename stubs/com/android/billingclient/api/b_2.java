// Stand-in for Google Play Billing's client type; no purchase flow exists, so nothing is ever paid.
package com.android.billingclient.api;

public class b_2 {}
