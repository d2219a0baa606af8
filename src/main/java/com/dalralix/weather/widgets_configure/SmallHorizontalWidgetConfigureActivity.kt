/*
 * Builds the configuration screen for the small horizontal widget. It inflates a layout, requires
 * every listed view to exist, wraps them in a SliderBinding and hands parts of it to inherited
 * helpers and to three click listeners. The seek bar keeps a percentage label, a preview card's
 * alpha and the inherited defaultOpacity in step. The result stays canceled unless later code
 * replaces it.
 */
package com.dalralix.weather.widgets_configure

import android.app.Activity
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
import app.ui.binding2.SliderBinding
import app.widget.configure.SmallHorizontalColorClickListener
import app.widget.configure.SmallHorizontalSaveClickListener
import app.widget.configure.SmallHorizontalTextColorClickListener
import app.widget.configure.WidgetConfigureBase
import com.dalralix.weather.R

class SmallHorizontalWidgetConfigureActivity : WidgetConfigureBase() {

    /**
     * This is returned by getPreferenceName, and because it is a var, reassigning it changes the
     * name the base class gets from then on.
     */
    var widgetClassName = "com.dalralix.weather.Widgets.SmallHorizontalWidget"
    override fun getPreferenceName() = widgetClassName

    /**
     * This is assigned in onCreate before any listener below can read it, and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SliderBinding

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        // By the app widget convention, setting a canceled result first means that leaving without
        // another setResult tells the host the configuration was abandoned.
        setResult(Activity.RESULT_CANCELED)

        // The layout is inflated with no parent, so the root's layout params are not resolved
        // against a container until setContentView attaches it.
        val rootView: View = layoutInflater.inflate(R.layout.small_horizontal_widget_configure, null, false)

        // Fails on the first view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each lookup pairs the Elvis operator with missingView, whose Nothing type makes every
        // local non-null. The first absent ID ends onCreate with that resource name in the
        // message.
        val addButton = rootView.findViewById<Button>(R.id.add_button) ?: missingView(R.id.add_button)
        val appwidgetImage = rootView.findViewById<ImageView>(R.id.appwidget_image) ?: missingView(R.id.appwidget_image)
        val appwidgetTemp = rootView.findViewById<TextView>(R.id.appwidget_temp) ?: missingView(R.id.appwidget_temp)
        val appwidgetTime = rootView.findViewById<TextView>(R.id.appwidget_time) ?: missingView(R.id.appwidget_time)
        val cvBackgroundColor = rootView.findViewById<CardView>(R.id.cv_background_color) ?: missingView(R.id.cv_background_color)
        val cvExample = rootView.findViewById<CardView>(R.id.cv_example) ?: missingView(R.id.cv_example)
        val cvTextColor = rootView.findViewById<CardView>(R.id.cv_text_color) ?: missingView(R.id.cv_text_color)
        val flBackgroundColor = rootView.findViewById<FrameLayout>(R.id.fl_background_color) ?: missingView(R.id.fl_background_color)
        val flTextColor = rootView.findViewById<FrameLayout>(R.id.fl_text_color) ?: missingView(R.id.fl_text_color)
        val ivEditLocation = rootView.findViewById<ImageView>(R.id.iv_edit_location) ?: missingView(R.id.iv_edit_location)
        val llLocation = rootView.findViewById<LinearLayout>(R.id.ll_location) ?: missingView(R.id.ll_location)
        val runningText = rootView.findViewById<TextView>(R.id.running_text) ?: missingView(R.id.running_text)
        val seekBar = rootView.findViewById<SeekBar>(R.id.seekBar) ?: missingView(R.id.seekBar)
        val tvAddCity = rootView.findViewById<TextView>(R.id.tv_add_city) ?: missingView(R.id.tv_add_city)
        val tvProgress = rootView.findViewById<TextView>(R.id.tv_progress) ?: missingView(R.id.tv_progress)

        // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
        val root = rootView as ConstraintLayout
        // The arguments are positional, so their order must match the SliderBinding constructor,
        // whose property names differ from these IDs.
        binding = SliderBinding(
            root, addButton, appwidgetImage, appwidgetTemp, appwidgetTime,
            cvBackgroundColor, cvExample, cvTextColor, flBackgroundColor, flTextColor,
            ivEditLocation, llLocation, runningText, seekBar, tvAddCity, tvProgress
        )
        setContentView(root)

        setTvAddCity(binding.minText)
        loadCityName(binding.minText)
        bindCityClick(binding.contentLayout, this)

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This runs for drags and for programmatic changes alike, since fromUser is ignored.
            // For example, progress 40 shows "40%", sets the alpha to 0.4f and stores 40 in
            // defaultOpacity.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.maxText.text = "$progress%"
                binding.cardSecond.alpha = progress / 100.0f
                defaultOpacity = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Each listener gets this activity rather than the views.
        binding.actionButton.setOnClickListener(SmallHorizontalSaveClickListener(this))
        binding.cardFirst.setOnClickListener(SmallHorizontalColorClickListener(this))
        binding.cardThird.setOnClickListener(SmallHorizontalTextColorClickListener(this))

        // This runs last, after the views and listeners exist.
        readWidgetId()
    }

}
