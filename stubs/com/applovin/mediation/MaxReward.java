// Stand-in for an AppLovin MAX reward, handed to onUserRewarded; it holds nothing.
package com.applovin.mediation;

/**
 * AppLovin's MaxReward is an interface with a label and an amount.
 */
public class MaxReward {}
