/*
 * The "geometry" of a place details result; location stays null when missing.
 */
package com.dalralix.weather.models.google

import com.google.gson.annotations.SerializedName

class Geometry {

    @SerializedName("location")
    val location: Location? = null

}
