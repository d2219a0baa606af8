/*
 * Formats weather values for display and builds parts of requests: the API key, the device
 * language, pressure and wind in the chosen units, compass points, time strings and condition icon
 * addresses. The unit helpers read the "settings" file on every call, so a changed setting applies
 * at the next call. getRandomApiKey reads the remote config on every call too.
 */
package com.dalralix.weather.models

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Helpers shared by the screens and the widgets. Unit settings are read from the "settings"
 * preferences directly, so they do not depend on which file SharedPref was last pointed at.
 */
class Utils {

    companion object {

        /**
         * Default for the remote config value "weather_keys": the weather API keys, separated by
         * commas. Placeholder only; real keys come from the remote config.
         */
        val keys = "local"

        /**
         * A key picked at random from the remote config's "weather_keys" (a comma-separated or
         * JSON-array list), or from [keys] when the config has none.
         */
        fun getRandomApiKey(): String {
            // Any exception from the remote config counts as an empty value, so the local fallback
            // is used.
            val remote = try {
                FirebaseRemoteConfig.getInstance().getString("weather_keys")
            } catch (e: Exception) {
                ""
            }
            // Both list forms give the same keys, e.g. a,b and ["a", "b"] both give [a, b]. Only
            // an empty result switches to keys.
            val list = parseKeys(remote).ifEmpty { parseKeys(keys) }
            // random() throws NoSuchElementException on an empty list, so the fallback must parse
            // to at least one key.
            return list.random()
        }

        private fun parseKeys(value: String?): List<String> {
            // Splitting on commas, brackets, quotes, spaces and newlines handles both forms at
            // once; null gives no keys.
            return (value ?: "").split(',', '[', ']', '"', ' ', '\n')
                .map { it.trim() }
                .filter { it.isNotEmpty() }
        }

        /**
         * The device's language code, e.g. "en" or "pl", as the weather and places APIs take it.
         */
        fun getLocaleLang(context: Context): String {
            // The language only, without a region, e.g. a pt_BR locale gives "pt".
            return locale(context).language
        }

        @Suppress("DEPRECATION")
        private fun locale(context: Context): Locale {
            val configuration = context.resources.configuration
            // API 24 and later take the first entry of the locale list; older versions use the
            // single deprecated locale.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0]
            } else {
                configuration.locale
            }
        }

        /**
         * The device's time format (locale and 12/24-hour setting).
         */
        fun getLocaleTimeFormat(context: Context): DateFormat {
            return android.text.format.DateFormat.getTimeFormat(context)
        }

        /**
         * Pressure given in hPa, shown in hPa when "isHpa" is set, otherwise in mmHg
         * (1 hPa = 0.750062 mmHg), e.g. 1013.0 gives "1013 hPa" or "760 mmHg".
         */
        fun getPressure(context: Context, pressure: Double): String {
            // The default is false, so pressure shows in mmHg until "isHpa" is set.
            return if (settings(context).getBoolean("isHpa", false)) {
                "${pressure.roundToInt()} hPa"
            } else {
                "${(pressure * 0.750062).roundToInt()} mmHg"
            }
        }

        /**
         * Wind speed as the API gave it (m/s when "unitsDegree" is "1", the metric request,
         * otherwise mph) shown in the unit stored under "m/s": "m/s", "km/h", or mph for any other
         * value, e.g. 10.0 m/s gives "36 km/h" or "22 mph".
         */
        fun getWindSpeedString(speed: Double, lang: String, context: Context): String {
            val prefs = settings(context)
            // One mph is 0.44704 m/s. The "false" default means imperial, matching the request
            // when "unitsDegree" was never set.
            val metersPerSecond = if (prefs.getString("unitsDegree", "false") == "1") speed else speed * 0.44704
            // The "false" default falls to the else branch, so mph is shown when no speed unit was
            // saved.
            return when (prefs.getString("m/s", "false")) {
                "m/s" -> "${metersPerSecond.roundToInt()} m/s"
                "km/h" -> "${(metersPerSecond * 3.6).roundToInt()} km/h"
                else -> "${(metersPerSecond / 0.44704).roundToInt()} mph"
            }
        }

        /**
         * The compass point (of eight) the wind comes from, e.g. 0 gives "N", 100 gives "E" and
         * 200 gives "S".
         */
        fun windDirection(deg: Int, lang: String): String {
            val points = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")
            // Brings any degree into 0..359, e.g. -90 gives 270 and 450 gives 90.
            val normalized = ((deg % 360) + 360) % 360
            // Adding 22.5 centres each 45-degree sector on its point. For example, 350 gives 372.5
            // / 45 = 8, and 8 % 8 is 0, so it wraps to "N".
            return points[((normalized + 22.5) / 45).toInt() % 8]
        }

        /**
         * Formats Unix seconds with format, or without one with the time pattern of the
         * "timeFormat" setting ("1": 24-hour, otherwise 12-hour with AM/PM), in timeZone (a zone
         * name such as "Europe/Paris") or the device's zone.
         */
        fun getDateFromUnix(time: Int, format: String? = null, context: Context, timeZone: String? = null): String {
            // An explicit format wins over the setting; the "false" default selects the 12-hour
            // pattern.
            val pattern = format ?: if (settings(context).getString("timeFormat", "false") == "1") "HH:mm" else "hh:mm a"
            // The device's locale sets the language of the AM/PM marker and any names in format.
            val simpleDateFormat = SimpleDateFormat(pattern, locale(context))
            // Without a zone name the device's own zone applies.
            if (timeZone != null) {
                simpleDateFormat.timeZone = TimeZone.getTimeZone(timeZone)
            }
            // Multiplying by 1000L widens to Long before the product can overflow an Int.
            return simpleDateFormat.format(Date(time * 1000L))
        }

        /**
         * The openweathermap.org icon URL for a condition id (see the API's condition list) and
         * "d" (day) or "n" (night), e.g. 500 and "n" give .../10n@2x.png.
         */
        fun iconUrl(id: Int, dn: String): String {
            // The first matching branch wins, so 511 gets "13" before the 505..599 range can give
            // "09"; an id such as 0 or anything above 804 gets "02".
            val code = when (id) {
                in 200..299 -> "11"
                in 300..399 -> "09"
                in 500..504 -> "10"
                511 -> "13"
                in 505..599 -> "09"
                in 600..699 -> "13"
                in 700..799 -> "50"
                800 -> "01"
                801 -> "02"
                802 -> "03"
                803, 804 -> "04"
                else -> "02"
            }
            // Any value but "n" counts as day.
            val dayNight = if (dn == "n") "n" else "d"
            return "https://openweathermap.org/img/wn/$code$dayNight@2x.png"
        }

        /**
         * Whether a service of this class of the app is running.
         */
        @Suppress("DEPRECATION")
        fun isServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Int.MAX_VALUE lists every running service; matching is by class name.
            return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
        }

        /**
         * The private "settings" file, read directly rather than through SharedPref.
         */
        private fun settings(context: Context) = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    }
}
