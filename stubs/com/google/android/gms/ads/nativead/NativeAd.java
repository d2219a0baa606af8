// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): a native ad's assets. No ad
// server is reached here, so a test builds one (new NativeAd().setHeadline(..)...) and hands it to the app
// through AdLoader.queueTestAd or straight to an OnNativeAdLoadedListener.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class NativeAd {
    /** Told of each native ad an AdLoader loads. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /** An image asset: its drawable and where it came from. */
    public static class Image {
        private final Drawable drawable;
        private final Uri uri;

        public Image(Drawable drawable, Uri uri) {
            this.drawable = drawable;
            this.uri = uri;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return uri;
        }
    }

    private String headline;
    private String body;
    private String callToAction;
    private Image icon;
    private String store;
    private String price;
    private Double starRating;
    private String advertiser;
    private boolean destroyed;

    public NativeAd() {
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public String getStore() {
        return store;
    }

    public String getPrice() {
        return price;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Test hook: whether destroy was called. */
    public boolean isDestroyed() {
        return destroyed;
    }

    /** Test hooks: the asset setters; each returns this ad. */
    public NativeAd setHeadline(String value) {
        headline = value;
        return this;
    }

    public NativeAd setBody(String value) {
        body = value;
        return this;
    }

    public NativeAd setCallToAction(String value) {
        callToAction = value;
        return this;
    }

    public NativeAd setIcon(Image value) {
        icon = value;
        return this;
    }

    public NativeAd setStore(String value) {
        store = value;
        return this;
    }

    public NativeAd setPrice(String value) {
        price = value;
        return this;
    }

    public NativeAd setStarRating(Double value) {
        starRating = value;
        return this;
    }

    public NativeAd setAdvertiser(String value) {
        advertiser = value;
        return this;
    }
}
