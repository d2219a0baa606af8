/*
 * Handles the confirm button, which ShowThanksTask makes visible after a rating of four or five
 * stars. It logs the choice, sets "do_not_ask_again" in the "estimate" preferences, closes the
 * prompt, then opens this app's store listing.
 */
package app.rate;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.dalralix.weather.models.SharedPref;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmRateListener implements View.OnClickListener {
    public final RateDialog owner;

    @Override
    public final void onClick(View it) {
        this.owner.logEvent("ea_confirm_rate");
        // The page may have pointed SharedPref back at "settings" since the prompt was shown
        SharedPref.Companion.init(this.owner.context, "estimate");
        SharedPreferences.Editor editor = SharedPref.editor;
        if (editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
        }
        // Written and applied before the store is opened, so the flag stays set even if the launch
        // below fails.
        editor.putBoolean("do_not_ask_again", true);
        SharedPreferences.Editor editor2 = SharedPref.editor;
        if (editor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
        }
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
        try {
            String pkg = this.owner.context.getPackageName();
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            // The listing is addressed by this app's own package name, and setPackage limits the
            // intent to the com.android.vending package.
            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            marketIntent.setPackage("com.android.vending");
            this.owner.context.startActivity(marketIntent);
        } catch (Exception e) {
            this.owner.logEvent("start_pm_error");
        }
    }

    public ConfirmRateListener(RateDialog owner) {
        this.owner = owner;
    }
}
