/*
 * Plain holder for a slider card layout's views: a ConstraintLayout root, three cards, two frames,
 * a content row, a SeekBar with min, max and value texts, a title, a subtitle and an action
 * button. Nothing here inflates or searches views, and the class has no getRoot, so callers read
 * rootView directly.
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

public final class SliderBinding {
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
    public final TextView subtitle;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * Parameters interleave two ImageViews and five TextViews in an order different from the
     * fields, so arguments must follow this list. For example, titleText is fourth and subtitle
     * fifth, and swapping them still compiles.
     */
    public SliderBinding(ConstraintLayout rootView, Button actionButton, ImageView iconView, TextView titleText, TextView subtitle, CardView cardFirst, CardView cardSecond, CardView cardThird, FrameLayout frameFirst, FrameLayout frameSecond, ImageView iconViewSecond, LinearLayout contentLayout, TextView valueText, SeekBar seekBar, TextView minText, TextView maxText) {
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
        this.subtitle = subtitle;
        this.titleText = titleText;
        this.valueText = valueText;
    }

}
