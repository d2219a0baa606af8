/*
 * Reports a failed native ad load as an analytics event through the FragmentItem it was built
 * with, logs the error, then passes the error on to the base listener.
 */
package com.dalralix.weather.models

import android.util.Log

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Shared by the native ad loader; it only reports failures and leaves successful loads to the
 * forNativeAd callback.
 */
internal class AdErrorListener(private val fragment: FragmentItem) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Each failed load is counted as an analytics event before it is logged.
        fragment.analytic("ads_new_error")
        Log.e("myLogs", loadAdError.toString())
        super.onAdFailedToLoad(loadAdError)
    }
}
