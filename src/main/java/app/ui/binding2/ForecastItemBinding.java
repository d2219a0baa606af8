/*
 * Plain holder for the views of a forecast item: a ConstraintLayout root, three cards, two frames,
 * a content row, a SeekBar, title, subtitle, value and status texts, and an action button. It
 * performs no lookup itself; a caller builds it from views it has found and reads the layout root
 * back through getRoot.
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

public final class ForecastItemBinding {
    public final ConstraintLayout rootView;

    public final Button actionButton;
    public final CardView cardFirst;
    public final CardView cardSecond;
    public final CardView cardThird;
    public final LinearLayout contentLayout;
    public final FrameLayout frameFirst;
    public final FrameLayout frameSecond;
    public final SeekBar seekBar;
    public final TextView statusText;
    public final TextView subtitle;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * The four TextView parameters are scattered: titleText is third, subtitle follows
     * contentLayout, and valueText and statusText come after seekBar. Calls must follow this list
     * rather than the field order, because a swap between same-typed arguments still compiles.
     */
    public ForecastItemBinding(ConstraintLayout rootView, Button actionButton, TextView titleText, CardView cardFirst, CardView cardSecond, CardView cardThird, FrameLayout frameFirst, FrameLayout frameSecond, ImageView iconView, LinearLayout contentLayout, TextView subtitle, SeekBar seekBar, TextView valueText, TextView statusText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.contentLayout = contentLayout;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.seekBar = seekBar;
        this.statusText = statusText;
        this.subtitle = subtitle;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

}
