/*
 * result stays null when the answer has no "result" key, so name and geometry sit behind two
 * nullable steps.
 */
package com.dalralix.weather.models.google

import com.google.gson.annotations.SerializedName

/**
 * The Place Details answer (place/details/json) asked for the fields geometry and name.
 */
class PlaceResult {

    @SerializedName("result")
    val result: PlaceDetails? = null

}
