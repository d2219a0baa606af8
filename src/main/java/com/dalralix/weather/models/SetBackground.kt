/*
 * Picks a background image for an ImageView from weather data and loads it over the network, all
 * at construction time. The init block runs set(), which reports the chosen data source through
 * the analytic callback, decides day or night from sunrise and sunset, maps the current month to a
 * season code and reads one condition id. backgroundName turns those three values into an image
 * name, and setBackgroundPicasso loads the image with that name into the view.
 */
package com.dalralix.weather.models

import android.widget.ImageView
import com.dalralix.weather.models.oneCall.OneCall
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date

class SetBackground(private val iv_background: ImageView,
                    private val oneCall: OneCall,
                    private val weatherSourceTwo: Boolean = false,
                    private val analytic: (source: String) -> Unit){
    /**
     * Seconds since the epoch, the unit the sunrise and sunset comparison needs. It is declared
     * above init because initializers run in order, so placed below it this would still be 0 when
     * set() reads it and every result would be "n".
     */
    private val currentTime = System.currentTimeMillis()/1000

    init {
        set()
    }

    /**
     * The name joins a condition group, the season code s and the day or night code dn, so 502
     * with "w" and "n" gives "shower_rain_w_n". Ids not listed fall back to the few clouds name.
     */
    private fun backgroundName(weatherId: Int, dn: String, s: String): String{
        return when(weatherId){
            200 -> "thunderstorm_${s}_${dn}"
            201 -> "thunderstorm_${s}_${dn}"
            202 -> "thunderstorm_${s}_${dn}"
            210 -> "thunderstorm_${s}_${dn}"
            211 -> "thunderstorm_${s}_${dn}"
            212 -> "thunderstorm_${s}_${dn}"
            221 -> "thunderstorm_${s}_${dn}"
            230 -> "thunderstorm_${s}_${dn}"
            231 -> "thunderstorm_${s}_${dn}"
            232 -> "thunderstorm_${s}_${dn}"
            300 -> "rain_${s}_${dn}"
            301 -> "rain_${s}_${dn}"
            302 -> "shower_rain_${s}_${dn}"
            310 -> "rain_${s}_${dn}"
            311 -> "rain_${s}_${dn}"
            312 -> "shower_rain_${s}_${dn}"
            313 -> "rain_${s}_${dn}"
            314 -> "shower_rain_${s}_${dn}"
            321 -> "shower_rain_${s}_${dn}"
            500 -> "rain_${s}_${dn}"
            501 -> "rain_${s}_${dn}"
            502 -> "shower_rain_${s}_${dn}"
            503 -> "shower_rain_${s}_${dn}"
            504 -> "shower_rain_${s}_${dn}"
            // The only case that leaves out both the season and the day or night part.
            511 -> "freezing_rain"
            520 -> "rain_${s}_${dn}"
            521 -> "shower_rain_${s}_${dn}"
            522 -> "shower_rain_${s}_${dn}"
            531 -> "rain_${s}_${dn}"
            600 -> "snowing_${s}_${dn}"
            601 -> "snowing_${s}_${dn}"
            602 -> "snowing_${s}_${dn}"
            611 -> "snowing_${s}_${dn}"
            612 -> "snowing_${s}_${dn}"
            613 -> "snowing_${s}_${dn}"
            615 -> "snowing_${s}_${dn}"
            616 -> "snowing_${s}_${dn}"
            620 -> "snowing_${s}_${dn}"
            621 -> "snowing_${s}_${dn}"
            622 -> "snowing_${s}_${dn}"
            701 -> "mist_${s}_${dn}"
            711 -> "mist_${s}_${dn}"
            721 -> "mist_${s}_${dn}"
            731 -> "mist_${s}_${dn}"
            741 -> "mist_${s}_${dn}"
            751 -> "mist_${s}_${dn}"
            761 -> "mist_${s}_${dn}"
            762 -> "mist_${s}_${dn}"
            771 -> "mist_${s}_${dn}"
            781 -> "mist_${s}_${dn}"
            800 -> "clear_sky_${s}_${dn}"
            801 -> "few_clouds_${s}_${dn}"
            802 -> "few_clouds_${s}_${dn}"
            803 -> "few_clouds_${s}_${dn}"
            // Leaves out the season but keeps day or night, e.g. "overcast_clouds_d".
            804 -> "overcast_clouds_${dn}"
            else -> "few_clouds_${s}_${dn}"
        }

    }

    /**
     * The "M" pattern gives the month unpadded, 1 to 12, in the default time zone, so toInt needs
     * no trimming.
     */
    private fun getMonth(): Int {
        val formatMonth = SimpleDateFormat("M")
        val monthString = formatMonth.format(Date())

        return monthString.toInt()
    }

    private fun set(){
        // The analytic event fires before any data is read, so it is sent even if a later lookup
        // throws.
        if (weatherSourceTwo) analytic("w_bgr_source_2") else analytic("w_bgr_source_1")

        // "d" for day, "n" for night; day is assumed when sunrise or sunset is unknown
        val sunrise = oneCall.current.sunrise
        val sunset = oneCall.current.sunset
        // With sunrise 1000 and sunset 5000, currentTime 1000 gives "n" because of the +1, 1001 to
        // 4999 give "d", and 5000 gives "n" again.
        val dayNight =
                if (sunset == null || sunrise == null || (sunrise + 1 <= currentTime && currentTime < sunset)){
                    "d"
                }else{
                    "n"
                }

        // Each of the months 1 to 12 falls in exactly one branch, mapping to w, s, su or a, and
        // the branches differ only in that code.
        when (getMonth()) {
            1, 2, 12 -> {
                // List of months that are winter for most of the the planet
                val weatherId = if (weatherSourceTwo) {
                    // The second source uses the first hourly entry. An empty list here throws,
                    // and a null id throws at the !! below.
                    oneCall.hourly[0].weather[0].id
                } else {
                    oneCall.current.weather[0].id
                }
                setBackgroundPicasso(backgroundName(weatherId!!.toInt(),dayNight,"w"))
            }
            3, 4, 5 -> {
                val weatherId = if (weatherSourceTwo) {
                    oneCall.hourly[0].weather[0].id
                } else {
                    oneCall.current.weather[0].id
                }
                setBackgroundPicasso(backgroundName(weatherId!!.toInt(),dayNight,"s"))
            }
            6, 7, 8 -> {
                val weatherId = if (weatherSourceTwo) {
                    oneCall.hourly[0].weather[0].id
                } else {
                    oneCall.current.weather[0].id
                }
                setBackgroundPicasso(backgroundName(weatherId!!.toInt(),dayNight,"su"))
            }
            9, 10, 11 -> {
                val weatherId = if (weatherSourceTwo) {
                    oneCall.hourly[0].weather[0].id
                } else {
                    oneCall.current.weather[0].id
                }
                setBackgroundPicasso(backgroundName(weatherId!!.toInt(),dayNight,"a"))
            }
        }
    }

    /**
     * The name is inserted into a fixed remote path with a .png suffix, and Picasso loads it
     * asynchronously. The null callback means load success or failure is not reported.
     */
    private fun setBackgroundPicasso(name: String){
        Picasso.get().load("https://firebasestorage.googleapis.com/v0/b/weather-app.example/o/background%2F$name.png?alt=media").into(iv_background, null)
    }

}
