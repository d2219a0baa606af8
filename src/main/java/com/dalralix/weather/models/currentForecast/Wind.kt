/*
 * Values of the "wind" block; keys missing from the answer leave 0 for both speed and direction.
 */
package com.dalralix.weather.models.currentForecast

import com.google.gson.annotations.SerializedName

/**
 * speed is m/s for metric and mph for imperial answers; deg is the direction it comes from.
 */
class Wind {

    @SerializedName("speed")
    var speed: Double = 0.0
    @SerializedName("deg")
    var deg: Int = 0

}
