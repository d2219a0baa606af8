// Stand-in for the Google ads Consent SDK (com.google.android.ads.consent:consent-library): told the consent
// status that ConsentInformation.requestConsentInfoUpdate found.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
