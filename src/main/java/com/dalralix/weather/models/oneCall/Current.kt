/*
 * The Gson target of the One Call "current" block. Missing readings stay 0 and a missing weather
 * array stays an empty list, so showWeather can round and format them without null checks; only
 * dt, sunrise, sunset and visibility are nullable. Pressure is a whole number here, unlike the
 * Double in the current-weather Main.
 */
package com.dalralix.weather.models.oneCall

import com.google.gson.annotations.SerializedName

/**
 * The "current" block of a One Call answer. Times are Unix seconds; sunrise and sunset are null
 * when the answer has none (polar day or night).
 */
class Current {

    @SerializedName("dt")
    val dt: Int? = null
    @SerializedName("sunrise")
    val sunrise: Int? = null
    @SerializedName("sunset")
    val sunset: Int? = null
    @SerializedName("temp")
    val temp: Double = 0.0
    @SerializedName("feels_like")
    val feelsLike: Double = 0.0
    @SerializedName("pressure")
    val pressure: Int = 0
    @SerializedName("humidity")
    val humidity: Int = 0
    @SerializedName("dew_point")
    val dewPoint: Double = 0.0
    @SerializedName("uvi")
    val uvi: Double = 0.0
    @SerializedName("clouds")
    val clouds: Int = 0
    @SerializedName("visibility")
    val visibility: Int? = null
    @SerializedName("wind_speed")
    val windSpeed: Double = 0.0
    @SerializedName("wind_deg")
    val windDeg: Int = 0
    @SerializedName("weather")
    val weather: List<Weather> = emptyList()

}
