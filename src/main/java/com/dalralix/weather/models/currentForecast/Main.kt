/*
 * Gson fills these from the "main" block; a missing key leaves 0, which looks the same as a real
 * zero reading.
 */
package com.dalralix.weather.models.currentForecast

import com.google.gson.annotations.SerializedName

/**
 * Temperatures in the requested units; pressure in hPa, humidity in %.
 */
class Main {

    @SerializedName("temp")
    var temp: Double = 0.0
    @SerializedName("feels_like")
    var feelsLike: Double = 0.0
    @SerializedName("pressure")
    var pressure: Double = 0.0
    @SerializedName("humidity")
    var humidity: Int = 0

}
