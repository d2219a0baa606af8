/*
 * A Gson target. An answer without "list" or "city" keeps an empty list and a ForecastCity with
 * its defaults, rather than null.
 */
package com.dalralix.weather.models.forecast

import com.dalralix.weather.models.currentForecast.Current
import com.google.gson.annotations.SerializedName

/**
 * The 5-day / 3-hour forecast answer (data/2.5/forecast): a list of entries shaped like the
 * current-weather answer, and the city they belong to.
 */
class ForecastWeather {

    @SerializedName("list")
    var list: List<Current> = emptyList()
    @SerializedName("city")
    var city: ForecastCity = ForecastCity()

}
