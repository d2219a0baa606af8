/*
 * Swaps the star row for the thanks text once the star animation has ended, then branches on
 * RateDialog.rated. For four or five stars it hides "don't ask again", reveals the confirm button
 * with a shake and leaves the prompt open; for one to three it schedules HideDialogTask, which
 * closes the prompt and sets the do-not-ask flag 500 ms later.
 */
package app.rate;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dalralix.weather.R;

public final class ShowThanksTask implements Runnable {
    public final RateDialog owner;

    @Override
    public final void run() {
        TextView textView = this.owner.tvAppRate;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAppRate");
        }
        // The title and stars stop taking space.
        textView.setVisibility(View.GONE);
        LinearLayout linearLayout = this.owner.llStars;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llStars");
        }
        linearLayout.setVisibility(View.GONE);
        LinearLayout linearLayout2 = this.owner.llThanksText;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llThanksText");
        }
        // GONE removed the title and stars from layout; VISIBLE brings the thanks block in,
        // animated with a new instance of the star animation resource.
        linearLayout2.setVisibility(View.VISIBLE);
        LinearLayout linearLayout3 = this.owner.llThanksText;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llThanksText");
        }
        linearLayout3.startAnimation(AnimationUtils.loadAnimation(this.owner.context, R.anim.show_element_estimate));
        // Example: a four-star tap set rated, so the dialog waits here for a button; a two-star
        // tap leaves it false and falls through to the delayed close.
        if (this.owner.rated) {
            Button button = this.owner.btnDontAskAgain;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnDontAskAgain");
            }
            button.setVisibility(View.GONE);
            Button button2 = this.owner.btnConfirm;
            if (button2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
            }
            button2.setVisibility(View.VISIBLE);
            Button button3 = this.owner.btnConfirm;
            if (button3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
            }
            button3.startAnimation(AnimationUtils.loadAnimation(this.owner.context, R.anim.shake_estimate));
            // Returning keeps HideDialogTask from being posted.
            return;
        }
        // Posted to the main looper, since HideDialogTask works on the dialog.
        new Handler(Looper.getMainLooper()).postDelayed(new HideDialogTask(this.owner), 500);
    }

    public ShowThanksTask(RateDialog owner) {
        this.owner = owner;
    }
}
