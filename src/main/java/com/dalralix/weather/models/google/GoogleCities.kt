/*
 * predictions is an empty list when the answer has no "predictions" key.
 */
package com.dalralix.weather.models.google

import com.google.gson.annotations.SerializedName

/**
 * The Places Autocomplete answer (place/autocomplete/json).
 */
class GoogleCities {

    @SerializedName("predictions")
    val predictions: List<Prediction> = emptyList()

}
