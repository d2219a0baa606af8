package app.setcity;

import android.content.DialogInterface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalralix.weather.activities.SetStylesActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button that saves the styles. analytics must be set first: if it is null,
 * saveStyles never runs and an uninitialized-property exception is thrown.
 */
public final class StylesSavedDialogListener implements DialogInterface.OnClickListener {
    public final SetStylesActivity activity;

    public StylesSavedDialogListener(SetStylesActivity setStylesActivity) {
        this.activity = setStylesActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SetStylesActivity setStylesActivity = this.activity;
        Intrinsics.checkNotNullParameter(setStylesActivity, "this$0");
        FirebaseAnalytics firebaseAnalytics = setStylesActivity.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("styles_saved_dialog", null);
            setStylesActivity.saveStyles();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
        throw null;
    }
}
