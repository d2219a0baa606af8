/*
 * A Gson target. Missing main, sys and wind blocks keep objects of zeros and a missing weather
 * array keeps an empty list, so only name, clouds and timezone can be null.
 */
package com.dalralix.weather.models.currentForecast

import com.google.gson.annotations.SerializedName

/**
 * The current-weather answer (data/2.5/weather), also the shape of one entry of the 5-day
 * forecast list. timezone is the shift from UTC in seconds.
 */
class Current {

    @SerializedName("name")
    var name: String? = null
    @SerializedName("main")
    var main: Main = Main()
    @SerializedName("weather")
    var weather: List<Weather> = emptyList()
    @SerializedName("wind")
    var wind: Wind = Wind()
    @SerializedName("clouds")
    var clouds: Clouds? = null
    @SerializedName("sys")
    var sys: Sys = Sys()
    @SerializedName("timezone")
    var timezone: Long? = null

}
