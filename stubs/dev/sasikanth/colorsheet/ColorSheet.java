// Stand-in for Color Sheet (dev.sasikanth:colorsheet): a dialog with one round clickable swatch per given colour; a click hands that colour to the listener and closes it.
package dev.sasikanth.colorsheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ColorSheet extends DialogFragment {
    /** What the listener gets for the "no colour" swatch. */
    public static final int NO_COLOR = -1;

    private int[] colors = new int[0];
    private Integer selectedColor;
    private boolean noColorOption;
    private Function1<Integer, Unit> listener;

    public ColorSheet() {
    }

    public ColorSheet colorPicker(int[] colors, Integer selectedColor, boolean noColorOption, Function1<Integer, Unit> listener) {
        this.colors = colors;
        this.selectedColor = selectedColor;
        this.noColorOption = noColorOption;
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "ColorSheet");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        grid.setPadding(size / 4, size / 4, size / 4, size / 4);
        if (noColorOption) {
            grid.addView(swatch(context, NO_COLOR, Color.WHITE, size));
        }
        for (int color : colors) {
            grid.addView(swatch(context, color, color, size));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);
        return scroll;
    }

    private View swatch(Context context, int value, int color, int size) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        boolean selected = selectedColor != null && selectedColor == value;
        if (selected || value == NO_COLOR) {
            circle.setStroke(size / 16, Color.GRAY);
        }
        View view = new View(context);
        view.setBackground(circle);
        view.setSelected(selected);
        view.setContentDescription(value == NO_COLOR ? "no color" : String.format("#%08X", color));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.invoke(value);
            }
            dismiss();
        });
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = size;
        lp.height = size;
        lp.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(lp);
        return view;
    }
}
