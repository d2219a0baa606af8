/*
 * Each value is left null when its key is missing; min and max are the day's extremes, which
 * FeelsLike lacks.
 */
package com.dalralix.weather.models.oneCall

import com.google.gson.annotations.SerializedName

/**
 * The day's temperatures ("temp" of a daily entry).
 */
class Temp {

    @SerializedName("day")
    val day: Double? = null
    @SerializedName("min")
    val min: Double? = null
    @SerializedName("max")
    val max: Double? = null
    @SerializedName("night")
    val night: Double? = null
    @SerializedName("eve")
    val eve: Double? = null
    @SerializedName("morn")
    val morn: Double? = null

}
