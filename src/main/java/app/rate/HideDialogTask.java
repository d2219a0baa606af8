/*
 * Closes the rating prompt and sets "do_not_ask_again" in the "estimate" preferences.
 * ShowThanksTask posts it 500 ms after the thanks text appears when the rating was one to three
 * stars, so a low rating ends the prompt with no further button press.
 */
package app.rate;

import android.app.Dialog;
import android.content.SharedPreferences;

import com.dalralix.weather.models.SharedPref;
import kotlin.jvm.internal.Intrinsics;

public final class HideDialogTask implements Runnable {
    public final RateDialog owner;

    @Override
    public final void run() {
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
        // The page may have pointed SharedPref back at "settings" since the prompt was shown
        SharedPref.Companion.init(this.owner.context, "estimate");
        SharedPreferences.Editor editor = SharedPref.editor;
        if (editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
        }
        // A low rating thus records the same flag as the "don't ask again" and confirm buttons.
        editor.putBoolean("do_not_ask_again", true);
        SharedPreferences.Editor editor2 = SharedPref.editor;
        if (editor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
        }
        editor2.apply();
    }

    public HideDialogTask(RateDialog owner) {
        this.owner = owner;
    }
}
