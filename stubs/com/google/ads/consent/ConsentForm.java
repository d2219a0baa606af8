// Stand-in for the Google ads Consent SDK (com.google.android.ads.consent:consent-library): the consent form
// as a framework AlertDialog with one button per option the app enabled; the choice is stored in
// ConsentInformation and reported to the listener. load() reports loaded on the main looper.
package com.google.ads.consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public final class ConsentForm {
    public static final class Builder {
        private final Context context;
        private final URL privacyPolicyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
            this.privacyPolicyUrl = privacyPolicyUrl;
        }

        public Builder withListener(ConsentFormListener formListener) {
            listener = formListener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }

    private final Builder options;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    private ConsentForm(Builder options) {
        this.options = options;
    }

    public void load() {
        // Reports loaded on the next main-looper turn without preparing any page; the real form
        // first renders its page in a WebView, and that load can fail.
        main.post(() -> {
            if (!options.personalized && !options.nonPersonalized) {
                error("Consent form: no ad option was enabled.");
                return;
            }
            loaded = true;
            if (options.listener != null) {
                options.listener.onConsentFormLoaded();
            }
        });
    }

    /** Needs a finished load() and an Activity context; otherwise the listener hears an error. */
    public void show() {
        if (!loaded) {
            error("Consent form is not ready to be displayed.");
            return;
        }
        if (!(options.context instanceof Activity)) {
            error("Context should be an Activity.");
            return;
        }
        // A plain AlertDialog stands in for the real WebView form: it cannot be cancelled and has
        // no ad-free button, so userPrefersAdFree is always false.
        AlertDialog.Builder builder = new AlertDialog.Builder(options.context)
                .setMessage("Ads consent (stand-in form)" + (options.privacyPolicyUrl == null ? "" : "\n" + options.privacyPolicyUrl))
                .setCancelable(false);
        if (options.personalized) {
            builder.setPositiveButton("Personalized ads", (d, which) -> close(ConsentStatus.PERSONALIZED, false));
        }
        if (options.nonPersonalized) {
            builder.setNegativeButton("Non-personalized ads", (d, which) -> close(ConsentStatus.NON_PERSONALIZED, false));
        }
        builder.show();
        if (options.listener != null) {
            options.listener.onConsentFormOpened();
        }
    }

    private void close(ConsentStatus status, boolean userPrefersAdFree) {
        ConsentInformation.getInstance(options.context).setConsentStatus(status);
        if (options.listener != null) {
            options.listener.onConsentFormClosed(status, userPrefersAdFree);
        }
    }

    private void error(String description) {
        if (options.listener != null) {
            options.listener.onConsentFormError(description);
        }
    }
}
