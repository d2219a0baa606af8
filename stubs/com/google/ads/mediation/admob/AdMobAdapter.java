// Stand-in for the AdMob mediation adapter (com.google.android.gms:play-services-ads): only its class, the
// key under which AdRequest.Builder.addNetworkExtrasBundle files AdMob's extras (e.g. "npa"="1").
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
