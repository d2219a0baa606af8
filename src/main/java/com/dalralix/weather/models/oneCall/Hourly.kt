/*
 * A Gson target. Missing numbers fall back to 0 and a missing weather array to an empty list; only
 * dt stays null, so an entry without a time still parses.
 */
package com.dalralix.weather.models.oneCall

import com.google.gson.annotations.SerializedName

/**
 * One entry of the "hourly" array. pop is the probability of precipitation, 0 to 1.
 */
class Hourly {

    @SerializedName("dt")
    val dt: Int? = null
    @SerializedName("temp")
    val temp: Double = 0.0
    @SerializedName("pressure")
    val pressure: Int = 0
    @SerializedName("wind_speed")
    val windSpeed: Double = 0.0
    @SerializedName("wind_deg")
    val windDeg: Int = 0
    @SerializedName("pop")
    val pop: Double = 0.0
    @SerializedName("weather")
    val weather: List<Weather> = emptyList()

}
