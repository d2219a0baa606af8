/*
 * A Gson target. A missing timezone reads as 0, the same as UTC, and a missing country or sun time
 * stays null.
 */
package com.dalralix.weather.models.forecast

import com.google.gson.annotations.SerializedName

/**
 * The "city" block of a forecast answer. timezone is the shift from UTC in seconds; sunrise and
 * sunset are Unix seconds.
 */
class ForecastCity {

    @SerializedName("country")
    var country: String? = null
    @SerializedName("timezone")
    var timezone: Int = 0
    @SerializedName("sunrise")
    var sunrise: Int? = null
    @SerializedName("sunset")
    var sunset: Int? = null

}
