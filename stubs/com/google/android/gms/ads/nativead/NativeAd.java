// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): a native ad's assets. No ad
// server is reached here, so a test builds one (new NativeAd().setHeadline(..)...) and hands it to the app
// through AdLoader.queueTestAd or straight to an OnNativeAdLoadedListener.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    /** Told of each native ad an AdLoader loads. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    private String headline;

    public NativeAd() {
    }

    public String getHeadline() {
        return headline;
    }

    /** Test hooks: the asset setters; each returns this ad. */
    public NativeAd setHeadline(String value) {
        headline = value;
        return this;
    }
}
