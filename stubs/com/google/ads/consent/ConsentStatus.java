// Stand-in for the Google ads Consent SDK (com.google.android.ads.consent:consent-library): the user's ad
// consent choice.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
