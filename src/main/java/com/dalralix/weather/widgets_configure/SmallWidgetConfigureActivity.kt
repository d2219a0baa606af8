/*
 * Builds the configuration screen for the small widget. It inflates its layout, requires each
 * listed view, packs them into a CardSliderBinding and passes parts of it to inherited helpers and
 * to three click listeners. Moving the seek bar updates a percentage label, a preview card's alpha
 * and the inherited defaultOpacity. The result starts out canceled.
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
import app.ui.binding2.CardSliderBinding
import app.widget.configure.SmallWidgetColorClickListener
import app.widget.configure.SmallWidgetSaveClickListener
import app.widget.configure.SmallWidgetTextColorClickListener
import app.widget.configure.WidgetConfigureBase
import com.dalralix.weather.R

class SmallWidgetConfigureActivity : WidgetConfigureBase() {

    /**
     * Because this is a var read by getPreferenceName, changing it changes the preference name the
     * base class receives.
     */
    var widgetClassName = "com.dalralix.weather.Widgets.SmallWidget"
    override fun getPreferenceName() = widgetClassName

    /**
     * This is set in onCreate before the seek bar listener can fire and read it.
     */
    lateinit var binding: CardSliderBinding

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        // Setting a canceled result before anything else means backing out reports an abandoned
        // configuration to the widget host.
        setResult(Activity.RESULT_CANCELED)

        // With a null parent and attachToRoot false, the inflated tree stays detached until
        // setContentView.
        val rootView: View = layoutInflater.inflate(R.layout.small_widget_configure, null, false)

        // Fails on the first view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // A null lookup goes to missingView, and its Nothing return type lets each local be
        // non-null. It reports only the first missing ID.
        val addButton = rootView.findViewById<Button>(R.id.add_button) ?: missingView(R.id.add_button)
        val cvBackgroundColor = rootView.findViewById<CardView>(R.id.cv_background_color) ?: missingView(R.id.cv_background_color)
        val cvExample = rootView.findViewById<CardView>(R.id.cv_example) ?: missingView(R.id.cv_example)
        val cvTextColor = rootView.findViewById<CardView>(R.id.cv_text_color) ?: missingView(R.id.cv_text_color)
        val flBackgroundColor = rootView.findViewById<FrameLayout>(R.id.fl_background_color) ?: missingView(R.id.fl_background_color)
        val flTextColor = rootView.findViewById<FrameLayout>(R.id.fl_text_color) ?: missingView(R.id.fl_text_color)
        val ivEditLocation = rootView.findViewById<ImageView>(R.id.iv_edit_location) ?: missingView(R.id.iv_edit_location)
        val llLocation = rootView.findViewById<LinearLayout>(R.id.ll_location) ?: missingView(R.id.ll_location)
        val seekBar = rootView.findViewById<SeekBar>(R.id.seekBar) ?: missingView(R.id.seekBar)
        val tvAddCity = rootView.findViewById<TextView>(R.id.tv_add_city) ?: missingView(R.id.tv_add_city)
        val tvCondition = rootView.findViewById<TextView>(R.id.tv_condition) ?: missingView(R.id.tv_condition)
        val tvProgress = rootView.findViewById<TextView>(R.id.tv_progress) ?: missingView(R.id.tv_progress)
        val tvTemp = rootView.findViewById<TextView>(R.id.tv_temp) ?: missingView(R.id.tv_temp)

        // This fails with ClassCastException if the root element is another view type.
        val root = rootView as ConstraintLayout
        // The order is positional and must match the CardSliderBinding constructor. Here titleText
        // feeds the city helpers and minText shows the progress, which differs from the horizontal
        // variant.
        binding = CardSliderBinding(
            root, addButton, cvBackgroundColor, cvExample, cvTextColor,
            flBackgroundColor, flTextColor, ivEditLocation, llLocation, seekBar,
            tvAddCity, tvCondition, tvProgress, tvTemp
        )
        setContentView(root)

        setTvAddCity(binding.titleText)
        loadCityName(binding.titleText)
        bindCityClick(binding.contentLayout, this)

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Because fromUser is not checked, programmatic changes apply too. For example,
            // progress 75 becomes "75%", alpha 0.75f and defaultOpacity 75.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.minText.text = "$progress%"
                binding.cardSecond.alpha = progress / 100.0f
                defaultOpacity = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.actionButton.setOnClickListener(SmallWidgetSaveClickListener(this))
        binding.cardFirst.setOnClickListener(SmallWidgetColorClickListener(this))
        binding.cardThird.setOnClickListener(SmallWidgetTextColorClickListener(this))

        // This is called only after the content view and all listeners are set.
        readWidgetId()
    }

}
