/*
 * A Gson target. A missing block keeps its default: current becomes a Current of zeros, and hourly
 * and daily become empty lists. With empty hourly data, the page never shows its finger hint.
 */
package com.dalralix.weather.models.oneCall

import com.google.gson.annotations.SerializedName

/**
 * The One Call API answer (data/2.5/onecall). timezone is the city's zone name, e.g.
 * "Europe/Paris".
 */
class OneCall {

    @SerializedName("timezone")
    val timezone: String = ""
    @SerializedName("current")
    val current: Current = Current()
    @SerializedName("hourly")
    val hourly: List<Hourly> = emptyList()
    @SerializedName("daily")
    val daily: List<Daily> = emptyList()

}
