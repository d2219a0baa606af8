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
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeAdListener, adListener, nativeAdOptions);
        }
    }

    private static final Deque<NativeAd> QUEUED = new ArrayDeque<>();
    private static final List<AdRequest> REQUESTS = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private final NativeAdOptions nativeAdOptions;
    private int loading;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener,
                     NativeAdOptions nativeAdOptions) {
        this.adUnitId = adUnitId;
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
        this.nativeAdOptions = nativeAdOptions;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /** Answers up to maxNumberOfAds queued ads, or one no-fill failure when none is queued. */
    public void loadAds(AdRequest request, final int maxNumberOfAds) {
        synchronized (REQUESTS) {
            REQUESTS.add(request);
        }
        synchronized (this) {
            loading++;
        }
        main.post(() -> {
            List<NativeAd> ads = new ArrayList<>();
            synchronized (QUEUED) {
                while (ads.size() < maxNumberOfAds && !QUEUED.isEmpty()) {
                    ads.add(QUEUED.poll());
                }
            }
            synchronized (this) {
                loading--;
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

    public synchronized boolean isLoading() {
        return loading > 0;
    }

    /** Test hook: the ad unit id this loader was built with. */
    public String getAdUnitId() {
        return adUnitId;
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
