/*
 * Inflates the activity_settings screen and binds its seven ToggleSwitch controls, a text view,
 * three FlexboxLayout rows, two icons, the rv_cities_list RecyclerView and a nested settings
 * container. inflate resolves each id through RequiredViews.find and passes the results straight
 * to the constructor in parameter order. After that the object holds only final references, and
 * getRoot returns the ConstraintLayout root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.google.android.flexbox.FlexboxLayout;
import com.dalralix.weather.R;

public final class SettingsBinding {
    public final ConstraintLayout rootView;

    public final ToggleSwitch toggleUnit;
    public final ToggleSwitch toggleCityMode;
    public final ToggleSwitch toggleBlocks;
    public final ToggleSwitch togglePressureUnits;
    public final ToggleSwitch toggleTime;
    public final ToggleSwitch toggleWeatherSource;
    public final ToggleSwitch toggleWindUnits;
    /**
     * Bound to tv_settings_version rather than to a separate title view.
     */
    public final TextView title;
    /**
     * chipsLayout is flexbox_blocks and chipsLayoutSecondary is flexbox_styles, while
     * flexbox_add_city reaches the constructor as chipsLayoutExtra.
     */
    public final FlexboxLayout chipsLayout;
    public final FlexboxLayout chipsLayoutSecondary;
    /**
     * iconLeft is bound to iv_add_city and iconRight to iv_styles.
     */
    public final ImageView iconLeft;
    public final ImageView iconRight;

    /**
     * The seven ToggleSwitch parameters come in a row, so the compiler cannot catch two ids
     * swapped in inflate. The order degree units, city mode, blocks, pressure units, time format,
     * weather source, wind units must match what each field is used for.
     */
    public SettingsBinding(ConstraintLayout rootView, ToggleSwitch toggleUnit, ToggleSwitch toggleCityMode, ToggleSwitch toggleBlocks, ToggleSwitch togglePressureUnits, ToggleSwitch toggleTime, ToggleSwitch toggleWeatherSource, ToggleSwitch toggleWindUnits, TextView title, FlexboxLayout chipsLayout, FlexboxLayout chipsLayoutSecondary, FlexboxLayout chipsLayoutExtra, ImageView iconLeft, ImageView iconRight, RecyclerView recyclerViewStyle, ConstraintLayout settingsContainer) {
        this.rootView = rootView;
        this.toggleUnit = toggleUnit;
        this.toggleCityMode = toggleCityMode;
        this.toggleBlocks = toggleBlocks;
        this.togglePressureUnits = togglePressureUnits;
        this.toggleTime = toggleTime;
        this.toggleWeatherSource = toggleWeatherSource;
        this.toggleWindUnits = toggleWindUnits;
        this.title = title;
        this.chipsLayout = chipsLayout;
        this.chipsLayoutSecondary = chipsLayoutSecondary;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates activity_settings.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout root itself. The root is cast
        // to ConstraintLayout as the first argument, so a different root type throws
        // ClassCastException before any lookup runs.
        View root = inflater.inflate(R.layout.activity_settings, null, false);
        return new SettingsBinding((ConstraintLayout) root,
                RequiredViews.find(root, R.id.toggle_degree_units),
                RequiredViews.find(root, R.id.toggle_city_mode),
                RequiredViews.find(root, R.id.toggle_blocks),
                RequiredViews.find(root, R.id.toggle_pressure_units),
                RequiredViews.find(root, R.id.toggle_time_format),
                RequiredViews.find(root, R.id.toggle_weather_source),
                RequiredViews.find(root, R.id.toggle_wind_units),
                RequiredViews.find(root, R.id.tv_settings_version),
                RequiredViews.find(root, R.id.flexbox_blocks),
                RequiredViews.find(root, R.id.flexbox_styles),
                RequiredViews.find(root, R.id.flexbox_add_city),
                RequiredViews.find(root, R.id.iv_add_city),
                RequiredViews.find(root, R.id.iv_styles),
                RequiredViews.find(root, R.id.rv_cities_list),
                RequiredViews.find(root, R.id.settings_container));
    }

}
