// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): a native-ad loader with no ad
// server. Each request is recorded; it is answered on the main looper with an ad a test queued
// (queueTestAd), else it fails with no fill (AdRequest.ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class AdLoader {
    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * Ignores the context and the ad unit id; the real builder ties the loader to that ad
         * unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * Drops the options; the real loader applies them to the native ads it requests.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }

    private static final Deque<NativeAd> QUEUED = new ArrayDeque<>();
    private static final List<AdRequest> REQUESTS = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /** Answers up to maxNumberOfAds queued ads, or one no-fill failure when none is queued. */
    public void loadAds(AdRequest request, final int maxNumberOfAds) {
        synchronized (REQUESTS) {
            REQUESTS.add(request);
        }
        main.post(() -> {
            List<NativeAd> ads = new ArrayList<>();
            synchronized (QUEUED) {
                // Takes as many queued ads as asked, with no cap; the real loadAds loads at most
                // five per call.
                while (ads.size() < maxNumberOfAds && !QUEUED.isEmpty()) {
                    ads.add(QUEUED.poll());
                }
            }
            if (ads.isEmpty()) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.",
                            "com.google.android.gms.ads"));
                }
            } else if (nativeAdListener != null) {
                for (NativeAd ad : ads) {
                    nativeAdListener.onNativeAdLoaded(ad);
                }
            }
        });
    }

    /** Test hook: an ad that the next request of any loader answers with, in the order queued. */
    public static void queueTestAd(NativeAd ad) {
        synchronized (QUEUED) {
            QUEUED.add(ad);
        }
    }

    /** Test hook: every request made so far, oldest first. */
    public static List<AdRequest> getRequests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** Test hook: forgets queued ads and recorded requests. */
    public static void clearTestAds() {
        synchronized (QUEUED) {
            QUEUED.clear();
        }
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
    }
}
