/*
 * Each value is left null when its key is missing; unlike Temp, there is no min or max.
 */
package com.dalralix.weather.models.oneCall

import com.google.gson.annotations.SerializedName

/**
 * The day's felt temperatures ("feels_like" of a daily entry).
 */
class FeelsLike {

    @SerializedName("day")
    val day: Double? = null
    @SerializedName("night")
    val night: Double? = null
    @SerializedName("eve")
    val eve: Double? = null
    @SerializedName("morn")
    val morn: Double? = null

}
