/*
 * The Gson target of a daily entry. Unlike Hourly and the current block, every field is nullable,
 * so each reader must choose its own fallback. temp and feels_like are nested objects of day,
 * night, evening and morning values, and pop is 0 to 1 as in Hourly.
 */
package com.dalralix.weather.models.oneCall

import com.google.gson.annotations.SerializedName

/**
 * One entry of the "daily" array. Every field is null when the answer lacks it.
 */
class Daily {

    @SerializedName("dt")
    val dt: Int? = null
    @SerializedName("sunrise")
    val sunrise: Int? = null
    @SerializedName("sunset")
    val sunset: Int? = null
    @SerializedName("temp")
    val temp: Temp? = null
    @SerializedName("feels_like")
    val feelsLike: FeelsLike? = null
    @SerializedName("pressure")
    val pressure: Int? = null
    @SerializedName("humidity")
    val humidity: Int? = null
    @SerializedName("dew_point")
    val dewPoint: Double? = null
    @SerializedName("wind_speed")
    val windSpeed: Double? = null
    @SerializedName("wind_deg")
    val windDeg: Int? = null
    @SerializedName("weather")
    val weather: List<Weather>? = null
    @SerializedName("pop")
    val pop: Double? = null
    @SerializedName("uvi")
    val uvi: Double? = null

}
