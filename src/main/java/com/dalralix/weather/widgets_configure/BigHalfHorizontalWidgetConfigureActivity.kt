/*
 * Sets up the configuration screen for a half-horizontal widget. It inflates a layout, fetches
 * each required view by ID and fails fast if one is absent, then wraps them in a
 * ForecastItemBinding. It wires city selection, an opacity seek bar, and save, color and city
 * click listeners to inherited WidgetConfigureBase helpers. The result starts as canceled and the
 * widget ID is read last.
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

import app.ui.binding2.ForecastItemBinding
import app.widget.configure.BigHalfHorizontalCitySelectListener
import app.widget.configure.BigHalfHorizontalColorClickListener
import app.widget.configure.BigHalfHorizontalSaveClickListener
import app.widget.configure.WidgetConfigureBase

class BigHalfHorizontalWidgetConfigureActivity : WidgetConfigureBase() {

    // Widget class name.
    var widgetClassName = "com.dalralix.weather.Widgets.BigHalfHorizontalWidget"

    /**
     * Preferences are keyed by the widget class name string; because widgetClassName is a var,
     * reassigning it changes the name returned here.
     */
    override fun getPreferenceName(): String {
        return widgetClassName
    }

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ForecastItemBinding

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // Set the result to CANCELED.
        setResult(CANCELED_RESULT)

        val rootView: View = layoutInflater.inflate(
            R.layout.big_half_horizontal_widget_configure,
            null, false
        )

        // Thrown when a required view is absent from the layout.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // The elvis with missingView, whose return type is Nothing, makes every local non-null; an
        // absent ID ends onCreate with an exception naming the resource.
        val addButton = rootView.findViewById<Button>(R.id.add_button) ?: missingView(R.id.add_button)
        val appwidgetTime = rootView.findViewById<TextView>(R.id.appwidget_time) ?: missingView(R.id.appwidget_time)
        val cvBackgroundColor = rootView.findViewById<CardView>(R.id.cv_background_color)
            ?: missingView(R.id.cv_background_color)
        val cvExample = rootView.findViewById<CardView>(R.id.cv_example) ?: missingView(R.id.cv_example)
        val cvTextColor = rootView.findViewById<CardView>(R.id.cv_text_color) ?: missingView(R.id.cv_text_color)
        val flBackgroundColor = rootView.findViewById<FrameLayout>(R.id.fl_background_color)
            ?: missingView(R.id.fl_background_color)
        val flTextColor = rootView.findViewById<FrameLayout>(R.id.fl_text_color) ?: missingView(R.id.fl_text_color)
        val ivEditLocation = rootView.findViewById<ImageView>(R.id.iv_edit_location)
            ?: missingView(R.id.iv_edit_location)
        val llLocation = rootView.findViewById<LinearLayout>(R.id.ll_location) ?: missingView(R.id.ll_location)
        val runningText = rootView.findViewById<TextView>(R.id.running_text) ?: missingView(R.id.running_text)
        val seekBar = rootView.findViewById<SeekBar>(R.id.seekBar) ?: missingView(R.id.seekBar)
        val tvAddCity = rootView.findViewById<TextView>(R.id.tv_add_city) ?: missingView(R.id.tv_add_city)
        val tvProgress = rootView.findViewById<TextView>(R.id.tv_progress) ?: missingView(R.id.tv_progress)

        // The inflated root must be a ConstraintLayout or this cast throws ClassCastException.
        binding = ForecastItemBinding(
            rootView as ConstraintLayout, addButton, appwidgetTime, cvBackgroundColor, cvExample, cvTextColor,
            flBackgroundColor, flTextColor, ivEditLocation, llLocation, runningText, seekBar, tvAddCity,
            tvProgress
        )
        setContentView(binding.root)

        setTvAddCity(binding.valueText)
        loadCityName(binding.valueText)

        // bind location click
        bindCityClick(binding.contentLayout, this)

        // Fires for user and programmatic changes alike; for example progress 40 shows 40% and
        // sets cardSecond alpha to 40 / 100 = 0.4.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.statusText.text = progress.toString() + "%"
                binding.cardSecond.alpha = progress.toFloat() / 100
                // The integer percentage, not the float alpha, goes into the inherited
                // defaultOpacity.
                defaultOpacity = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Each listener gets this activity so it can reach the binding and inherited state when
        // clicked.
        binding.actionButton.setOnClickListener(BigHalfHorizontalSaveClickListener(this))
        binding.cardFirst.setOnClickListener(BigHalfHorizontalColorClickListener(this))
        binding.cardThird.setOnClickListener(BigHalfHorizontalCitySelectListener(this))

        readWidgetId()
    }


    companion object {

        /**
         * Same value as Android's Activity.RESULT_CANCELED, so leaving before saving reports a
         * cancel to the widget host.
         */
        const val CANCELED_RESULT = 0
    }
}
