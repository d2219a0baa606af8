/*
 * A missing coordinate reads as 0.0, which is itself a valid position.
 */
package com.dalralix.weather.models.google

import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude in degrees.
 */
class Location {

    @SerializedName("lat")
    val lat: Double = 0.0
    @SerializedName("lng")
    val lng: Double = 0.0

}
