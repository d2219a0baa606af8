/*
 * Builds, shows and wires the rating prompt on the owner's Activity, doing nothing at all if that
 * Activity is finishing. It points the static SharedPref fields at the "estimate" preferences,
 * creates a non-cancelable Dialog, styles its window, stores every view in RateDialog fields and
 * attaches listeners. A star tap runs StarClickListener and RateDialog.selectRating, whose fill
 * animation ends in StarAnimationListener and then ShowThanksTask, which either reveals the
 * confirm button or schedules HideDialogTask; the three buttons close the dialog themselves.
 */
package app.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dalralix.weather.R;
import com.dalralix.weather.models.SharedPref;

/**
 * Holds only the owner; run() does all the work and builds a new dialog each time it runs.
 */
public final class ShowDialogTask implements Runnable {
    public final RateDialog owner;

    @Override
    public final void run() {
        // The cast throws ClassCastException if the context is not an Activity. A finishing
        // Activity gets no dialog, so nothing is built, logged or written while it is closing.
        if (!((Activity) this.owner.context).isFinishing()) {
            // The editor is kept statically and shared by every button listener, and each
            // listener points it at "estimate" again before writing.
            SharedPreferences sharedPreferences = this.owner.context.getSharedPreferences("estimate", Context.MODE_PRIVATE);
            // MODE_PRIVATE keeps the "estimate" file to this app; both static fields are set
            // before any view exists, ready for the button listeners and HideDialogTask.
            SharedPref.sharedPreferences = sharedPreferences;
            SharedPref.editor = sharedPreferences.edit();
            // Logged once per shown prompt, before the dialog is built.
            this.owner.logEvent("ea_window_was_shown");
            // A fresh Dialog replaces any earlier one in filterDialog, and the listeners close
            // whichever dialog the field holds when they run.
            this.owner.filterDialog = new Dialog(this.owner.context);
            Dialog dialog = this.owner.filterDialog;
            // All the lookups below search this layout; an id missing from it makes the matching
            // not-null check throw.
            dialog.setContentView(R.layout.pop_up);
            Dialog dialog3 = this.owner.filterDialog;
            // Each check throws UninitializedPropertyAccessException naming the field if it is
            // null; the same pattern guards every field read that follows.
            if (dialog3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            // Back presses and outside touches no longer cancel it, so the shown code closes it
            // through the three buttons and HideDialogTask.
            dialog3.setCancelable(false);
            Dialog dialog4 = this.owner.filterDialog;
            if (dialog4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            // getWindow() can return null, so each window setting is skipped rather than failing
            // when there is no window.
            Window window = dialog4.getWindow();
            if (window != null) {
                // The window takes the layout's own width and height instead of a fixed size.
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Dialog dialog5 = this.owner.filterDialog;
            if (dialog5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            Window window2 = dialog5.getWindow();
            if (window2 != null) {
                // Centred horizontally; the vertical position is left to the window's defaults.
                window2.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            Dialog dialog6 = this.owner.filterDialog;
            if (dialog6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            Window window3 = dialog6.getWindow();
            if (window3 != null) {
                // Enter and exit use the bottom sheet animation style.
                window3.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            }
            Dialog dialog7 = this.owner.filterDialog;
            if (dialog7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            Window window4 = dialog7.getWindow();
            if (window4 != null) {
                // The window draws no backdrop of its own around the layout.
                window4.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            Dialog dialog8 = this.owner.filterDialog;
            if (dialog8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            // The dialog is shown before the lookups; setContentView has already inflated the
            // layout, so findViewById can find the views here.
            dialog8.show();
            Dialog dialog9 = this.owner.filterDialog;
            if (dialog9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            // Each view is stored on the owner; the cast throws ClassCastException if the layout
            // gives the id a different view type.
            View findViewById = dialog9.findViewById(R.id.iv_star_one);
            // Throws, with this expression text as its message, if findViewById returned null.
            Intrinsics.checkNotNullExpressionValue(findViewById, "filterDialog.findViewById(R.id.iv_star_one)");
            this.owner.starOne = (ImageView) findViewById;
            Dialog dialog10 = this.owner.filterDialog;
            if (dialog10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            View findViewById2 = dialog10.findViewById(R.id.iv_star_two);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "filterDialog.findViewById(R.id.iv_star_two)");
            this.owner.starTwo = (ImageView) findViewById2;
            Dialog dialog11 = this.owner.filterDialog;
            if (dialog11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            View findViewById3 = dialog11.findViewById(R.id.iv_star_three);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "filterDialog.findViewById(R.id.iv_star_three)");
            this.owner.starThree = (ImageView) findViewById3;
            Dialog dialog12 = this.owner.filterDialog;
            if (dialog12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            View findViewById4 = dialog12.findViewById(R.id.iv_star_four);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "filterDialog.findViewById(R.id.iv_star_four)");
            this.owner.starFour = (ImageView) findViewById4;
            Dialog dialog13 = this.owner.filterDialog;
            if (dialog13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            View findViewById5 = dialog13.findViewById(R.id.iv_star_five);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "filterDialog.findViewById(R.id.iv_star_five)");
            this.owner.starFive = (ImageView) findViewById5;
            Dialog dialog14 = this.owner.filterDialog;
            if (dialog14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            // The three buttons, whose click listeners are attached at the end of run().
            View findViewById6 = dialog14.findViewById(R.id.btn_ask_later);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "filterDialog.findViewById(R.id.btn_ask_later)");
            this.owner.btnAskLater = (Button) findViewById6;
            Dialog dialog15 = this.owner.filterDialog;
            if (dialog15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            // ShowThanksTask makes this button visible and shakes it for ratings of four or five.
            View findViewById7 = dialog15.findViewById(R.id.btn_confirm);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "filterDialog.findViewById(R.id.btn_confirm)");
            this.owner.btnConfirm = (Button) findViewById7;
            Dialog dialog16 = this.owner.filterDialog;
            if (dialog16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            // ShowThanksTask hides this button when the rating is four or five.
            View findViewById8 = dialog16.findViewById(R.id.btn_dont_show_again);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "filterDialog.findViewById(R.id.btn_dont_show_again)");
            this.owner.btnDontAskAgain = (Button) findViewById8;
            Dialog dialog17 = this.owner.filterDialog;
            if (dialog17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            // The fill images are what RateDialog.selectRating animates; the plain stars above
            // only take clicks.
            View findViewById9 = dialog17.findViewById(R.id.iv_star_one_fill);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "filterDialog.findViewById(R.id.iv_star_one_fill)");
            this.owner.starOneFill = (ImageView) findViewById9;
            Dialog dialog18 = this.owner.filterDialog;
            if (dialog18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            View findViewById10 = dialog18.findViewById(R.id.iv_star_two_fill);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "filterDialog.findViewById(R.id.iv_star_two_fill)");
            this.owner.starTwoFill = (ImageView) findViewById10;
            Dialog dialog19 = this.owner.filterDialog;
            if (dialog19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            View findViewById11 = dialog19.findViewById(R.id.iv_star_three_fill);
            Intrinsics.checkNotNullExpressionValue(findViewById11, "filterDialog.findViewById(R.id.iv_star_three_fill)");
            this.owner.starThreeFill = (ImageView) findViewById11;
            Dialog dialog20 = this.owner.filterDialog;
            if (dialog20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            View findViewById12 = dialog20.findViewById(R.id.iv_star_four_fill);
            Intrinsics.checkNotNullExpressionValue(findViewById12, "filterDialog.findViewById(R.id.iv_star_four_fill)");
            this.owner.starFourFill = (ImageView) findViewById12;
            Dialog dialog21 = this.owner.filterDialog;
            if (dialog21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            View findViewById13 = dialog21.findViewById(R.id.iv_star_five_fill);
            Intrinsics.checkNotNullExpressionValue(findViewById13, "filterDialog.findViewById(R.id.iv_star_five_fill)");
            this.owner.starFiveFill = (ImageView) findViewById13;
            Dialog dialog22 = this.owner.filterDialog;
            if (dialog22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            // Row, thanks block and title that ShowThanksTask hides or reveals after a rating.
            View findViewById14 = dialog22.findViewById(R.id.ll_stars);
            Intrinsics.checkNotNullExpressionValue(findViewById14, "filterDialog.findViewById(R.id.ll_stars)");
            this.owner.llStars = (LinearLayout) findViewById14;
            Dialog dialog23 = this.owner.filterDialog;
            if (dialog23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            View findViewById15 = dialog23.findViewById(R.id.ll_thanks_text);
            Intrinsics.checkNotNullExpressionValue(findViewById15, "filterDialog.findViewById(R.id.ll_thanks_text)");
            this.owner.llThanksText = (LinearLayout) findViewById15;
            Dialog dialog24 = this.owner.filterDialog;
            if (dialog24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterDialog");
            }
            View findViewById16 = dialog24.findViewById(R.id.tv_app_rate);
            Intrinsics.checkNotNullExpressionValue(findViewById16, "filterDialog.findViewById(R.id.tv_app_rate)");
            this.owner.tvAppRate = (TextView) findViewById16;
            // One Animation object is shared by every fill star, so the single listener set on it
            // below serves all of them; ShowThanksTask loads its own instance of the same resource
            // for the thanks text.
            Animation loadAnimation = AnimationUtils.loadAnimation(this.owner.context, R.anim.show_element_estimate);
            Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(context, R.anim.show_element_estimate)");
            this.owner.animShowStar = loadAnimation;
            ImageView imageView = this.owner.starOne;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("starOne");
            }
            // Each plain star gets a StarClickListener, which tells the stars apart by the entry
            // name of their view id.
            this.owner.bindStarListener(imageView);
            ImageView imageView2 = this.owner.starTwo;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("starTwo");
            }
            this.owner.bindStarListener(imageView2);
            ImageView imageView3 = this.owner.starThree;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("starThree");
            }
            this.owner.bindStarListener(imageView3);
            ImageView imageView4 = this.owner.starFour;
            if (imageView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("starFour");
            }
            this.owner.bindStarListener(imageView4);
            ImageView imageView5 = this.owner.starFive;
            if (imageView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("starFive");
            }
            this.owner.bindStarListener(imageView5);
            Animation animation = this.owner.animShowStar;
            if (animation == null) {
                Intrinsics.throwUninitializedPropertyAccessException("animShowStar");
            }
            // Must follow the assignment of animShowStar above, otherwise the not-null check
            // throws; the end of the animation schedules ShowThanksTask 500 ms later.
            animation.setAnimationListener(new StarAnimationListener(this.owner));
            Button button = this.owner.btnConfirm;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
            }
            // ConfirmRateListener opens the store listing, AskLaterListener stores a retry time
            // and DontAskAgainListener sets the do-not-ask flag; each one closes the dialog.
            button.setOnClickListener(new ConfirmRateListener(this.owner));
            Button button2 = this.owner.btnAskLater;
            if (button2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnAskLater");
            }
            button2.setOnClickListener(new AskLaterListener(this.owner));
            Button button3 = this.owner.btnDontAskAgain;
            if (button3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnDontAskAgain");
            }
            // The same owner goes to every listener, so each sees the fields filled in above.
            button3.setOnClickListener(new DontAskAgainListener(this.owner));
        }
    }

    /**
     * The owner supplies the Context, which must be an Activity, and receives every view this task
     * looks up.
     */
    public ShowDialogTask(RateDialog owner) {
        this.owner = owner;
    }
}
