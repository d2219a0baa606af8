package app.setcity;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dalralix.weather.activities.SetStylesActivity;
import dev.sasikanth.colorsheet.ColorSheet;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a ColorSheet over the given colors array and sends the picked color to StylesBackgroundColorHandler.
 */
public final class ColorPickerClickListener implements View.OnClickListener {
    public final int[] $colors;
    public final SetStylesActivity this$0;

    public ColorPickerClickListener(int[] colors, SetStylesActivity activity) {
        this.$colors = colors;
        this.this$0 = activity;
    }

    @Override
    public final void onClick(View view) {
        int[] colors = this.$colors;
        SetStylesActivity activity = this.this$0;
        Intrinsics.checkNotNullParameter(colors, "$colors");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A new instance is built on every click, so no picker state carries over between
        // openings.
        ColorSheet colorSheet = new ColorSheet();
        // null and false are the picker's defaults: no preselected colour, no "no colour" option
        colorSheet.colorPicker(colors, null, false, new StylesBackgroundColorHandler(activity));
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        colorSheet.show(fragmentManager);
    }
}
