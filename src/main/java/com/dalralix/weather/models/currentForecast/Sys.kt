/*
 * The "sys" block of a current-weather answer; Gson leaves the country and sun times null when
 * their keys are missing.
 */
package com.dalralix.weather.models.currentForecast

import com.google.gson.annotations.SerializedName

/**
 * sunrise and sunset are Unix seconds, null when absent (forecast entries carry none).
 */
class Sys {

    @SerializedName("country")
    var country: String? = null
    @SerializedName("sunrise")
    var sunrise: Int? = null
    @SerializedName("sunset")
    var sunset: Int? = null

}
