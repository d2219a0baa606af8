/*
 * Cloudiness in percent from the "all" key; it stays null when that key is missing.
 */
package com.dalralix.weather.models.currentForecast

import com.google.gson.annotations.SerializedName

class Clouds {

    @SerializedName("all")
    var all: Int? = null

}
