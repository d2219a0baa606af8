/*
 * A missing id stays null, while a missing description or icon keeps its initial value.
 */
package com.dalralix.weather.models.currentForecast

import com.google.gson.annotations.SerializedName

/**
 * One condition of the "weather" array.
 */
class Weather {

    @SerializedName("id")
    var id: Int? = null
    @SerializedName("description")
    var description: String = ""
    @SerializedName("icon")
    var icon: String = ""

}
