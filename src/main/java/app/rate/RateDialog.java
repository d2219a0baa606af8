/*
 * Holds the shared state of one rating prompt: the Context, the Dialog, its views, the star
 * animation and the rated flag. ShowDialogTask fills the view fields after showing the dialog, and
 * each listener and task in the package keeps this object as its owner, so the fields stay null
 * until that run.
 */
package app.rate;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class RateDialog {
    public Button btnAskLater;
    public Button btnConfirm;
    public Button btnDontAskAgain;
    public Animation animShowStar;
    /**
     * Must be an Activity, because ShowDialogTask casts it to call isFinishing().
     */
    public final Context context;
    public Dialog filterDialog;
    public LinearLayout llStars;
    public LinearLayout llThanksText;
    public ImageView starFive;
    public ImageView starFiveFill;
    public ImageView starFour;
    public ImageView starFourFill;
    public ImageView starOne;
    public ImageView starOneFill;
    public ImageView starThree;
    public ImageView starThreeFill;
    public ImageView starTwo;
    public ImageView starTwoFill;
    public TextView tvAppRate;
    /**
     * Set by a rating of four or five; ShowThanksTask reads it to choose between revealing the
     * confirm button and closing the prompt.
     */
    public boolean rated = false;

    public RateDialog(final Context context) {
        this.context = context;
    }

    public final void logEvent(final String eventName) {
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        // Logged with no parameters; the analytics instance is looked up again on every call.
        analytics.logEvent(eventName, null);
    }

    /**
     * Starts animShowStar on the first starsNumber fill images, so 3 logs "ea_three_stars" and
     * animates fills one to three without touching rated. Numbers outside 1 to 5 match no case and
     * do nothing.
     */
    public final void selectRating(final int starsNumber) {
        switch (starsNumber) {
            case 1:
                logEvent("ea_one_star");
                starOneFill.startAnimation(animShowStar);
                break;
            case 2:
                logEvent("ea_two_stars");
                starOneFill.startAnimation(animShowStar);
                starTwoFill.startAnimation(animShowStar);
                break;
            case 3:
                logEvent("ea_three_stars");
                starOneFill.startAnimation(animShowStar);
                starTwoFill.startAnimation(animShowStar);
                starThreeFill.startAnimation(animShowStar);
                break;
            case 4:
                logEvent("ea_four_stars");
                rated = true;
                starOneFill.startAnimation(animShowStar);
                starTwoFill.startAnimation(animShowStar);
                starThreeFill.startAnimation(animShowStar);
                starFourFill.startAnimation(animShowStar);
                break;
            case 5:
                logEvent("ea_five_stars");
                rated = true;
                starOneFill.startAnimation(animShowStar);
                starTwoFill.startAnimation(animShowStar);
                starThreeFill.startAnimation(animShowStar);
                starFourFill.startAnimation(animShowStar);
                starFiveFill.startAnimation(animShowStar);
                break;
        }
    }

    public final void bindStarListener(final ImageView view) {
        // Each star gets its own StarClickListener, and all of them share this owner.
        view.setOnClickListener(new StarClickListener(this));
    }
}
