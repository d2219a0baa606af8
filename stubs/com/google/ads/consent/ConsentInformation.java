// Stand-in for the Google ads Consent SDK (com.google.android.ads.consent:consent-library): the consent
// status and the EEA flag, kept in the app's SharedPreferences. With no consent server, an update answers the
// stored status (UNKNOWN until set) on the main looper; the location counts as "EEA or unknown" unless a
// test says otherwise.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static final String PREFS = "consent_stand_in";
    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_EEA = "in_eea_or_unknown";

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Answers the stored status on the main looper; the publisher ids are not checked. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // Never calls onFailedToUpdateConsentInfo; the real SDK asks Google's server using the
        // publisher ids, and that request can fail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    /** Also the test hook for the status the next update answers. */
    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString(KEY_STATUS, status.name()).apply();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return prefs.getBoolean(KEY_EEA, true);
    }

    /** Test hook: false makes the location count as outside the EEA. */
    public void setRequestLocationInEeaOrUnknown(boolean inEeaOrUnknown) {
        prefs.edit().putBoolean(KEY_EEA, inEeaOrUnknown).apply();
    }
}
