// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): told when an AdLoader's request
// fails (onAdFailedToLoad); the methods do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
