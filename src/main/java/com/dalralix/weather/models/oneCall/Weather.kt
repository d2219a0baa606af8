/*
 * Defaults stand in for missing keys. An id of 0 falls to the last branch of Utils.iconUrl, and a
 * null description leaves the page showing only the cloud percent.
 */
package com.dalralix.weather.models.oneCall

import com.google.gson.annotations.SerializedName

/**
 * One condition of a "weather" array: the condition id (e.g. 500 light rain), its text and the
 * icon code (e.g. "10d", whose last letter tells day from night).
 */
class Weather {

    @SerializedName("id")
    val id: Int = 0
    @SerializedName("description")
    val description: String? = null
    @SerializedName("icon")
    val icon: String = ""

}
