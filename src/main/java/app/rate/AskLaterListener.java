/*
 * Handles the "ask later" button of the rating prompt. It logs an analytics event, stores a future
 * time in seconds under "wait_duration" in the "estimate" preferences, then closes the dialog held
 * by the owning RateDialog; unlike the other buttons it leaves "do_not_ask_again" untouched.
 */
package app.rate;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.dalralix.weather.models.SharedPref;
import kotlin.jvm.internal.Intrinsics;

public final class AskLaterListener implements View.OnClickListener {
    public final RateDialog owner;

    @Override
    public final void onClick(View it) {
        this.owner.logEvent("ea_ask_later");
        // Now plus 100800000 ms (28 hours), cut to whole epoch seconds and kept as a decimal
        // string; e.g. now 1700000000000 gives "1700100800".
        String waitDuration = String.valueOf((System.currentTimeMillis() + 100800000) / 1000);
        // The page may have pointed SharedPref back at "settings" since the prompt was shown
        SharedPref.Companion.init(this.owner.context, "estimate");
        SharedPreferences.Editor editor = SharedPref.editor;
        if (editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
        }
        editor.putString("wait_duration", waitDuration);
        SharedPreferences.Editor editor2 = SharedPref.editor;
        if (editor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor2.apply();
        Dialog dialog = this.owner.filterDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
        }
        dialog.hide();
        Dialog dialog2 = this.owner.filterDialog;
        if (dialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
        }
        dialog2.dismiss();
    }

    public AskLaterListener(RateDialog owner) {
        this.owner = owner;
    }
}
