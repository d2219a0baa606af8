/*
 * Handles the "don't ask again" button: the prompt is closed first, then the event is logged and
 * "do_not_ask_again" is set to true in the "estimate" preferences. ShowThanksTask hides this
 * button once a rating of four or five is given.
 */
package app.rate;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.dalralix.weather.models.SharedPref;
import kotlin.jvm.internal.Intrinsics;

public final class DontAskAgainListener implements View.OnClickListener {
    public final RateDialog owner;

    @Override
    public final void onClick(View it) {
        // filterDialog is assigned by ShowDialogTask; if it is still null the check throws
        // UninitializedPropertyAccessException naming the field.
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
        this.owner.logEvent("ea_do_not_ask_again");
        // Both reads use the "estimate" editor set here (the page may have pointed SharedPref
        // back at "settings" since ShowDialogTask). The change reaches storage only on apply().
        SharedPref.Companion.init(this.owner.context, "estimate");
        SharedPreferences.Editor editor = SharedPref.editor;
        if (editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
        }
        // The same key that ConfirmRateListener and HideDialogTask set to true.
        editor.putBoolean("do_not_ask_again", true);
        SharedPreferences.Editor editor2 = SharedPref.editor;
        if (editor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
        }
        editor2.apply();
    }

    public DontAskAgainListener(RateDialog owner) {
        this.owner = owner;
    }
}
