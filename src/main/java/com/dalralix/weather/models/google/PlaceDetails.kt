/*
 * The "result" of a place details answer: the place name and its geometry, both nullable.
 */
package com.dalralix.weather.models.google

import com.google.gson.annotations.SerializedName

class PlaceDetails {

    @SerializedName("name")
    val name: String? = null
    @SerializedName("geometry")
    val geometry: Geometry? = null

}
