/*
 * Sets up the configuration screen for the big widget. It inflates a layout, fetches each of its
 * many required views by ID and fails fast on any absent one, then builds a BigWidgetBinding from
 * them. It wires city selection, an opacity seek bar, a save button and two color pickers to
 * inherited WidgetConfigureBase helpers. The result is set to canceled first, and the widget ID is
 * read at the end of onCreate. Both color pickers share one color array loaded from resources.
 */
package com.dalralix.weather.widgets_configure

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalralix.weather.R

import app.ui.binding2.BigWidgetBinding
import app.widget.configure.BigWidgetColorClickListener
import app.widget.configure.BigWidgetSaveClickListener
import app.widget.configure.BigWidgetTextColorClickListener
import app.widget.configure.WidgetConfigureBase

class BigWidgetConfigureActivity : WidgetConfigureBase() {
    // Widget class name.
    var widgetClassName = "com.dalralix.weather.Widgets.BigWidget"

    /**
     * Returns the widget class name string, so preferences for this widget are keyed by it; as a
     * var, widgetClassName can be changed before this is read.
     */
    override fun getPreferenceName(): String {
        return widgetClassName
    }

    /**
     * Set only in onCreate once every view is found; earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BigWidgetBinding

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // Set the result to CANCELED.
        setResult(CANCELED_RESULT)

        // Inflated with no parent and not attached, so the tree is standalone until setContentView
        // receives binding.root.
        val rootView: View = layoutInflater.inflate(
            R.layout.big_widget_configure, null, false
        )

        // Thrown when a required view is absent from the layout.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // missingView returns Nothing, so each elvis leaves a non-null local; a lookup that finds
        // nothing throws NullPointerException with the resource name instead of failing later
        // inside the binding.
        val addButton = rootView.findViewById<Button>(R.id.add_button) ?: missingView(R.id.add_button)
        val cvBackgroundColor = rootView.findViewById<CardView>(R.id.cv_background_color)
            ?: missingView(R.id.cv_background_color)
        val cvExample = rootView.findViewById<CardView>(R.id.cv_example) ?: missingView(R.id.cv_example)
        val cvExample2 = rootView.findViewById<CardView>(R.id.cv_example_2) ?: missingView(R.id.cv_example_2)
        val cvTextColor = rootView.findViewById<CardView>(R.id.cv_text_color) ?: missingView(R.id.cv_text_color)
        val date = rootView.findViewById<TextView>(R.id.date) ?: missingView(R.id.date)
        val flBackgroundColor = rootView.findViewById<FrameLayout>(R.id.fl_background_color)
            ?: missingView(R.id.fl_background_color)
        val flTextColor = rootView.findViewById<FrameLayout>(R.id.fl_text_color) ?: missingView(R.id.fl_text_color)
        val ivBwForecast = rootView.findViewById<ImageView>(R.id.iv_bw_forecast) ?: missingView(R.id.iv_bw_forecast)
        val ivEditLocation = rootView.findViewById<ImageView>(R.id.iv_edit_location)
            ?: missingView(R.id.iv_edit_location)
        val llLocation = rootView.findViewById<LinearLayout>(R.id.ll_location) ?: missingView(R.id.ll_location)
        val seekBar = rootView.findViewById<SeekBar>(R.id.seekBar) ?: missingView(R.id.seekBar)
        val tvAddCity = rootView.findViewById<TextView>(R.id.tv_add_city) ?: missingView(R.id.tv_add_city)
        val tvAmPm = rootView.findViewById<TextView>(R.id.tv_am_pm) ?: missingView(R.id.tv_am_pm)
        val tvBwCondition = rootView.findViewById<TextView>(R.id.tv_bw_condition)
            ?: missingView(R.id.tv_bw_condition)
        val tvBwFeelsLike = rootView.findViewById<TextView>(R.id.tv_bw_feels_like)
            ?: missingView(R.id.tv_bw_feels_like)
        val tvBwHumidity = rootView.findViewById<TextView>(R.id.tv_bw_humidity) ?: missingView(R.id.tv_bw_humidity)
        val tvBwPressure = rootView.findViewById<TextView>(R.id.tv_bw_pressure) ?: missingView(R.id.tv_bw_pressure)
        val tvBwTemperature = rootView.findViewById<TextView>(R.id.tv_bw_temperature)
            ?: missingView(R.id.tv_bw_temperature)
        val tvBwWind = rootView.findViewById<TextView>(R.id.tv_bw_wind) ?: missingView(R.id.tv_bw_wind)
        val tvHoursFirst = rootView.findViewById<TextView>(R.id.tv_hours_first) ?: missingView(R.id.tv_hours_first)
        val tvHoursSecond = rootView.findViewById<TextView>(R.id.tv_hours_second)
            ?: missingView(R.id.tv_hours_second)
        val tvMinutesFirst = rootView.findViewById<TextView>(R.id.tv_minutes_first)
            ?: missingView(R.id.tv_minutes_first)
        val tvMinutesSecond = rootView.findViewById<TextView>(R.id.tv_minutes_second)
            ?: missingView(R.id.tv_minutes_second)
        val tvProgress = rootView.findViewById<TextView>(R.id.tv_progress) ?: missingView(R.id.tv_progress)

        // Arguments are positional and must follow the constructor's order; the root cast throws
        // ClassCastException if the layout root is not a ConstraintLayout.
        binding = BigWidgetBinding(
            rootView as ConstraintLayout, addButton, cvBackgroundColor, cvExample, cvExample2, cvTextColor, date,
            flBackgroundColor, flTextColor, ivBwForecast, ivEditLocation, llLocation, seekBar, tvAddCity, tvAmPm,
            tvBwCondition, tvBwFeelsLike, tvBwHumidity, tvBwPressure, tvBwTemperature, tvBwWind, tvHoursFirst,
            tvHoursSecond, tvMinutesFirst, tvMinutesSecond, tvProgress
        )
        setContentView(binding.root)

        setTvAddCity(binding.addCityText)
        loadCityName(binding.addCityText)

        // bind location click
        bindCityClick(binding.locationLayout, this)

        // Runs for both user drags and programmatic changes; progress 75 shows 75% and sets
        // cardExample alpha to 75 / 100 = 0.75, while defaultOpacity keeps the integer 75.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.progressText.text = "$progress%"
                binding.cardExample.alpha = progress.toFloat() / 100
                defaultOpacity = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Each listener receives this activity so it can reach the binding and inherited state
        // when clicked.
        binding.addButton.setOnClickListener(BigWidgetSaveClickListener(this))

        // Read once and passed to both color listeners, so both pickers work from the same color
        // list.
        val colorValues = resources.getIntArray(R.array.colors)

        binding.cardBackgroundColor.setOnClickListener(BigWidgetColorClickListener(colorValues, this))
        binding.cardExampleSecond.setOnClickListener(BigWidgetTextColorClickListener(colorValues, this))

        // Called last, after the content view and every listener are set.
        readWidgetId()
    }

    companion object {

        /**
         * Equals Android's Activity.RESULT_CANCELED, so backing out before saving tells the widget
         * host the setup was canceled.
         */
        const val CANCELED_RESULT = 0
    }
}
