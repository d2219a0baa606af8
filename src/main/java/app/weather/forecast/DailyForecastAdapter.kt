/*
 * Renders one RecyclerView row per Daily forecast entry and reserves one position for a native ad
 * row. getItemViewType returns the position itself, so onCreateViewHolder compares the view type
 * with adsPosition to choose the ad layout or the forecast layout. onBindViewHolder makes the same
 * comparison: it either hands the holder to the ads callback and styles it, or calls
 * applyBlockStyle and then fills the forecast fields. Colours and opacity are read through the
 * shared SharedPref object, which each styling path first points at the "settings" preferences.
 * Each holder switches between a brief and a full layout on tap by animating the card height, and
 * keeps the collapsed height and an expanded flag in its own fields.
 */
package app.weather.forecast

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.widget.WidgetServiceBase
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.flexbox.FlexboxLayout
import com.dalralix.weather.R
import com.dalralix.weather.models.FragmentItem
import com.dalralix.weather.models.SharedPref
import com.dalralix.weather.models.Utils
import com.dalralix.weather.models.oneCall.Daily
import java.text.SimpleDateFormat
import java.util.TimeZone
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

/**
 * adsPosition is compared with both the view type and the bound position. ads receives the holder
 * of that row and fills the ad views before they are coloured.
 */
class DailyForecastAdapter(
    var context: Context,
    var arrayDailyForecast: List<Daily>,
    var timeZone: String,
    val adsPosition : Int,
    val ads: (holder: DailyViewHolder) -> Unit,
    ) :
    RecyclerView.Adapter<DailyForecastAdapter.DailyViewHolder>() {


    /**
     * The ad row takes one of these slots, so the Daily entry at adsPosition is not displayed.
     */
    override fun getItemCount(): Int {
        return arrayDailyForecast.size
    }

    override fun onBindViewHolder(holder: DailyViewHolder, position: Int) {

        if(position == adsPosition) {
            // The callback runs before the colouring below, so these colours are applied on top of
            // whatever the callback set.
            ads(holder)

            // Points SharedPref at the "settings" file before the SharedPref reads below.
            val sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
            SharedPref.sharedPreferences = sharedPreferences
            SharedPref.editor = sharedPreferences.edit()
            // getInt may return null, so the defaults here are black background, white text and an
            // opacity of 50.
            val backgroundColor = SharedPref.getInt("blocks_background") ?: Color.parseColor("#000000")
            val textColor = SharedPref.getInt("blocks_text_color") ?: Color.parseColor("#FFFFFF")
            // Opacity is on a 0 to 100 scale and is multiplied by 2.55 to get a 0 to 255 alpha: 50
            // gives 127.5, truncated to 127, and 100 gives 255.
            val opacity = SharedPref.getInt("blocks_opacity") ?: 50

            // On Marshmallow and later the user's colours are applied. Older versions get white
            // text, a black button and a fixed drawable background.
            if (!WidgetServiceBase.isPreMarshmallow()) {
                holder.layoutBrief!!.setBackgroundColor(backgroundColor)
                // The alpha is set on the drawable that setBackgroundColor has just installed, so
                // this line must come after that call.
                holder.layoutBrief.background.alpha = (opacity * 2.55f).toInt()

                holder.primaryText?.setTextColor(textColor)
                holder.secondaryText?.setTextColor(textColor)
                holder.ctaButton?.setTextColor(textColor)

                holder.ctaButton?.setBackgroundColor(backgroundColor)
                holder.ctaButton?.background?.alpha = (opacity * 2.55f).toInt()

            } else {
                // Reads the key literally named "false". Any value other than the string "false"
                // selects the fully transparent colour; otherwise transparentBlock is used.
                if(SharedPref.getString("false") != "false"){
                    holder.layoutBrief!!.background = context.resources.getDrawable(R.color.transparent)
                }else{
                    holder.layoutBrief!!.background = context.resources.getDrawable(R.color.transparentBlock)
                }

                holder.primaryText?.setTextColor(Color.parseColor("#FFFFFF"))
                holder.secondaryText?.setTextColor(Color.parseColor("#FFFFFF"))
                holder.ctaButton?.setTextColor(Color.parseColor("#FFFFFF"))
                holder.ctaButton?.setBackgroundColor(Color.parseColor("#000000"))
            }
        } else {
            // Colours are applied before the text is set. Each view's colour is therefore ready by
            // the time its content changes.
            applyBlockStyle(holder)
            val currentDaily: Daily = arrayDailyForecast[position]
            // A single try covers all the main fields. The first failing !! or index (for example
            // a null dt or pop) stops the rest of this block for this bind and is recorded to
            // Crashlytics.
            try {
                // A missing minimum or maximum shows "er" in the brief row. The detail fields
                // below fall back to 0 instead.
                holder.tvTempMin!!.text =
                    "${currentDaily.temp?.min?.roundToInt() ?: "er"}°".trimMargin()
                holder.tvTempMax!!.text =
                    "${currentDaily.temp?.max?.roundToInt() ?: "er"}°".trimMargin()
                // The short weekday is formatted in the forecast's time zone and its first
                // character is uppercased. The MM/dd part is then appended after a space, so "mon"
                // becomes "Mon" followed by the month and day. An empty result would throw at
                // index 0 and be caught below.
                val currentDate = Utils.getDateFromUnix(currentDaily.dt!!, "EEE", context, timeZone)
                var currentDateCapitalized = "${Character.toUpperCase(currentDate[0])}${
                    currentDate.substring(1)
                }"
                currentDateCapitalized += " ${Utils.getDateFromUnix(currentDaily.dt!!, "MM/dd", context, timeZone)}"
                holder.tvDayOfWeek!!.text = currentDateCapitalized.trimIndent()
                // The icon comes from the first weather entry. Only the last character of its icon
                // code is passed along with the condition id.
                Picasso.get()
                    .load(Utils.iconUrl(
                        currentDaily.weather!![0].id!!,
                        currentDaily.weather[0].icon.takeLast(1)))
                    .into(holder.ivIcon)
                holder.tvMorn!!.text =
                    "${context.getString(R.string.morn)}: ${currentDaily.temp?.morn?.roundToInt() ?: 0}°".trimMargin()
                holder.tvDay!!.text =
                    "${context.getString(R.string.day)}: ${currentDaily.temp?.day?.roundToInt() ?: 0}°".trimMargin()
                holder.tvEve!!.text =
                    "${context.getString(R.string.eve)}: ${currentDaily.temp?.eve?.roundToInt() ?: 0}°".trimMargin()
                holder.tvNight!!.text =
                    "${context.getString(R.string.night)}: ${currentDaily.temp?.night?.roundToInt() ?: 0}°".trimMargin()
                holder.tvMin!!.text =
                    "${context.getString(R.string.min)}: ${currentDaily.temp?.min?.roundToInt() ?: 0}°".trimMargin()
                holder.tvMax!!.text =
                    "${context.getString(R.string.max)}: ${currentDaily.temp?.max?.roundToInt() ?: 0}°".trimMargin()

                holder.tvFeelsMorn!!.text =
                    "${context.getString(R.string.morn)}: ${currentDaily.feelsLike?.morn?.roundToInt() ?: 0}°".trimMargin()
                holder.tvFeelsDay!!.text =
                    "${context.getString(R.string.day)}: ${currentDaily.feelsLike?.day?.roundToInt() ?: 0}°".trimMargin()
                holder.tvFeelsEve!!.text =
                    "${context.getString(R.string.eve)}: ${currentDaily.feelsLike?.eve?.roundToInt() ?: 0}°".trimMargin()
                holder.tvFeelsNight!!.text =
                    "${context.getString(R.string.night)}: ${currentDaily.feelsLike?.night?.roundToInt() ?: 0}°".trimMargin()

                // pop is a fraction that is scaled and truncated: 0.456 becomes 45.6, which is
                // shown as 45%.
                holder.tvPrecipitation!!.text = "${context.getString(R.string.precipitation)}: ${(currentDaily.pop!!.times(100)).toInt()}%"
                holder.tvHumidity!!.text = "${context.getString(R.string.humidity)} ${currentDaily.humidity}%"
                holder.tvPressure!!.text = Utils.getPressure(context, currentDaily.pressure!!.toDouble())

            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // UV index and dew point sit outside the try above, so they are still set when that
            // block failed part way. A missing value hides the view with GONE.
            if (currentDaily.uvi != null) {
                holder.tvUvi!!.text =
                    "${context.getString(R.string.uvi)} ${currentDaily.uvi!!.roundToInt()} ${context.getString(R.string.of)}"
            } else {
                holder.tvUvi!!.visibility = View.GONE
            }
            if (currentDaily.dewPoint != null) {
                holder.tvDewPoint!!.text =
                    "${context.getString(R.string.dew_point)} ${currentDaily.dewPoint!!.roundToInt()}°"
            } else {
                holder.tvDewPoint!!.visibility = View.GONE
            }

            // Sunrise
            try {
                // The time pattern comes from FragmentItem.getTimeFormat(). The zone is set
                // explicitly so that sunrise and sunset show local time at the forecast location.
                val simpleDateFormat = SimpleDateFormat(FragmentItem.getTimeFormat())
                simpleDateFormat.timeZone = TimeZone.getTimeZone(timeZone)
                // sunrise and sunset are in seconds and are multiplied by 1000 for Date, which
                // expects milliseconds. Only a NullPointerException is caught here.
                holder.tvSunrise!!.text =
                    simpleDateFormat.format(java.util.Date(currentDaily.sunrise!! * 1000L))
                holder.tvSunset!!.text =
                    simpleDateFormat.format(java.util.Date(currentDaily.sunset!! * 1000L))
            } catch (e: NullPointerException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // Wind Speed
            try {
                // The wind direction and the wind speed string are both built for the device
                // language and joined with " | ".
                val lang: String = Utils.getLocaleLang(context)
                holder.tvWindSpeed!!.text = Utils.windDirection(
                    currentDaily.windDeg!!,
                    lang
                ) + " | " + Utils.getWindSpeedString(
                    currentDaily.windSpeed!!,
                    lang,
                    context
                )
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // weather description image
            try {
                // The first letter of the description is uppercased and the rest is kept. An empty
                // or missing description throws and is recorded.
                val firstLetterCap = Character.toUpperCase(currentDaily.weather!![0].description!![0])
                holder.tvWeatherDescription!!.text =
                        "$firstLetterCap${currentDaily.weather!![0].description!!.substring(1)}"

                // Loads the same icon as the brief row into the full layout's image view.
                Picasso.get()
                    .load(Utils.iconUrl(
                        currentDaily.weather!![0].id!!,
                        currentDaily.weather[0].icon.takeLast(1)))
                    .into(holder.ivIconFull)

            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

    }

    /**
     * Because every position has its own view type, a holder is only reused for the position it
     * was created for. This also lets onCreateViewHolder recognise the ad row from the view type
     * alone.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * viewType equals the position, so comparing it with adsPosition picks the ad layout for
     * exactly that one row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyViewHolder {
        return if(adsPosition == viewType){
            val view =
                LayoutInflater.from(context).inflate(R.layout.one_item_daily_forecast_ads, parent, false)
            DailyViewHolder(view, context)
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.one_item_daily_forecast, parent, false)
            DailyViewHolder(view, context)
        }

    }

    /**
     * Looks up every view once at creation. A lookup returns null when the inflated layout lacks
     * that ID, which is why each field is nullable and the bind code asserts with !!.
     */
    class DailyViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val tvTempMin: TextView? = itemView.findViewById(R.id.tv_temp_min)
        val tvTempMax: TextView? = itemView.findViewById(R.id.tv_temp_max)
        val ivIcon: ImageView? = itemView.findViewById(R.id.iv_one_item_daily_forecast)
        val tvDayOfWeek: TextView? = itemView.findViewById(R.id.tv_dayOfWeek)
        val layoutBrief: FlexboxLayout? = itemView.findViewById(R.id.one_item_daily_forecast)
        val ivRain: ImageView? = itemView.findViewById(R.id.iv_rainy)

        val layoutFull: FlexboxLayout? = itemView.findViewById(R.id.one_item_daily_forecast_full)
        val ivIconFull: ImageView? =
            itemView.findViewById(R.id.iv_one_item_daily_forecast_full)
        val ivPressure : ImageView? = itemView.findViewById(R.id.iv_pressure)
        val ivWind : ImageView? =   itemView.findViewById(R.id.iv_wind)
        val ivSunrise : ImageView? =  itemView.findViewById(R.id.iv_sunrise)
        val ivSunset : ImageView? =  itemView.findViewById(R.id.iv_sunset)
        val ivUnfold : ImageView? =  itemView.findViewById(R.id.iv_unfold)

        val tvMorn: TextView? = itemView.findViewById(R.id.tv_morn)
        val tvDay: TextView? = itemView.findViewById(R.id.tv_day)
        val tvEve: TextView? = itemView.findViewById(R.id.tv_eve)
        val tvNight: TextView? = itemView.findViewById(R.id.tv_night)
        val tvMin: TextView? = itemView.findViewById(R.id.tv_min)
        val tvMax: TextView? = itemView.findViewById(R.id.tv_max)

        val tvFeelsMorn: TextView? = itemView.findViewById(R.id.tv_fl_morn)
        val tvFeelsDay: TextView? = itemView.findViewById(R.id.tv_fl_day)
        val tvFeelsEve: TextView? = itemView.findViewById(R.id.tv_fl_eve)
        val tvFeelsNight: TextView? = itemView.findViewById(R.id.tv_fl_night)

        val tvPrecipitation: TextView? =
            itemView.findViewById(R.id.tvPrecipitation_full_block)
        val tvDewPoint: TextView? = itemView.findViewById(R.id.tvDewPoint)
        val tvHumidity: TextView? = itemView.findViewById(R.id.tvHumidity)
        val tvUvi: TextView? = itemView.findViewById(R.id.tvUvi)
        val tvPressure: TextView? = itemView.findViewById(R.id.tvPressure)
        val tvWindSpeed: TextView? = itemView.findViewById(R.id.tvWindSeed)
        val tvWeatherDescription: TextView? =
            itemView.findViewById(R.id.tv_weather_description)

        val tvSunrise: TextView? = itemView.findViewById(R.id.tvSunrise)
        val tvSunset: TextView? = itemView.findViewById(R.id.tvSunset)

        val tvTemp : TextView? = itemView.findViewById(R.id.tv_temp)
        val tvFeelsLike : TextView? = itemView.findViewById(R.id.tv_feels_like)

        /**
         * The ad views are vars, unlike the forecast views, which are read-only.
         */
        var adTemplate : TemplateView? = itemView.findViewById(R.id.ads)
        var primaryText : TextView? = itemView.findViewById(R.id.primary)
        var secondaryText : TextView? = itemView.findViewById(R.id.secondary)
        var ctaButton: Button? = itemView.findViewById(R.id.cta)

        var cardDaily: CardView? = itemView.findViewById(R.id.cv_daily_item)

        init {
            // The whole row is clickable, so a tap anywhere on it toggles the card.
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // The views are looked up again from the clicked view rather than taken from the
            // holder's fields.
            val layoutBrief : ViewGroup? = view?.findViewById<FlexboxLayout>(R.id.one_item_daily_forecast)
            val layoutFull : ViewGroup? = view?.findViewById<FlexboxLayout>(R.id.one_item_daily_forecast_full)
            val cardDaily: CardView? = view?.findViewById(R.id.cv_daily_item)

            // The first click stores the card's measured height as the collapsed height. Every
            // later collapse animates back to that stored value.
            if (cardHeight == null) {
                cardHeight = cardDaily?.measuredHeight
            }


            // The expanded height is 3.25 times the current measured height, so a 200 px card
            // opens to 650 px. New animators are built on every click.
            val openAnimator = ValueAnimator.ofInt(cardDaily!!.measuredHeight, (cardDaily.measuredHeight * 3.25f).toInt())
            // Each animation frame passes the card and this holder to the listener.
            openAnimator.addUpdateListener(DailyCardExpandListener(cardDaily, this))
            openAnimator.duration = 600

            // Collapsing runs from the current height back to cardHeight in 300 ms, half the 600
            // ms of opening.
            val closeAnimator = ValueAnimator.ofInt(cardDaily.measuredHeight, cardHeight!!)
            closeAnimator.addUpdateListener(DailyCardCollapseListener(cardDaily, this))
            closeAnimator.duration = 300

            // Collapses the card when it is opening or open, otherwise expands it
            if(openAnimator.isRunning || isExpanded){
                openAnimator.cancel()
                closeAnimator.start()

                // The brief layout slides back to its resting place while the full layout is
                // pushed 300 px down.
                layoutBrief?.animate()?.translationY(0f)?.setDuration(300)?.start()
                layoutFull!!.animate()?.translationY(300f)?.setDuration(300)?.start()

            }else{
                if(closeAnimator.isRunning) closeAnimator.cancel()
                openAnimator.start()

                // The brief layout moves 300 px up and the full layout slides into place, both
                // over 100 ms.
                layoutBrief?.animate()?.translationY(-300f)?.setDuration(100)?.start()
                layoutFull!!.animate()?.translationY(0f)?.setDuration(100)?.start()

            }
        }

        /**
         * Stays null until the first click measures the card.
         */
        var cardHeight: Int? = null

        /**
         * onClick reads this flag to choose between collapsing and expanding. Both height
         * listeners receive this holder.
         */
        var isExpanded = false

    }

    /**
     * Colours every forecast view of a holder using the same preferences and opacity scaling as
     * the ad branch. The whole method sits in one try, so a missing view stops the remaining
     * styling and is recorded rather than crashing the bind.
     */
    fun applyBlockStyle(holder: DailyViewHolder){
        try {
            if (!WidgetServiceBase.isPreMarshmallow()) {
                // Rebinds the shared SharedPref object to "settings" before reading, as the ad
                // branch does.
                val sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                SharedPref.sharedPreferences = sharedPreferences
                SharedPref.editor = sharedPreferences.edit()
                val backgroundColor = SharedPref.getInt("blocks_background") ?: Color.parseColor("#000000")
                val textColor = SharedPref.getInt("blocks_text_color") ?: Color.parseColor("#FFFFFF")
                val opacity = SharedPref.getInt("blocks_opacity") ?: 50

                holder.layoutBrief!!.setBackgroundColor(backgroundColor)
                holder.layoutBrief.background.alpha = (opacity * 2.55f).toInt()


                // Icons are tinted with the text colour so they match the text.
                holder.ivRain!!.setColorFilter(textColor)

                holder.tvTempMin!!.setTextColor(textColor)
                holder.tvTempMax!!.setTextColor(textColor)
                holder.tvDayOfWeek!!.setTextColor(textColor)
                holder.tvDayOfWeek.setTextColor(textColor)

                // The full layout gets the same background colour and alpha as the brief layout.
                holder.layoutFull!!.setBackgroundColor(backgroundColor)
                holder.layoutFull.background.alpha = (opacity * 2.55f).toInt()

                holder.tvMorn!!.setTextColor(textColor)
                holder.tvDay!!.setTextColor(textColor)
                holder.tvEve!!.setTextColor(textColor)
                holder.tvNight!!.setTextColor(textColor)
                holder.tvMin!!.setTextColor(textColor)
                holder.tvMax!!.setTextColor(textColor)

                holder.tvFeelsMorn!!.setTextColor(textColor)
                holder.tvFeelsDay!!.setTextColor(textColor)
                holder.tvFeelsEve!!.setTextColor(textColor)
                holder.tvFeelsNight!!.setTextColor(textColor)

                holder.tvPrecipitation!!.setTextColor(textColor)
                holder.tvHumidity!!.setTextColor(textColor)
                holder.tvPressure!!.setTextColor(textColor)
                holder.tvUvi!!.setTextColor(textColor)
                holder.tvWindSpeed!!.setTextColor(textColor)
                holder.tvFeelsNight.setTextColor(textColor)
                holder.tvDewPoint!!.setTextColor(textColor)

                holder.tvFeelsLike!!.setTextColor(textColor)
                holder.tvTemp!!.setTextColor(textColor)
                holder.tvSunset!!.setTextColor(textColor)
                holder.tvSunrise!!.setTextColor(textColor)
                holder.tvWeatherDescription!!.setTextColor(textColor)

                holder.ivPressure!!.setColorFilter(textColor)
                holder.ivWind!!.setColorFilter(textColor)
                holder.ivSunrise!!.setColorFilter(textColor)
                holder.ivSunset!!.setColorFilter(textColor)
                holder.ivUnfold!!.setColorFilter(textColor)

            }else{
                // Uses the same "false" key test as the ad branch to choose between the two
                // transparent backgrounds.
                if( SharedPref.getString("false") != "false"){
                    holder.layoutBrief!!.background = context.resources.getDrawable(R.color.transparent)
                }else{
                    holder.layoutBrief!!.background = context.resources.getDrawable(R.color.transparentBlock)
                }
                // The full layout is given the same Drawable object as the brief layout, so both
                // share one background instance.
                holder.layoutFull!!.background = holder.layoutBrief.background
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
