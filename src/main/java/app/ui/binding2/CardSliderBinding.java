/*
 * Plain holder for the views of a card-with-slider layout: a ConstraintLayout root, three cards,
 * two frames, a content row, a SeekBar with min, max, value and title texts, and an action button.
 * The constructor only copies references and nothing here inflates or looks views up, so callers
 * must pass views they have already found.
 */
package app.ui.binding2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardSliderBinding {
    public final ConstraintLayout rootView;

    public final Button actionButton;
    public final CardView cardFirst;
    public final CardView cardSecond;
    public final CardView cardThird;
    public final LinearLayout contentLayout;
    public final FrameLayout frameFirst;
    public final FrameLayout frameSecond;
    public final TextView maxText;
    public final TextView minText;
    public final SeekBar seekBar;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * Parameter order differs from field order, and several neighbouring parameters share the
     * TextView type, so swapping titleText, valueText, minText or maxText at a call site still
     * compiles but binds the wrong labels.
     */
    public CardSliderBinding(ConstraintLayout rootView, Button actionButton, CardView cardFirst, CardView cardSecond, CardView cardThird, FrameLayout frameFirst, FrameLayout frameSecond, ImageView iconView, LinearLayout contentLayout, SeekBar seekBar, TextView titleText, TextView valueText, TextView minText, TextView maxText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.contentLayout = contentLayout;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.maxText = maxText;
        this.minText = minText;
        this.seekBar = seekBar;
        this.titleText = titleText;
        this.valueText = valueText;
    }

}
