/*
 * A Gson target. description and placeId are nullable, while a missing structured_formatting block
 * or terms list falls back to an empty StructuredFormatting and an empty list rather than null.
 */
package com.dalralix.weather.models.google

import com.google.gson.annotations.SerializedName

/**
 * One autocomplete suggestion. terms are the parts of the description, city first, e.g.
 * ["Paris", "France"].
 */
class Prediction {

    @SerializedName("description")
    val description: String? = null
    @SerializedName("place_id")
    val placeId: String? = null
    @SerializedName("structured_formatting")
    val structuredFormatting: StructuredFormatting = StructuredFormatting()
    @SerializedName("terms")
    val terms: List<Term> = emptyList()

}
